/*
 * Shows one business lead, chosen by the "tid" and "uid" intent extras, together with its comments
 * and a list of the publisher's other leads. findViewById binds the views and starts three
 * independent requests: the lead itself, its comments and the publisher's leads. Each response
 * fills its own part of the screen and the shared lists imgDataList, commentList and firstList.
 * The user can comment, reply to a comment, toggle the collect state, add the publisher as a
 * friend, open a chat, share the lead or page through more comments. On leaving, whether by the
 * back key or the header arrow, the screen returns RESULT_OK with the caller's row position and
 * the number of comments posted during this visit.
 */
package com.zalriza.houeoa.ui.home.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.zalriza.common.customview.MyListView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.CommentInfo;
import com.zalriza.houeoa.bean.ReplyCommentInfo;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.content.AddFriemdConn;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.ui.home.contact.adapter.MyShangjiAdaper;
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
import com.zalriza.houeoa.utils.JurisdictionUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商机详情
 */
public class ShangjiDetailsActivity extends BaseActivity {
    /**
     * Filled from the detail response in getNewThingsData. Only why_class, the title and the
     * counts come straight from named fields; the name and company lines are built by
     * setUserMessage.
     */
    private TextView sj_details_title, sj_details_value, sj_details_liuluan, sj_details_datetime, sj_details_company, sj_details_name, why_class;
    private LinearLayout id_tag_container_ll;
    private TextView sj_details_collect,sj_details_industry;
    private ExpandTextView sj_details_content;
    private ImageView sj_details_iv_collect;
    private NineGridlayout sj_details_ninegrid;
    private ListView listview;
    /**
     * comment_gone is the input bar shown by showKeyboard and hidden again by the back button or a
     * successful send. id_ll_shoucang_container gets its collect click handler only once the
     * detail has loaded.
     */
    private LinearLayout comment_send, details_liaoliao, comment_gone, comment_back, have_applied, id_ll_shoucang_container;
    private EditText edit_comment;
    private CommentAdaper mCommentAdapter;
    private FrameLayout activity_shangji_details, class_frame;
    private TextView release_add, comment_count, comment_not_data, comment_my_bt;
    /**
     * commentPosition is the commentList index of the last tapped comment, used when sending a
     * reply. collect_num1 is the collect count as an int, so the toggle can add or subtract one.
     */
    private int commentPosition, collect_num1;
    /**
     * "1" means the current user has collected this lead. Any other value, or empty, counts as not
     * collected, and the toggle flips it locally.
     */
    public String isCollect;
    private ListView commentlistView;
    private ImageView header_left_img, header_right_img, transparent;
    private TextView header_title;
    private CircleImageView release_iv;
    private String tid = "";//商机详情接口tid
    private String userid = "";//商机详情接口userid
    /**
     * Image URLs of this lead, in response order. They feed the nine-grid, the photo viewer's
     * start position and the first image sent to the share dialog.
     */
    private ArrayList<ArticleImage> imgDataList = new ArrayList<>();
    private ArrayList<CommentInfo> commentList = new ArrayList<>();
    /**
     * A single "see more" footer, inflated once and added to or removed from the comment list by
     * getNewsComment according to how many comments have arrived.
     */
    private View footerView;
    private String releaseNickname = "";
    /**
     * Holds the publisher's other leads in the same order the adapter shows them, so an item click
     * position indexes straight into it.
     */
    private ArrayList<ShangJiInfo> firstList = new ArrayList<>();
    private boolean isFriends = false;
    private MyShangjiAdaper shangjiAdapter;
    /**
     * The comment total on screen. It starts at the server's comment_num and goes up by one after
     * each successful post, reply or top-level.
     */
    private int mNewComment = 0;
    /** comment_num as loaded; mNewComment less this is what this visit added. */
    private int mCommentNum = 0;
    private ShareDialog mShareDialog;
    private String mShareContent;
    /**
     * This default only holds until findViewById replaces it with the measured screen width less
     * the side margins.
     */
    private int screenWidthPix = 720;
    /**
     * Page size sent with each comment request: 4 for the first page and after a top-level post,
     * 10 once "see more" has been tapped. getNewsComment uses it to choose which footer rule
     * applies.
     */
    private int limit = 4;
    /**
     * Set by the entry point that opened the input bar. The send button then chooses between a
     * top-level comment and a reply to commentList[commentPosition].
     */
    private boolean isNewComment = false;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        // 输入法弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_shangji_details;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        // findViewById binds the views and also fires the three network requests. initHead only
        // wires the header, whose share click reads the title and images when it is tapped.
        findViewById();
        initHead();
    }

    @Override
    protected void initData() {

    }

    private void findViewById() {
        // 屏幕宽度减去左右边距
        screenWidthPix = DensityUtil.getScreenWidthPix(mContext) - DensityUtil.dp2px(mContext, 20);

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, which replaces the "" defaults.
        // That null would then go into every request and into the share URL.
        tid = intent.getStringExtra("tid");
        userid = intent.getStringExtra("uid");

        View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        // The listener pads the content view by the keyboard height, so the comment bar stays
        // above the keyboard.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = getGlobalLayoutListener(decorView, contentView);

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        listview = (ListView) findViewById(R.id.shangji_details_list);
        // The view is a MyListView but is held as a plain ListView; only ListView methods are used
        // on it.
        commentlistView = (MyListView) findViewById(R.id.shangji_details_commentlist);

        // Inflated with no parent so it can be attached as a list footer later.
        footerView = LayoutInflater.from(this).inflate(R.layout.home_fragment_list_bottom, null);
        TextView chakan_genduo = (TextView) footerView.findViewById(R.id.chakan_genduo);
        // The same dark red used for the comment count in setCommectNum.
        chakan_genduo.setTextColor(Color.parseColor("#9a0000"));

        // Keeps the nested comment list from taking focus when the page loads.
        commentlistView.setFocusable(false);
        mCommentAdapter = new CommentAdaper(mContext);
        commentlistView.setAdapter(mCommentAdapter);

        listview.setFocusable(false);

        sj_details_title = (TextView) findViewById(R.id.sj_details_title);
        sj_details_content = (ExpandTextView) findViewById(R.id.sj_details_content);
        sj_details_value = (TextView) findViewById(R.id.sj_details_value);
        sj_details_liuluan = (TextView) findViewById(R.id.sj_details_liuluan);
        sj_details_datetime = (TextView) findViewById(R.id.sj_details_datetime);
        sj_details_name = (TextView) findViewById(R.id.sj_details_name);
        sj_details_company = (TextView) findViewById(R.id.sj_details_company);
        why_class = (TextView) findViewById(R.id.why_class);

        // 发布者头像
        release_iv = (CircleImageView) findViewById(R.id.release_iv);

        release_add = (TextView) findViewById(R.id.release_add);//添加

        sj_details_ninegrid = (NineGridlayout) findViewById(R.id.sj_details_ninegrid);

        have_applied = (LinearLayout) findViewById(R.id.have_applied);
        class_frame = (FrameLayout) findViewById(R.id.class_frame);

        // 评论数
        comment_count = (TextView) findViewById(R.id.comment_count);
        comment_my_bt = (TextView) findViewById(R.id.comment_my_bt);//我也说

        // 收藏
        sj_details_collect = (TextView) findViewById(R.id.sj_details_collect);
        sj_details_iv_collect = (ImageView) findViewById(R.id.sj_details_iv_collect);
        id_ll_shoucang_container = (LinearLayout) findViewById(R.id.id_ll_shoucang_container);

        // tag
        id_tag_container_ll = (LinearLayout) findViewById(R.id.id_tag_container_ll);

        details_liaoliao = (LinearLayout) findViewById(R.id.details_liaoliao);//聊聊

        comment_gone = (LinearLayout) findViewById(R.id.comment_gone);//评论布局
        comment_back = (LinearLayout) findViewById(R.id.comment_back);//back
        comment_send = (LinearLayout) findViewById(R.id.comment_send);//发表
        activity_shangji_details = (FrameLayout) findViewById(R.id.activity_shangji_details);
        edit_comment = (EditText) findViewById(R.id.edit_comment);//输入法

        transparent = (ImageView) findViewById(R.id.transparent);

        comment_not_data = (TextView) findViewById(R.id.comment_not_data);
        sj_details_industry = (TextView) findViewById(R.id.sj_details_industry);

        shangjiAdapter = new MyShangjiAdaper(mContext);
        listview.setAdapter(shangjiAdapter);

        // Nothing orders these three requests; each callback touches only its own views and list,
        // so they may finish in any order.
        getNewThingsData();
        getNewsComment("");

        getUserNewsHistry();

        // Listeners are wired after the requests are sent. Tap handlers read the lists those
        // requests fill, so they see whatever has arrived by the time of the tap.
        setOnCilckLisener();

        chakan_genduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no comments have loaded, because there is no last id to
                // page from.
                if (commentList.size() > 0) {

                    int size = commentList.size();

                    int index = size - 1;

                    // The id of the last comment shown becomes the cursor for the next page.
                    // Results are appended, since commentList is not cleared here.
                    CommentInfo commentInfo = commentList.get(index);//取最后一条

                    // From here on pages are 10 long, which switches getNewsComment to its
                    // modulo-10 footer rule.
                    limit = 10;
                    getNewsComment(commentInfo.getId());
                }
            }
        });
    }

    /**
     * 事件监听
     */
    private void setOnCilckLisener() {
        release_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publisher's profile using the uid extra, not the uid in the detail
                // response.
                GotoUtils.gotoUserData(ShangjiDetailsActivity.this, userid);
            }
        });

        // 评论我也说
        comment_my_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable again before the keyboard is requested for it;
                // showKeyboard also reveals the input bar.
                edit_comment.setFocusable(true);
                edit_comment.setFocusableInTouchMode(true);
                showKeyboard(edit_comment);
                // This marks the next send as a new top-level comment rather than a reply.
                isNewComment = true;
            }
        });

        // 评论返回按钮
        comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar, the overlay and the keyboard but keeps the typed text. Reopening
                // the bar shows the same draft.
                comment_gone.setVisibility(View.GONE);
                transparent.setVisibility(View.GONE);
                inputMethod(edit_comment);
            }
        });

        // 评论发送按钮
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNewComment true comes from "我也说" and posts a top-level comment with empty target
                // ids. False comes from tapping a comment and replies to
                // commentList[commentPosition].
                if (isNewComment) {
                    sendCommect("", "");
                } else {
                    // Uses the position saved by the last comment tap.
                    CommentInfo info = commentList.get(commentPosition);

                    sendCommect(info.getUid(), info.getId());
                }
            }
        });

        // 评论一级列表的item 点击事件
        commentlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is saved for the send button, so a reply goes to the comment tapped
                // most recently.
                commentPosition = position;
                edit_comment.setFocusable(true);
                edit_comment.setFocusableInTouchMode(true);
                showKeyboard(edit_comment);
                isNewComment = false;
            }
        });

        // 九宫格图片 item点击事件
        sj_details_ninegrid.setOnItemsClickListener(new NineGridlayout.OnItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The URL list is rebuilt on every tap from imgDataList, so the tapped position
                // indexes the same order the grid shows.
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (ArticleImage image : imgDataList) {
                    stringArrayList.add(image.getUrl());
                }
                GotoUtils.gotolookPhotoDetails(mContext, stringArrayList, position);
            }
        });

        // 点击头像添加 请求
        release_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gives the button the same grey, disabled look the detail load uses
                // for is_friends "1".
                AddFriemdConn.addFriend(mContext, userid, releaseNickname, new AddFriemdConn.AddFriendLinener() {
                    @Override
                    public void addfriend() {
                        isFriends = true;
                        release_add.setText("已添加");
                        release_add.setTextColor(getResources().getColor(R.color.gray_333333));
                        release_add.setBackgroundResource(R.drawable.add_menu_bg);

                        // Made unclickable so a second friend request cannot be sent from this
                        // screen.
                        release_add.setClickable(false);
                    }
                });
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another instance of this screen for the chosen lead, passing its tid and
                // uid.
                ShangJiInfo info = firstList.get(position);
                GotoUtils.gotoShangJiDetails(ShangjiDetailsActivity.this, info.getTid(), info.getUid());
            }
        });

        // 聊聊点击事件
        details_liaoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens only when the "business_chat" permission check passes; otherwise
                // this handler does nothing.
                if (JurisdictionUtils.getJurisdictionType(mContext, "business_chat")) {
                    RongIM.getInstance().startPrivateChat(mContext, userid, releaseNickname);
                }
            }
        });

        // 查看全部回复
        mCommentAdapter.setmAllReply(new CommentAdaper.AllReplyListener() {
            @Override
            public void onAllReply(String id) {
                // Opens the full reply thread, keyed by the top-level comment id plus this lead's
                // tid.
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("id", id);//评论id
                intent.putExtra("tid", tid);//商机详情id
                startActivity(intent);
            }
        });
    }

    /**
     * 发表评论
     */
    private void sendCommect(String other_uid, String others_id) {
        // The text is trimmed first, so whitespace-only input counts as empty and gets the toast
        // instead of a request.
        String comment = edit_comment.getText().toString().trim();
        if (!"".equals(comment)) {
            DetailsConn.ReleaseComment(mContext, tid, comment, other_uid, others_id, new DetailsConn.OngetDataListener() {
                @Override
                public void onData(String data) {
                    Log.i("发布评论", "发布评论:" + data);
                    try {
                        JSONObject jobj = new JSONObject(data);
                        int code = JsonUtils.getJsonInt(jobj, "code");

                        // Only code 1 updates the screen. Any other code leaves the input bar open
                        // with the text still in it.
                        if (code == 1) {

                            JSONObject dataJobj = jobj.getJSONObject("data");

                            String userName = JsonUtils.getJsonString(dataJobj, "nickname");

                            String userHead = JsonUtils.getJsonString(dataJobj, "headimg");

                            String position = JsonUtils.getJsonString(dataJobj, "position");

                            String company = JsonUtils.getJsonString(dataJobj, "company");

                            String stock_code = JsonUtils.getJsonString(dataJobj, "stock_code");

                            String commentContent = JsonUtils.getJsonString(dataJobj, "content");

                            String class_name = JsonUtils.getJsonString(dataJobj, "class_name");

                            String uid = JsonUtils.getJsonString(dataJobj, "uid");

                            // 自己回复主评论
                            if (isNewComment) {
                                // Only a list of three or fewer comments is cleared and refetched
                                // from the first page with limit 4. With more loaded, the new
                                // comment is not fetched, but the count below still rises.
                                if (commentList.size() <= 3) {
                                    limit = 4;
                                    commentList.clear();
                                    getNewsComment("");
                                }
                            } else {// 回复别人的评论
                                // The reply is added locally to the tapped comment's reply list
                                // with no refetch, built from the nickname, content and uid the
                                // server echoed back.
                                ArrayList<ReplyCommentInfo> childList = commentList.get(commentPosition).getReply_data();
                                ReplyCommentInfo mReply = new ReplyCommentInfo();
                                mReply.setReply_nickname(userName);
                                mReply.setReply_content(commentContent);
                                mReply.setReply_uid(uid);
                                childList.add(mReply);

                                // reply_num has to be numeric text; only JSONException is caught
                                // here. For example, "2" becomes "3".
                                int num = Integer.parseInt(commentList.get(commentPosition).getReply_num());
                                commentList.get(commentPosition).setReply_num(String.valueOf(num + 1));
                                commentList.get(commentPosition).setReply_data(childList);

                                // The whole list is handed back to the adapter so the new reply
                                // and count appear.
                                mCommentAdapter.setData(commentList);
                            }

                            // 输入法收起，回显数据，评论成功！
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
     * 输入法收起，回显数据，评论成功！
     */
    private void commentSuccess() {
        // The field is cleared only on success. A failed send keeps the draft.
        edit_comment.setText("");
        // For example, a lead loaded with 5 comments shows "评论(6)" after one post, and
        // finishActivity reports 6 - 5 = 1.
        ++mNewComment;
        setCommectNum("" + mNewComment);
        comment_gone.setVisibility(View.GONE);
        transparent.setVisibility(View.GONE);
        inputMethod(edit_comment);
        ToastUtil.showToast(mContext, "评论发表成功", Toast.LENGTH_LONG);
    }

    /**
     * 给评论数设置颜色和总数
     *
     * @param number 评论总数
     */
    private void setCommectNum(String number) {
        // The prefix "评论(" is three characters, so the number always starts at index 3.
        comment_count.setText("评论(" + number + ")");
        SpannableStringBuilder builder = new SpannableStringBuilder(comment_count.getText().toString());
//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#9a0000"));
        // The span covers just the digits. For "12" the text is "评论(12)" and characters 3 to 5 are
        // colored, leaving the closing bracket uncolored.
        builder.setSpan(redSpan, 3, 3 + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        comment_count.setText(builder);
    }

    /******************* 键盘弹出顶起布局Start ****************************/
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);

                // The difference is the screen height minus the bottom of the visible frame. For
                // example, 1920 - 1200 = 720 px taken by the keyboard, which becomes the bottom
                // padding.
                final int heightDiff = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                if (heightDiff != 0) {
                    // keyboard probably just became visible

                    if (contentView.getPaddingBottom() != heightDiff) {
                        contentView.setPadding(0, 0, 0, heightDiff);
                    }
                } else {
                    // keyboard probably just became hidden
                    if (contentView.getPaddingBottom() != 0) {
                        // Any zero difference resets the padding, so the content fills the screen
                        // again once the keyboard is gone.
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /******************* 键盘弹出顶起布局End ****************************/
    /**
     * 头部
     */
    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_right_img = (ImageView) findViewById(R.id.header_right_img);
        header_title = (TextView) findViewById(R.id.header_title);

        header_title.setText("商机详情");
        // The right header icon is turned into the share button.
        header_right_img.setImageResource(R.drawable.icon_share);
        header_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards. Its text is
                // refreshed on every tap with the content from the latest detail load.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(mContext);
                }
                // the lead's own title, text, first picture and its page go out
                mShareDialog.setContent(mShareContent);
                // The title is read from the view at tap time. The image is the first grid URL, or
                // null when there are none. The link is NEW_DETAIL + current user id + "/id/" +
                // tid.
                mShareDialog.showSharePop(sj_details_title.getText().toString(), imgDataList.isEmpty() ? null : imgDataList.get(0).getUrl(),
                        ServerConstant.NEW_DETAIL + AccountUtil.getUserId(mContext) + "/id/" + tid);
            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header arrow leaves through the same path as the back key, so the result is
                // set either way.
                finishActivity();
            }
        });
    }

    /**
     * 商机数据
     */
    private void getNewThingsData() {
        // The dialog is closed first thing in the callback, whatever code the response carries.
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");

        DetailsConn.getNewThingsDetails(mContext, tid, AccountUtil.getUserId(this), new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String data) {
                Log.i("商机详情", "数据：" + data);
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    JSONObject jobj = new JSONObject(data);
                    int code = JsonUtils.getJsonInt(jobj, "code");

                    if (code == 1) {
                        // The page container is made visible only for code 1. With code 2 or a
                        // parse failure it stays as the layout left it.
                        activity_shangji_details.setVisibility(View.VISIBLE);

                        JSONObject dataJobj = jobj.getJSONObject("data");

                        // The collect handler below uses this server tid, not the intent tid.
                        final String newsTid = JsonUtils.getJsonString(dataJobj, "tid");
                        String organ_id = JsonUtils.getJsonString(dataJobj, "uid");
                        String content = JsonUtils.getJsonString(dataJobj, "content");
                        mShareContent = content;
                        String organ_name = JsonUtils.getJsonString(dataJobj, "status");
                        String title = JsonUtils.getJsonString(dataJobj, "arctive_title");
                        String datetime = JsonUtils.getJsonString(dataJobj, "add_time");
                        String area_name = JsonUtils.getJsonString(dataJobj, "region_name");
                        String type_name = JsonUtils.getJsonString(dataJobj, "business_name");
                        String value = JsonUtils.getJsonString(dataJobj, "news_value");
                        String userName = JsonUtils.getJsonString(dataJobj, "nickname");
                        String userHead = JsonUtils.getJsonString(dataJobj, "headimg");
                        String companyName = JsonUtils.getJsonString(dataJobj, "company");
                        String position = JsonUtils.getJsonString(dataJobj, "position");
                        String stock_code = JsonUtils.getJsonString(dataJobj, "stock_code");
                        int number = JsonUtils.getJsonInt(dataJobj, "comment_num");
                        String look_count = JsonUtils.getJsonString(dataJobj, "wacth_count");
                        String collect_num = JsonUtils.getJsonString(dataJobj, "collect_num");
                        // An empty count parses as 0. A non-numeric one makes valueOf throw, and
                        // that is not a JSONException.
                        collect_num1 = Integer.valueOf(TextUtils.isEmpty(collect_num) ? "0" : collect_num);
                        String class_num = JsonUtils.getJsonString(dataJobj, "class_num");//班号
                        String colle_res = JsonUtils.getJsonString(dataJobj, "is_collect");
                        isCollect = colle_res;
                        String is_friends = JsonUtils.getJsonString(dataJobj, "is_friends");//好友状态
                        String imgs = JsonUtils.getJsonString(dataJobj, "imgs");

                        releaseNickname = userName;

                        //九宫格图片
                        if (Utils.isNotEmpty(imgs)) {
                            JSONArray imgsArray = new JSONArray(imgs);
                            for (int i = 0; i < imgsArray.length(); i++) {
                                ArticleImage img = new ArticleImage();
                                img.setUrl(imgsArray.getString(i));
                                imgDataList.add(img);
                                sj_details_ninegrid.setVisibility(View.VISIBLE);
                            }
                        }

                        //collection_num
                        sj_details_collect.setText(collect_num);
                        if (!TextUtils.isEmpty(colle_res) && "1".equals(colle_res)) {
                            sj_details_iv_collect.setImageResource(R.drawable.iv_selected_shoucang);
                        } else {
                            sj_details_iv_collect.setImageResource(R.drawable.icon_shoucang);
                        }
                        // The handler calls CollectionNiche and then flips the state. Which way it
                        // flips comes from isCollect, not from the response string.
                        id_ll_shoucang_container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click does nothing without the "business_collection"
                                // permission.
                                if (!JurisdictionUtils.getJurisdictionType(mContext, "business_collection")) {
                                    return;
                                }
                                DetailsConn.CollectionNiche(mContext, newsTid, new DetailsConn.OngetDataListener() {
                                    @Override
                                    public void onData(String data) {
                                        // For example, collected with 7: the click shows "已取消收藏",
                                        // switches to the empty icon and displays 6.
                                        if (!TextUtils.isEmpty(isCollect) && isCollect.equals("1")) {
                                            // 已经收藏，点击取消收藏
                                            ToastUtil.showToast(mContext, "已取消收藏", Toast.LENGTH_LONG);
                                            sj_details_iv_collect.setImageResource(R.drawable.icon_shoucang);
                                            isCollect = "0";
                                            collect_num1--;
                                        } else {
                                            ToastUtil.showToast(mContext, "已收藏", Toast.LENGTH_LONG);
                                            sj_details_iv_collect.setImageResource(R.drawable.iv_selected_shoucang);
                                            isCollect = "1";
                                            collect_num1++;
                                        }
                                        sj_details_collect.setText(collect_num1 + "");
                                    }
                                });
                            }
                        });

                        // The grid is given the list even when it is empty; it just stays hidden.
                        sj_details_ninegrid.setImagesData(imgDataList);

                        PicassoUtils.headimg(mContext, userHead, release_iv);
                        // The width measured in findViewById is passed before the content text is
                        // set.
                        sj_details_content.initWidth(screenWidthPix);
                        sj_details_content.setCloseText(content);

                        sj_details_title.setText(title);
                        sj_details_datetime.setText(datetime);
                        sj_details_liuluan.setText(look_count);
                        sj_details_industry.setText(type_name);
                        // Nickname and position make the name line; company and stock code make
                        // the company line.
                        setUserMessage(userName, position, companyName, stock_code);

                        // Both counters start equal, so finishActivity reports 0 unless comments
                        // are posted here.
                        mNewComment = number;
                        mCommentNum = number;
                        setCommectNum("" + mNewComment);
                        class_frame.setVisibility(View.VISIBLE);
                        //tag 标记
                        if (!TextUtils.isEmpty(class_num) && !class_num.equals("null")) {
                            why_class.setText(class_num + "班");
                        } else {
                            why_class.setText("T班");
                        }

                        //好友状态 1 已添加, 3 已申请
                        if ("1".equals(is_friends)) {
                            isFriends = true;
                            release_add.setText("已添加");
                            release_add.setTextColor(getResources().getColor(R.color.gray_333333));
                            release_add.setBackgroundResource(R.drawable.add_menu_bg);

                            release_add.setClickable(false);
                        } else if ("3".equals(is_friends)) {
                            isFriends = true;
                            release_add.setText("已申请");
                            release_add.setTextColor(getResources().getColor(R.color.gray_333333));
                            release_add.setBackgroundResource(R.drawable.add_menu_bg);

                            release_add.setClickable(false);
                        } else {
                            isFriends = false;
                            release_add.setVisibility(View.VISIBLE);
                        }
                        //判读新闻价值
                        if (!TextUtils.isEmpty(value)) {
                            sj_details_value.setText(value);
                            sj_details_value.setVisibility(View.VISIBLE);
                        } else {
                            sj_details_value.setVisibility(View.GONE);
                        }

                        // 详情页中头部TAG显示
                        if (TextUtils.isEmpty(area_name) && TextUtils.isEmpty(type_name)) {
                            id_tag_container_ll.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(area_name)) {
                                id_tag_container_ll.addView(getTagView(area_name));
                            }
                            if (!TextUtils.isEmpty(type_name)) {
                                id_tag_container_ll.addView(getTagView(type_name));
                            }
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
     * 返回一个TAG View
     *
     * @param str 标签文字
     * @return 标签 View
     */
    public TextView getTagView(String str) {
        // The view is inflated with no parent and given its own LinearLayout params. Tags
        // therefore sit side by side with a 5 dp gap on the right.
        TextView item_tag = (TextView) getLayoutInflater().inflate(R.layout.tag_layout, null);
        item_tag.setText(TextUtils.isEmpty(str)? "" : str);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dp2px(this, 0), 0, DensityUtil.dp2px(this, 5), 0);
        item_tag.setLayoutParams(params);

        return item_tag;
    }

    /**
     * 获取商机列表
     */
    private void getUserNewsHistry() {
        // Asks for the publisher's (userid) other leads, passing this lead's tid and the fixed
        // argument "3".
        DetailsConn.getUserNewsHistry(mContext, userid, "3", tid, new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String string) {
                Log.i("获取商机列表", "数据：" + string);
                try {
                    JSONObject jobj = new JSONObject(string);

                    // Both "code" and "data" are read with throwing getters before the code check,
                    // so a response missing either skips the whole list through the catch.
                    String code = jobj.getString("code");

                    JSONArray data = jobj.getJSONArray("data");

                    if (!"".equals(code) && code.equals("1")) {

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject infoItem = data.getJSONObject(i);
                            // This local tid is the item's "id" and shadows the field; it goes
                            // into the ShangJiInfo used by the item click.
                            String tid = JsonUtils.getJsonString(infoItem, "id");
                            String uid = JsonUtils.getJsonString(infoItem, "uid");
                            String wacth_count = JsonUtils.getJsonString(infoItem, "wacth_count");
                            String content = JsonUtils.getJsonString(infoItem, "content");
                            String arctive_title = JsonUtils.getJsonString(infoItem, "arctive_title");
                            String add_time = JsonUtils.getJsonString(infoItem, "add_time");
                            int collect_num = JsonUtils.getJsonInt(infoItem, "collect_num");
                            String colle_res = JsonUtils.getJsonString(infoItem, "is_collect");

                            ArrayList<String> photoStrs = new ArrayList<String>();
                            String photos = JsonUtils.getJsonString(infoItem, "imgs");
                            // An empty imgs string leaves the item with an empty photo list.
                            if (!"".equals(photos)) {
                                JSONArray imgsArray = new JSONArray(photos);
                                for (int k = 0; k < imgsArray.length(); k++) {
                                    photoStrs.add(imgsArray.getString(k));
                                }
                            }
                            ShangJiInfo info = new ShangJiInfo();
                            info.setTid(tid);
                            info.setUid(uid);
                            info.setWacth_count(wacth_count);
                            info.setContent(content);
                            info.setArctive_title(arctive_title);
                            info.setAdd_time(add_time);
                            if ("1".equals(colle_res)) {
                                info.setCollect(true);
                            } else {
                                info.setCollect(false);
                            }
                            info.setCollect_num(collect_num);
                            info.setImgs(photoStrs);

                            // Items are appended to firstList, and the adapter is given the whole
                            // list once the loop ends.
                            firstList.add(info);
                        }
                        shangjiAdapter.setData(firstList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取评论
     */
    private void getNewsComment(String id) {
        // limit is sent as text. An empty id asks for the first page, while a comment id asks for
        // the comments after it.
        DetailsConn.getNewsComment(mContext, tid, limit + "", id, new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String data) {
                Log.i("商机评论", "数据：" + data);
                try {
                    JSONObject jobj = new JSONObject(data);
                    int code = JsonUtils.getJsonInt(jobj, "code");

                    if (code == 1) {
                        // Any code-1 reply brings back the list and hides the "no comments" label.
                        commentlistView.setVisibility(View.VISIBLE);
                        comment_not_data.setVisibility(View.GONE);

                        JSONArray data1 = jobj.getJSONArray("data");

                        for (int i = 0; i < data1.length(); i++) {

                            JSONObject infoItem = data1.getJSONObject(i);

                            String id = JsonUtils.getJsonString(infoItem, "id");
                            String nickname = JsonUtils.getJsonString(infoItem, "nickname");
                            String headimg = JsonUtils.getJsonString(infoItem, "headimg");
                            String stock_code = JsonUtils.getJsonString(infoItem, "stock_code");
                            String position = JsonUtils.getJsonString(infoItem, "position");
                            String company = JsonUtils.getJsonString(infoItem, "company");
                            String nid = JsonUtils.getJsonString(infoItem, "nid");
                            String uid = JsonUtils.getJsonString(infoItem, "uid");
                            String first_name = JsonUtils.getJsonString(infoItem, "first_name");
                            String others_id = JsonUtils.getJsonString(infoItem, "others_id");
                            String second_name = JsonUtils.getJsonString(infoItem, "second_name");
                            String content = JsonUtils.getJsonString(infoItem, "content");
                            String add_time = JsonUtils.getJsonString(infoItem, "add_time");
                            String is_teacher = JsonUtils.getJsonString(infoItem, "is_teacher");
                            String reply_num = JsonUtils.getJsonString(infoItem, "reply_num");
                            String class_num = JsonUtils.getJsonString(infoItem, "class_num");

                            String reply_data = JsonUtils.getJsonString(infoItem, "reply_data");

                            // 二级评论列表，每条评论各自一份
                            ArrayList<ReplyCommentInfo> mCommentChildList = new ArrayList<>();
                            if (Utils.isNotEmpty(reply_data)) {// 不为空获取二级子评论
                                JSONArray replyDataArray = new JSONArray(reply_data);
                                for (int j = 0; j < replyDataArray.length(); j++) {

                                    JSONObject replyItem = replyDataArray.getJSONObject(j);

                                    String reply_nickname = JsonUtils.getJsonString(replyItem, "nickname");
                                    String reply_content = JsonUtils.getJsonString(replyItem, "content");
                                    String reply_uid = JsonUtils.getJsonString(replyItem, "uid");
                                    String reply_id = JsonUtils.getJsonString(replyItem, "id");

                                    ReplyCommentInfo mReply = new ReplyCommentInfo();
                                    mReply.setReply_nickname(reply_nickname);
                                    mReply.setReply_content(reply_content);
                                    mReply.setReply_id(reply_id);
                                    mReply.setReply_uid(reply_uid);
                                    Log.i("商机评论", "数据：" + mReply.toString());
                                    mCommentChildList.add(mReply);
                                }
                            }

                            CommentInfo info = new CommentInfo();
                            info.setId(id);
                            info.setNickname(nickname);
                            info.setHeadimg(headimg);
                            info.setPosition(position);
                            info.setCompany(company);
                            info.setNid(nid);
                            info.setUid(uid);
                            info.setFirst_name(first_name);
                            info.setOthers_id(others_id);
                            info.setSecond_name(second_name);
                            info.setContent(content);
                            info.setDateTime(add_time);
                            info.setStock_code(stock_code);
                            info.setClass_num(class_num);
                            info.setReply_num(reply_num);
                            info.setReply_data(mCommentChildList);

                            // New comments are appended. Only a top-level post on a short list
                            // clears commentList before fetching.
                            commentList.add(info);
                        }

                        // 都是4个评论，一个不显示更多，加一个  数据为3个时显示更多，减一个
                        // 单独默认一个位置显示更多(假)
                        if (commentList.size() > 3 && commentlistView.getFooterViewsCount() < 1) {
                            commentlistView.addFooterView(footerView, null, false);
                        }

                        // 所有数据一次请求的个数 默认为4 点击查看更多后为10
                        if (limit == 4) {
                            // Four requested and four returned means at least one more exists. The
                            // fourth is dropped so three show with the footer, and the third's id
                            // then becomes the "see more" cursor.
                            if (commentList != null && commentList.size() > 3) {
                                commentList.remove(commentList.size() - 1);
                                if (commentlistView.getFooterViewsCount() < 1) {
                                    commentlistView.addFooterView(footerView);//假添加显示
                                }
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                // Three or fewer on the first page means nothing more to load, so
                                // the footer is removed.
                                commentlistView.removeFooterView(footerView);
                            }
                        } else {
                            // After the first three, a full page of 10 leaves the size at 3 mod
                            // 10. For example, 3 + 10 = 13 keeps the footer, while 3 + 7 = 10
                            // removes it.
                            if (commentList != null && commentList.size() % 10 == 3) {
                                if (commentlistView.getFooterViewsCount() < 1) {
                                    commentlistView.addFooterView(footerView);//假添加显示
                                }
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                commentlistView.removeFooterView(footerView);
                            }
                        }

                        // The adapter receives the whole accumulated list after each page.
                        mCommentAdapter.setData(commentList);

                    } else if (code == 2) {
                        // Code 2 with comments already shown means paging ran out, which gives a
                        // toast. With none shown, the list is replaced by the empty label.
                        if (commentList.size() > 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.no_data), Toast.LENGTH_LONG);
                        } else {
                            commentlistView.setVisibility(View.GONE);
                            comment_not_data.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置发布者的姓名职位和公司信息
     */
    private void setUserMessage(String str1, String str2, String str3, String str4) {
        // Builds the name line from str1 and str2 joined by "丨", or uses whichever one is
        // non-empty. The company line is str3 and str4 joined by a space, the same way. If neither
        // is set, the line is empty.
        String mStr1 = "";
        String mStr2 = "";

        if (Utils.isNotEmpty(str1)) {
            mStr1 = str1;
        }

        if (Utils.isNotEmpty(str2)) {
            mStr1 = str2;
        }

        if (Utils.isNotEmpty(str1) && Utils.isNotEmpty(str2)) {
            mStr1 = str1 + "丨" + str2;
        }
        sj_details_name.setText(mStr1);

        if (Utils.isNotEmpty(str3)) {
            mStr2 = str3;
        }

        if (Utils.isNotEmpty(str4)) {
            mStr2 = str4;
        }

        if (Utils.isNotEmpty(str3) && Utils.isNotEmpty(str4)) {
            mStr2 = str3 + " " + str4;
        }
        sj_details_company.setText(mStr2);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(EditText focusEt) {
        // The bar and the overlay are shown before the keyboard is requested, so the field is on
        // screen when it receives input.
        comment_gone.setVisibility(View.VISIBLE);
        transparent.setVisibility(View.VISIBLE);
        //强制让软键弹起
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 ask for the keyboard with no special behaviour.
        imm.showSoftInput(focusEt, 0);
    }

    /**
     * 隐藏键盘
     */
    private void inputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the edit field is used to dismiss the keyboard.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void getIntentData(Intent commentData) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishActivity, so both the key and the header arrow return RESULT_OK
        // with the row's position and the comments added.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is consumed here, so the default back handling never runs and the result
            // is always set first.
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭activity回传数据
     */
    private void finishActivity() {
        Intent intent = new Intent();
        // The position the caller passed is echoed back, or -1 if none was passed.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        // The count is only what this visit added. For example, loaded at 5 with two posts gives 7
        // - 5 = 2.
        intent.putExtra("commentCount", mNewComment - mCommentNum);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
