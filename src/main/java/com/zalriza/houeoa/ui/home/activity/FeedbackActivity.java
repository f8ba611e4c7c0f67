/*
 * Takes the feedback text, checks it locally, then posts it with HttpManager to
 * ServerConstant.FEEDBACK and acts on the callback. Success shows a toast and closes the screen;
 * failure shows an error toast and the screen stays open.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: the text typed is sent to ServerConstant.FEEDBACK; on success the server's message is
 * shown and the screen closes.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtFeedback;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.header_title)).setText("意见反馈");
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        // The back arrow only closes the screen; the typed text is not kept.
        findViewById(R.id.header_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed first, so input made only of spaces counts as empty and sends no request.
        String content = mEtFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入您的意见或建议", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The access token goes both in the form parameters and in a request header.
        params.put("token", AccountUtil.getAccessToken());
        params.put("content", content);
        Map<String, String> headers = new HashMap<>();
        headers.put("token", AccountUtil.getAccessToken());
        // The request runs asynchronously, so finish happens only in a callback, after the server
        // answers.
        HttpManager.getInstance(this, AppConfig.baseUrl, headers).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a "0000" reply reaches onSuccess (HttpCallback sends the others to onFailure).
                BaseBean bean = JsonParserUtils.getInstance().getBeanByJson(result, BaseBean.class);
                // When the reply cannot be parsed into BaseBean, the fixed success text is shown
                // instead of the server's message.
                ToastUtil.showToast(EApplication.getApplication(), bean == null ? "提交成功" : bean.getMessage(), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // The screen stays open on failure, so the typed text remains for another try; an
                // empty message falls back to the net_error string.
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(msg)
                        ? getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.FEEDBACK, params);
    }
}
