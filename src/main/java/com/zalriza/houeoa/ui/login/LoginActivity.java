/*
 * Shows a web page for login, forgotten password or membership inside a ProgressWebView, and picks
 * the start URL from an integer passed in the intent extra "type". newInstance turns a string into
 * that integer, getIntentData reads it back, and initView finds the view and then loads
 * getCurrentPath. Links on the app's own hosts stay in the WebView, and any other link goes to
 * whatever activity handles ACTION_VIEW. Page script calls back through a LoginJs object
 * registered under the name "android", and the back key walks the WebView's history before it
 * leaves the screen.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.homeview.ProgressWebView;
import com.zalriza.houeoa.utils.AccountUtil;

public class LoginActivity extends BaseActivity {
    private ProgressWebView webView;
    private static final int LOGIN = 0;  //登录页
    private static final int FORGET_PASSWORD = 1; //忘记密码
    private static final int HOW_TO_BECOME_VIP = 2; //如何成为会员
    private int mCurrentType = LOGIN;
    private String mCurrentPath = null;  //当前的URL路径

    /**
     * A type that is not an integer, such as "abc" or null, logs a warning and falls back to LOGIN
     * (0). Any other integer, such as "7", is passed on unchanged, and getCurrentPath then treats
     * it as the login page.
     */
    public static void newInstance(Activity context, String type) {
        Intent intent = new Intent(context, LoginActivity.class);
        int typeValue = LOGIN;
        try {
            typeValue = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            Log.w("TAG", "Unknown type " + type);
        }
        intent.putExtra("type", typeValue);
        context.startActivity(intent);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {
        if (intent != null) {
            // A missing extra also gives LOGIN.
            mCurrentType = intent.getIntExtra("type", LOGIN);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void start() {

    }

    /**
     * FORGET_PASSWORD and HOW_TO_BECOME_VIP build URLs on AppConfig.baseUrl with a "#!" fragment
     * route. Every other value, unknown types included, returns ServerConstant.LOGIN_URL_PATH. The
     * membership URL fixes the grade at 1 and puts the stored user id in both the uid and the fid
     * segments.
     */
    public String  getCurrentPath(){
        if(mCurrentType == FORGET_PASSWORD){ //忘记密码
            return AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/account/";
        }else if(mCurrentType == HOW_TO_BECOME_VIP){ //如何成为会员
            String userId = AccountUtil.getUserId(mContext);
            return AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/memberGrade/grade/"+1+"/name/"
                    +"houe"+ "/uid/" + userId + "/fid/" + userId ;
        }else{
            return ServerConstant.LOGIN_URL_PATH;
        }
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        // startToLoadLogin dereferences webView, so it has to run after this lookup.
        webView = (ProgressWebView) findViewById(R.id.login_webview);
        startToLoadLogin();
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true uses up the back key and keeps the activity open while the WebView has
        // history. Only when there is no history does the default handling run and close the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void startToLoadLogin() {
        showProgressBar();
        WebSettings settings = webView.getSettings();
        // JavaScript must be on, or the page cannot reach the "android" bridge object.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //关闭缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        //启用Js的数据库
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        //开启cache
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //添加一个对象给JavaScript ，参数1：提供给JS方法的实现方 2：JS用来调用的方法名字
        webView.addJavascriptInterface(new LoginJs(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never follows a link by itself: links
                // to app hosts are loaded again here, and all others are handed off.
                if (isAppUrl(url)) {
                    //在当前WebView中加载链接
                    view.loadUrl(url);
                } else {
                    try {
                        // If no app handles the URL, for example one with an unknown scheme, the
                        // exception is caught and the link is only logged.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w("TAG", "No activity for " + url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        Log.v("TAG",getCurrentPath());
        webView.loadUrl(getCurrentPath());
    }

    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(String.valueOf(AppConfig.baseUrl)).getHost())
                || host.equalsIgnoreCase(Uri.parse(String.valueOf(ServerConstant.LOGIN_URL_PATH)).getHost());
    }
}
