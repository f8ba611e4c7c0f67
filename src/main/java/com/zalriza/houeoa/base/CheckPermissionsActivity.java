/*
 * On Android M and later, each onResume gathers the listed permissions that are not yet granted
 * and asks for all of them in one dialog. The reply clears isNeedCheck and shows one toast if
 * anything was denied. Below M, permissions are granted at install, so nothing is checked.
 */
package com.zalriza.houeoa.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that locate the user (the attendance punch): on resume it asks once for the
 * location, phone-state and storage permissions that are not granted yet.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    /**
     * Links the reply in onRequestPermissionsResult to this request. Replies with other codes are
     * handled only by super.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 需要进行检测的权限数组
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog pauses the activity, and its reply arrives before the following
        // onResume. By then isNeedCheck is false, so the dialog does not reappear.
        if (isNeedCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(needPermissions);
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        // If everything is granted, no dialog appears and isNeedCheck stays true. A permission
        // revoked later in settings is then asked for again on a later resume.
        if (!needRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[needRequest.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Asked once per screen: a refusal is not asked again on the next resume.
            isNeedCheck = false;
            // Shows one toast however many permissions were denied. An empty grantResults, which
            // is what an interrupted request gives, shows none.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, "缺少定位所需权限，请在设置中打开", Toast.LENGTH_SHORT);
                    break;
                }
            }
        }
    }
}
