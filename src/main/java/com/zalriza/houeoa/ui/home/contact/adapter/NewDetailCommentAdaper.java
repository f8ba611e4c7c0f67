/*
 * Shows a list of comments, each as a nickname followed by a full-width colon, with the name
 * coloured, and the comment text on the line below. setData swaps in the caller's list and
 * redraws. getView recycles rows through convertView and builds the coloured label again on each
 * bind.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.CommentInfo;

import java.util.ArrayList;

public class NewDetailCommentAdaper extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommentInfo> mList;
    private LayoutInflater mLnflater;

    public NewDetailCommentAdaper(Context context) {
        this.mContext = context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<CommentInfo> list){
        if(list!= null){
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList!= null){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the CommentInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows come with their holder in the tag, so lookups happen only once per
        // inflated view.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLnflater.inflate(R.layout.item_new_cpmment, null);
            holder.new_item_name = (TextView) convertView.findViewById(R.id.new_item_name);
            holder.new_item_content = (TextView) convertView.findViewById(R.id.new_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentInfo info = mList.get(position);
        // The label is set as plain text first, then read back to build the spannable version.
        holder.new_item_name.setText(info.getNickname() + "：");
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.new_item_name.getText().toString());
        ForegroundColorSpan mC = new ForegroundColorSpan(Color.parseColor("#9a0000"));
        // The span covers only the nickname's characters; for "abc：" it spans 0 to 3, so the colon
        // at index 3 keeps the default colour, and an empty nickname colours nothing.
        builder.setSpan(mC,0,info.getNickname().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.new_item_name.setText(builder);
        holder.new_item_content.setText(info.getContent());
        return convertView;
    }

    private class ViewHolder {
        public TextView new_item_name, new_item_content;
    }
}
