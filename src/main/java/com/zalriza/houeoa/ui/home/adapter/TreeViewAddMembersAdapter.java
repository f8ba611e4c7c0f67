/*
 * Overrides TreeViewAdapter's bindNode hook so that only leaf nodes below the root show a
 * selection circle. Tapping the circle flips the node's checked flag and redraws the whole tree.
 * The checked state lives on the Node objects, so it survives collapsing and re-expanding a
 * branch.
 */
package com.zalriza.houeoa.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.view.TreeView.Node;
import com.zalriza.houeoa.ui.view.TreeView.TreeViewAdapter;

import java.util.List;

/**
 * Department tree for adding members: departments expand and collapse like in TreeViewAdapter,
 * the people (leaf rows) carry a selection mark that a tap toggles.
 */
public class TreeViewAddMembersAdapter<T> extends TreeViewAdapter<T> {

    public TreeViewAddMembersAdapter(Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(context, datas, defaultExpandLevel);
    }

    @Override
    protected void bindNode(TreeViewHolder holder, final Node node) {
        // Branch nodes, and a root even when it is a leaf, get no mark. The mark must be hidden
        // explicitly because holders are recycled between node kinds.
        if (!node.isLeaf() || node.isRoot()) {
            holder.select.setVisibility(View.GONE);
            return;
        }
        holder.select.setVisibility(View.VISIBLE);
        holder.select.setImageResource(node.isChecked() ? R.drawable.iv_circular_selected : R.drawable.iv_circular_unselected);
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                node.setChecked(!node.isChecked());
                notifyDataSetChanged();
            }
        });
    }
}
