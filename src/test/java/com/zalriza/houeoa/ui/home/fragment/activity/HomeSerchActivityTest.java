/*
 * Drives the home search. From the home screen of user 2, the search button opens
 * HomeSerchActivity, and a query for a position text lists the other users holding it, with name
 * and company-position line. Tapping a result opens BusinessCardActivity for that user. HoueSteps
 * finds result views by their text and taps them.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.web.BusinessCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeSerchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theHomeSearchFindsOtherUsersByPositionAndOpensTheirCard() {
        HomeActivity home = HoueSteps.home("2");
        home.findViewById(R.id.home_fragment_serch).performClick();
        Activity search = AppHost.follow(1000);
        assertEquals(HomeSerchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.home_serch_edit)).setText("销售");
        search.findViewById(R.id.home_serch_button).performClick();
        AppHost.run(1000);
        View results = search.findViewById(R.id.home_serch_list);
        assertNotNull(HoueSteps.withText(results, "王强"));
        assertNotNull(HoueSteps.withText(results, "后易科技 销售经理"));
        // User 2, who runs the search, is left out of the results even though the same position
        // text is on their own profile.
        assertNull(HoueSteps.withText(results, "李娜"));

        HoueSteps.tap(results, "王强");
        Activity card = AppHost.follow(1000);
        assertEquals(BusinessCardActivity.class, card.getClass());
        // The card receives the tapped user's id as "fid", here "3".
        assertEquals("3", card.getIntent().getStringExtra("fid"));
    }
}
