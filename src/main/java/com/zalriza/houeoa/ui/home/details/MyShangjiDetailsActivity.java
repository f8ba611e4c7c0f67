/*
 * Shows one business lead, picked by the "tid" intent extra, with its comments; the user can post
 * comments or replies, open or close the lead, share it and view its pictures. initView wires the
 * views, then starts the details request and the first comment page; both answer through
 * DetailsConn callbacks that fill fields and views. commentList is the shared state: each page is
 * appended to it and handed to the adapter, and list clicks and reply sends index into it through
 * commentPosition. Which send path runs depends on isNewComment, which is set by whichever control
 * opened the input bar. On leaving, the activity returns RESULT_OK with the caller's row position
 * and the number of comments added.
 */
package com.zalriza.houeoa.ui.home.details;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.CommentInfo;
import com.zalriza.houeoa.bean.ReplyCommentInfo;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.ui.home.details.adapter.CommentAdaper;
import com.zalriza.houeoa.ui.home.dialog.ShareDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.homeview.ExpandTextView;
import com.zalriza.houeoa.ui.home.homeview.NineGridlayout;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShangjiDetailsActivity extends BaseActivity {

    private ImageView header_left_img, header_right_img;
    private TextView header_title;
    private ListView listview;
    /**
     * Picture URLs parsed from the details response, in server order; used by the nine-grid, the
     * photo viewer and the share thumbnail.
     */
    private ArrayList<ArticleImage> imgDataList = new ArrayList<>();
    /**
     * Top-level comments in display order; each loaded page is appended. Its indexes match
     * ListView positions because the list has only a footer and no header.
     */
    private ArrayList<CommentInfo> commentList = new ArrayList<>();
    /**
     * Comment count shown in the header label. It is seeded from comment_num and raised by one on
     * each successful send, whether that send was a comment or a reply.
     */
    private int newComment = 0;
    /** comment_num as loaded; newComment less this is what this visit added. */
    private int commentNum = 0;
    private NineGridlayout sj_details_ninegrid;
    private TextView sj_details_title, sj_details_collect, chakan_genduo, sj_details_datetime, sj_details_liuluan, comment_count, comment_my_bt,
            details_sj_kaiqi, sj_details_value;
    private ExpandTextView sj_details_content;
    private ImageView sj_details_iv_collect;
    private LinearLayout id_tag_container_ll, comment_back, comment_send;
    private FrameLayout class_frame;
    private LinearLayout omment_gone;
    private EditText edit_comment;

    private ImageView my_transparent;
    private CommentAdaper mCommentAdapter;
    private PullToRefreshLayout my_shangji_refresh;
    private String tid;
    /**
     * Width in pixels given to the expandable content text: screen width less 20dp. The 720 is
     * replaced in initView before any use.
     */
    private int screenWidthPix = 720;
    /**
     * isStatus is true when the lead is closed and the button offers to open it. It is flipped
     * after each status request.
     */
    private boolean isNewComment = true, isStatus;
    /**
     * ListView position of the last tapped comment; the reply branch of a send reads it as an
     * index into commentList.
     */
    private int commentPosition;
    private ShareDialog mShareDialog;
    private String mShareContent;


    @Override
    protected int initContentView() {
        // ADJUST_PAN is set before the layout is returned. The global layout listener added in
        // initView then pads the content above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_my_shangji_details;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // For example, on a 1080px-wide screen where 20dp is 60px, the text gets 1020px.
        screenWidthPix = DensityUtil.getScreenWidthPix(mContext) - DensityUtil.dp2px(mContext, 20);
        // getIntentData is empty, so the lead id is read here. Every request and the share link
        // use it.
        tid = getIntent().getStringExtra("tid");
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        // Registered on the decor view so that it runs on every layout pass, including those
        // caused by the keyboard showing or hiding.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        sj_details_value = (TextView) findViewById(R.id.sj_details_value);
        class_frame = (FrameLayout) findViewById(R.id.class_frame);
        my_shangji_refresh = (PullToRefreshLayout) findViewById(R.id.my_shangji_refresh);
        // Pull-to-refresh and load-more are both turned off, and the listener does nothing.
        // Further comment pages come only from the footer text.
        my_shangji_refresh.setCanRefresh(false);
        my_shangji_refresh.setCanLoadMore(false);
        my_shangji_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {

            }
        });
        listview = (ListView) findViewById(R.id.my_shangji_details_list);
        // Keeps the list from taking focus, so the comment EditText is the view that receives
        // input.
        listview.setFocusable(false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.home_fragment_list_bottom, null);// 加载底部view
        chakan_genduo = (TextView) footerView.findViewById(R.id.chakan_genduo);
        // The "more" footer stays hidden until a comment page arrives with code 1.
        chakan_genduo.setVisibility(View.GONE);
        chakan_genduo.setTextColor(Color.parseColor("#9a0000"));
        // The footer is added as not selectable, so taps on it come only through its own click
        // listener and not through onItemClick.
        listview.addFooterView(footerView, null, false);//添加底部view


        sj_details_title = (TextView) findViewById(R.id.sj_details_title);
        sj_details_content = (ExpandTextView) findViewById(R.id.sj_details_content);
        sj_details_liuluan = (TextView) findViewById(R.id.sj_details_liuluan);
        sj_details_datetime = (TextView) findViewById(R.id.sj_details_datetime);
        sj_details_ninegrid = (NineGridlayout) findViewById(R.id.sj_details_ninegrid);
        comment_count = (TextView) findViewById(R.id.comment_count);
        comment_my_bt = (TextView) findViewById(R.id.comment_my_bt);
        details_sj_kaiqi = (TextView) findViewById(R.id.details_sj_kaiqi);
        sj_details_collect = (TextView) findViewById(R.id.sj_details_collect);
        sj_details_iv_collect = (ImageView) findViewById(R.id.sj_details_iv_collect);
        id_tag_container_ll = (LinearLayout) findViewById(R.id.id_tag_container_ll);
        omment_gone = (LinearLayout) findViewById(R.id.comment_gone);
        comment_back = (LinearLayout) findViewById(R.id.comment_back);
        comment_send = (LinearLayout) findViewById(R.id.comment_send);
        edit_comment = (EditText) findViewById(R.id.edit_comment);

        my_transparent = (ImageView) findViewById(R.id.my_transparent);


        mCommentAdapter = new CommentAdaper(mContext);
        listview.setAdapter(mCommentAdapter);


        // The frame is looked up by id and may be missing from this layout, so the null check
        // avoids a crash.
        if (class_frame != null) {
            class_frame.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the adapter exists, because setmAllReply is called on
        // mCommentAdapter. The two requests are asynchronous, so their results arrive after this
        // method returns.
        initHead();
        getNewThingsData();
        getNewsComment("");//获取评论列表
        setOnClickListener();
    }


    private void setOnClickListener() {

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commentPosition = position;
                edit_comment.setFocusable(true);
                edit_comment.setFocusableInTouchMode(true);
                omment_gone.setVisibility(View.VISIBLE);
                my_transparent.setVisibility(View.VISIBLE);
                showKeyboard(edit_comment);
                // isNewComment false means the next send is a reply to the comment at commentPosition.
                // true means a top-level comment.
                isNewComment = false;
            }
        });
        chakan_genduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id of the last loaded comment is the cursor for the next page of 10. If
                // nothing is loaded yet, an empty id requests the first page again.
                int num = commentList.size();

                if (num > 0) {
                    num = num - 1;
                    CommentInfo commentInfo = commentList.get(num);
                    getNewsComment(commentInfo.getId());//获取评论列表
                } else {
                    getNewsComment("");//获取评论列表

                }
            }
        });
        comment_my_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input bar for a top-level comment. The transparent overlay is shown
                // together with the bar.
                edit_comment.setFocusable(true);
                edit_comment.setFocusableInTouchMode(true);
                omment_gone.setVisibility(View.VISIBLE);
                my_transparent.setVisibility(View.VISIBLE);
                showKeyboard(edit_comment);
                isNewComment = true;
            }
        });

        // Closes the input bar without sending. The typed text stays in the EditText for the next
        // time the bar opens.
        comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                omment_gone.setVisibility(View.GONE);
                my_transparent.setVisibility(View.GONE);
                inputMethod(edit_comment);

            }
        });
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isNewComment false, the target comment is commentList.get(commentPosition),
                // and its uid and id become the reply fields.
                if (isNewComment) {
                    sendCommect("", "");
                } else {
                    CommentInfo commentInfo = commentList.get(commentPosition);
                    sendCommect(commentInfo.getUid(), commentInfo.getId());
                }
            }
        });
        sj_details_ninegrid.setOnItemsClickListener(new NineGridlayout.OnItemsClickListener() {
            @Override
            public void onItemsClick(int postion) {
                // Builds the URL list from imgDataList on each tap, so the viewer opens at the
                // tapped index over every loaded picture.
                ArrayList<String> pictures = new ArrayList<>();
                for (ArticleImage articleImage : imgDataList) {
                    pictures.add(articleImage.getUrl());
                }
                GotoUtils.gotolookPhotoDetails(mContext, pictures, postion);
            }
        });
        details_sj_kaiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateShangjiZhuangTai();
            }
        });
        // The adapter's see-all-replies action opens CommentActivity with the comment id and this
        // lead's tid.
        mCommentAdapter.setmAllReply(new CommentAdaper.AllReplyListener() {
            @Override
            public void onAllReply(String id) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("tid", tid);
                startActivity(intent);
            }
        });

    }


    /**
     * Posts the trimmed EditText text for this lead. Empty reply fields mean a top-level comment;
     * otherwise they name the user and comment being replied to. Blank input only shows a toast,
     * and no request is made. A loading dialog covers the request and is closed before the
     * response is parsed, so it also closes when parsing throws.
     */
    private void sendCommect(String rep_uid, String rep_cid) {
        String comment = edit_comment.getText().toString().trim();
        if (!"".equals(comment)) {
            final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "发送中...");
            DetailsConn.ReleaseComment(mContext, tid, comment, rep_uid, rep_cid, new DetailsConn.OngetDataListener() {
                @Override
                public void onData(String result) {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = JsonUtils.getJsonInt(object, "code");
                        if (code == 1) {
                            JSONObject data = object.getJSONObject("data");
                            String nickname = JsonUtils.getJsonString(data, "nickname");
                            String headimg = JsonUtils.getJsonString(data, "headimg");
                            String position = JsonUtils.getJsonString(data, "position");
                            String company = JsonUtils.getJsonString(data, "company");
                            String stock_code = JsonUtils.getJsonString(data, "stock_code");
                            String content = JsonUtils.getJsonString(data, "content");
                            String class_name = JsonUtils.getJsonString(data, "class_name");
                            String uid = JsonUtils.getJsonString(data, "uid");

                            // After a top-level comment, the list is cleared and reloaded from the
                            // first page only while at most 10 comments are loaded. With 11 or
                            // more loaded, the list is left as it is and only the count label
                            // changes.
                            if (isNewComment) {
                                if (commentList.size() <= 10) {
                                    commentList.clear();
                                    getNewsComment("");//获取评论列表
                                }
                            } else {
                                // A reply is added locally to the tapped comment's reply list from
                                // the fields returned by the server. Only nickname, content and
                                // uid are set. The adapter is then given the same list again so
                                // the row redraws.
                                ArrayList<ReplyCommentInfo> replyData = commentList.get(commentPosition).getReply_data();
                                ReplyCommentInfo replyCommentInfo = new ReplyCommentInfo();
                                replyCommentInfo.setReply_nickname(nickname);
                                replyCommentInfo.setReply_content(content);
                                replyCommentInfo.setReply_uid(uid);
                                replyData.add(replyCommentInfo);
                                mCommentAdapter.setData(commentList);
                            }


                            // Runs for both comments and replies, and only when code is 1. Any
                            // other code leaves the bar open and the text in place.
                            commentSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext, "评论内容不能为空", Toast.LENGTH_LONG);
        }

    }

    /**
     * Clears the input, raises the shown count by one, hides the bar, overlay and keyboard, and
     * shows a success toast.
     */
    private void commentSuccess() {
        edit_comment.setText("");
        newComment++;
        setCommectNum(newComment + "");
        omment_gone.setVisibility(View.GONE);
        my_transparent.setVisibility(View.GONE);
        inputMethod(edit_comment);
        ToastUtil.showToast(mContext, "评论发表成功", Toast.LENGTH_LONG);
    }

    /**
     * 全局监听：软键盘弹出时给内容布局加底部内边距
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener()

        {
            @Override
            public void onGlobalLayout() {
                //比较屏幕高度与当前可见区域的底部
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // The gap between the full display height and the bottom of the visible frame is
                // taken as the keyboard height. For example, with 1920px of display and a visible
                // bottom of 1200, the content gets 720px of bottom padding. With no keyboard the
                // gap is 0 and the padding is removed.
                int heightDiff = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                if (heightDiff == 0) {
                    // setPadding is called only when the value changes. Padding triggers another
                    // layout pass, and that pass calls this listener again.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    if (contentView.getPaddingBottom() != heightDiff) {
                        contentView.setPadding(0, 0, 0, heightDiff);
                    }
                }
            }
        };
    }

    /**
     * Writes "评论(n)" and colours only the number. The prefix "评论(" is 3 characters long, so for
     * str "12" the span covers indexes 3 to 5, which is exactly "12".
     */
    private void setCommectNum(String str) {
        comment_count.setText("评论(" + str + ")");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(comment_count.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9a0000"));
        spannableStringBuilder.setSpan(colorSpan, 3, str.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        comment_count.setText(spannableStringBuilder);
    }

    /**
     * Sets up the title bar: a fixed title, a share icon on the right, and a back icon that goes
     * through finishActivity.
     */
    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_right_img = (ImageView) findViewById(R.id.header_right_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("商机详情");
        header_right_img.setImageResource(R.drawable.icon_share);
        header_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is created on the first tap and reused afterwards.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(mContext);
                }
                // the lead's own title, text, first picture and its page go out
                mShareDialog.setContent(mShareContent);
                // The shared link joins the detail URL base, the current user id, "/id/" and the
                // tid. The thumbnail is the first picture, or null when there are no pictures. The
                // content is null until the details request has filled mShareContent.
                mShareDialog.showSharePop(sj_details_title.getText().toString(), imgDataList.isEmpty() ? null : imgDataList.get(0).getUrl(),
                        ServerConstant.NEW_DETAIL + AccountUtil.getUserId(mContext) + "/id/" + tid);

            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Both the header back icon and the hardware back key end here. The result is RESULT_OK with
     * the row's position and the comments added.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        // The row position comes from the incoming intent, with -1 when it is absent. The count is
        // what this visit added on top of the loaded comment_num.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        intent.putExtra("commentCount", newComment - commentNum);
        MyShangjiDetailsActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here so that the result is set before finish. Without this, the
        // default back would close the activity with no result data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the lead's details once, under a loading dialog, and on code 1 fills every header
     * view. Code 2 shows a no-data toast, and any other code is ignored.
     */
    private void getNewThingsData() {
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        String uid = AccountUtil.getUserId(this);
        DetailsConn.getNewThingsDetails(mContext, tid, uid, new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String result) {
                Log.i("我的商机详情", "数据：" + result);
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = JsonUtils.getJsonInt(object, "code");
                    if (code == 1) {
                        JSONObject data = object.getJSONObject("data");
                        String content = JsonUtils.getJsonString(data, "content");
                        mShareContent = content;
                        String add_time = JsonUtils.getJsonString(data, "add_time");
                        String status = JsonUtils.getJsonString(data, "status");
                        String region_name = JsonUtils.getJsonString(data, "region_name");
                        String business_name = JsonUtils.getJsonString(data, "business_name");
                        String news_value = JsonUtils.getJsonString(data, "news_value");
                        String title = JsonUtils.getJsonString(data, "arctive_title");
                        String wacth_count = JsonUtils.getJsonString(data, "wacth_count");
                        int comment_num = JsonUtils.getJsonInt(data, "comment_num");
                        String collect_num = JsonUtils.getJsonString(data, "collect_num");
                        String is_collect = JsonUtils.getJsonString(data, "is_collect");
                        // Both counters start from comment_num. Later sends raise only newComment,
                        // so the gap between the two is the number added during this visit.
                        newComment = comment_num;
                        commentNum = comment_num;
                        sj_details_collect.setText(collect_num);
                        if ("1".equals(is_collect)) {
                            sj_details_iv_collect.setImageResource(R.drawable.iv_selected_shoucang);
                        } else {
                            sj_details_iv_collect.setImageResource(R.drawable.icon_shoucang);
                        }
                        // imgs arrives as a string that holds a JSON array of URLs. When it is
                        // empty, the grid keeps its layout visibility and receives the empty list.
                        String imgs = JsonUtils.getJsonString(data, "imgs");
                        if (Utils.isNotEmpty(imgs)) {
                            JSONArray jsonArray = new JSONArray(imgs);
                            sj_details_ninegrid.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleImage articleImage = new ArticleImage();
                                articleImage.setUrl(jsonArray.getString(i));
                                imgDataList.add(articleImage);
                            }
                        }
                        sj_details_ninegrid.setImagesData(imgDataList);

                        sj_details_title.setText(title);
                        // The width must be set before the text, since the expandable view
                        // presumably measures the text against it.
                        sj_details_content.initWidth(screenWidthPix);
                        sj_details_content.setCloseText(content);
                        sj_details_datetime.setText(add_time);
                        sj_details_liuluan.setText(wacth_count);
                        setCommectNum(newComment + "");
                        // Status "1" means the lead is open: the button offers to close it, and
                        // isStatus becomes false. Any other value means closed, with the reverse
                        // style and isStatus set to true.
                        if ("1".equals(status)) {
                            details_sj_kaiqi.setBackgroundResource(R.drawable.dialog_unselected_button_bg);
                            details_sj_kaiqi.setText("关闭商机");
                            details_sj_kaiqi.setTextColor(Color.parseColor("#000000"));
                            isStatus = false;
                        } else {
                            details_sj_kaiqi.setBackgroundResource(R.drawable.dialog_button_bg);
                            details_sj_kaiqi.setText("开起商机");
                            details_sj_kaiqi.setTextColor(Color.parseColor("#FFFFFF"));
                            isStatus = true;
                        }
                        if (!TextUtils.isEmpty(news_value)) {
                            sj_details_value.setText(news_value);
                            sj_details_value.setVisibility(View.VISIBLE);
                        } else {
                            sj_details_value.setVisibility(View.GONE);
                        }

                        // 设置地区和行业标签
                        if (!TextUtils.isEmpty(region_name) || !TextUtils.isEmpty(business_name)) {
                            if (!TextUtils.isEmpty(region_name)) {
                                id_tag_container_ll.addView(getTagView(region_name));
                            }
                            if (!TextUtils.isEmpty(business_name)) {
                                id_tag_container_ll.addView(getTagView(business_name));
                            }
                        } else {
                            id_tag_container_ll.setVisibility(View.GONE);
                        }


                    } else if (code == 2) {
                        ToastUtil.showToast(mContext, "暂无数据", Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加标签
     */
    public TextView getTagView(String textX) {
        // The tag is inflated with no parent, so it carries no layout params from the XML. Params
        // are therefore built here: wrap content, with a 5dp right margin between tags.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.tag_layout, null);
        textView.setText(TextUtils.isEmpty(textX) ? "" : textX);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) lp;
        mlp.setMargins(DensityUtil.dp2px(this, 0), 0, DensityUtil.dp2px(this, 5), 0);
        textView.setLayoutParams(lp);
        return textView;
    }

    //获取并展示评论列表
    private void getNewsComment(String id) {
        // Requests up to 10 comments after the comment whose id is given; an empty id asks for the
        // first page. On code 1 the parsed comments are appended to commentList and the whole list
        // is handed to the adapter.
        DetailsConn.getNewsComment(mContext, tid, "10", id, new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String result) {
                Log.i("商机评论", "数据：" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = JsonUtils.getJsonInt(object, "code");
                    if (code == 1) {
                        // Any successful page shows the "more" footer, even one with fewer than 10
                        // items.
                        chakan_genduo.setVisibility(View.VISIBLE);


                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String cid = JsonUtils.getJsonString(data, "id");
                            String nickname = JsonUtils.getJsonString(data, "nickname");
                            String headimg = JsonUtils.getJsonString(data, "headimg");
                            String stock_code = JsonUtils.getJsonString(data, "stock_code");
                            String position = JsonUtils.getJsonString(data, "position");
                            String company = JsonUtils.getJsonString(data, "company");
                            String nid = JsonUtils.getJsonString(data, "nid");
                            String uid = JsonUtils.getJsonString(data, "uid");
                            String first_name = JsonUtils.getJsonString(data, "first_name");
                            String others_id = JsonUtils.getJsonString(data, "others_id");
                            String second_name = JsonUtils.getJsonString(data, "second_name");
                            String content = JsonUtils.getJsonString(data, "content");
                            String add_time = JsonUtils.getJsonString(data, "add_time");
                            String is_teacher = JsonUtils.getJsonString(data, "is_teacher");
                            String reply_num = JsonUtils.getJsonString(data, "reply_num");
                            String class_num = JsonUtils.getJsonString(data, "class_num");
                            String reply_data = JsonUtils.getJsonString(data, "reply_data");
                            // 二级评论列表，每条评论各自一份
                            ArrayList<ReplyCommentInfo> mCommentChildList = new ArrayList<>();
                            // reply_data is a string that holds a JSON array; each element becomes
                            // one ReplyCommentInfo with nickname, content, id and uid.
                            if (Utils.isNotEmpty(reply_data)) {
                                JSONArray replyArray = new JSONArray(reply_data);
                                for (int k = 0; k < replyArray.length(); k++) {
                                    JSONObject replyData = replyArray.getJSONObject(k);
                                    String reply_nickname = JsonUtils.getJsonString(replyData, "nickname");
                                    String reply_content = JsonUtils.getJsonString(replyData, "content");
                                    String reply_uid = JsonUtils.getJsonString(replyData, "uid");
                                    String reply_id = JsonUtils.getJsonString(replyData, "id");

                                    ReplyCommentInfo replyCommentInfo = new ReplyCommentInfo();
                                    replyCommentInfo.setReply_nickname(reply_nickname);
                                    replyCommentInfo.setReply_content(reply_content);
                                    replyCommentInfo.setReply_id(reply_id);
                                    replyCommentInfo.setReply_uid(reply_uid);
                                    Log.i("商机评论", "数据：" + replyCommentInfo.toString());
                                    mCommentChildList.add(replyCommentInfo);
                                }
                            }

                            CommentInfo commentInfo = new CommentInfo();
                            commentInfo.setId(cid);
                            commentInfo.setNickname(nickname);
                            commentInfo.setHeadimg(headimg);
                            commentInfo.setPosition(position);
                            commentInfo.setCompany(company);
                            commentInfo.setNid(nid);
                            commentInfo.setUid(uid);
                            commentInfo.setFirst_name(first_name);
                            commentInfo.setOthers_id(others_id);
                            commentInfo.setSecond_name(second_name);
                            commentInfo.setContent(content);
                            commentInfo.setDateTime(add_time);
                            commentInfo.setStock_code(stock_code);
                            commentInfo.setClass_num(class_num);
                            commentInfo.setReply_num(reply_num);
                            commentInfo.setReply_data(mCommentChildList);

                            commentList.add(commentInfo);

                        }


                        mCommentAdapter.setData(commentList);

                    } else if (code == 2) {
                        // Code 2 marks the end of the comments. The toast appears only if some
                        // comments are already loaded, so a lead with no comments opens quietly.
                        if (commentList.size() > 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.no_data), Toast.LENGTH_LONG);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Sends a status toggle for the lead. The callback does not read the response: whatever comes
     * back, the button switches to the other style and isStatus is inverted.
     */
    private void updateShangjiZhuangTai() {
        DetailsConn.updateNewData(mContext, tid, new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String result) {
                if (isStatus) {
                    details_sj_kaiqi.setBackgroundResource(R.drawable.dialog_unselected_button_bg);
                    details_sj_kaiqi.setText("关闭商机");
                    details_sj_kaiqi.setTextColor(Color.parseColor("#000000"));

                } else {
                    details_sj_kaiqi.setBackgroundResource(R.drawable.dialog_button_bg);
                    details_sj_kaiqi.setText("开起商机");
                    details_sj_kaiqi.setTextColor(Color.parseColor("#FFFFFF"));
                }
                isStatus = !isStatus;
            }
        });
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    private void showKeyboard(EditText editText) {
        //其中edittext为输入框
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it. The EditText was made focusable just
        // before this call.
        imm.showSoftInput(editText, 0);
    }

    private void inputMethod(EditText editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the EditText's window token, so the EditText must be attached
        // to a window when this is called.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
