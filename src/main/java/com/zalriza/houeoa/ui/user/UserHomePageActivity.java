/*
 * Shows another user's profile as a server web page inside a WebView, with a header that has a
 * back button and a right-side button that calls a script on the loaded page. The target user's id
 * arrives through the launching intent. start() triggers loadUserHomePage(), which shows a
 * progress state and then loads the page. The WebViewClient switches to the content state when the
 * page finishes, or to the error view if loading fails. Tapping the error view runs the whole load
 * again.
 */
package com.zalriza.houeoa.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Logger;

public class UserHomePageActivity extends BaseActivity implements View.OnClickListener {
    private View backView;
    private ImageView headerRightImage;
    private View headerTextViwe;
    private View headerRigthView;
    private TextView headerTitle;
    private ViewAnimator stateLayout;
    private View error_content_layout;
    /**
     * Taken from the intent extras and spliced as-is into both the page URL and the script call,
     * so a missing extra puts the text "null" into both.
     */
    private String userTargetId;
    private String userTargetName;
    private WebView webView;

    @Override
    protected void getIntentData(Intent intent) {
        // With no intent, both ids stay null.
        if (intent != null) {
            userTargetId = intent.getStringExtra("userTargetId");
            userTargetName = intent.getStringExtra("userTargetName");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_user_homepage;
    }

    @Override
    protected void initView() {
        headerTitle = (TextView) findViewById(R.id.header_title);
        backView = findViewById(R.id.header_left_layout);
        headerTextViwe = findViewById(R.id.header_right_text);
        headerRigthView = findViewById(R.id.header_right_layout);
        headerRightImage = (ImageView) findViewById(R.id.header_right_img);
        webView = (WebView) findViewById(R.id.user_homepage_webview);
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        error_content_layout = findViewById(R.id.error_content_layout);
        // A retry reapplies every WebView setting, adds the script bridge again and installs a
        // fresh client before reloading.
        error_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserHomePage();
            }
        });
        initHeader();
    }

    private void initHeader() {
        headerTitle.setText("详细资料");
        headerTextViwe.setVisibility(View.GONE);
        headerRightImage.setImageResource(R.drawable.group_manager_button_icon);
        headerRightImage.setVisibility(View.VISIBLE);
        headerRigthView.setVisibility(View.VISIBLE);
        headerRigthView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return stateLayout;
    }

    @Override
    public void onClick(View v) {
        // Both header views get this activity as their listener in initHeader, so they are told
        // apart by id.
        int i = v.getId();
        if (i == R.id.header_left_layout) {
            onBackPressed();

        } else if (i == R.id.header_right_layout) {

            if (webView != null) {
                // evaluateJavascript exists only from KitKat on and returns the script's result.
                // Older versions run the same call through a javascript: URL, which gives no
                // result back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The id is inserted unquoted. For example, id 42 gives
                    // javascript:showRepotPanel(42).
                    webView.evaluateJavascript("javascript:showRepotPanel(" + userTargetId + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:showRepotPanel(" + userTargetId + ")");
                }
            }

        }
    }

    @Override
    protected void start() {
        loadUserHomePage();
    }

    private void loadUserHomePage() {
        // The URL is prefix + target id + "/fid/" + the signed-in user's id + suffix. For example,
        // target 42 and viewer 7 give PREFIX42/fid/7SUFFIX.
        String url = ServerConstant.SHOW_USER_HOMEPAGE_PATH + userTargetId + "/fid/" + AccountUtil.getUserId(this) + ServerConstant.SHOW_USER_HOMEPAGE1_PATH;
        // The progress state stays up until onPageFinished or onReceivedError changes it.
        showProgressBar();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);//不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page scripts reach UserJs under the name "android".
        webView.addJavascriptInterface(new UserJs(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a page of another site opens in the browser, away from the app's script bridge
                String host = Uri.parse(url).getHost();
                // A link is compared by host with the profile page's base URL. A link with no
                // host, or with the same host, stays in this WebView. Any other host is handed to
                // an outside viewer.
                if (host != null && !host.equalsIgnoreCase(Uri.parse(ServerConstant.SHOW_USER_HOMEPAGE_PATH).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.i("no activity for " + url);
                    }
                    // Returning true keeps the WebView on the current page, even when no app could
                    // open the link.
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Makes the WebView visible again after an earlier error had hidden it.
                webView.setVisibility(View.VISIBLE);
                showNone();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hiding the WebView leaves the error layout, whose tap reloads the page.
                webView.setVisibility(View.GONE);
                showErrorView();

            }
        });
        webView.loadUrl(url);
    }
}
