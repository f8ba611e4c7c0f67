/*
 * Callback that receives the tapped row's view and its adapter position.
 */
package com.zalriza.houeoa.ui.home.adapter;

import android.view.View;

/**
 * Row tap of a RecyclerView adapter: the row's view and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
