/*
 * Feeds the home list: each FirstPageInfo becomes a row showing the author avatar, name and
 * company, the title or forwarded title, the first image, content, date, comment count, collect
 * count and state, and an optional delete button. setListItem keeps a shallow copy of the caller's
 * list and reads the current user id, which the delete-button check in getView compares with each
 * item's uid. Taps send requests through the content helpers: a confirmed delete removes the item
 * locally once the server callback fires, and the collect button flips is_collect and adjusts
 * collect_num on the shared item object before redrawing. Avatar taps open the author's page;
 * comment and collect taps require login and otherwise show the login dialog.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.app.Activity;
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
import android.widget.Toast;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.content.DeleteConn;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.ui.home.contact.util.FirstPageListType;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DateTimeutils;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.OnMultiClickListener;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页ListView的适配器
 */

public class FirstPageAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemClickLinener onItemClickLinener;
    private OnDeleteItemsClickListener onClickDelete;
    /**
     * The constructor replaces 720 with the screen width in pixels minus 24dp converted to pixels;
     * for example, a 1080-pixel-wide screen where 24dp is 72 pixels gives 1008.
     */
    private int screenWidthPix = 720;
    private ArrayList<FirstPageInfo> mList = new ArrayList<FirstPageInfo>();
    private LayoutInflater mInflater;
    /**
     * Holds one inflated row per position and never evicts it, so getView ignores convertView and
     * the map grows with each distinct position drawn. Views are keyed by position, not by item,
     * so after a removal the cached view at a position is rebound to whichever item now sits
     * there.
     */
    private Map<Integer, View> mapView = new HashMap<Integer, View>();
    private ArrayList<String> imageStr = new ArrayList<>();
    /**
     * When true, the delete button is hidden on every row regardless of who posted the item.
     */
    private boolean isGoneDelete = false;
    /**
     * When true, a divider line is shown above every row except the first.
     */
    private boolean topLine = false;
    /**
     * Read in setListItem; getView compares it with each item's uid, and that check runs only
     * after setListItem has set it.
     */
    private String userId;

    public FirstPageAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidthPix = DensityUtil.getScreenWidthPix(mContext) - DensityUtil.dp2px(mContext, 24);
    }

    /**
     * ArrayList.clone is shallow: this adapter gets its own list, so removing an item here leaves
     * the caller's list unchanged, but the FirstPageInfo objects are shared, so collect toggles
     * also change the caller's items. A null argument keeps the previous list but still refreshes
     * the user id and redraws.
     */
    public void setListItem(ArrayList<FirstPageInfo> mList) {
        if (mList != null)
            this.mList = (ArrayList<FirstPageInfo>) mList.clone();
        userId = AccountUtil.getUserId(mContext);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null) {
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

        // 按位置缓存条目视图
        if (mapView.get(mPosition) == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.first_page_item, null);

            holder.iv_touxiang = (CircleImageView) convertView.findViewById(R.id.iv_touxiang);
            holder.first_item_name = (TextView) convertView.findViewById(R.id.first_item_name);
            holder.first_item_company = (TextView) convertView.findViewById(R.id.first_item_company);
            holder.first_item_type = (TextView) convertView.findViewById(R.id.first_item_type);
            holder.first_item_title = (TextView) convertView.findViewById(R.id.first_item_title);
            holder.first_item_grid_list = (ImageView) convertView.findViewById(R.id.first_item_grid_list);
            holder.first_item_content = (TextView) convertView.findViewById(R.id.first_item_content);
            holder.first_item_company_type1 = (TextView) convertView.findViewById(R.id.first_item_company_type1);
            holder.first_item_company_type2 = (TextView) convertView.findViewById(R.id.first_item_company_type2);
            holder.first_item_date = (TextView) convertView.findViewById(R.id.first_item_date);
            holder.first_item_delete = (TextView) convertView.findViewById(R.id.first_item_delete);
            holder.first_item_like = (ImageView) convertView.findViewById(R.id.first_item_like);
            holder.first_item_like_text = (TextView) convertView.findViewById(R.id.first_item_like_text);
            holder.first_item_message_text = (TextView) convertView.findViewById(R.id.first_item_message_text);
            holder.first_item_message = (ImageView) convertView.findViewById(R.id.first_item_message);
            holder.linear_zhuan = (LinearLayout) convertView.findViewById(R.id.linear_zhuan);
            holder.linear_not_zhuan = (LinearLayout) convertView.findViewById(R.id.linear_not_zhuan);
            holder.first_item_zhuan_title = (TextView) convertView.findViewById(R.id.first_item_zhuan_title);
            holder.bi_image = (ImageView) convertView.findViewById(R.id.bi_image);
            holder.lienar_item_type = (LinearLayout) convertView.findViewById(R.id.lienar_item_type);
            holder.first_item = (LinearLayout) convertView.findViewById(R.id.first_item);
            holder.top_line = (ImageView) convertView.findViewById(R.id.top_line);
            holder.ll_first_item_like = (LinearLayout) convertView.findViewById(R.id.ll_first_item_like);
            convertView.setTag(holder);
            mapView.put(mPosition, convertView);
        } else {
            convertView = mapView.get(mPosition);
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind sets every view's text and visibility from this item, because a cached view
        // may have shown other content earlier.
        final FirstPageInfo firstInfo = mList.get(mPosition);
        // Position 0 never shows the divider, so the line only separates rows from each other.
        if (topLine) {
            holder.top_line.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                holder.top_line.setVisibility(View.GONE);
            } else {
                holder.top_line.setVisibility(View.VISIBLE);
            }
        } else {
            holder.top_line.setVisibility(View.GONE);
        }

        // A forwarded item (is_relay "1") shows the forward block with forward_title; the title
        // check below runs afterwards and decides the title's final visibility from itemTitle
        // alone.
        if ("1".equals(firstInfo.is_relay)) {
            holder.first_item_title.setVisibility(View.GONE);
            holder.linear_zhuan.setVisibility(View.VISIBLE);
            holder.first_item_zhuan_title.setText(firstInfo.forward_title);
        } else {
            holder.first_item_title.setVisibility(View.VISIBLE);
            holder.linear_zhuan.setVisibility(View.GONE);
        }

        PicassoUtils.headimg(mContext, firstInfo.ivUrl, holder.iv_touxiang);
        holder.first_item_name.setText(firstInfo.nickname);//会员名字
        String item_company = firstInfo.company;
        holder.first_item_company.setText(item_company);//公司名
        holder.first_item_message_text.setText(firstInfo.message_count);
        //正文标题
        if ("".equals(firstInfo.itemTitle) || firstInfo.itemTitle.length() == 0) {
            holder.first_item_title.setVisibility(View.GONE);
        } else {
            holder.first_item_title.setVisibility(View.VISIBLE);
            holder.first_item_title.setText(firstInfo.itemTitle);//标题
        }


        // The type and company block appears only when companyNameType is neither empty nor the
        // literal string "null". The bi_image mark inside it shows only when is_relay is exactly
        // "0".
        if (!TextUtils.isEmpty(firstInfo.companyNameType) && !"null".equals(firstInfo.companyNameType)) {
            holder.lienar_item_type.setVisibility(View.VISIBLE);
            holder.first_item_type.setText(FirstPageListType.setText(firstInfo.itemType));//类型
            holder.first_item_company_type1.setText(firstInfo.companyNameType);//公司分类
            if ("".equals(firstInfo.companyNameType)) {
                holder.first_item_company_type1.setVisibility(View.GONE);
            } else {
                holder.first_item_company_type1.setVisibility(View.VISIBLE);
            }

            holder.bi_image.setVisibility("0".equals(firstInfo.is_relay) ? View.VISIBLE : View.GONE);//判断是否是转发条目


        } else {
            //组织名不存在  不显示组织名 和 所属公司
            holder.first_item_company_type1.setVisibility(View.GONE);
            holder.lienar_item_type.setVisibility(View.GONE);
            holder.bi_image.setVisibility(View.GONE);
        }


        // The date is formatted from the trimmed datetime string; when that string is empty the
        // date view keeps whatever text it showed last.
        if (!"".equals(firstInfo.datetime)) {
            holder.first_item_date.setText(DateTimeutils.strToDate(firstInfo.datetime.trim()));//时间
        }
        holder.first_item_company_type2.setText(firstInfo.companyType);//所属公司


        //收藏数量
        holder.first_item_like_text.setText(firstInfo.collect_num + "");
        // An is_collect of "1" selects the filled collect icon; any other value, including null,
        // selects the outline icon.
        if ("1".equals(firstInfo.is_collect)) {
            holder.first_item_like.setImageResource(R.drawable.iv_selected_shoucang);
        } else {
            holder.first_item_like.setImageResource(R.drawable.icon_shoucang);
        }


        // The delete button shows only when hiding is off and the item's non-empty uid equals the
        // current user id: with userId "42", an item with uid "42" shows it and one with uid "7"
        // does not.
        if (!isGoneDelete) {
            //查看是否是自己发布的新闻
            if (!"".equals(firstInfo.uid) && firstInfo.uid != null) {
                if (userId.equals(firstInfo.uid)) {
                    holder.first_item_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.first_item_delete.setVisibility(View.GONE);
                }
            } else {
                holder.first_item_delete.setVisibility(View.GONE);
            }
        } else {
            holder.first_item_delete.setVisibility(View.GONE);
        }


        // Only the first entry of imageData is shown, as a single thumbnail; no images hides the
        // view.
        if (firstInfo.imageData != null && firstInfo.imageData.size() != 0) {
            PicassoUtils.headimg(mContext, firstInfo.imageData.get(0).getUrl(), holder.first_item_grid_list);
            holder.first_item_grid_list.setVisibility(View.VISIBLE);
        } else {
            holder.first_item_grid_list.setVisibility(View.GONE);
        }

        // Forwarded content is drawn at 15sp in dark text, original content at 10sp in grey, since
        // TextView.setTextSize with one float argument uses sp units.
        if ("".equals(firstInfo.itemContent)) {
            holder.first_item_content.setVisibility(View.GONE);
        } else {
            if ("1".equals(firstInfo.is_relay)) {
                holder.first_item_content.setTextSize(15);
                holder.first_item_content.setTextColor(Color.parseColor("#222222"));
            } else {
                holder.first_item_content.setTextSize(10);
                holder.first_item_content.setTextColor(Color.parseColor("#FF787878"));
            }
            holder.first_item_content.setText(firstInfo.itemContent);
            holder.first_item_content.setVisibility(View.VISIBLE);
        }


        //删除新闻点击事件
        holder.first_item_delete.setFocusable(true);
        holder.first_item_delete.setFocusableInTouchMode(true);
        holder.first_item_delete.requestFocus();
        holder.first_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After confirmation the delete request is sent for the item's tid and the dialog
                // is dismissed at once, without waiting for the response. On success the item is
                // removed by object rather than by position, so the captured item is still the one
                // removed even if its position has since changed.
                final ChoiceDialog choiceDialog = new ChoiceDialog(mContext);
                choiceDialog.setTitle("提示");
                choiceDialog.setContent("确定删除吗？");
                choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        DeleteConn.deleteNews(mContext, firstInfo.tid, new DeleteConn.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                mList.remove(firstInfo);
                                notifyDataSetChanged();
                                ToastUtil.showToast(mContext, "删除成功", Toast.LENGTH_LONG);
                            }
                        });
                        choiceDialog.dismiss();
                    }
                });
                choiceDialog.show();
            }
        });

        //收藏点击事件
        holder.ll_first_item_like.setFocusable(true);
        holder.ll_first_item_like.setFocusableInTouchMode(true);
        holder.ll_first_item_like.requestFocus();
        // Both branches call the same CollectionNiche request and differ only in how the local
        // state is updated when onData fires. For example, a collected item with collect_num "5"
        // becomes is_collect "0" and "4", and an uncollected one with "5" becomes "1" and "6".
        // collect_num must hold a decimal integer, since Integer.parseInt throws on anything else.
        holder.ll_first_item_like.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (GotoUtils.isLogin(mContext)) {
                    if ("1".equals(firstInfo.is_collect)) {
                        DetailsConn.CollectionNiche(mContext, firstInfo.tid, new DetailsConn.OngetDataListener() {
                            @Override
                            public void onData(String s) {
                                firstInfo.is_collect = "0";
                                firstInfo.collect_num = String.valueOf(Integer.parseInt(firstInfo.collect_num) - 1);
                                ToastUtil.showToast(mContext, "取消收藏", Toast.LENGTH_SHORT);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        DetailsConn.CollectionNiche(mContext, firstInfo.tid, new DetailsConn.OngetDataListener() {
                            @Override
                            public void onData(String s) {
                                firstInfo.is_collect = "1";
                                firstInfo.collect_num = String.valueOf(Integer.parseInt(firstInfo.collect_num) + 1);
                                ToastUtil.showToast(mContext, "收藏成功", Toast.LENGTH_SHORT);
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });

        //头像点击事件
        holder.iv_touxiang.setFocusable(true);
        holder.iv_touxiang.setFocusableInTouchMode(true);
        holder.iv_touxiang.requestFocus();
        // The author page opens for the item's uid with no login check, unlike the comment and
        // collect taps.
        holder.iv_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoUtils.gotoUserData(mContext, firstInfo.uid);
            }
        });


        //评论点击事件
        holder.first_item_message.setFocusable(true);
        holder.first_item_message.setFocusableInTouchMode(true);
        holder.first_item_message.requestFocus();
        holder.first_item_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GotoUtils.isLogin(mContext)) {
                    // The context is cast to Activity here, so the adapter must be constructed
                    // with an Activity for this tap to work; the row position is passed along with
                    // the item's tid, uid, type and forward flag.
                    GotoUtils.gotoNewsDetails((Activity) mContext, firstInfo.tid, firstInfo.uid, firstInfo.itemType, firstInfo.is_relay, mPosition);
                } else {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });

        return convertView;
    }

    // 回调接口
    public interface OnItemClickLinener {
        void onClick(int pos);
    }

    // 回调删除接口
    public interface OnDeleteItemsClickListener {
        void onClickDelete(int pos);
    }

    // 设置回调监听
    public void setOnItemClickLinener(OnItemClickLinener onItemClickLinener) {
        this.onItemClickLinener = onItemClickLinener;
    }

    // 设置回调删除监听
    public void setOnClickDelete(OnDeleteItemsClickListener onClickDelete) {
        this.onClickDelete = onClickDelete;
    }

    /**
     * No notifyDataSetChanged is called, so rows already drawn keep their delete state until the
     * list next redraws.
     */
    public void setGoneDelete(boolean isGoneDelete) {
        this.isGoneDelete = isGoneDelete;
    }

    /**
     * Like setGoneDelete, this takes effect only on the next redraw of the rows.
     */
    public void setTopLine(boolean topLine) {
        this.topLine = topLine;
    }

    private void setData(ViewHolder holder, int position) {

    }

    /**
     * Caches the child views of one inflated row; each holder is stored in its view's tag and read
     * back when mapView returns that view.
     */
    private static class ViewHolder {
        public CircleImageView iv_touxiang;
        public TextView first_item_name;
        public TextView first_item_company;
        public TextView first_item_type;
        public TextView first_item_title;
        public ImageView first_item_grid_list;
        public TextView first_item_content;
        public TextView first_item_company_type1;
        public TextView first_item_company_type2;
        public TextView first_item_date;
        public TextView first_item_delete;
        public ImageView first_item_like;
        public TextView first_item_like_text;
        public ImageView first_item_message;
        public TextView first_item_message_text;
        public LinearLayout linear_zhuan;
        public LinearLayout linear_not_zhuan;
        public TextView first_item_zhuan_title;
        public ImageView bi_image;
        public LinearLayout lienar_item_type;
        public LinearLayout first_item;
        public ImageView top_line;
        public LinearLayout ll_first_item_like;
    }

}
