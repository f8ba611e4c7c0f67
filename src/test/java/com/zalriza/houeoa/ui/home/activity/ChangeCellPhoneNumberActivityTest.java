/*
 * Changes the signed-in user's phone number in two steps, reached from the settings under the mine
 * tab. Step one accepts only the right password. Step two sends a code to the new phone and
 * refuses a wrong one. The test holds user "2"'s row from the store and reads its phone after each
 * step, so the server's change shows directly in that map. A finally block puts the seeded number
 * back even when an assertion fails.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeCellPhoneNumberActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void thePasswordAndTheCodeSentToTheNewPhoneChangeTheNumber() {
        // The store's own row for user "2", read again further down to see the server's update.
        Map<String, Object> user = AppHost.server.store.find("users", "id", "2");
        // Signs in with the seeded phone and code through the helper the schedule test provides.
        Activity main = ScheduleRemindingActivityTest.mainScreen("13800000002", "123456");
        try {
            main.findViewById(R.id.main_tab_mine).performClick();
            AppHost.run(300);
            main.findViewById(R.id.rl_setting).performClick();
            Activity setting = AppHost.follow(1000);
            setting.findViewById(R.id.rl_change_cell_phone_number).performClick();
            Activity step1 = AppHost.follow(1000);
            assertEquals("当前手机号：13800000002", ((TextView) step1.findViewById(R.id.tv_current_cellphone)).getText().toString());

            ((EditText) step1.findViewById(R.id.et_new_password)).setText("654321");
            step1.findViewById(R.id.header_right_text).performClick();
            // With a wrong password no next screen starts, so follow returns null.
            assertNull(AppHost.follow(1000));
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            ((EditText) step1.findViewById(R.id.et_new_password)).setText("123456");
            step1.findViewById(R.id.header_right_text).performClick();
            Activity step2 = AppHost.follow(1000);
            assertEquals(ChangeCellPhoneNumberWithVerificationCodeActivity.class, step2.getClass());

            ((EditText) step2.findViewById(R.id.id_et_phone_number)).setText("13900000009");
            step2.findViewById(R.id.id_tv_validate_code).performClick();
            AppHost.run(1000);
            // The code the server recorded for the new phone, so the test can enter it exactly.
            String code = (String) AppHost.server.store.find("smsCodes", "phone", "13900000009").get("code");
            ((EditText) step2.findViewById(R.id.id_et_validate_code)).setText("000000".equals(code) ? "111111" : "000000");
            step2.findViewById(R.id.btn_changePhoneNum).performClick();
            AppHost.run(1000);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // A refused code leaves the stored number unchanged.
            assertEquals("13800000002", user.get("phone"));

            ((EditText) step2.findViewById(R.id.id_et_validate_code)).setText(code);
            step2.findViewById(R.id.btn_changePhoneNum).performClick();
            // After a successful change the app returns to the login screen, and the row carries
            // the new number.
            assertEquals(LoginNativeActivity.class, AppHost.follow(1000).getClass());
            assertEquals("13900000009", user.get("phone"));
        } finally {
            user.put("phone", "13800000002"); // other tests sign in with the seeded number
        }
    }
}
