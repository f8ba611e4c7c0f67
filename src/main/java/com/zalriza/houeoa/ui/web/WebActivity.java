/*
 * Hosts a progress-showing WebView that loads a page URL passed in the launch intent and relays
 * native events into that page as JavaScript calls. initView builds the URL, appending the access
 * token when a title is given, and either loads at once or first fetches a server code to append;
 * startLoadPager then configures the WebView, exposes a HomeJs bridge to the page and loads with a
 * token header. Native input arrives as EventBus UserInfo events, ACTION_HOME broadcasts, activity
 * results and a date dialog. Each becomes a call on a page-side JavaScript object, using
 * evaluateJavascript on API 19 and above and a javascript: URL through loadUrl below that.
 * onDestroy removes both registrations made in initData.
 */
package com.zalriza.houeoa.ui.web;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.UnLoginEvent;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.content.CostControlConn;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.home.homeview.ProgressWebView;
import com.zalriza.houeoa.ui.view.CustomDialog;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.Logger;
import com.zalriza.houeoa.utils.TagUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends BaseActivity {

    /**
     * Used both as the receiver's filter action and as the check inside onReceive; a matching
     * broadcast triggers onRefreshScanCode.
     */
    public static final String ACTION_HOME = "com.broadcast.home";

    /**
     * Replaced in initView by the "webUrl" extra, then may get "/token/<token>" or a fetched code
     * appended; its host also decides which links shouldOverrideUrlLoading hands to other apps.
     */
    private String webUrl = "";

    private ProgressWebView webView;
    /**
     * Holds the page's full-screen custom view while it is shown; the WebView is hidden for that
     * time.
     */
    private FrameLayout mVideoContainer;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView its custom view was
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    private String mTitle;
    private CustomDialog mCustomDialog;
    private LinearLayout header_left_layout;
    private TextView header_title;
    private TimePickerBuilder pvTimeBuilder;
    private TimePickerView mPvTime;
    private View toolbar;
    private HomeRefreshReceiver mRefreshReceiver;
    /**
     * Code returned by getCode, appended straight onto webUrl with no separator.
     */
    private String mCode;

    /**
     * Created on the thread that builds the activity, so dataVal runs there; every message
     * triggers it whatever its what value, and chooseYMD sends 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dataVal();
        }
    };
    /**
     * Last date string confirmed in the date dialog; dataVal passes it to the page.
     */
    private String mSelectYearMonthDay;
    /**
     * Read from the intent before initView runs; when true, initView makes the toolbar visible.
     */
    private boolean isUseProtocol;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_currency;
    }


    @Override
    protected void getIntentData(Intent intent) {
        isUseProtocol = intent.getBooleanExtra("isUseProtocol",false);
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; the null check keeps a repeated initData from
        // registering a second receiver.
        EventBus.getDefault().register(this);
        if (mRefreshReceiver == null) {
            mRefreshReceiver = new HomeRefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_HOME);
            registerReceiver(mRefreshReceiver, filter);
        }
    }

    /**
     * Inner class, so onReceive can call onRefreshScanCode on this activity; a missing "scanType"
     * extra reads as 0 and takes the non-1 branch.
     */
    public class HomeRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_HOME.equals(intent.getAction())) {
                int scanType = intent.getIntExtra("scanType", 0);
                onRefreshScanCode(scanType);
            }
        }
    }

    /**
     * Gives the page the current access token. Like every page call here, it uses
     * evaluateJavascript from API 19, which also returns the script's result for logging, and
     * falls back to loading a javascript: URL on older versions.
     */
    public void tokenval(WebView mWebView) {
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript("javascript:tokenval.tokenval('" + AccountUtil.getAccessToken() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:tokenval.tokenval('" + AccountUtil.getAccessToken() + "')");
            }
        }
    }

    /**
     * Only the first matching branch runs: an image map wins over a head image, which wins over
     * content. A null event, or one with all three unset, does nothing.
     */
    @Subscribe
    public void onEvent(UserInfo userInfo) {
        if (userInfo != null && userInfo.getImageMap() != null) {
            uploadPhoto(userInfo.getImageMap(), userInfo.getContent(), userInfo.getPhotoType());
        } else if (userInfo != null && userInfo.getHeadimg() != null) {
            updatePortrait(userInfo.getHeadimg());
        } else if (userInfo != null && userInfo.getmContent() != null) {
            refrshShangJi(userInfo.getImageUrl(), userInfo.getmContent());
        }
    }

    /**
     * Sends the new head image string to the page's upheadimg function.
     */
    public void updatePortrait(String headImg) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:upheadimg.upheadimg('" + headImg + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                webView.loadUrl("javascript:upheadimg.upheadimg('" + headImg + "')");
            }
        }
    }

    @Override
    protected void initView() {
        webUrl = getIntent().getStringExtra("webUrl");
        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        toolbar = findViewById(R.id.id_i_toolbar);
        header_left_layout = (LinearLayout) findViewById(R.id.header_left_layout);
        header_title = (TextView) findViewById(R.id.header_title);
        if (isUseProtocol){
            toolbar.setVisibility(View.VISIBLE);
            header_title.setText(mTitle);
        }
        header_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null title hides the toolbar and leaves the URL as given; any title appends "/token/"
        // and the token, so base/page with token T becomes base/page/token/T.
        mTitle = getIntent().getStringExtra("title");
        if (mTitle == null) {
            toolbar.setVisibility(View.GONE);
        } else {
            webUrl = webUrl + "/token/" + AccountUtil.getAccessToken();
        }
        header_title.setText(mTitle);
        webView = (ProgressWebView) findViewById(R.id.web_consultation);
        // With the "type" extra true, loading waits for getCode; otherwise the page loads now.
        if (getIntent().getBooleanExtra("type", false)) {
            getCode();
        } else {
            startLoadPager();
        }
    }

    /**
     * Only a response whose code equals CODE_REQUEST_SUCCESSFUL appends the code and starts
     * loading. Any other code, or onFail, leaves the WebView with no load started.
     */
    private void getCode() {
        CostControlConn.getCode(this, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String result) {
                BaseBean resultBean = JsonParserUtils.getInstance().getBeanByJson(result, BaseBean.class);
                if (Constant.CODE_REQUEST_SUCCESSFUL.equals(resultBean.getCode())) {
                    mCode = resultBean.getCodes();
                    webUrl = webUrl + mCode;
                    startLoadPager();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 开始加载页面
     */
    private void startLoadPager() {
        showProgressBar();
        // 初始化浏览器
        webView.setInitialScale(1);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content settings exist only from API 21; compatibility mode lets a secure page
            // load some insecure subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Remote debugging is switched on only for builds flagged debuggable, and only above API
        // 19.
        if (Build.VERSION.SDK_INT > 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ProgressWebView.setWebContentsDebuggingEnabled(true);
        }
        // DOM storage must be enabled for pages that use localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);
        //支持文件流操作
        webSettings.setAllowFileAccess(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN asks the WebView to lay content out in one column to fit the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不使用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        //隐藏原声的缩放控件
        webSettings.setDisplayZoomControls(false);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 支持缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 调用JS方法.安卓版本大于17,加上注解 @JavascriptInterface
        webView.addJavascriptInterface(new HomeJs(this), "android");

        // 处理JS的对话框
        webView.setWebChromeClient(new WebChromeClient() {

            // Delegates to the default alert handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the app log through LogUtil.
                LogUtil.v(consoleMessage.message(), WebActivity.this);
                return super.onConsoleMessage(consoleMessage);
            }

            // Swaps the WebView out for the container holding the page's custom view, usually
            // video, and flips the orientation.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                fullScreen();
                webView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            // Undoes onShowCustomView: calling fullScreen again flips the orientation back, the
            // WebView is notified, then the container is emptied and hidden.
            @Override
            public void onHideCustomView() {
                fullScreen();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                webView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        //我们需要在同一个Activity中继续响应事件
        webView.setWebViewClient(new WebViewClient() {
            // Links to a host other than webUrl's host, compared ignoring case, open in an outside
            // app through ACTION_VIEW, and a missing app is only logged. Links on the same host,
            // or with no host, load inside this WebView. With webUrl on host a, a link to host b
            // leaves the app; one to a/x stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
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

                // Runs after each page finishes, loading whatever TagUtils.getJs builds for the
                // finished URL.
                view.loadUrl(TagUtils.getJs(url));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        // The token goes both in the URL, when a title is set, and as a "token" request header on
        // this first load.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("token", AccountUtil.getAccessToken());

        webView.loadUrl(webUrl, extraHeaders);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * 点击系统的返回键回到上个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; when none is left, the key falls through to the
        // default handling, which ends the activity.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                /**
                 * 如果浏览器能返回上个页面就返回上个页面
                 * 如果浏览器返回不了就结束该webview的activity
                 */
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result with null or empty text is passed on as an empty string.
        if (requestCode == Constant.EDIT_SHORT_INFORMATION_CODE && data != null) {
            String editResultHtml = data.getStringExtra("editData");
            setEditResultHtml(TextUtils.isEmpty(editResultHtml) ? "" : editResultHtml);
        }
        // For request 10001, RESULT_OK with the isCourseDetail extra or with no data is treated as
        // a return from login: a global refresh flag is set and the page is told. RESULT_CANCELED
        // does nothing. Any other result goes to the WebView's file-chooser callback.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                if (getIntent().getBooleanExtra("isCourseDetail", false) || data == null) {
                    EApplication.isNeedRefreshLogin = true;
                    onLoginRefresh();
                    return;
                }
            } else if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 the chooser callback takes an array of URIs; older versions use the
                // single-URI callback field.
                Uri[] results = {data.getData()};
                webView.mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                Uri result = data.getData();
                webView.mUploadMessage.onReceiveValue(result);
            }
        }
    }

    /**
     * Passes the stored user id to the page's vm.reloginRefresh.
     */
    public void onLoginRefresh() {
        String uid = AccountUtil.getUserId(this);
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:vm.reloginRefresh('" + uid + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                webView.loadUrl("javascript:vm.reloginRefresh('" + uid + "')");
            }
        }
    }

    public void setEditResultHtml(String editResultHtml) {
        Log.i("editResultHtml", editResultHtml);
        // Escaping keeps quotes and line breaks in the edited HTML from ending the single-quoted
        // script argument early.
        String escapedHtml = escapeJs(editResultHtml);
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:vm.getDescription('" + escapedHtml + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                webView.loadUrl("javascript:vm.getDescription('" + escapedHtml + "')");
            }
        }
    }

    // 转义后才能作为JS单引号字符串参数传入
    private static String escapeJs(String value) {
        // Null passes through as null. Backslashes are doubled first so the backslashes added for
        // quotes and line breaks are not doubled again. For example, it's becomes it\'s, a\b
        // becomes a\\b, and a newline becomes the two characters \n.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Posts a UserInfo with content "refresh" for other subscribers, then removes the receiver and
     * EventBus registrations made in initData. It starts HomeActivity only when none exists and a
     * user id is stored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfo user = new UserInfo();
        user.setmContent("refresh");
        EventBus.getDefault().post(user);
        unregisterReceiver(mRefreshReceiver);
        EventBus.getDefault().unregister(this);
        if (!EApplication.hasHomeActivity() && !TextUtils.isEmpty(AccountUtil.getUserId(EApplication.getApplication()))) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    /**
     * Toggles orientation: portrait switches to landscape, and anything else switches to portrait.
     * Show and hide each call it once, so the second call restores the first state.
     */
    public void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * scanType 1 calls myScanSiS.signInSuccess; any other value, including the default 0, calls
     * vmSIS.signInSuccess.
     */
    public void onRefreshScanCode(int scanType) {
        if (scanType == 1) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript("javascript:myScanSiS.signInSuccess()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:myScanSiS.signInSuccess()");
                }
            }
        } else {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript("javascript:vmSIS.signInSuccess()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:vmSIS.signInSuccess()");
                }
            }
        }
    }

    /**
     * photoType "1" goes to upLoadPhoto.photosUrl and "2" to vmUploadPhoto.photoListBack, both
     * with the response and photo name; any other type, or null, does nothing.
     */
    public void uploadPhoto(String response, String uploadPhotoName, String photoType) {
        if ("1".equals(photoType)) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript("javascript:upLoadPhoto.photosUrl('" + response + "','" + uploadPhotoName + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:upLoadPhoto.photosUrl('" + response + "','" + uploadPhotoName + "')");
                }
            }
        } else if ("2".equals(photoType)) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript("javascript:vmUploadPhoto.photoListBack('" + response + "','" + uploadPhotoName + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:vmUploadPhoto.photoListBack('" + response + "','" + uploadPhotoName + "')");
                }
            }
        }
    }

    /**
     * Reached from the third onEvent branch; passes the image URL and content strings to the
     * page's shangjilist function, and ignores its result.
     */
    public void refrshShangJi(String photo, String userId) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:shangjilist.shangjilist('" + userId + "','" + photo + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                webView.loadUrl("javascript:shangjilist.shangjilist('" + photo + "','" + userId + "')");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back key in onKeyDown: leave WebView history before leaving the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only posts an UnLoginEvent; its handling lies with whoever subscribes.
     */
    public void unLogin() {
        EventBus.getDefault().post(new UnLoginEvent());
    }

    /**
     * The dialog is built once and reused on later calls. Confirming stores the result and goes
     * through mHandler to dataVal, and giving up changes nothing.
     */
    public void chooseYMD() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this, "请选择日期", new CustomDialog.OnCustomDialogPressListener() {
                @Override
                public void onPressSure(String result) {
                    mSelectYearMonthDay = result;
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onPressGiveUp() {

                }
            });
        }
        mCustomDialog.showDialog();
    }

    /**
     * Sends the confirmed date string to the page's dataVal function.
     */
    public void dataVal() {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:dataVal.dataVal('" + mSelectYearMonthDay + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                webView.loadUrl("javascript:dataVal.dataVal('" + mSelectYearMonthDay + "')");
            }
        }
    }
}
