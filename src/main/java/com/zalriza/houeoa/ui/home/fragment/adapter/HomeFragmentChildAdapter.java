/*
 * Binds course and activity entries to rows showing a picture, title, time span, organiser and
 * joined count, reusing rows through a ViewHolder in each row's tag. setData supplies the list and
 * setOnClick sets the receiver of row clicks. The click listener is attached again on every bind,
 * so it reports the position the row shows now.
 */
package com.zalriza.houeoa.ui.home.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.CurriculumInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.ArrayList;

/**
 * Rows of the course (课程) and activity (活动) lists of the home page: picture, title, time span,
 * organiser and how many joined; a row click is handed on by position.
 */
public class HomeFragmentChildAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<CurriculumInfo> mList;
    private OnClickListener mOnClickListener;

    public HomeFragmentChildAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<CurriculumInfo> list) {
        // A null list keeps the earlier rows, but the adapter redraws anyway.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    public void setOnClick(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_fragment_child, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_child_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_child_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_child_time);
            holder.user = (TextView) convertView.findViewById(R.id.item_child_user);
            holder.num = (TextView) convertView.findViewById(R.id.item_child_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CurriculumInfo info = mList.get(position);
        holder.title.setText(info.getTitle());
        // Start and end make up the span: start "S" with end "E" gives "S 至 E". Without an end
        // only the start shows, and with neither the text is empty.
        String time = empty(info.getStart_time());
        if (!TextUtils.isEmpty(info.getEnd_time())) {
            time = time + " 至 " + info.getEnd_time();
        }
        holder.time.setText(time);
        holder.user.setText(empty(info.getUser_name()));
        // Example: join_num "12" shows "12人参加"; an empty or null value shows nothing.
        holder.num.setText(TextUtils.isEmpty(info.getJoin_num()) ? "" : info.getJoin_num() + "人参加");
        // The thumbnail is preferred and the full picture is the fallback. With neither, the
        // placeholder is set, so a recycled row drops its old picture.
        String img = TextUtils.isEmpty(info.getThumb()) ? info.getImg() : info.getThumb();
        if (TextUtils.isEmpty(img)) {
            holder.image.setImageResource(R.drawable.no_banner);
        } else {
            PicassoUtils.loadImage(mContext, img, holder.image);
        }
        // Set on every bind because the row may have been recycled for another position; with no
        // listener set, the click is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Turns null into "", so a missing start time does not become the word null when the end time
     * is appended.
     */
    private static String empty(String s) {
        return s == null ? "" : s;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title, time, user, num;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
