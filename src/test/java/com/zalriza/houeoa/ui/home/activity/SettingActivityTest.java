/*
 * Checks the settings screen reached from the Mine tab: the cache-size label, clearing the cache,
 * the version label, and both outcomes of a version check against the server's appVersions table.
 * A cache file is written first so the size shown is not zero. The test edits one row of the
 * shared store and restores it in finally.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCacheSizeIsShownAndClearedAndANewerVersionIsOffered() throws Exception {
        Activity main = ScheduleRemindingActivityTest.mainScreen("13800000003", "654321");
        // The 3072 bytes are 3 KB, so the label before clearing ends in "KB" rather than showing
        // the cleared "0K".
        File cached = new File(main.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(300);
        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = AppHost.follow(1000);
        assertEquals(SettingActivity.class, setting.getClass());
        // The label text doubles as the failure message, so a mismatch shows what was displayed.
        assertTrue(text(setting, R.id.tv_cache_size), text(setting, R.id.tv_cache_size).endsWith("KB"));

        setting.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing updates the label at once, with no server call. The label reads "0K" without a
        // B, and the file is deleted from the cache dir.
        assertEquals("0K", text(setting, R.id.tv_cache_size));
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        assertEquals("V1.0", text(setting, R.id.tv_version_name));
        setting.findViewById(R.id.rl_check_version).performClick();
        // Gives the version request time to answer before the dialog is looked up.
        AppHost.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1：优化考勤打卡与审批体验", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.dismiss();

        Map<String, Object> release = AppHost.server.store.find("appVersions", "versionName", "1.1");
        release.put("versionCode", "1"); // this app's own versionCode: nothing newer
        try {
            setting.findViewById(R.id.rl_check_version).performClick();
            AppHost.run(1000);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            release.put("versionCode", "2");
        }
    }
}
