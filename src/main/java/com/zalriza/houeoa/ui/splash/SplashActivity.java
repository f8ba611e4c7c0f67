/*
 * Runs the splash screen. It checks the network, fires a fast-login request, and three seconds
 * after that request answers it routes to the guide, the login screen or the main screen. The
 * choice depends on the stored access token and the guide-shown flag.
 * AppConfig.loginRedirectDisabled stays true from initView until onDestroy. The delayed route is
 * cancelled if the activity is destroyed first.
 */
package com.zalriza.houeoa.ui.splash;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.FastLoginBean;
import com.zalriza.houeoa.bean.GetLocationBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;
import com.zalriza.houeoa.ui.page.GuiderPageActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.NetUtils;
import com.zalriza.houeoa.utils.ToastUtil;

public class SplashActivity extends BaseActivity {

    private GetLocationBean mGetLocationBean;
    private Handler mHandler;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean setStatusBarColorTransparent() {
        return true;
    }

    @Override
    protected void initData() {
        // When the app already has a task and the launcher starts it again, this extra splash
        // closes so the existing task comes forward instead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Without a network the splash shows a toast and closes, and no routing happens.
        if (!NetUtils.isNetworkAvalible(EApplication.getApplication())) {
            ToastUtil.showToast(EApplication.getApplication(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        AppConfig.loginRedirectDisabled = true;
        // Both callbacks, and both outcomes of the code check, end in next(), so routing always
        // follows once the request answers.
        LoginConn.postFastLogin(this, new LoginConn.OngetDataListener() {
            @Override
            public void onFail(String message) {
                next();
            }

            @Override
            public void onData(String data) {
                FastLoginBean mFastLoginBean = JsonParserUtils.getInstance().getBeanByJson(data, FastLoginBean.class);
                if (mFastLoginBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(mFastLoginBean.getCode())) {
                    next();
                    return;
                }
                next();
            }
        });
    }

    private void next() {
        // Kept in a field so onDestroy can cancel the pending route.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Routing: no token and guide not yet shown leads to the guide, and the flag is
                // set so it shows once. No token leads to login. Any token leads to MainActivity.
                if (TextUtils.isEmpty(AccountUtil.getAccessToken()) && !AccountUtil.getIsPage(SplashActivity.this)) {
                    // first run: the guide, whose last page opens the login screen
                    AccountUtil.setIsPage(SplashActivity.this, true);
                    startActivity(new Intent(SplashActivity.this, GuiderPageActivity.class));
                } else if (TextUtils.isEmpty(AccountUtil.getAccessToken())) {
                    startActivity(new Intent(SplashActivity.this,LoginNativeActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                }
                // Finishing removes the splash from the back stack.
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.loginRedirectDisabled = false;
        if (mHandler != null) {
            // Drops the delayed runnable so it cannot start an activity after the splash is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
