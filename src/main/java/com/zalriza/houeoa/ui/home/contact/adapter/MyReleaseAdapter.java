/*
 * Shows a list of FirstPageInfo posts, each row with either its own title or a forwarded-post
 * header, type and company labels, date, like and message counts, an image grid and expandable
 * text. The constructor reads the logged-in user id and the usable text width once. Each getView
 * call rebinds every row from its item. Row actions call network helpers (DeleteConn,
 * ClickPraiseConn), and in their callbacks they change the shared list or the item and call
 * notifyDataSetChanged so the rows are bound again. Rows are cached per position in mapView
 * instead of being recycled through convertView. Taps on the text content go to an optional
 * OnItemClickLinener with the row position.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.content.ClickPraiseConn;
import com.zalriza.houeoa.content.DeleteConn;
import com.zalriza.houeoa.ui.home.contact.util.FirstPageListType;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.homeview.ExpandTextView;
import com.zalriza.houeoa.ui.home.homeview.NineGridlayout;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DateTimeutils;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.OnMultiClickListener;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyReleaseAdapter extends BaseAdapter {
    /**
     * Receives taps on a row's text content, with the position captured when that row was last
     * bound.
     */
    public interface OnItemClickLinener {
        void onClick(int position);
    }
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FirstPageInfo> mList = new ArrayList<>();
    private String userId;
    private OnItemClickLinener onItemClickLinener;
    /**
     * Per-position row cache that is never cleared; a position keeps its first inflated view, so
     * any field a bind skips keeps the value from an earlier bind.
     */
    private Map<Integer, View> mapView = new HashMap<>();
    /**
     * Shared scratch list of image URLs, emptied and refilled on each grid tap before opening the
     * photo viewer.
     */
    ArrayList<String> imageStr = new ArrayList<>();
    private int screenWidthPix = 720;

    public MyReleaseAdapter(Context context){
        mContext = context;
        mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userId = AccountUtil.getUserId(mContext);
        // Text width is the screen width in pixels minus 24dp; for example a 1080px screen at
        // density 3 gives 1080 - 72 = 1008, which every bind passes to ExpandTextView.initWidth.
        screenWidthPix = DensityUtil.getScreenWidthPix(mContext) - DensityUtil.dp2px(mContext,24);
    }

    public void setListItem(ArrayList<FirstPageInfo> list) {
        if(list != null){
            // Keeps the caller's list itself, not a copy, so a removal in onDelete also shortens
            // the caller's list.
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
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int mPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final FirstPageInfo firstInfo = mList.get(mPosition);
        if(mapView.get(mPosition) == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_release, null);
            holder.first_item_type = ((TextView) convertView
                    .findViewById(R.id.my_release_item_type));
            holder.my_release_item_title = ((TextView) convertView
                    .findViewById(R.id.my_release_item_title));
            holder.first_item_grid_list = ((NineGridlayout)convertView
                    .findViewById(R.id.my_release_item_grid_list));
            holder.first_item_content = ((ExpandTextView) convertView
                    .findViewById(R.id.my_release_item_content));
            holder.first_item_company_type1 = ((TextView) convertView
                    .findViewById(R.id.my_release_item_company_type1));
            holder.first_item_date = ((TextView) convertView
                    .findViewById(R.id.my_release_item_date));
            holder.first_item_delete = (TextView) convertView
                    .findViewById(R.id.my_release_item_delete);
            holder.first_item_like = (ImageView) convertView
                    .findViewById(R.id.my_release_item_like);
            holder.first_item_like_text = (TextView) convertView
                    .findViewById(R.id.my_release_item_like_text);
            holder.my_release_item_message_text = (TextView) convertView
                    .findViewById(R.id.my_release_item_message_text);
            holder.first_item_message = (ImageView) convertView
                    .findViewById(R.id.my_release_item_message);
            holder.lienar_item_type = (LinearLayout) convertView
                    .findViewById(R.id.my_release_lienar_item_type);
            holder.item_my_release_line = (LinearLayout) convertView
                    .findViewById(R.id.item_my_release_line);
            holder.item_my_release = (LinearLayout) convertView
                    .findViewById(R.id.item_my_release);
            holder.linear_zhuan = (LinearLayout) convertView
                    .findViewById(R.id.linear_zhuan);
            holder.bi_image = (ImageView) convertView
                    .findViewById(R.id.bi_image);
            holder.first_item_zhuan_title = (TextView) convertView
                    .findViewById(R.id.first_item_zhuan_title);
            holder.zhuan_phone = (ImageView) convertView
                    .findViewById(R.id.zhuan_phone);
            convertView.setTag(holder);
            mapView.put(mPosition,convertView);
        }
        else{
            convertView = mapView.get(mPosition);
            holder = (ViewHolder)convertView.getTag();
        }
        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if(mPosition==mList.size()-1){
            holder.item_my_release_line.setVisibility(View.GONE);
        } else {
            holder.item_my_release_line.setVisibility(View.VISIBLE);
        }
        // is_relay "1" switches the row to forwarded layout: the forward title and image show in
        // linear_zhuan and the row's own title is hidden. Glide uses the image's current drawable
        // as placeholder, so the old picture stays until the new one loads.
        if("1".equals(firstInfo.is_relay)){
            holder.linear_zhuan.setVisibility(View.VISIBLE);
            holder.first_item_zhuan_title.setText(firstInfo.forward_title);
            holder.my_release_item_title.setVisibility(View.GONE);
            Glide.with(mContext).load(firstInfo.forward_img).placeholder(holder.zhuan_phone.getDrawable()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.zhuan_phone);
        } else {
            holder.linear_zhuan.setVisibility(View.GONE);
            // For any other is_relay value the own title hides only for an exact empty string; a
            // null title still leaves the view visible.
            if("".equals(firstInfo.itemTitle)){
                holder.my_release_item_title.setVisibility(View.GONE);
            } else {
                holder.my_release_item_title.setVisibility(View.VISIBLE);
            }
            holder.my_release_item_title.setText(firstInfo.itemTitle);
        }
        // The type row hides when companyNameType is null, empty or the literal text "null";
        // otherwise it shows the mapped itemType label and the company name.
        if(TextUtils.isEmpty(firstInfo.companyNameType)
                || firstInfo.companyNameType.equals("null")){
            holder.lienar_item_type.setVisibility(View.GONE);
            holder.bi_image.setVisibility(View.GONE);
        }else {
            holder.lienar_item_type.setVisibility(View.VISIBLE);
            holder.first_item_type.setText(FirstPageListType.setText(firstInfo.itemType));
            holder.first_item_company_type1.setText(firstInfo.companyNameType);
            if("".equals(firstInfo.companyNameType)){
                holder.first_item_company_type1.setVisibility(View.GONE);
            }else{
                holder.first_item_company_type1.setVisibility(View.VISIBLE);
            }
            // bi_image shows only for is_relay "0"; "1" and any other value hide it.
            holder.bi_image.setVisibility("0".equals(firstInfo.is_relay) ? View.VISIBLE : View.GONE);
        }
        // The date is set only when non-empty; an empty datetime leaves whatever text this cached
        // view showed before.
        if(!"".equals(firstInfo.datetime)){
            holder.first_item_date.setText(DateTimeutils.strToDate(firstInfo.datetime));
        }
        holder.first_item_like_text.setText(firstInfo.likeCount + "");
        holder.my_release_item_message_text.setText(firstInfo.message_count);
        if (firstInfo.isLike){
            holder.first_item_like.setImageResource(R.drawable.iv_like);
        } else {
            holder.first_item_like.setImageResource(R.drawable.iv_not_like);
        }
        // Delete shows only when the post's uid is present and equals the user id read in the
        // constructor.
        if("".equals(firstInfo.uid)||firstInfo.uid == null){
            holder.first_item_delete.setVisibility(View.GONE);
        }
        else {
            if(userId.equals(firstInfo.uid)){
                holder.first_item_delete.setVisibility(View.VISIBLE);
            }
            else{
                holder.first_item_delete.setVisibility(View.GONE);
            }
        }
        //图片
        if(firstInfo.imageData == null || firstInfo.imageData.size() == 0){
            holder.first_item_grid_list.setVisibility(View.GONE);
        }
        else {
            holder.first_item_grid_list.setImagesData(firstInfo.imageData);
            holder.first_item_grid_list.setVisibility(View.VISIBLE);
        }
        //内容
        holder.first_item_content.initWidth(screenWidthPix);
        holder.first_item_content.setFirstPageInfo(firstInfo,mPosition);
        if("".equals(firstInfo.itemContent) ){
            holder.first_item_content.setVisibility(View.GONE);
        }
        else{
            // Forwarded posts use larger dark text (15, #222222); all others use smaller grey text
            // (10, #FF787878).
            if ("1".equals(firstInfo.is_relay)) {
                holder.first_item_content.setTextSize(15);
                holder.first_item_content.setTextColor(Color.parseColor("#222222"));
            } else {
                holder.first_item_content.setTextSize(10);
                holder.first_item_content.setTextColor(Color.parseColor("#FF787878"));
            }
            holder.first_item_content.setCloseText(firstInfo.itemContent);
            holder.first_item_content.setVisibility(View.VISIBLE);
        }
        // Deletion asks for confirmation first. On confirm, the request is sent and the dialog is
        // dismissed at once. The list changes only if the onDelete callback later fires.
        holder.first_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ChoiceDialog choiceDialog = new ChoiceDialog(mContext);
                choiceDialog.setTitle("提示");
                choiceDialog.setContent("确定删除吗？");
                choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        DeleteConn.deleteNews(mContext, firstInfo.tid, new DeleteConn.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                // The item bound to this row is used, not the position captured at
                                // bind time. remove(Object) then drops the first element equal to it.
                                mList.remove(firstInfo);
                                notifyDataSetChanged();
                                ToastUtil.showToast(mContext, "删除成功", 1);
                            }
                        });
                        choiceDialog.dismiss();
                    }
                });
                choiceDialog.show();
                }
        });
        holder.first_item_like.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The like state is left unchanged until the server callback runs; then the flag
                // flips and the count moves by one, for example 12 becomes 13 on like and 11 on
                // unlike, and the rows rebind.
                if(firstInfo.isLike){
                    ClickPraiseConn.disPraise(mContext, firstInfo.tid, new ClickPraiseConn.OnDisPraiseLinstener() {
                        @Override
                        public void onDisPraise() {
                            firstInfo.isLike = false;
                            --firstInfo.likeCount;
                            notifyDataSetChanged();
                        }
                    });
                }else {
                    ClickPraiseConn.clickPraise(mContext, firstInfo.tid, new ClickPraiseConn.OnCilckPraiseLinstener() {
                        @Override
                        public void onCilckPraise() {
                            firstInfo.isLike = true;
                            ++firstInfo.likeCount;
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // Tapping the forwarded image opens the profile of the post's uid.
        holder.zhuan_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoUserData(mContext, firstInfo.uid);
            }
        });
        holder.first_item_grid_list.setOnItemsClickListener(new NineGridlayout.OnItemsClickListener() {
            @Override
            public void onItemsClick(int item) {
                // The URL list is rebuilt from this row's images on every tap, so the viewer opens
                // at index item within this post only.
                imageStr.clear();
                for (int i = 0; i<firstInfo.imageData.size();i++){
                    imageStr.add(firstInfo.imageData.get(i).getUrl());
                }
                GotoUtils.gotolookPhotoDetails(mContext, imageStr, item);
            }
        });
        holder.first_item_content.setOnItemClickLinener(new ExpandTextView.OnItemClickLinener() {
            @Override
            public void onClick() {
                // The position was captured when this row was last bound; after a delete,
                // notifyDataSetChanged rebinds the rows, so later taps report the new positions.
                if (onItemClickLinener != null) {
                    onItemClickLinener.onClick(mPosition);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView first_item_type;
        public LinearLayout lienar_item_type;
        public LinearLayout item_my_release;
        public TextView first_item_company_type1;
        public ImageView zhuan_phone;
        public NineGridlayout first_item_grid_list;
        public ExpandTextView first_item_content;
        public TextView first_item_date;
        public TextView first_item_delete;
        public ImageView first_item_message;
        public TextView first_item_like_text;
        public TextView my_release_item_message_text;
        public ImageView first_item_like;
        public LinearLayout item_my_release_line;
        public TextView my_release_item_title;
        public ImageView bi_image;
        public LinearLayout linear_zhuan;
        public TextView first_item_zhuan_title;
    }

    /**
     * Passing null stops content taps from being forwarded.
     */
    public void setOnItemClickLinener(OnItemClickLinener onItemClickLinener) {
        this.onItemClickLinener = onItemClickLinener;
    }
}
