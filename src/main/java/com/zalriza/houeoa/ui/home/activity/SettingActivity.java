/*
 * A settings screen whose rows all go through one onClick switch. The cache size is read from
 * MyDataCleanManager when the screen opens and again after each clear. The version check sends
 * this build's versionCode, and the reply decides between a toast and an update dialog. Logout
 * posts the current token as both parameter and header. Only on success does it empty the stored
 * token and start the login activity in a fresh task.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.CheckVersionBean;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.MyDataCleanManager;
import com.zalriza.houeoa.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置: change the phone number (ChangeCellPhoneNumberActivity), clear the cache, check for a new
 * version (ServerConstant.GETNEWVERSION, answered with a CheckVersionBean "info"), log out. Logging
 * out tells the server (ServerConstant.LOGINOUT), clears the token and opens the login screen the
 * way an expired token does (action "com.houe", data "houe666:234").
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCacheSize;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_setting;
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
        ((TextView) findViewById(R.id.header_title)).setText("设置");
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        findViewById(R.id.header_left_img).setOnClickListener(this);
        findViewById(R.id.rl_change_cell_phone_number).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_check_version).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_version_name)).setText("V" + packageInfo().versionName);
        findViewById(R.id.tv_login_out).setOnClickListener(this);
        showCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.rl_change_cell_phone_number:
                startActivity(new Intent(this, ChangeCellPhoneNumberActivity.class));
                break;
            case R.id.rl_clear_cache:
                // Clears using the application context, then re-reads the size so the row shows
                // what is left right away.
                MyDataCleanManager.clearAllCache(getApplicationContext());
                showCacheSize();
                ToastUtil.showToast(EApplication.getApplication(), "缓存已清除", Toast.LENGTH_SHORT);
                break;
            case R.id.rl_check_version:
                checkVersion();
                break;
            case R.id.tv_login_out:
                loginOut();
                break;
            default:
                break;
        }
    }

    /**
     * If measuring fails for any reason, the row is left blank rather than showing an old size.
     */
    private void showCacheSize() {
        try {
            mTvCacheSize.setText(MyDataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            mTvCacheSize.setText("");
        }
    }

    /**
     * Falls back to an empty PackageInfo whose versionCode is 0, so callers can read fields
     * without a null check. In that case checkVersion sends "0".
     */
    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    /**
     * 检查更新: the server compares its newest release with this versionCode; a newer one is offered
     * as HomeActivity's forced-update check does (the cancel button only when the update may be skipped).
     */
    private void checkVersion() {
        Map<String, String> params = new HashMap<>();
        // The server gets the number as text; for example, versionCode 12 is sent as "12".
        params.put("versionCode", String.valueOf(packageInfo().versionCode));
        HttpManager.getInstance(this, AppConfig.baseUrl, null).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CheckVersionBean versionBean = null;
                try {
                    // Any parse error, including a reply without "info", leaves versionBean null,
                    // which is treated the same as "no update".
                    versionBean = JsonParserUtils.getInstance().getBeanByJson(
                            new JSONObject(result).getJSONObject("info").toString(), CheckVersionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (versionBean == null || !versionBean.isUpdate()) {
                    ToastUtil.showToast(EApplication.getApplication(), "已是最新版本", Toast.LENGTH_SHORT);
                    return;
                }
                ChoiceDialog dialog = new ChoiceDialog(SettingActivity.this);
                dialog.setTitle("提示");
                dialog.setContent(versionBean.getTip());
                // The confirm button opens the app's store page through a VIEW intent.
                dialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=com.zalriza.houeoa"));
                        startActivity(intent);
                    }
                });
                // isChoice false means the update may not be skipped, so the cancel button is
                // removed and only confirm remains.
                if (!versionBean.isChoice()) {
                    dialog.setCancelButtonVisible(View.GONE);
                }
                dialog.show();
            }

            @Override
            public void onFailure(String msg) {
                // An empty server message falls back to the generic network-error string.
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(msg)
                        ? getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GETNEWVERSION, params);
    }

    private void loginOut() {
        Map<String, String> params = new HashMap<>();
        // The token is sent twice, as a form parameter and as a header. It is read before it is
        // cleared, because the server needs it to end the session.
        params.put("token", AccountUtil.getAccessToken());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", AccountUtil.getAccessToken());
        HttpManager.getInstance(this, AppConfig.baseUrl, headers).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The token is cleared only after the server accepts the logout; if the call
                // fails, the user stays logged in and sees the message.
                AccountUtil.setAccessToken("");
                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK removes every screen in the current task, so
                // Back cannot return to settings after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setData(Uri.parse("houe666:234"));
                // No component is named; Android picks the target activity from this action and
                // the data URI.
                intent.setAction("com.houe");
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(msg)
                        ? getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.LOGINOUT, params);
    }
}
