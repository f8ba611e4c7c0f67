/*
 * Binds a list of news beans to a RecyclerView and gives each position one of three view types,
 * chosen from the bean's itemType. Ordinary rows inflate item_new_list and show a picture, title
 * and time. The two footer types share item_new_list_footer and differ only in their label. The
 * list is held by reference, and setList swaps it without notifying, so the caller must call a
 * notify method afterwards. Taps on news rows go to the listener set by setOnItemClickListener,
 * together with the holder's current adapter position.
 */
package com.zalriza.houeoa.ui.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.GetNewsListUserTypeIdDataBean;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.List;

/**
 * News rows (picture, title, time). Two placeholder entries are told apart by their itemType:
 * "5" is the loading row shown while more pages load, "4" the row saying there is no more.
 */
public class NewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NEWS = 0;
    /**
     * The values 4 and 5 match the itemType strings that getItemViewType maps to these two footer
     * types.
     */
    private static final int TYPE_NO_MORE = 4;
    private static final int TYPE_LOADING = 5;

    private Activity mActivity;
    /**
     * The list is shared with the caller, not copied; getItemCount treats null as an empty list.
     */
    private List<GetNewsListUserTypeIdDataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public NewListAdapter(Activity activity, List<GetNewsListUserTypeIdDataBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Only the reference changes; RecyclerView sees the new list only after the caller issues a
     * notify call.
     */
    public void setList(List<GetNewsListUserTypeIdDataBean> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other itemType, null included, falls through to a news row, because the constant
        // string is the receiver of equals.
        String itemType = mList.get(position).getItemType();
        if ("5".equals(itemType)) {
            return TYPE_LOADING;
        }
        if ("4".equals(itemType)) {
            return TYPE_NO_MORE;
        }
        return TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_NEWS) {
            return new NewsViewHolder(inflater.inflate(R.layout.item_new_list, parent, false));
        }
        // The label is set once at creation and never rebound; this works because each label
        // belongs to its own view type, so a recycled footer always gets back the text it needs.
        View footer = inflater.inflate(R.layout.item_new_list_footer, parent, false);
        ((TextView) footer.findViewById(R.id.tv_new_list_footer)).setText(viewType == TYPE_LOADING ? "加载中..." : "没有更多了");
        // The subclass is anonymous because RecyclerView.ViewHolder is abstract; footers keep no
        // fields.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!(holder instanceof NewsViewHolder)) {
            return;
        }
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        GetNewsListUserTypeIdDataBean bean = mList.get(position);
        newsHolder.title.setText(bean.getTitle());
        newsHolder.time.setText(bean.getAdd_time());
        // A row without a picture hides the ImageView so the text can take its space. The else
        // branch must make it visible again, because a recycled holder may have been hidden by an
        // earlier row.
        if (TextUtils.isEmpty(bean.getImg())) {
            newsHolder.image.setVisibility(View.GONE);
        } else {
            newsHolder.image.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(mActivity, bean.getImg(), newsHolder.image);
        }
        // The listener is read at click time, so one set after binding still receives taps.
        // getAdapterPosition reports the row's current place, which can differ from the position
        // bound here after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the three views of item_new_list, so findViewById runs once per inflated row.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;

        NewsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_new_list_img);
            title = (TextView) itemView.findViewById(R.id.tv_new_list_title);
            time = (TextView) itemView.findViewById(R.id.tv_new_list_time);
        }
    }
}
