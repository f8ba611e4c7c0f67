package com.zalriza.houeoa.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.home.homeview.ProgressWebView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Logger;

/**
 * The 动态 tab of HomeActivity: the activity circle web page (ServerConstant.ACTION_PATH + uid, uid
 * "0" when not logged in) with the "android" JS bridge. The text written in EditActionActivity
 * comes back through setEditResultHtml into the page's vm.getDescription, and a new login reaches
 * the page through onRefresh (vm.reloginRefresh).
 */
public class ActionNewFragment extends BaseFragment {

    public ProgressWebView mWebView;

    @Override
    public int initContentView() {
        return R.layout.fragment_action_new;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initView(View view) {
        mWebView = (ProgressWebView) view.findViewById(R.id.action_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.addJavascriptInterface(new HomeJs(getActivity()), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // a page of another site opens in the browser, away from the app's script bridge
                String host = Uri.parse(url).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(getPageUrl()).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.i("no activity for " + url);
                    }
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(getPageUrl());
    }

    /** The page of the current user; "0" stands for a visitor. */
    public String getPageUrl() {
        String userId = AccountUtil.getUserId(getActivity());
        if (userId == null || "".equals(userId)) {
            userId = "0";
        }
        return ServerConstant.ACTION_PATH + userId;
    }

    @Override
    public void initData() {
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /** Hands the text written in EditActionActivity to the page. */
    public void setEditResultHtml(String editResultHtml) {
        callJs("javascript:vm.getDescription('" + escapeJs(editResultHtml) + "')");
    }

    /**
     * Hands the text written in HomeActivity's comment input (CommentPopWin, opened by the page's
     * clickComment) to the page: nameText for a comment (type 1), nameTextOne otherwise.
     */
    public void commentJs(boolean isComment, String text) {
        callJs("javascript:" + (isComment ? "nameText('" : "nameTextOne('") + escapeJs(text) + "')");
    }

    /** After a login: the page reloads its data for the user now logged in. */
    public void onRefresh() {
        callJs("javascript:vm.reloginRefresh('" + AccountUtil.getUserId(getActivity()) + "')");
    }

    private void callJs(String script) {
        if (mWebView == null) {
            return;
        }
        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.i("javascript = " + value);
            }
        });
    }

    // 转义后才能作为JS单引号字符串参数传入
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
