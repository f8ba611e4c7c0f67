/*
 * Binds a list of CommentInfo records to item_comment rows in a ListView. Each row shows the
 * avatar, a class label, name and company, date, body, a reply count and the comment's inline
 * replies. setData swaps in a list and redraws, getCount sizes the list from it, and getView
 * reuses recycled rows through a ViewHolder kept in the view tag. Tapping a row's reply count
 * hands that comment's id to the AllReplyListener registered through setmAllReply.
 */
package com.zalriza.houeoa.ui.home.details.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.CommentInfo;
import com.zalriza.houeoa.bean.ReplyCommentInfo;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.TextViewUtils;
import com.zalriza.houeoa.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdaper extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLnflater;

    /**
     * Stays null until setData gets a non-null list; getCount then returns 0, so getView never
     * indexes it.
     */
    private ArrayList<CommentInfo> mList;

    public CommentAdaper(Context context) {
        this.mContext = context;
        this.mLnflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * A null argument keeps the current list but still calls notifyDataSetChanged.
     */
    public void setData(ArrayList<CommentInfo> list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLnflater.inflate(R.layout.item_comment, null);
            holder.comment_iv = (CircleImageView) view.findViewById(R.id.item_comment_iv);
            holder.comment_name = (TextView) view.findViewById(R.id.item_comment_name);
            holder.comment_date = (TextView) view.findViewById(R.id.item_comment_date);
            holder.comment_company = (TextView) view.findViewById(R.id.item_comment_company);
            holder.comment_content = (TextView) view.findViewById(R.id.item_comment_content);
            holder.why_class = (TextView) view.findViewById(R.id.why_class);
            holder.item_comment_reply_content = (TextView) view.findViewById(R.id.item_comment_reply_content);
            holder.item_reply_num = (TextView) view.findViewById(R.id.item_reply_num);
            holder.class_frame = (FrameLayout) view.findViewById(R.id.class_frame);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final CommentInfo info = mList.get(position);
        PicassoUtils.headimg(mContext, info.getHeadimg(), holder.comment_iv);
        holder.class_frame.setVisibility(View.VISIBLE);
        // An empty value and the literal text "null" both fall back to "T班"; any other value gets
        // the 班 suffix, so "3" shows as "3班".
        if (TextUtils.isEmpty(info.getClass_num())||info.getClass_num().equals("null")) {
            // 空值或者为null时
            holder.why_class.setText("T班");
        } else {
            // 非空值
            holder.why_class.setText(info.getClass_num()+"班");
        }
        TextViewUtils.setUserMessage(holder.comment_name, holder.comment_company, info.getNickname(), info.getPosition(), info.getCompany(), info.getStock_code());
        holder.comment_date.setText(info.getDateTime());
        holder.comment_content.setText(info.getContent());

        // When Utils.isNotEmpty accepts it, reply_num must parse as a decimal integer, since
        // Integer.parseInt throws otherwise. "2" shows "共2条回复>", while "0" or an empty value hides
        // the count.
        if (Utils.isNotEmpty(info.getReply_num())) {
            if (Integer.parseInt(info.getReply_num()) >= 1) {
                holder.item_reply_num.setVisibility(View.VISIBLE);
                holder.item_reply_num.setText("共" + info.getReply_num() + "条回复>");
            } else {
                holder.item_reply_num.setVisibility(View.GONE);
            }
        } else {
            holder.item_reply_num.setVisibility(View.GONE);
        }


        // Visibility is set on both branches because the row may be recycled from a comment that
        // had replies.
        ArrayList<ReplyCommentInfo> reply_data = info.getReply_data();
        if (reply_data == null || reply_data.size() == 0) {
            holder.item_comment_reply_content.setVisibility(View.GONE);
        } else {
            holder.item_comment_reply_content.setVisibility(View.VISIBLE);

            // Gathers one colored line per reply, joined by newlines, and becomes the reply view's
            // text after the loop.
            SpannableStringBuilder allReplies = new SpannableStringBuilder();
            for (int i = 0; i < reply_data.size(); i++) {
                ReplyCommentInfo replyComment = reply_data.get(i);
                String content = replyComment.getReply_nickname() + " 回复 " + info.getNickname() + "：" + replyComment.getReply_content();
                Log.i("商机评论", "数据：" + content);
                // The text set here is read straight back to seed sps, and allReplies replaces it
                // after the loop.
                holder.item_comment_reply_content.setText(content);

                SpannableStringBuilder sps = new SpannableStringBuilder(holder.item_comment_reply_content.getText().toString());

                ForegroundColorSpan fsnp = new ForegroundColorSpan(Color.parseColor("#9a0000"));

                ForegroundColorSpan fsnp1 = new ForegroundColorSpan(Color.parseColor("#9a0000"));

                // Colors the replier's nickname from index 0 to its length, so "Ann" gives 0 to 3.
                // Both nicknames and the reply body must be non-null, since their lengths set the
                // span bounds.
                sps.setSpan(fsnp, 0, replyComment.getReply_nickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The span ends where the reply body starts, the full length minus the body
                // length. For "Ann 回复 Bob：hi" that is 13 minus 2, or 11, just past the full-width
                // colon.
                sps.setSpan(fsnp1, info.getNickname().length() + 3, content.length() - replyComment.getReply_content().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (allReplies.length() > 0) {
                    allReplies.append("\n");
                }
                allReplies.append(sps);
            }
            holder.item_comment_reply_content.setText(allReplies);
        }
        // Reattached on every bind so that a recycled row reports the id of the comment it now
        // shows. Nothing happens until setmAllReply supplies a listener.
        holder.item_reply_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAllReply != null) {
                    mAllReply.onAllReply(info.getId());
                }
            }
        });


        return view;
    }

    /**
     * Holds the row's child views; it is stored as the row's tag when the row is inflated and read
     * back on reuse.
     */
    private class ViewHolder {
        public CircleImageView comment_iv; // 头像
        public TextView comment_name; // 昵称
        public TextView comment_date; // 时间
        public TextView comment_company; // 公司+职务
        public TextView comment_content; // 评论内容
        public TextView why_class; // 班级
        public TextView item_comment_reply_content; // 回复评论内容
        public TextView item_reply_num; // 回复全部评论
        public FrameLayout class_frame;
    }

    private AllReplyListener mAllReply;

    public void setmAllReply(AllReplyListener mAllReply) {
        this.mAllReply = mAllReply;
    }

    public interface AllReplyListener {
        void onAllReply(String id);
    }
}
