/*
 * Tests HomeFragment1, the first tab of HomeActivity, against the store. Its three child fragments
 * list course, activity and live rows, and tapping a row opens WebActivity at a URL built from
 * that row. The banner and the scan button start their own screens, and more reports no data when
 * no further page exists. Two tests add a visions row, pull the page down with touch events and
 * expect the course list to show the row, once on a fresh screen and once after the activity is
 * recreated. child finds a child fragment by class, and page returns the URL the started
 * WebActivity loaded.
 */
package com.zalriza.houeoa.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.ui.web.WebUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 首页 of the Houe main screen: banner, 课程 / 活动 / 直播 pages, "more" and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment1Test {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theListsShowTheStoresRowsAndEachTapOpensItsPage() {
        HomeActivity home = HoueSteps.home("1");
        HomeFragment1 first = (HomeFragment1) HoueSteps.shownTab(home);
        // The three lists are found by fragment class, not by position; child fails with the class
        // name when one is missing.
        View course = child(first, HomeFragmentChild1.class).getView();
        View activity = child(first, HomeFragmentChild2.class).getView();
        View live = child(first, HomeFragmentChild3.class).getView();
        assertNotNull(HoueSteps.withText(course, "销售谈判技巧"));
        assertNotNull(HoueSteps.withText(course, "12人参加"));
        assertNotNull(HoueSteps.withText(activity, "秋季企业家交流会"));
        assertNotNull(HoueSteps.withText(live, "如何开发大客户"));

        HoueSteps.tap(course, "企业管理实战课");
        // Course 301 gives uid 1, id 301 and type 2; the activity below, 311, gives type 1 with
        // the same uid and grade.
        assertEquals(WebUrl.ACTIVIVY_DETAILS + "uid/1/id/301/type/2/grade/3", page());
        HoueSteps.tap(activity, "秋季企业家交流会");
        assertEquals(WebUrl.ACTIVIVY_DETAILS + "uid/1/id/311/type/1/grade/3", page());
        // the banner's first page (a member level that has activity_detail)
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) first.getView().findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child holds the pages; tapping page 0 opens the information URL for
        // id 1, type 1.
        bannerPages.getChildAt(0).performClick();
        assertEquals(WebUrl.ACTIVIVY_INFORMATION_DETAILS + "uid/1/id/1/type/1", page());

        first.getView().findViewById(R.id.scan_code).performClick();
        // Scanning only starts CaptureActivity; the test checks the class of the started intent
        // and does not run that screen.
        assertEquals(CaptureActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // 查看更多: the store has no second page of courses
        HoueSteps.tap(course, "查看更多");
        AppHost.run(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingDownReloadsTheShownList() {
        HomeActivity home = HoueSteps.home("1");
        HomeFragment1 first = (HomeFragment1) HoueSteps.shownTab(home);
        // A course row (type 2) added after the list has loaded must not show until the pull
        // reloads the list.
        Map<String, Object> added = AppHost.server.store.add("visions", "type", "2", "uid", "3", "title", "财务报表速读", "join_num", "5");
        try {
            View course = child(first, HomeFragmentChild1.class).getView();
            assertNull(HoueSteps.withText(course, "财务报表速读"));
            pullDown(first);
            assertNotNull(HoueSteps.withText(course, "财务报表速读"));
            // The earlier rows stay after the reload, so the list is refilled with fresh data, not
            // emptied.
            assertNotNull(HoueSteps.withText(course, "企业管理实战课"));
        } finally {
            // Removed in finally so other tests see the visions table unchanged.
            AppHost.server.store.table("visions").remove(added);
        }
    }

    @Test
    public void pullingDownAfterARecreateReloadsTheShownList() {
        // Opening home once stores the signed-in user that the screen built below relies on.
        HoueSteps.home("1"); // the user stored
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        AppHost.run(1500);
        // a configuration change (the device turned): the pages come back restored
        screen.recreate();
        // Recreating brings the fragments back restored; shownTab is read from screen.get()
        // afterwards, so the pull reaches the new fragment and not the one from before the
        // recreate.
        AppHost.run(1500);
        HomeFragment1 first = (HomeFragment1) HoueSteps.shownTab(screen.get());
        Map<String, Object> added = AppHost.server.store.add("visions", "type", "2", "uid", "3", "title", "财务报表速读", "join_num", "5");
        try {
            pullDown(first);
            assertNotNull(HoueSteps.withText(child(first, HomeFragmentChild1.class).getView(), "财务报表速读"));
        } finally {
            AppHost.server.store.table("visions").remove(added);
        }
    }

    /** Pulls the page down from its top, as a finger does, and lets the reloads run. */
    private static void pullDown(HomeFragment1 first) {
        View layout = first.getView().findViewById(R.id.refresh_fragment_one);
        // Down at y 20, moves through 20, 80 and 1200, up at 1200: an 1180 px drag downward from
        // near the top of the layout.
        float[] ys = {20, 80, 1200};
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        // All events share one timestamp and an x of 100; only y changes.
        for (float y : ys) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
        // The second lets the reload requests finish before the caller asserts.
        AppHost.run(1000);
    }

    private static Fragment child(HomeFragment1 first, Class<?> type) {
        // Returns the first fragment of the given class from the child fragment manager.
        for (Fragment f : first.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The page the WebActivity the tap started loads. */
    private static String page() {
        // Follows the activity the tap started, checks that it is a WebActivity and reads the last
        // URL its web view loaded.
        Activity web = AppHost.follow(1000);
        assertEquals(WebActivity.class, web.getClass());
        return Shadows.shadowOf((WebView) web.findViewById(R.id.web_consultation)).getLastLoadedUrl();
    }
}
