/*
 * Hosts the "mine" web page in a WebView and acts as the native end of a two-way bridge with it.
 * initView reads the user id, falling back to "0", and adds a thin progress bar inside the
 * WebView. It also subscribes to EventBus UserInfo events and an ACTION_MINE broadcast.
 * startLoadPager then configures settings, exposes a HomeJs object to script as "android",
 * installs the clients and loads the page. Native events go back into the page as script calls,
 * each guarded by a null check on mWebView. File uploads share one request code: the chrome client
 * stores the page's callback, and onActivityResult answers it and then clears it.
 */
package com.zalriza.houeoa.ui.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Logger;
import com.zalriza.houeoa.utils.MyDataCleanManager;
import com.zalriza.houeoa.constants.Constant;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    public WebView mWebView;
    /**
     * Callback from the older openFileChooser hooks. It takes a single Uri and is answered and set
     * to null in onActivityResult.
     */
    private ValueCallback mUploadMessage;
    /**
     * Callback from onShowFileChooser. It takes a Uri array and is answered and set to null in
     * onActivityResultAboveL.
     */
    private ValueCallback mUploadCallbackAboveL;
    /**
     * Request code shared by every file chooser launch; onActivityResult routes on this value.
     */
    private final int FILECHOOSER_RESULTCODE = 11111;
    /**
     * Path the camera was told to write to. It is rewritten on each chooser launch and read back
     * when a result arrives without data.
     */
    private String mCameraFilePath;
    public String userId = "";

    private ProgressBar mProgressBar;
    /**
     * Set in onAttach so that the first setUserVisibleHint call after attaching is skipped.
     */
    private boolean isFirstLoad;
    /**
     * Action listened for by MineRefreshReceiver; receiving it runs onLoginRefresh.
     */
    public static final String ACTION_MINE = "com.broadcast.mine";
    private MineRefreshReceiver mRefreshReceiver;

    public MineFragment() {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {
        // Registered before the page loads so onEvent can receive UserInfo posts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        userId = AccountUtil.getUserId(getActivity());
        // equals on a null argument returns false, so a null id still reaches the second test, and
        // both null and "" become "0".
        if ("".equals(userId) || userId == null) {
            userId = "0";
        }
        mWebView = (WebView) view.findViewById(R.id.mine_webview);
        // The bar is built in code with a horizontal style and a height of 8 pixels. It is added
        // as a child of the WebView so it sits over the page, and the chrome client drives it.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, 8);
        mProgressBar.setLayoutParams(params);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        mWebView.addView(mProgressBar);

        // Registered on the context, so onDestroy must unregister it from that same context.
        mRefreshReceiver = new MineRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MINE);
        getContext().registerReceiver(mRefreshReceiver, filter);

        // 加载Web
        startLoadPager();
    }

    @Override
    public void initData() {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    /********************************** EventBus **************************************/
    @Subscribe
    public void onEvent(UserInfo userInfo) {
        // Both tests run for every event, so one UserInfo carrying both a head image and content
        // updates the portrait and also triggers the relogin refresh.
        if (userInfo != null && userInfo.getHeadimg() != null) {
            updatePortrait(userInfo.getHeadimg());
        }
        if (userInfo != null && userInfo.getmContent() != null) {
            onLoginRefresh();
        }
    }

    /**
     * Calls the page function upphotoimg.upphotoimg with the image address inside single quotes.
     * Before initView has found the WebView, it does nothing.
     */
    public void updatePortrait(String headImg) {
        if (null == mWebView) {
            return;
        }
        // evaluateJavascript exists from KitKat on, and its result only goes to the log. On older
        // versions, loading a javascript: URL runs the same script with no result. Every bridge
        // method below uses this same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:upphotoimg.upphotoimg('" + headImg + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:upphotoimg.upphotoimg('" + headImg + "')");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(mRefreshReceiver);
        EventBus.getDefault().unregister(this);
    }

    private void startLoadPager() {

        // The smallest initial scale, together with the wide viewport and overview mode set below,
        // starts the page zoomed out to the screen width.
        mWebView.setInitialScale(1);
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page still load some insecure sub-resources on
            // Lollipop and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Remote debugging of page content is switched on only when the app carries the debuggable
        // flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        // No cache is used, so every load fetches from the network and shows the server's current
        // state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches HomeJs as window.android. The cast requires the host activity to be
        // a HomeActivity, or it throws ClassCastException.
        mWebView.addJavascriptInterface(new HomeJs((HomeActivity) getActivity()), "android");

        mWebView.setWebViewClient(new WebViewClient() {
            // 确保跳转的页面依然展示在WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // a page of another site opens in the browser, away from the app's script bridge
                String host = Uri.parse(url).getHost();
                // Hosts are compared without regard to case against the host of MINE_PATH. A link
                // with a different host is handed to ACTION_VIEW, and if no app can take it, it is
                // only logged. A URL with no host, such as a javascript: one, skips this branch.
                if (host != null && !host.equalsIgnoreCase(Uri.parse(ServerConstant.MINE_PATH).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.i("no activity for " + url);
                    }
                    return true;
                }
                // Same-host links load in this WebView on every API level. Returning true tells
                // WebView that the navigation has been handled.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    webView.loadUrl(url.toString());
                }else {
                    webView.loadUrl(url.toString());
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so the cache size the page shows is refreshed on
                // each navigation.
                setCacheSizeToServer();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error reported through this callback switches the fragment to its error
                // view.
                showErrorView();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar hides at 100 and shows again on the next
                // lower value, so it reappears for each new navigation.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These three overloads carry no @Override. They match the hidden file-input callbacks
            // that older WebView versions look up, and each stores the single-Uri callback and
            // ignores the accept type and capture arguments.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                getActivity().startActivityForResult(Intent.createChooser(createDefaultOpenableIntent(), "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                getActivity().startActivityForResult(Intent.createChooser(createDefaultOpenableIntent(), "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                getActivity().startActivityForResult(Intent.createChooser(createDefaultOpenableIntent(), "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true commits to calling uploadMsg later. The chooser is started from
                // the activity, so the result reaches this fragment's onActivityResult only if the
                // activity forwards it.
                mUploadCallbackAboveL = uploadMsg;
                getActivity().startActivityForResult(Intent.createChooser(createDefaultOpenableIntent(), "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        // The user id appears twice in the URL; for example, id 42 loads MINE_PATH + "42/fid/42".
        mWebView.loadUrl(ServerConstant.MINE_PATH + userId + "/fid/" + userId);
    }

    /**
     * The main EXTRA_INTENT picks any openable file type, and the camera intent is offered beside
     * it. The caller then wraps the result in one more createChooser.
     */
    private Intent createDefaultOpenableIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Building the camera intent here gives mCameraFilePath a new path for every chooser
        // launch.
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The varargs array becomes EXTRA_INITIAL_INTENTS, which the chooser lists in addition to
        // the targets of the main intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to DCIM/browser-photo/<current millis>.jpg. mkdirs does nothing when the
        // folder already exists, and its result is not checked.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        System.out.println("externalDataDir:" + externalDataDir);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        System.out.println("mcamerafilepath:" + mCameraFilePath);
        // With EXTRA_OUTPUT set, the camera writes the image to this file and usually returns no
        // data intent. That is why the result handlers look for the file when data is null.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A chooser result with no pending callback is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // The result is null when the user cancels or when no data comes back.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // A pending Lollipop callback takes priority. The single-Uri path runs only when that
            // callback is absent.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                // Success with no data means the camera path. The saved file is used if it exists,
                // and is announced to the media scanner so it shows in the gallery.
                if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        //通知相册更新
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
                // The callback is answered even with null on cancel, then cleared, so the page's
                // file input is released and a later stray result is ignored.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == Constant.EDIT_SHORT_INFORMATION_CODE) {
            // The editor returns its text as "editData", and null or empty becomes "". The text is
            // escaped before being placed in quotes; for example, it's is sent as it\'s.
            if (data != null) {
                String editData = data.getStringExtra("editData");
                if (TextUtils.isEmpty(editData)) {
                    editData = "";
                }
                if (null == mWebView) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:vm.getDescription('" + escapeJs(editData) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.i("javascript = " + value);
                        }
                    });
                } else {
                    mWebView.loadUrl("javascript:vm.getDescription('" + escapeJs(editData) + "')");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Returns without answering when this is not a chooser result or when no callback is
        // pending.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // results stays null unless the result is OK. Passing null reports that nothing was
        // picked.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // 拍照返回时 data 为空，使用相机文件
                Uri result = null;
                if (data == null && resultCode == Activity.RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
                // If the camera file does not exist, the array holds one null element.
                results = new Uri[]{result};
            } else {
                String dataString = data.getDataString();
                //多选的情况下，使用getData()无法获取到，需要用到这个方法
                ClipData clipData = data.getClipData();
                // Each item of a multiple selection becomes one entry; for example, three items
                // give an array of three Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present, it replaces the clip list with a single-element
                // array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Cleared after answering, so the guard above drops any later result.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    // 设置显示的缓存大小
    public void setCacheSizeToServer() {
        // The cache size is inserted into setName(...) without quotes, so the page receives it as
        // a script expression. Any exception is printed, and the page is left as it was.
        if (null == mWebView) {
            return;
        }
        try {
            String cacheSize = MyDataCleanManager.getTotalCacheSize(getActivity().getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:setName(" + cacheSize + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:setName(" + cacheSize + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back only within the WebView history. When there is none, this method does nothing.
     */
    public void onKeyBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reset on every attach, so each new attachment skips its first visibility hint.
        isFirstLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first hint after attaching only clears the flag.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        // 第一次并不会执行到此处
        if (!isVisibleToUser && null != getActivity() && ((HomeActivity) getActivity()).isOpenMyCode()) {
            // When the fragment is hidden while the HomeActivity reports its code view open, the
            // page's main modal is closed. This also needs the host to be a HomeActivity.
            closeMyCodeImg();
        }
    }

    /**
     * Asks the page to hide its image through hideFdImg.
     */
    public void closeImage() {
        if (null == mWebView) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:hideFdImg()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:hideFdImg()");
        }
    }

    /**
     * Closes the page's main modal; it is also called from setUserVisibleHint when the fragment is
     * hidden.
     */
    public void closeMyCodeImg() {
        if (null == mWebView) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:closeMainModal()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:closeMainModal()");
        }
    }

    public void commentJs(Boolean isSmileComment, String str) {
        if (null == mWebView) {
            return;
        }
        String funName = null;
        // isSmileComment is unboxed here, so it must not be null. true calls nameText and false
        // calls nameTextOne.
        if (isSmileComment) {
            funName = "nameText('";
        } else {
            funName = "nameTextOne('";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:" + funName + escapeJs(str) + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:" + funName + escapeJs(str) + "')");
        }
    }

    // 转义后才能作为JS单引号字符串参数传入
    private static String escapeJs(String value) {
        // null becomes "". Backslashes are doubled first so that the ones added for quotes and
        // line breaks are not doubled again; for example, a\b'c turns into a\\b\'c.
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Sends the escaped description to the page's MyAlbum function.
     */
    public void updateMyAlbum(String desc) {
        if (null == mWebView) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:MyAlbum('" + escapeJs(desc) + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:MyAlbum('" + escapeJs(desc) + "')");
        }
    }

    public void onLoginRefresh() {
        // This local variable shadows the field. It reads the current id on every call, so a fresh
        // login is seen, but the field stays unchanged and the "0" fallback does not apply.
        String userId = AccountUtil.getUserId(getContext());

        if (null == mWebView) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:vm.reloginRefresh('" + userId + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("javascript = " + value);
                }
            });
        } else {
            mWebView.loadUrl("javascript:vm.reloginRefresh('" + userId + "')");
        }
    }

    public void onRefreshScanCode(int type) {
        // Type 1 notifies myScanSiS; any other type notifies vmSIS.
        if (type == 1) {
            if (null == mWebView) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:myScanSiS.signInSuccess()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:myScanSiS.signInSuccess()");
            }
        } else {
            if (null == mWebView) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:vmSIS.signInSuccess()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:vmSIS.signInSuccess()");
            }
        }
    }

    public void uploadPhoto(String url, String thumbUrl, String type) {
        // Type "1" goes to upLoadPhoto.photosUrl and "2" to vmUploadPhoto.photoListBack. Any other
        // value, including null, does nothing, since equals is called on the literal.
        if ("1".equals(type)) {
            if (null == mWebView) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:upLoadPhoto.photosUrl('" + url + "','" + thumbUrl + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:upLoadPhoto.photosUrl('" + url + "','" + thumbUrl + "')");
            }
        } else if ("2".equals(type)) {
            if (null == mWebView) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:vmUploadPhoto.photoListBack('" + url + "','" + thumbUrl + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.i("javascript = " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:vmUploadPhoto.photoListBack('" + url + "','" + thumbUrl + "')");
            }
        }
    }

    public void onUnLoginRefresh() {
        if (null != mWebView) {
            // clearCache(true) also removes the disk cache, then the guest page with id 0 is
            // loaded.
            mWebView.clearCache(true);
            mWebView.loadUrl(ServerConstant.MINE_PATH + "/0/fid/0");
        }
    }

    /**
     * A non-static inner class so it can call onLoginRefresh on this fragment; it reacts only to
     * ACTION_MINE.
     */
    public class MineRefreshReceiver extends BroadcastReceiver {
        private Activity mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_MINE.equals(intent.getAction())) {
                onLoginRefresh();
            }
        }
    }
}
