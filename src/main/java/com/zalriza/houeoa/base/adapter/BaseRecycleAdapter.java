/*
 * BaseQuickAdapter with one row layout for every item. Each row bind goes through convert to the
 * subclass's bindViewConvert. The activity and RecyclerView passed in are kept for the adapter's
 * lifetime.
 */
package com.zalriza.houeoa.base.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base of the app's BaseQuickAdapter lists: keeps the hosting activity and the list it serves, and
 * hands each row to bindViewConvert.
 */
public abstract class BaseRecycleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Activity mActivity;
    private RecyclerView mRecyclerView;

    public BaseRecycleAdapter(int layoutResId, List<T> data, Activity activity, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // BaseQuickAdapter calls convert for every row it binds. Subclasses implement
        // bindViewConvert instead of overriding convert.
        bindViewConvert(helper, item);
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void bindViewConvert(BaseViewHolder helper, T item);

    /**
     * The activity given at construction, for subclasses that need the host activity rather than a
     * plain context.
     */
    public Activity getActivity() {
        return mActivity;
    }
}
