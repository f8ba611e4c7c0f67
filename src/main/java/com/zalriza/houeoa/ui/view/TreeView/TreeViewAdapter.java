/*
 * Keeps two lists: mAllNodes, every node in depth-first order with its expansion state, and
 * mNodes, the visible subset that positions index. Any change to expansion or data rebuilds mNodes
 * from mAllNodes with TreeHelper.filterVisibleNodes and then refreshes the whole list with
 * notifyDataSetChanged. Subclasses can override bindNode to add to each row.
 */
package com.zalriza.houeoa.ui.view.TreeView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView tree list: each row shows a node's label, indented by its level, with an arrow
 * on nodes that have children. Tapping such a row expands or collapses it.
 */
public class TreeViewAdapter<T> extends RecyclerView.Adapter<TreeViewAdapter.TreeViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        /**
         * The bean of the tapped row.
         */
        void onItemClickReturnData(Object item);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes = new ArrayList<>();
    protected List<Node> mNodes = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * With no data, a null list gives an empty tree, filled later with setData.
     */
    public TreeViewAdapter(Context context) throws IllegalAccessException {
        this(context, null, 0);
    }

    public TreeViewAdapter(Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNodes(mAllNodes);
    }

    /**
     * Replaces the whole tree.
     */
    public void setData(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Expands or collapses the node shown at position, if it has children.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (!n.isLeaf()) {
            // Leaf rows ignore the call; for others the visible list is rebuilt, so positions
            // after this row shift by the number of rows shown or hidden.
            n.setExpand(!n.isExpand());
            mNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TreeViewHolder(mInflater.inflate(R.layout.item_tree_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final TreeViewHolder holder, int position) {
        Node node = mNodes.get(position);
        // Padding is in pixels: level 0 indents 20, level 2 indents 80.
        holder.itemView.setPadding(node.getLevel() * 30 + 20, 10, 10, 10);
        holder.label.setText(node.getName());
        if (node.isLeaf()) {
            // INVISIBLE keeps the arrow's space, so leaf labels line up with sibling rows that
            // have arrows.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.isExpand() ? R.drawable.arrow_hui_shang : R.drawable.arrow_hong_xia);
        }
        bindNode(holder, node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position given to onBindViewHolder goes stale once rows are added or
                // removed, so the current one is read at click time; NO_POSITION means the row is
                // being removed or the list is not yet laid out again.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The node is read before expandOrCollapse replaces mNodes, so the listener gets
                // the tapped row's bean.
                Node clicked = mNodes.get(pos);
                // A tap on a parent row toggles it before the listener hears of it; a tap on a
                // leaf only reaches the listener.
                expandOrCollapse(pos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                    mOnItemClickListener.onItemClickReturnData(clicked.getBean());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }

    /**
     * Hook for subclasses that show more per node (a selection mark).
     */
    protected void bindNode(TreeViewHolder holder, Node node) {
        // The base row never shows the selection mark.
        holder.select.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    public static class TreeViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public ImageView select;

        public TreeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_tree_node_icon);
            label = (TextView) itemView.findViewById(R.id.tv_tree_node_label);
            select = (ImageView) itemView.findViewById(R.id.iv_tree_node_select);
        }
    }
}
