/*
 * Checks SearchActivity end to end. A search word sent from the keyboard lists the matching leads
 * and is kept in shared preferences as a JSON array, which also fills the history grid. A comment
 * added on the details screen raises the row's comment count once the details' result is handed
 * back. Clearing the history empties both the preference and the grid.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.details.ShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Reads the stored history: a JSON array string such as ["服务器"], or null when nothing was ever
     * saved under that key.
     */
    private static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("houe_share_base_path", Context.MODE_PRIVATE).getString("tags_list", null);
    }

    private static String rowText(ListView list, int id) {
        // Builds row 0 fresh with getView so its text shows the adapter's current data, for
        // example after the comment count changes.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchListsTheLeadsKeepsTheWordAndAReturnFromTheDetailsUpdatesTheRow() {
        LeadsSession.signIn("2");
        Activity search = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText words = (EditText) search.findViewById(R.id.search_edit);
        words.setText("服务器");
        // The IME search action, not a button, starts the query.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run(1500);
        ListView results = (ListView) search.findViewById(R.id.search_list);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("求购服务器设备", rowText(results, R.id.first_item_title));
        assertEquals("[\"服务器\"]", history());
        assertEquals(1, ((GridView) search.findViewById(R.id.search_grid)).getAdapter().getCount());
        // The count shown before commenting is the base for the later +1 check.
        int comments = Integer.parseInt(rowText(results, R.id.first_item_message_text));

        results.performItemClick(null, 0, 0);
        Activity details = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals(ShangjiDetailsActivity.class, details.getClass());
        details.findViewById(R.id.comment_my_bt).performClick();
        ((EditText) details.findViewById(R.id.edit_comment)).setText("服务器什么配置？");
        details.findViewById(R.id.comment_send).performClick();
        AppHost.run(1000);
        details.findViewById(R.id.header_left_img).performClick();
        // Robolectric does not hand the details' result back to the search screen by itself, so
        // the for-result intent, the result code and the result intent are passed here; the row
        // must then show comments + 1.
        Shadows.shadowOf(search).receiveResult(Shadows.shadowOf(search).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(details).getResultCode(), Shadows.shadowOf(details).getResultIntent());
        assertEquals(String.valueOf(comments + 1), rowText(results, R.id.first_item_message_text));

        search.findViewById(R.id.search_delete_all).performClick();
        // Clearing stores an empty array instead of removing the key, so history reads "[]", not
        // null.
        assertEquals("[]", history());
        assertEquals(0, ((GridView) search.findViewById(R.id.search_grid)).getAdapter().getCount());
    }
}
