/*
 * Binds CommentInfo records to item_comment rows, showing the avatar, name and company, the raw
 * class number, the date and the comment body. setData replaces the list and redraws, getCount
 * sizes the list from it, and getView reuses recycled rows through a ViewHolder kept in the view
 * tag. When a comment has a replied-to name, the body is prefixed with "回复" and that name, and the
 * name is colored.
 */
package com.zalriza.houeoa.ui.home.details.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.CommentInfo;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.TextViewUtils;
import com.zalriza.houeoa.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentListAdaper extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLnflater;
    /**
     * Null until setData receives a non-null list; getCount then returns 0, so getView never reads
     * it.
     */
    private ArrayList<CommentInfo> mList;

    public CommentListAdaper(Context context) {
        this.mContext = context;
        this.mLnflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list keeps the current data yet still calls notifyDataSetChanged.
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
        // Child views are looked up only for freshly inflated rows; reused rows get their holder
        // back from the tag.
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

        // position is below getCount, so mList is non-null here.
        final CommentInfo info = mList.get(position);
        PicassoUtils.headimg(mContext, info.getHeadimg(), holder.comment_iv);

        TextViewUtils.setUserMessage(holder.comment_name, holder.comment_company, info.getNickname(), info.getPosition(), info.getCompany(), info.getStock_code());
        // The class number is shown as stored, with no suffix or fallback.
        holder.why_class.setText(info.getClass_num());
        holder.comment_date.setText(info.getDateTime());

        if (Utils.isNotEmpty(info.getTo_name())) {
            // The replied-to name must be non-null, because its length sets the span below.
            String content = "回复" + info.getTo_name() + "：" + info.getContent();
            holder.comment_content.setText(content);

            // sps is seeded from the text just set, which equals content, so offsets worked out
            // from the name apply to it directly.
            SpannableStringBuilder sps = new SpannableStringBuilder(holder.comment_content.getText().toString());
            ForegroundColorSpan fsnp = new ForegroundColorSpan(Color.parseColor("#9a0000"));

            // The two-character prefix "回复" comes before the name, so the span covers exactly the
            // name. For "Bob" the text is "回复Bob：…" and the span is 2 to 5.
            sps.setSpan(fsnp, 2, info.getTo_name().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Replaces the plain text with the spanned copy, so only the name part is colored.
            holder.comment_content.setText(sps);
        } else {
            // Without a replied-to name the body is shown as is, in black, with no prefix.
            holder.comment_content.setTextColor(Color.parseColor("#000000"));
            holder.comment_content.setText(info.getContent());
        }


        return view;
    }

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
