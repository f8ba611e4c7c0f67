/*
 * Runs the app's home screen. It keeps five tab fragments in one container and switches between
 * them by showing one and hiding the rest, while the CheckedTextViews of the bottom bar are
 * checked to match. At start it connects the IM client, registers for EventBus events, and may
 * fetch a live ad and a version check. It also takes activity results for login, camera, gallery,
 * crop, album and edit screens. Picked pictures are uploaded one at a time through uploadPhoneList
 * and uploadPicturePic, which share imageList and imagePosition. Logging out clears the stored
 * account and opens the login screen, and static helpers detect the ROM and open an autostart
 * settings screen.
 */
package com.zalriza.houeoa.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import rx.Subscription;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.GsonUtil;
import com.google.gson.Gson;
import com.zalriza.common.utils.StringUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.CheckVersionBean;
import com.zalriza.houeoa.bean.HasMessageShowView;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.UnLoginEvent;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.JurisdictionConn;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.content.SendSmsFromServer;
import com.zalriza.houeoa.event.MobileContactEvent;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.AdDialogUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.ui.home.fragment.HomeFragment1;
import com.zalriza.houeoa.ui.home.fragment.HomeFragment3;
import com.zalriza.houeoa.ui.home.homejs.CommentPopWin;
import com.zalriza.houeoa.ui.portrait.CropActivity;
import com.zalriza.houeoa.ui.web.BusinessCardActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DateTimeutils;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.ImageUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.Logger;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.constants.Constant;
import com.yanzhenjie.album.Album;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the five tab layouts. The public methods (switchTab,
 * showTab, showCommonUI, sendCommentContent, unLogin, onHaveLogined) are how other code drives
 * this screen.
 */
public class HomeActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Broadcast action that HomeRefreshReceiver filters on; intents with any other action are
     * ignored there.
     */
    public static final String ACTION_HOME = "com.broadcast.home";
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request code compared in onActivityResult; a result with this code only reads its extras.
     */
    public static final int UPLOAD_PHOTO = 12345;

    private View homeRootView;
    private HomeFragment1 mHomeFragment1;
    private HomeFragment3 mHomeFragment3;
    //动态
    private ActionNewFragment actionFragment;
    //消息
    private MessageFragment messageFragment;
    //我的界面
    public MineNewFragment mineFragment;

    /**
     * Only stored and exposed through its accessors; nothing in this class reads it.
     */
    private boolean isOpenImage = false;

    private Dialog loadingDialog;
    private Subscription subscription;
    private Subscription uploadPicSubscription;
    private Uri mDestinationUri;
    private AlertDialog smsDialog;
    private TextView sendSMSPhoneTextView;
    private String phoneNum;
    private String contactName;
    private AlertDialog touristsDialog;
    /**
     * Holds the isOpen flag of the last ad response; getLiveAd writes it and shows the ad dialog
     * only when it is true.
     */
    private boolean isOpen;

    public HomeActivity() {

    }

    public boolean isOpenImage() {
        return isOpenImage;
    }

    public void setOpenImage(boolean openImage) {
        isOpenImage = openImage;
    }

    private boolean isOpenMyCode = false;

    public boolean isOpenMyCode() {
        return isOpenMyCode;
    }

    public void setOpenMyCode(boolean openMyCode) {
        isOpenMyCode = openMyCode;
    }

    @Override
    protected int initContentView() {
        // Swipe-back is turned off for this screen, and the returned id is the layout used as this
        // activity's content view.
        setSwipeBackEnable(false);
        return R.layout.activity_home;
    }

    //修改沉浸模式部分样式
    static void setStatusBarColor(Activity activity, int statusColor) {
        // Undoes a translucent status bar. It clears the translucent flag, lets the window draw
        // the bar background, resets all system UI visibility flags to 0, then changes the first
        // content child.
        Window window = activity.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //清除系统UI标志
        window.getDecorView().setSystemUiVisibility(0);
        // The first child of the content frame is the root of the activity layout. Turning off
        // fitsSystemWindows stops it being padded for the bars, and requestApplyInsets makes the
        // change take effect without waiting for the next inset dispatch.
        ViewGroup contentView = ((ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT));
        View childAt = contentView.getChildAt(0);
        if (childAt != null) {
            ViewCompat.setFitsSystemWindows(childAt, false);
            ViewCompat.requestApplyInsets(childAt);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void getIntentData(Intent intent){
        if(intent == null){
            return;
        }
        // The splash flag is removed from the intent, so a later read of the same intent no longer
        // sees it.
        if (intent.hasExtra("isFromSplash")) {
            intent.removeExtra("isFromSplash");
        }
    }
    @Override
    protected void initData() {
        // Crop output always goes to one fixed file in the app cache, so each crop overwrites the
        // previous one.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        // 指定拍照照片路径
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator
                + "photo.jpeg";

        // showFragments and hideFragment both use this list, so it must exist before the first tab
        // is shown in initView.
        fragmentList = new ArrayList<>();
    }
    /**
     * Every tab fragment known to this activity. hideFragment hides all entries except the one
     * being shown, then moves that one to the end.
     */
    private List<Fragment> fragmentList;

    /**
     * Shows the fragment for a tag inside one transaction. The fragment already added under that
     * tag is reused, and a new one is created only when none exists. With an unknown tag the
     * transaction is never committed, so nothing changes.
     */
    private void showFragments(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager restores added fragments but this
        // list starts empty. Collecting them by tag lets hideFragment hide them; without this step
        // a restored fragment would stay visible over the new one. The contains check keeps
        // entries unique.
        for (String restoredTag : new String[]{"fragment_one", "fragment_two", "fragment_three", "fragment_four", "fragment_five"}) {
            Fragment restored = fragmentManager.findFragmentByTag(restoredTag);
            if (restored != null && !fragmentList.contains(restored)) {
                fragmentList.add(restored);
            }
        }
        switch (tag) {
            case "fragment_one":
                // Looking the tag up first means that returning to a tab reuses the instance
                // already in the container instead of adding a second one.
                mHomeFragment1 = (HomeFragment1) fragmentManager.findFragmentByTag("fragment_one");
                if (mHomeFragment1 == null) {
                    mHomeFragment1 = new HomeFragment1();
                    fragmentList.add(mHomeFragment1);
                }
                showFragment(mHomeFragment1, "fragment_one", transaction);
                break;
            case "fragment_two":
                actionFragment = (ActionNewFragment) fragmentManager.findFragmentByTag("fragment_two");
                if (actionFragment == null) {
                    actionFragment = new ActionNewFragment();
                    fragmentList.add(actionFragment);
                }
                showFragment(actionFragment, "fragment_two", transaction);
                break;
            case "fragment_three":
                messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("fragment_three");
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragmentList.add(messageFragment);
                }
                showFragment(messageFragment, "fragment_three", transaction);
                break;
            case "fragment_four":
                mHomeFragment3 = (HomeFragment3) fragmentManager.findFragmentByTag("fragment_four");
                if (mHomeFragment3 == null) {
                    mHomeFragment3 = new HomeFragment3();
                    fragmentList.add(mHomeFragment3);
                }
                showFragment(mHomeFragment3, "fragment_four", transaction);
                break;
            case "fragment_five":
                mineFragment = (MineNewFragment) fragmentManager.findFragmentByTag("fragment_five");
                if (mineFragment == null) {
                    mineFragment = new MineNewFragment();
                    fragmentList.add(mineFragment);
                }
                showFragment(mineFragment, "fragment_five", transaction);
                break;
            // Unknown tag: the transaction begun above is dropped without commit.
            default:
                break;
        }
    }

    private String mTempPhotoPath;
    private View tabView;
    private View tab_line;

    private CheckedTextView first_page_tab;
    private CheckedTextView action_tab;
    private CheckedTextView information_tab;
    private CheckedTextView community_tab;
    private CheckedTextView mine_tab;
    private View first_page_tab_layout;
    private View action_tab_layout;
    private View information_tab_layout;
    private View community_tab_layout;
    private View mine_tab_layout;


    /**
     * Badge on the community tab that shows the IM unread count; the connect listener and
     * addUnReadCountObserver both update it.
     */
    private TextView communitCount;

    @Override
    protected void initView() {

        // Root view used as the anchor when the comment popup is shown at the bottom.
        homeRootView = findViewById(R.id.home_root_view);
        // the home screen is there: a closing WebActivity returns to it instead of starting another
        EApplication.setmActivityMap(this);

        // The tab bar and its divider line; showTab toggles both together.
        tabView = findViewById(R.id.home_radiogroup);
        tab_line = findViewById(R.id.tab_line);

        first_page_tab = (CheckedTextView) findViewById(R.id.first_page_tab);
        action_tab = (CheckedTextView) findViewById(R.id.action_tab);
        information_tab = (CheckedTextView) findViewById(R.id.information_tab);
        community_tab = (CheckedTextView) findViewById(R.id.community_tab);
        mine_tab = (CheckedTextView) findViewById(R.id.mine_tab);

        first_page_tab_layout = findViewById(R.id.first_page_tab_layout);
        action_tab_layout = findViewById(R.id.action_tab_layout);
        information_tab_layout = findViewById(R.id.information_tab_layout);
        community_tab_layout = findViewById(R.id.community_tab_layout);
        mine_tab_layout = findViewById(R.id.mine_tab_layout);

        // Clicks go to the layouts that wrap the CheckedTextViews. Check state is set by hand
        // through setRadioGroupCurrentItem, so a click alone does not change which tab looks
        // selected.
        first_page_tab_layout.setOnClickListener(this);
        action_tab_layout.setOnClickListener(this);
        information_tab_layout.setOnClickListener(this);
        community_tab_layout.setOnClickListener(this);
        mine_tab_layout.setOnClickListener(this);


        communitCount = (TextView) findViewById(R.id.communit_count);

        // The checked tab and the shown fragment are two separate steps and must always be changed
        // as a pair.
        setRadioGroupCurrentItem(R.id.first_page_tab);
        showFragments("fragment_one");


        // Startup order: the IM connection is made first, then EventBus registration; onDestroy
        // unregisters to match. The MobileContactEvent and UnLoginEvent handlers only receive
        // events after initEventBush. The comment popup is built next, then the ad and version
        // requests, which both run asynchronously.
        connectRongIM();
        initEventBush( );
        initCommentUI();
        isShowAd();
        checkForceUpdate();
        // the roles' member levels that JurisdictionUtils checks the features against
        JurisdictionConn.getJurisdictionConn(this);

    }

    /**
     * 是否需要弹出广告
     */
    private void isShowAd() {
        // Asks for the live ad when no show time is stored, or when the stored time and the
        // current time, both formatted by DateTimeutils.timeToStr, give different strings.
        // getLiveAd stores the time whenever it shows the dialog.
        String timeSpamp=AccountUtil.getAdShowTime(this);
        if(TextUtils.isEmpty(timeSpamp)||!DateTimeutils.timeToStr(timeSpamp).equals(DateTimeutils.timeToStr(System.currentTimeMillis()+""))){
            getLiveAd();
        }
    }

    /**
     * 获取直播广告
     */
    private void getLiveAd() {
        // Sends the user id to the admin path. A response with status 1 carries "info" as a JSON
        // string, which holds an image and a nested "info" that fastjson parses into
        // GetAllListBean. The dialog appears only when the top-level isOpen is true. Any exception
        // while parsing is caught and logged, so no dialog is shown.
        Map<String, String> params = new HashMap<>();
        params.put("uid",AccountUtil.getUserId(this));
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext,
                new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        Log.i("数据","直播广告:"+response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jSODate = new JSONObject(response);
                                int status = JsonUtils.getJsonInt(jSODate, "status");
                                if (status == 1) {
                                    String info = JsonUtils.getJsonString(jSODate, "info");
                                     isOpen = JsonUtils.getJsonBoolean(jSODate, "isOpen");
                                    JSONObject jSO = null;
                                    try {
                                        jSO = new JSONObject(info);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String image = jSO.getString("image");
                                    GetAllListBean bean= JSON.parseObject(jSO.getString("info"), GetAllListBean.class);
                                    if(isOpen){
                                        AdDialogUtils.createLoadingDialog(HomeActivity.this,bean,image);
                                        // The show time is written only when the dialog is
                                        // actually created. A response with isOpen false therefore
                                        // leaves the stored time unchanged, and isShowAd requests
                                        // again on the next start.
                                        AccountUtil.setAdShowTime(HomeActivity.this,String.valueOf(System.currentTimeMillis()));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed ad or version request shows the error view provided by
                        // BaseActivity.
                        showErrorView();
                    }

                    @Override
                    public void onCookieInvalid(String error) {

                    }

            }, String.class, ServerConstant.HOUELIVE_GETLIVEADV, params);

    }

    /**
     * 检查强制更新
     */
    private void checkForceUpdate() {
        // If the package lookup throws, the request is sent without a versionCode parameter.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("versionCode", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.getInstance(mContext, AppConfig.baseUrl , null).request(mContext,
                new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        Log.i("数据","检查更新:"+response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jSODate = new JSONObject(response);
                                int status = JsonUtils.getJsonInt(jSODate, "status");
                                if (status == 1) {
                                    String info = JsonUtils.getJsonString(jSODate, "info");
                                    // "info" is a JSON string inside the response; Gson turns it
                                    // into CheckVersionBean, whose isUpdate decides whether the
                                    // dialog appears at all.
                                    CheckVersionBean versionBean = GsonUtil.getInstance().fromJson(info, new TypeToken<CheckVersionBean>(){}.getType());
                                    if (versionBean != null && versionBean.isUpdate()) {
                                        ChoiceDialog dialog = new ChoiceDialog(mContext);
                                        dialog.setTitle("提示");
                                        dialog.setContent(versionBean == null ? "有新版本了，请更新！" : versionBean.getTip());
                                        dialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                                            @Override
                                            public void onDetermineCilck() {
                                                // Confirm opens this app's store page through the
                                                // market URI; the string action is the same value as
                                                // Intent.ACTION_VIEW.
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                intent.setData(Uri.parse("market://details?id=com.zalriza.houeoa"));
                                                startActivity(intent);
                                            }
                                        });
                                        // When isChoice is false the cancel button is hidden,
                                        // leaving only the confirm button in the dialog.
                                        if(!versionBean.isChoice()){
                                            dialog.setCancelButtonVisible(View.GONE);
                                        }
                                        dialog.show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        showErrorView();
                    }

                    @Override
                    public void onCookieInvalid(String error) {

                    }

                }, String.class, ServerConstant.GET_VERSION, params);

    }

    /**
     * Does nothing before initView has found the tab bar. The bar and its line are always shown or
     * hidden together.
     */
    public void showTab(boolean showTag) {
        if (tabView != null) {
            if (showTag) {
                tabView.setVisibility(View.VISIBLE);
                tab_line.setVisibility(View.VISIBLE);
            } else {
                tabView.setVisibility(View.GONE);
                tab_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an index to a tab. 0 shows home and posts "2"; 1 shows the information tab; 2 shows
     * community only when logged in, otherwise it opens the login dialog and nothing changes; 3
     * only shows the "not open" dialog; 4 shows the action tab; 5 shows home and posts "1". Other
     * indexes are ignored. The posted strings reach any EventBus subscriber of String.
     */
    public void switchTab(int index) {
        if (index == 0) {
            setRadioGroupCurrentItem(R.id.first_page_tab);
            showFragments("fragment_one");
            EventBus.getDefault().post("2");
        } else if (index == 1) {
            setRadioGroupCurrentItem(R.id.information_tab);
            showFragments("fragment_four");
        } else if (index == 2) {
            if (!GotoUtils.isLogin(mContext)) {
                StartActivityUtils.showLoginDialog(mContext);
                return;
            }
            setRadioGroupCurrentItem(R.id.community_tab);
            showFragments("fragment_three");
        } else if (index == 3) {
            showDialog();
        } else if (index == 4) {
            setRadioGroupCurrentItem(R.id.action_tab);
            showFragments("fragment_two");
        }else if (index == 5) {
            setRadioGroupCurrentItem(R.id.first_page_tab);
            showFragments("fragment_one");
            EventBus.getDefault().post("1");
        }
    }



    /**
     * Built on first use and kept, so repeated calls reuse one dialog. Both of its buttons only
     * dismiss it.
     */
    private LiveDialog mNetNoticeDialog;
    public void onBack() {
        if (null == mNetNoticeDialog) {
            mNetNoticeDialog = new LiveDialog(this, "提示", "暂未开放，敬请期待！", new LiveDialog.OnLiveDialogPressListener() {
                @Override
                public void onPressSure() {
                    mNetNoticeDialog.dissmissDialog();
                }

                @Override
                public void onPressGiveUp() {
                    mNetNoticeDialog.dissmissDialog();
                }
            });
        }
        mNetNoticeDialog.showDialog();

    }
    /**
     * Index 3 of switchTab ends here; the tab it stands for has no fragment and only gets the
     * notice dialog.
     */
    private void showDialog() {
        onBack();
    }

    private void initEventBush() {
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event; building and
     * showing the dialog needs that to be the main thread. Null events and events without contacts
     * are ignored.
     */
    @Subscribe
    public void onEvent(MobileContactEvent mContactEvent) {
        if(mContactEvent == null){
            return;
        }
        Contacts mContacts = mContactEvent.getContacts();
        if(mContacts == null){
            return;
        }
        // These fields are read by the confirm button's listener when it is clicked. The dialog is
        // built only once, so it always sends to the contact of the most recent event.
        phoneNum = mContacts.getPhoneNumber();
        contactName = mContacts.getName();
        // First event only: the dialog, its view and its listeners are created here. Later events
        // only update the text and show the dialog again.
        if (smsDialog == null) {
            smsDialog = new AlertDialog.Builder(this).create();
            smsDialog.setCanceledOnTouchOutside(false);
            View messageView = View.inflate(this,R.layout.dialog_send_sms,null);
            smsDialog.setView(messageView,0,0,0,0);
            TextView cancelButton = (TextView) messageView.findViewById(R.id.cancel_button);
            TextView sureButton = (TextView) messageView.findViewById(R.id.sure_button);
            sendSMSPhoneTextView = (TextView) messageView.findViewById(R.id.message_phone_num);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        smsDialog.dismiss();
                    }
                });
                sureButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SendSmsFromServer.sendSmsFromServer( mContext,contactName, phoneNum);
                        smsDialog.dismiss();
                    }
                });
        }
        sendSMSPhoneTextView.setText("是否发送短信给朋友\n"+phoneNum);
        smsDialog.show();
        // Background and width are applied to the dialog window after show(); the width is 200dp
        // converted to pixels by DensityUtil.
        Window dialogWindow = smsDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_sendsms_bg);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dp2px(this, 200);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Checks exactly one of the five CheckedTextViews and unchecks the other four; an id outside
     * the five leaves all of them unchanged.
     */
    public void setRadioGroupCurrentItem(int currentItem) {

        switch (currentItem) {
            case R.id.first_page_tab:
                first_page_tab.setChecked(true);
                action_tab.setChecked(false);
                information_tab.setChecked(false);
                community_tab.setChecked(false);
                mine_tab.setChecked(false);
                break;
            case R.id.action_tab:
                first_page_tab.setChecked(false);
                action_tab.setChecked(true);
                information_tab.setChecked(false);
                community_tab.setChecked(false);
                mine_tab.setChecked(false);

                break;
            case R.id.information_tab:
                first_page_tab.setChecked(false);
                action_tab.setChecked(false);
                information_tab.setChecked(true);
                community_tab.setChecked(false);
                mine_tab.setChecked(false);
                break;
            case R.id.community_tab:
                first_page_tab.setChecked(false);
                action_tab.setChecked(false);
                information_tab.setChecked(false);
                community_tab.setChecked(true);
                mine_tab.setChecked(false);
                break;
            case R.id.mine_tab:
                first_page_tab.setChecked(false);
                action_tab.setChecked(false);
                information_tab.setChecked(false);
                community_tab.setChecked(false);
                mine_tab.setChecked(true);
                if (null!=mineFragment)
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //首页
            case R.id.first_page_tab_layout:
                setRadioGroupCurrentItem(R.id.first_page_tab);
                showFragments("fragment_one");
                break;
            //动态
            case R.id.action_tab_layout:
                setRadioGroupCurrentItem(R.id.action_tab);
                showFragments("fragment_two");
                break;
            //资讯
            case R.id.information_tab_layout:
                setRadioGroupCurrentItem(R.id.information_tab);
                showFragments("fragment_four");
                break;
            case R.id.community_tab_layout:
                if (!GotoUtils.isLogin(mContext)) {
                    StartActivityUtils.showLoginDialog(mContext);
                    return;
                }
                setRadioGroupCurrentItem(R.id.community_tab);
                showFragments("fragment_three");
                break;
            case R.id.mine_tab_layout:
                setRadioGroupCurrentItem(R.id.mine_tab);
                showFragments("fragment_five");
                break;
        }

    }

    /**
     * Two back presses within DISTANCE_TIME ms close the screen. Example: a press at t=10000 shows
     * the toast and sets mExitTime; a press at 11500 gives a gap of 1500 ≤ 2000 and finishes; a
     * press at 12500 instead gives 2500, shows the toast again and restarts the window.
     */
    private long mExitTime = 0;
    private final long DISTANCE_TIME = 2000L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismissing the comment popup does not consume the key. The same press goes on to the
            // dialog checks and can start the exit countdown.
            if (commentPopWin != null && commentPopWin.isShowing()) {
                commentPopWin.dismiss();
            }
            // An open SMS or tourist dialog takes the back press by itself and leaves the exit
            // timer untouched.
            if (smsDialog!=null&&smsDialog.isShowing()){
                smsDialog.dismiss();
                return true;
            }
            if (touristsDialog!=null&&touristsDialog.isShowing()){
                touristsDialog.dismiss();
                return true;
            }
            // 在间隔时间内连按两次返回键才退出
            if ((System.currentTimeMillis() - mExitTime) > DISTANCE_TIME) {
                ToastUtil.showToast(this, getString(R.string.click_back_to_out_of_app), Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: pending Rx subscriptions are cancelled, the temp photo is
        // removed, EventBus is unregistered to match initEventBush, and the application map set in
        // initView is cleared. After super.onDestroy the window animation is suppressed and the
        // push service is started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (uploadPicSubscription != null && !uploadPicSubscription.isUnsubscribed()) {
            uploadPicSubscription.unsubscribe();
        }
        deleteTempPhotoFile();
        EventBus.getDefault().unregister(this);
        EApplication.clearMap();
        super.onDestroy();
        overridePendingTransition(0, 0);
        startService(new Intent(this, PushService.class));
    }

    private CommentPopWin commentPopWin;

    /**
     * Built eagerly here; showCommonUI builds it again only if it is still null.
     */
    private void initCommentUI() {
        commentPopWin = new CommentPopWin(this);

    }

    /**
     * setComment is applied before showAbout, so the popup is shown in the mode given by showTag.
     */
    public void showCommonUI(boolean showTag) {
        if (commentPopWin == null) {
            commentPopWin = new CommentPopWin(this);
        }
        commentPopWin.setComment(showTag);
        commentPopWin.showAbout(homeRootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * A non-empty text has its line breaks replaced by spaces before it is forwarded; null or
     * empty text is passed on unchanged. If the action fragment was never created, the call does
     * nothing.
     */
    public void sendCommentContent(boolean showTag, String commentContentString) {
        if (!TextUtils.isEmpty(commentContentString)) {
            commentContentString = StringUtil.replaceWrapChar(commentContentString, " ");
        }
        // the text goes to the page that asked for it (HomeJs.clickComment of the 动态 page)
        if (actionFragment != null) {
            actionFragment.commentJs(showTag, commentContentString);
        }
    }


    /**
     * Connects only for a logged-in user: an empty id, the id "0" or an empty token returns early.
     * The current user info is set before connect. On success a listener is registered for group,
     * private and system conversations. initView and onHaveLogined both call this, so each login
     * registers the listener again.
     */
    private void connectRongIM() {
        String userId= AccountUtil.getUserId(this);
        String userNickname=AccountUtil.getUserNickname(this);
        String userPortrait=AccountUtil.getUserPortrait(this);
        String rongimToken=AccountUtil.getRongimToken(this);
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            return;
        }
        if (TextUtils.isEmpty(rongimToken)) {
            return;
        }

        RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, userNickname, Uri.parse(userPortrait)));
        Log.i("数据", "rongIM connecting");
        RongIM.connect(rongimToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.i("onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("数据", "rongIMToken ID：" + s);
                Logger.i(s);
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
                    @Override
                    public void onMessageIncreased(int unreadCounts) {
                        // Badge rule: the count is shown as text, any value above 99 becomes
                        // "...", and 0 hides the badge. Example: 5 shows "5", 120 shows "...", 0
                        // hides it. The HasMessageShowView event posted with it carries whether
                        // any unread message exists.
                        communitCount.setText(unreadCounts + "");
                        if (unreadCounts > 0) {
                            if (unreadCounts > 99) {
                                communitCount.setText("...");
                            }
                            EventBus.getDefault().post(new HasMessageShowView().setHasMessage(true));
                            communitCount.setVisibility(View.VISIBLE);
                        } else {
                            EventBus.getDefault().post(new HasMessageShowView().setHasMessage(false));
                            communitCount.setVisibility(View.GONE);
                        }
                    }
                }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.i(errorCode.toString());
            }
        });

    }

    /**
     * A single unread-count query for the same three conversation types, run on every onResume. It
     * is the only place that updates rongYunUnReadCount; the live listener set in connectRongIM
     * changes only the badge.
     */
    private void addUnReadCountObserver() {
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unReadCount) {
                Log.i("TAG", "rong onCountChanged：" + unReadCount);
                communitCount.setText(unReadCount + "");
                rongYunUnReadCount=unReadCount;
                if (unReadCount > 0) {
                    if (unReadCount > 99) {
                        communitCount.setText("...");
                    }
                    EventBus.getDefault().post(new HasMessageShowView().setHasMessage(true));
                    communitCount.setVisibility(View.VISIBLE);
                } else {
                    EventBus.getDefault().post(new HasMessageShowView().setHasMessage(false));
                    communitCount.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Value from the last onResume query, read through its getter; it stays 0 until a query
     * succeeds.
     */
    private int rongYunUnReadCount;
    public int getRongYunUnReadCount() {
        return rongYunUnReadCount;
    }

    private void disConnectRongIM() {
        RongIM.getInstance().disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push is resumed through the application context on every return to this screen.
        JPushInterface.resumePush( EApplication.getApplication());
        // The flag is set outside this class. It triggers one login refresh and is cleared at
        // once, so the refresh does not repeat on later resumes.
        if (EApplication.isNeedRefreshLogin) {
            onHaveLogined();
            EApplication.isNeedRefreshLogin = false;
        }
        addUnReadCountObserver();
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        // This screen asks BaseActivity for a translucent status bar.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A separate if, not part of the chain below: after a successful login result, the later
        // request code checks still run.
        if (requestCode == StartActivityUtils.HOME_REQUEY && resultCode == Activity.RESULT_OK) {

            onHaveLogined();
        }
        // Camera and gallery results both carry the picked image's Uri in data and go straight to
        // cropping.
        if (requestCode == UPLOAD_PHOTO) {
            if (data != null) {
                String imageMap = data.getStringExtra("imageMap");
                String content = data.getStringExtra("content");
                String photoType = data.getStringExtra("photoType");

            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            Log.e(BusinessCardActivity.Tag, "CAMERA_REQUEST_CODE");
            //相机图片
            if (data != null) {
                startCropActivity(data.getData());
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            //相册图片
            if (data != null) {
                startCropActivity(data.getData());
            }
        } else if (requestCode == com.kevin.crop.UCrop.REQUEST_CROP) {
            // the cropped picture is uploaded as the album's pictures are
            if (resultCode == Activity.RESULT_OK) {
                // Each upload batch starts from an empty list. imagePosition must already be -1,
                // which uploadPhoneList restores when a batch ends and onFail restores when an
                // upload fails.
                imageList.clear();
                LocalImage localImage = new LocalImage();
                localImage.isLocalImage = true;
                localImage.setHasUpLoad(false);
                localImage.path = com.kevin.crop.UCrop.getOutput(data).getPath();
                imageList.add(localImage);
                uploadPhoneList();
                // The loading dialog is created after uploadPhoneList has queued the first
                // request. The request completes asynchronously, so its callback, which closes
                // this dialog, runs later.
                loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "正在上传...");
            } else if (resultCode == 96) {
                handleCropError(data);
            }
        }

        // Starts a second chain, independent of the one above, for the album picker result code
        // 10011.
        if (requestCode == 10011) {
            if (data == null) {
                return;
            }
            List<String> mPathList = Album.parseResult(data);
            imageList.clear();
            if (mPathList != null && mPathList.size() > 0) {
                for (int i = 0; i < mPathList.size(); i++) {
                    String sourcePath = mPathList.get(i);
                    // Each picked path is passed through ImageUtils.saveBitmap, and the path it
                    // returns is what gets uploaded, not the source path.
                    String imagePath = ImageUtils.saveBitmap(mContext, sourcePath);
                    LocalImage localImage = new LocalImage();
                    localImage.isLocalImage = true;
                    localImage.setHasUpLoad(false);
                    localImage.path = imagePath;
                    imageList.add(localImage);
                }
                uploadPhoneList();
                loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "正在上传...");

            }
        } else if (requestCode == Constant.EDIT_SHORT_INFORMATION_CODE) {
            if (data == null) {
                return;
            }
            String editResult = data.getStringExtra("editData");
            if (TextUtils.isEmpty(editResult)) {
                editResult = "";
            }
            // After the activity is recreated, the field can be null while the fragment still
            // exists; looking it up by tag reaches that fragment. A null edit result is sent as
            // "".
            if (actionFragment == null) {
                actionFragment = (ActionNewFragment) getSupportFragmentManager().findFragmentByTag("fragment_two");
            }
            if (actionFragment != null) {
                actionFragment.setEditResultHtml(editResult);
            }
        }
    }



    /**
     * Reconnects IM and refreshes each tab fragment that has already been created; tabs never
     * opened are skipped. mHomeFragment3 is not refreshed here.
     */
    public void onHaveLogined() {
        connectRongIM();
        if (mHomeFragment1 != null) {
            mHomeFragment1.onLoginRefresh();
        }
        if (actionFragment != null) {
            actionFragment.onRefresh();
        }
        if (messageFragment != null) {
            messageFragment.onRefresh();
        }
        if (mineFragment != null) {
            mineFragment.onRefresh();
        }


    }


    /**
     * Shared upload state: imageList holds the current batch, and imagePosition is the index now
     * being uploaded, with -1 meaning no upload is running.
     */
    private ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
    private int imagePosition = -1;

    /**
     * Moves the cursor one step and uploads the item there when it is not yet uploaded; already
     * uploaded items are skipped by calling itself again. When the cursor passes the end, the
     * dialog closes and the cursor resets. Example with two images: call 1 sets 0 and uploads A;
     * A's success calls again, setting 1 and uploading B; B's success sets 2, which is ≥ 2, so the
     * batch ends.
     */
    private void uploadPhoneList() {
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        imagePosition++;
        if (imagePosition < imageList.size()) {
            LocalImage localPhoneImage = imageList.get(imagePosition);
            if (!localPhoneImage.isHasUpLoad()) {
                uploadPicturePic(localPhoneImage.path);
            } else {
                uploadPhoneList();
            }
        } else {
            WeiboDialogUtils.closeDialog(loadingDialog);
            imagePosition = -1;
            String imageUrl = "";
            int num = 0;

            for (int j = 0; j < imageList.size(); j++) {
                LocalImage localPhoneImage = imageList.get(j);
                if (localPhoneImage.isHasUpLoad()) {
                    imageUrl += localPhoneImage.getUpLoadUrl();
                    num++;
                    if (num < imageList.size()) {
                        imageUrl += "#";
                    }
                }
            }
        }
    }


    private void showToast(String message) {
        ToastUtil.showToast(mContext, message, Toast.LENGTH_LONG);
    }




    /**
     * Request codes for the gallery and camera results compared in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE = 33333;
    public static final int CAMERA_REQUEST_CODE = 44444;
    public static final int CAMERA_SCAN_CODE = 32564;



    /**
     * Crops to a 1:1 square of at most 512x512 pixels, written to the cache file from initData and
     * shown in CropActivity. The result returns with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri sourceUri) {
        com.kevin.crop.UCrop.of(sourceUri, mDestinationUri)
                .withAspectRatio(1.0f, 1.0f).withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * Removes the temp photo, then shows the crop library's error message, or a fixed text when
     * the result has no error.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = com.kevin.crop.UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes only when the path names an existing regular file; a missing file or a directory is
     * left alone.
     */
    private void deleteTempPhotoFile() {

        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Looks up the DATA column for the Uri and returns its value from the first row.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();

        return cursor.getString(column_index);
    }


    /**
     * Only intents whose action is ACTION_HOME are looked at; scanType defaults to 0 when the
     * extra is absent.
     */
    public class HomeRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_HOME.equals(intent.getAction())) {
                int scanType = intent.getIntExtra("scanType", 0);

            }
        }
    }



    /**
     * After logout only the home fragment reloads; the other tabs keep their current content.
     */
    public void unLoginRefresh() {
        if (mHomeFragment1 != null) {
            mHomeFragment1.onLoginRefresh();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus is forwarded to the home fragment; losing it is not.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
                mHomeFragment1.onWindowFocusChanged( hasFocus);
        }
    }




    /**
     * MAIN thread mode puts unLogin, with its view changes and finish(), on the main thread
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onReceiveUnLoginEvent(UnLoginEvent event) {
        unLogin();
    }


    /**
     * Adds the fragment to fl_home under its tag only once, shows it, hides every other known
     * fragment and commits it all together. commitAllowingStateLoss lets a tab switch after
     * onSaveInstanceState go through instead of throwing, at the cost of that change not being
     * saved.
     */
    private void showFragment(Fragment fragment, String tag, FragmentTransaction ft) {
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_home, fragment, tag);
        }
        ft.show(fragment);
        hideFragment(ft, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Removing the shown fragment first keeps it out of the hide loop; adding it back afterwards
     * keeps it in the list exactly once. Example: the list [A, B, C] with B shown hides A and C
     * and becomes [A, C, B].
     */
    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        fragmentList.remove(fragment);
        for (Fragment mFragment : fragmentList) {
            ft.hide(mFragment);
        }
        fragmentList.add(fragment);
    }

    /**
     * Logs out of IM, clears group, system and private conversations, and records the push alias.
     * The alias must be recorded before the account fields are cleared, because it reads the
     * current user id. The tab bar is then shown, the home tab refreshed, and the login screen
     * opened before this activity finishes.
     */
    public void unLogin() {
        Log.i("unLogin", "JS调用了Android的unLogin方法 msg==");
        RongIM.getInstance().logout();
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
        recordJpushAlias(AccountUtil.getUserId(this));
        AccountUtil.setUserId("");
        AccountUtil.setRongimToken(this,"");
        AccountUtil.setUserPortrait(this,"");
        AccountUtil.setUserNickname(this,"");
        AccountUtil.setUserType(this,0);
        AccountUtil.setIsTeacher(this,0);
        showTab(true);
        unLoginRefresh();
        GotoUtils.gotoLogin(this);
        finish();
    }
    private void recordJpushAlias(String accout){
        // The account is passed twice, along with the push registration id and the phone key from
        // getPhoneKey.
        LoginConn.recordJpushAlias(accout, accout, JPushInterface.getRegistrationID(EApplication.getApplication()), getPhoneKey(), "0", null);
    }

    /**
     * Returns the stored registration id. If none is stored, the push registration id is fetched
     * and stored. If that is empty too, the device id from TelephonyManager is stored and
     * returned; "phone" is the value of Context.TELEPHONY_SERVICE.
     */
    public  String getPhoneKey() {
        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            AccountUtil.setRegistrationID( JPushInterface.getRegistrationID(EApplication.getApplication()));
        }
        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
            AccountUtil.setRegistrationID(telephonyManager.getDeviceId());
            return telephonyManager.getDeviceId();
        } else {
            return AccountUtil.getRegistrationID();
        }
    }
    /**
     * System property names looked up in build.prop by getSystem to tell ROM families apart.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";

    /**
     * Reads build.prop from the system root. Any key of the first group gives SYS_MIUI; otherwise
     * any key of the second group gives SYS_EMUI; otherwise a display id containing "flyme" in any
     * case gives SYS_FLYME; otherwise the result is null. An IOException while loading also
     * returns null.
     */
    public static String getSystem() {
        String SYS = null;
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                SYS = SYS_MIUI;
            } else {
                if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null || prop.getProperty(KEY_EMUI_VERSION, null) != null || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                    SYS = SYS_EMUI;
                } else {
                    String meizuFlymeOSFlag = getMeizuFlymeOSFlag();
                    if (meizuFlymeOSFlag.toLowerCase().contains("flyme")) {
                        SYS = SYS_FLYME;
                    } else {
                        SYS = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return SYS;
    }

    public static String getMeizuFlymeOSFlag() {
        // The empty default keeps the result non-null when the property lookup fails, so the
        // toLowerCase call in getSystem has a string to work on.
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Calls the platform's hidden SystemProperties.get(String, String) by reflection. The method
     * is static, so the receiver passed to invoke is ignored. Any failure is swallowed and the
     * default is returned.
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, propName, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Does nothing below API 23. For SYS_EMUI and SYS_MIUI it targets an autostart manager screen
     * by explicit component. Otherwise the intent has neither component nor action, so
     * startActivity throws, and the catch opens the general Settings screen. The same fallback is
     * taken if the component cannot be started.
     */
    public static void openStart(Context context) {
        if (Build.VERSION.SDK_INT < 23)
            return;
        String System = getSystem();
        Intent intent = new Intent();
        if (SYS_EMUI.equals(System))
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        else if (SYS_MIUI.equals(System))
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }

    }

    private void uploadPicturePic(String imagePath) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("uid", AccountUtil.getUserId(this));
        // The uid is sent as a JSON string in its own form-typed part, next to the file part.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MultipartBody.FORM, new Gson().toJson(parMap));
        Map<String, okhttp3.RequestBody> filePathMap = new HashMap<String, okhttp3.RequestBody>();
        File uploadFile = new File(imagePath);
        // The map key holds both the part name and the file name, closing and reopening quotes.
        // When it is written into the quoted name field of the part header, the server also
        // receives the file name.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), uploadFile));
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        dataService.uploadFile(AppConfig.adminPath + ServerConstant.UPLOAD_PIC_URL, requestBody, filePathMap).enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(retrofit2.Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only code "1" counts as success. imagePosition still points at the item just
                // sent, because uploadPhoneList moves it only on its next call, so the URL is
                // stored on the right entry before the batch goes on.
                if (baseBean != null && "1".equals(baseBean.getCode())) {
                    imageList.get(imagePosition).setHasUpLoad(true);
                    imageList.get(imagePosition).setUpLoadUrl(baseBean.getFilePath());
                    uploadPhoneList();
                } else {
                    // A response without a body fails with an empty message.
                    onFail(baseBean == null ? "" : baseBean.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Any failure ends the whole batch: the cursor resets, the dialog closes and the
                // remaining images are not tried. Entries already marked as uploaded stay marked
                // until the next batch clears imageList.
                imagePosition = -1;
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("上传失败" + errorMsg);
            }
        });
    }





}
