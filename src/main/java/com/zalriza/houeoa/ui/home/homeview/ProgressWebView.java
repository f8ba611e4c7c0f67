/*
 * Shows page-load progress in a thin bar over the web content and turns the page's file-input
 * requests into a system image picker. One WebChromeClient, set in the constructor, drives both.
 * Progress updates show or hide the bar. Either chooser entry stores the page's callback in a
 * public field before startFileChooser launches the picker, so whoever receives request 10001 must
 * deliver the result later.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge and a file chooser. The chooser keeps the
 * page's callback in mUploadCallbackAboveL (Lollipop on) or mUploadMessage (older) and opens the
 * system picker for result 10001; the hosting activity hands the picked Uri back through those
 * fields. A screen that sets its own WebChromeClient replaces both.
 */
public class ProgressWebView extends WebView {

    /**
     * The hosting activity's onActivityResult must test for this same code to know the result
     * belongs to the page's file input.
     */
    public static final int FILE_CHOOSER_REQUEST = 10001;

    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadMessage;
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar is 3 dp tall, converted to pixels: at density 2.0 that is 6 px, and the int cast
        // truncates, so 0.75 gives 2 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's own LayoutParams take an x and y position, here 0,0, so the bar sits at the
        // top-left across the full width.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the page finished, so the bar is hidden; any lower value,
                // such as 40 on a new load, makes it visible again.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells WebView the request is handled here, so the stored callback
                // must later receive the picked Uris, or null on cancel.
                mUploadCallbackAboveL = filePathCallback;
                startFileChooser();
                return true;
            }

            // Called by the WebView below Lollipop (not part of the public API, so no @Override).
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                startFileChooser();
            }
        });
    }

    private void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_REQUEST);
        }
    }
}
