/*
 * Shows a group's member list, or its add-member or remove-member page, as a server web page in a
 * WebView, chosen by the intent's managerType extra. getIntentData builds the page URL and title,
 * initHeader reads them, so it must run after getIntentData. loadView configures the WebView,
 * registers a script bridge and loads the page. The isLoadError flag is shared between the WebView
 * callbacks and the retry click. The isCanSureOperate flag limits the confirm button to one script
 * call until setIsCanSureOperate re-arms it.
 */
package com.zalriza.houeoa.ui.home.group;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Logger;

public class GroupWebMangerActivity extends BaseActivity {

    //空界面状态管理者
    private ViewAnimator stateLayout;
    private WebView managerWebView;
    private GroupWebManagerJs groupWebManagerJs;
    private TextView headerTitle, headerRightTextview;
    private View headerBackView,headerRightView;

    private View error_content_layout;

    private String titleStr;

    /**
     * The default "0" picks the member list, but getIntentData overwrites it with the intent extra
     * whenever an intent is given.
     */
    private String managerType = "0";

    private String userID, userName;
    private String loadUrl;
    private String groupId;
    private boolean isLoadError = false;

    /**
     * Script expression run by the confirm button. It is set only for types "1" and "2"; for "0"
     * the button is hidden.
     */
    private String webOperateMethod;

    private boolean isCanSureOperate = false;//是否可以执行js方法

    @Override
    protected int initContentView() {
        return R.layout.activity_group_web_manager;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {
        if (intent != null) {
            managerType = intent.getStringExtra("managerType");
            groupId = intent.getStringExtra("groupId");
        }
        userID = AccountUtil.getUserId(this);
        userName = AccountUtil.getUserNickname(this);
        if (!TextUtils.isEmpty(managerType)) {
            if (managerType.equals("0")) {
                // For example, gid "12" and uid "34" give the member path followed by
                // "?gid=12&uid=34".
                loadUrl = ServerConstant.SHOW_ALL_GROUP_MEMBER_PATH + "?gid=" + groupId + "&uid=" + userID;
                titleStr = "群成员";
            } else if (managerType.equals("1")) {
                // Add and delete pages also pass the user's nickname as pName. A type other than
                // "0", "1" or "2" leaves loadUrl and titleStr unset.
                loadUrl = ServerConstant.SHOW_ADD_GROUP_MEMBER_PATH + "?gid=" + groupId + "&uid=" + userID + "&pName=" + userName;
                titleStr = "添加成员";
            } else if (managerType.equals("2")) {
                loadUrl = ServerConstant.SHOW_DELETE_GROUP_MEMBER_PATH + "?gid=" + groupId + "&uid=" + userID + "&pName=" + userName;
                titleStr = "删除成员";
            }
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerBackView = findViewById(R.id.header_left_layout);
        headerRightView = findViewById(R.id.header_right_layout);
        headerRightTextview = (TextView) findViewById(R.id.header_right_text);
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        managerWebView = (WebView) findViewById(R.id.manager_webview);

        initHeader();

        error_content_layout = findViewById(R.id.error_content_layout);
        error_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading, so that the reload's onPageFinished can
                // show the WebView again.
                isLoadError = false;
                showProgressBar();
                managerWebView.loadUrl(loadUrl);
            }
        });
    }

    private void initHeader() {
        headerTitle.setText(titleStr);
        headerRightTextview.setText("确定");
        // Only the add and delete pages get a visible confirm button with the script call armed.
        if (managerType.equals("0")) {
            headerRightView.setVisibility(View.GONE);
            isCanSureOperate = false;
        } else if (managerType.equals("1")) {
            webOperateMethod = "getChkData()";
            headerRightView.setVisibility(View.VISIBLE);
            isCanSureOperate = true;
        } else if (managerType.equals("2")) {
            webOperateMethod = "getChkData()";
            headerRightView.setVisibility(View.VISIBLE);
            isCanSureOperate = true;
        }

        headerBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSureOperate) {
                    // The flag is cleared before the call, so further taps do nothing until
                    // setIsCanSureOperate(true) re-arms it.
                    isCanSureOperate = false;
                    if (managerWebView != null) {
                        // evaluateJavascript exists from API 19 and hands the script's result to
                        // the callback. Older versions run it as a javascript: URL and get no
                        // result back.
                        if (Build.VERSION.SDK_INT >= 19) {
                            managerWebView.evaluateJavascript("javascript:" + webOperateMethod, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.i("javascript = " + value);
                                }
                            });
                        } else {
                            managerWebView.loadUrl("javascript:" + webOperateMethod);
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-arms or disarms the confirm button's script call. The click handler disarms it after each
     * use.
     */
    public void setIsCanSureOperate(boolean b){
        isCanSureOperate=b;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void start() {
        loadView();
    }

    private void loadView() {
        showProgressBar();

        WebSettings settings = managerWebView.getSettings();
        // JavaScript and DOM storage are enabled so the page's scripts, including getChkData, can
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存策略

        groupWebManagerJs = new GroupWebManagerJs(this);
        // The bridge object is reachable from page scripts as window.android.
        managerWebView.addJavascriptInterface(groupWebManagerJs, "android");
        managerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a page of another site opens in the browser, away from the app's script bridge
                String host = Uri.parse(url).getHost();
                // A link whose host differs from loadUrl's host, compared ignoring case, goes to
                // an external viewer. Returning true keeps it out of the WebView, and the bridge
                // with it. A missing handler is only logged. Same-host URLs and URLs with no host
                // load in place.
                if (host != null && !host.equalsIgnoreCase(Uri.parse(loadUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.i("no activity for " + url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag keeps the error view
                // showing instead of the blank WebView.
                if (!isLoadError) {
                    managerWebView.setVisibility(View.VISIBLE);
                    showNone();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The flag is set here and cleared only by a tap on the error layout, which also
                // starts the reload.
                isLoadError = true;
                managerWebView.setVisibility(View.GONE);
                showErrorView();
            }
        });
        managerWebView.loadUrl(loadUrl);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // Supplies the state layout found in initView as this activity's ViewAnimator.
        return stateLayout;
    }
}
