/*
 * Checks sharing from two places. On ShangjiDetailsActivity, the header button opens a sheet whose
 * first frame shares the lead to SinaWeibo with its title, text and detail URL. On the action
 * tab's web page, the HomeJs toShare call opens a popup board whose WeChat entry shares the page
 * as given. JShareInterface keeps the last platform and parameters, which the assertions read, and
 * a success toast follows each share.
 */
package com.zalriza.houeoa.ui.home.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.ActionNewFragment;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.PostsSteps;
import com.zalriza.houeoa.ui.home.details.ShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aLeadIsSharedWithItsOwnTitleTextAndPage() {
        HomeActivity home = HoueSteps.home("1");
        // Signed in as user 1, which is the uid the share URL carries.
        LeadsSession.signIn("1");
        // Lead 100 opens directly, as a row of the leads list would open it.
        GotoUtils.gotoShangJiDetails(home, "100", "3"); // a row of the 商机 list
        Activity details = AppHost.follow(1000);
        assertEquals(ShangjiDetailsActivity.class, details.getClass());
        AppHost.run(1500);

        details.findViewById(R.id.header_right_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.frame_one).performClick(); // 新浪微博
        AppHost.run(300);
        assertEquals(SinaWeibo.Name, JShareInterface.getLastSharePlatform());
        ShareParams sent = JShareInterface.getLastShareParams();
        assertEquals("寻找办公家具供应商", sent.getTitle());
        assertEquals("公司扩建，需要一批办公桌椅，欢迎联系。", sent.getText());
        // The URL is NEW_DETAIL plus uid and lead id: user 1 and lead 100 give NEW_DETAIL +
        // "1/id/100".
        assertEquals(ServerConstant.NEW_DETAIL + "1/id/100", sent.getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePagesShareOpensTheBoardAndThePlatformPickedGetsThePage() {
        HomeActivity home = HoueSteps.home("1");
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        HomeJs page = (HomeJs) HoueSteps.bridge(((ActionNewFragment) HoueSteps.shownTab(home)).mWebView);
        // The page passes type 1, a title, an empty third argument, a URL and a text; the title
        // and URL reach the share unchanged.
        HoueSteps.fromPage(() -> page.toShare(1, "秋季企业家交流会", "", "http://houe.example/vision/311", "欢迎报名"));
        // The latest popup is the share board; the tap goes to the parent view of the WeChat
        // label, the entry itself.
        PopupWindow board = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) HoueSteps.withText(board.getContentView(), "微信").getParent()).performClick();
        AppHost.run(300);
        assertEquals(Wechat.Name, JShareInterface.getLastSharePlatform());
        assertEquals("秋季企业家交流会", JShareInterface.getLastShareParams().getTitle());
        assertEquals("http://houe.example/vision/311", JShareInterface.getLastShareParams().getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
