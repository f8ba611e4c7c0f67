/*
 * Drives the action tab's web page through its JavaScript bridge and checks what the native side
 * does in answer. Each test opens the home screen as user 2, switches to the tab and takes the
 * bridge object the web view exposes. It then calls that object on a separate thread, as the page
 * would. The outcome is read back from the shadowed web view's last loaded URL or last evaluated
 * JavaScript, with data from the local server started once per class.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.action.EditActionActivity;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** 动态 of the Houe main screen: its page, the text the page has written in EditActionActivity, the comment input. */
@RunWith(RobolectricTestRunner.class)
public class ActionNewFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Clicks the tab and lets the main looper run for 300 ms so the fragment transaction and page
     * load complete, then casts whatever fragment is visible in the page area; a
     * ClassCastException here means the tab showed another page.
     */
    private static ActionNewFragment actionTab(HomeActivity home) {
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        return (ActionNewFragment) HoueSteps.shownTab(home);
    }

    @Test
    public void theUsersPageLoadsAndTheTextWrittenForItComesBackToIt() {
        HomeActivity home = HoueSteps.home("2");
        ActionNewFragment action = actionTab(home);
        assertEquals(ServerConstant.ACTION_PATH + "2", Shadows.shadowOf(action.mWebView).getLastLoadedUrl());

        HomeJs page = (HomeJs) HoueSteps.bridge(action.mWebView);
        // The bridge call starts the edit screen for a result. The test then plays both sides: it
        // launches that intent itself and feeds the edit screen's result code and intent back to
        // the home activity.
        HoueSteps.fromPage(() -> page.toEditContent("原来的介绍"));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(22222, started.requestCode);
        Activity edit = AppHost.launch(started.intent);
        assertEquals(EditActionActivity.class, edit.getClass());
        EditText text = (EditText) edit.findViewById(R.id.edit_action_content);
        assertEquals("原来的介绍", text.getText().toString());
        text.setText("周六的'读书会'\n欢迎参加");
        edit.findViewById(R.id.header_right_layout).performClick();
        Shadows.shadowOf(home).receiveResult(started.intent, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        // The returned text reaches the page escaped: each single quote becomes \' and the newline
        // becomes \n, so the text stays one quoted JavaScript string literal.
        assertEquals("javascript:vm.getDescription('周六的\\'读书会\\'\\n欢迎参加')",
                Shadows.shadowOf(action.mWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void aCommentTypedInTheInputGoesToThePageThatAskedForIt() {
        HomeActivity home = HoueSteps.home("2");
        ActionNewFragment action = actionTab(home);
        HomeJs page = (HomeJs) HoueSteps.bridge(action.mWebView);
        // The popup this call opens is found as the latest popup window the shadow application
        // recorded.
        HoueSteps.fromPage(() -> page.clickComment(1));
        PopupWindow input = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = input.getContentView();
        ((EditText) view.findViewById(R.id.comment_content_edit)).setText("讲得很好\n受益匪浅");
        view.findViewById(R.id.send_comment_button).performClick();
        assertFalse(input.isShowing());
        // The newline typed in the input arrives as a space, and sending also dismisses the popup.
        assertEquals("javascript:nameText('讲得很好 受益匪浅')", Shadows.shadowOf(action.mWebView).getLastEvaluatedJavascript());
    }
}
