/*
 * Fills and submits a two-leg business trip as user "2". The first submit, with the second leg
 * still empty, must be refused. The test then fills the second leg, the days and the reason, and
 * takes every user in copy through 全选. It checks the newest SP_TRIP row: approvers, copy list,
 * each leg's place, and that the second leg ends after it starts. Legs are reached as laid-out
 * children of the trip's grid, so a row must be drawn before leg can fill it.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusinessTravelActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Fills a trip leg as a user may: both times picked, then the place typed. */
    private static void leg(GridView legs, int row, String place, int yearsFrom, int yearsTo) {
        // The looper runs between steps so each click is taken and each picker has closed before
        // the next one opens.
        AppHost.run(200);
        // getChildAt reaches only rows the grid has laid out; for a row not yet drawn it returns
        // null and the lookup fails.
        ApprovalSteps.pickTime(legs.getChildAt(row).findViewById(R.id.tv_start_time), yearsFrom);
        AppHost.run(200);
        ApprovalSteps.pickTime(legs.getChildAt(row).findViewById(R.id.tv_end_time), yearsTo);
        AppHost.run(200);
        ((EditText) legs.getChildAt(row).findViewById(R.id.et_travel_location)).setText(place);
    }

    @Test
    public void aTripOfTwoLegsIsStoredWithBothApproversAndEveryoneInCopy() throws Exception {
        Activity main = ApprovalSteps.workbench("2");
        Activity trip = ApprovalSteps.open(main, R.id.ll_home_travel_application);
        GridView legs = (GridView) trip.findViewById(R.id.lv_business_travel);
        leg(legs, 0, "上海", 0, 0);
        // Adds a second, empty leg; submitting with it unfilled must stop on the missing-place
        // toast.
        trip.findViewById(R.id.tv_increase_itinerary_details).performClick();
        AppHost.run(200);
        trip.findViewById(R.id.id_button_login).performClick();
        assertEquals("请输入出差地点", ShadowToast.getTextOfLatestToast());
        // The second leg ends one year after it starts, which the final assertion relies on.
        leg(legs, 1, "杭州", 0, 1);
        ((EditText) trip.findViewById(R.id.et_leave_days_of_travel)).setText("3");
        ((EditText) trip.findViewById(R.id.et_reason_for_leave)).setText("参加展会");

        // 抄送人: 全选 on the first page of the picker takes every OA user
        ApprovalSteps.tapItem((GridView) trip.findViewById(R.id.gv_a_copy_of_a_person), 0);
        Activity pick = AppHost.follow(1000);
        AppHost.run(500);
        // 全选 on the picker's first page ticks every user.
        pick.findViewById(R.id.ll_full_selection_staff).performClick();
        AppHost.run(500);
        AppHost.run(100);
        pick.findViewById(R.id.header_right_text).performClick();
        AppHost.run(300);

        trip.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertEquals("提交成功，等待王强审批", ShadowToast.getTextOfLatestToast());
        assertTrue(trip.isFinishing());
        List<Map<String, Object>> requests = AppHost.server.store.all("approvals", "processKey", "SP_TRIP");
        Map<String, Object> stored = requests.get(requests.size() - 1);
        assertEquals("3", stored.get("timeLength"));
        assertEquals("参加展会", stored.get("reason"));
        assertEquals(Arrays.asList("3", "1"), stored.get("approverIds"));
        // Everyone, the requester "2" included, ends up in copy.
        assertEquals(Arrays.asList("1", "2", "3"), stored.get("ccUserIds"));
        List<?> stops = (List<?>) stored.get("legs");
        assertEquals(2, stops.size());
        assertEquals("上海", ((Map<?, ?>) stops.get(0)).get("busTripPlace"));
        assertEquals("杭州", ((Map<?, ?>) stops.get(1)).get("busTripPlace"));
        // Comparing the stored strings orders the times correctly only if both use the same
        // year-first format; the end was picked a year later.
        assertTrue(((Map<?, ?>) stops.get(1)).get("endTime").toString()
                .compareTo(((Map<?, ?>) stops.get(1)).get("startTime").toString()) > 0);
    }
}
