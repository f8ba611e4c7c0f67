/*
 * Fills a general approval form as user "2" and submits it. The form carries a title, a reason,
 * pictures (one removed and one added along the way), a PDF picked in the file picker, an approver
 * chosen through three levels of the organisation tree and a copy user found by search. The test
 * then checks the newest SP_GENERAL row against all of these. The second test hands the form one
 * picture path that no longer exists and one that does. It checks that only the existing picture
 * is added and that deleting it removes both the tile and the server's file.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeneralApprovalActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Picks a file in the file picker the attachment tile opens; the upload runs. */
    private static void attachFile(Activity form, String name) throws Exception {
        // The file is written to external storage, where the file picker lists it.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 报价".getBytes("UTF-8"));
        }
        GridView files = (GridView) form.findViewById(R.id.gv_enclosure);
        // The last tile of the enclosure grid starts the file picker for a result.
        ApprovalSteps.tapTile(files, files.getAdapter().getCount() - 1, R.id.iv_item_file_select_left);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // The picker is launched as a real screen from the requested intent, so the test can pick
        // a file inside it.
        Activity picker = AppHost.launch(request.intent);
        // The file list is found by its layout position: second child of the content root's first
        // child. A change to the picker's layout breaks this lookup.
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The entry is matched by File equality and clicked with a null view.
            if (list.getAdapter().getItem(i).equals(file)) list.performItemClick(null, i, i);
        }
        // The confirm button is matched by its text prefix 确定, since its label may carry more
        // after that word.
        for (View v : picker.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("确定")) v.performClick();
        }
        // The picker's own result code and intent are handed back to the form as the file
        // request's result.
        Shadows.shadowOf(form).receiveResult(request.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        AppHost.run(1000);
    }

    @Test
    public void aGeneralRequestCarriesItsPicturesFileChosenApproverAndSearchedCopy() throws Exception {
        Activity main = ApprovalSteps.workbench("2");
        Activity form = ApprovalSteps.open(main, R.id.ll_home_general_application);
        ((EditText) form.findViewById(R.id.et_leave_days_of_travel)).setText("采购投影仪");
        ((EditText) form.findViewById(R.id.et_reason_for_leave)).setText("会议室投影仪损坏，申请采购一台");
        form.findViewById(R.id.tv_general_approval).performClick();
        // Submitting before an approver is chosen must stop on this toast.
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        // two pictures, the first taken off again, a third added
        GridView pictures = (GridView) form.findViewById(R.id.gv_upload_pic);
        ApprovalSteps.attachPicture(form, pictures, "a.png");
        ApprovalSteps.attachPicture(form, pictures, "b.png");
        // The server path of a.png is kept to check that deleting its tile removes it on the
        // server.
        String first = AppHost.server.store.all("ossFiles", "fileName", "a.png").get(0).get("filePath").toString();
        // Tile 0 is a.png; its delete view removes it from the grid and from the server.
        ApprovalSteps.tapTile(pictures, 0, R.id.item_phone_delete);
        AppHost.run(500);
        assertNull(AppHost.server.store.find("ossFiles", "filePath", first));
        ApprovalSteps.attachPicture(form, pictures, "c.png");
        attachFile(form, "quotation.pdf");

        // 审批人: 后易科技 › 销售部 › 王强 in the organisation tree
        ApprovalSteps.tapItem((GridView) form.findViewById(R.id.gv_approver), 0);
        Activity company = AppHost.follow(1000);
        AppHost.run(500);
        assertEquals("组织架构", ((TextView) company.findViewById(R.id.header_title)).getText().toString());
        // Position 0 at company level, then 1 for the department and 1 for the user, is the path
        // to user "3".
        ApprovalSteps.tapItem((GridView) company.findViewById(R.id.gv_organizational_list), 0);
        Activity departments = AppHost.follow(1000);
        ApprovalSteps.tapItem((GridView) departments.findViewById(R.id.gv_organizational_list), 1);
        Activity sales = AppHost.follow(1000);
        ApprovalSteps.tapItem((GridView) sales.findViewById(R.id.gv_user_under_department), 1);
        AppHost.run(300);
        // Choosing a user closes all three tree screens and returns to the form.
        assertTrue(company.isFinishing() && departments.isFinishing() && sales.isFinishing());

        // 抄送人: searched by name from the picker
        ApprovalSteps.tapItem((GridView) form.findViewById(R.id.gv_a_copy_of_a_person), 0);
        Activity pick = AppHost.follow(1000);
        AppHost.run(300);
        pick.findViewById(R.id.tv_my_department_search).performClick();
        Activity search = AppHost.follow(1000);
        EditText word = (EditText) search.findViewById(R.id.et_my_department_search);
        word.setText("张");
        // The search runs on the keyboard's search action rather than a button.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run(800);
        // The first result is taken as the copy user, id "1".
        ApprovalSteps.tapItem((ListView) search.findViewById(R.id.gv_search_staff_list), 0);
        AppHost.run(300);
        String shown = AppHost.describe(form);
        assertTrue(shown, shown.contains("王强") && shown.contains("张伟"));

        AppHost.run(100);
        form.findViewById(R.id.tv_general_approval).performClick();
        AppHost.run(1000);
        assertEquals("提交成功，等待王强审批", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> requests = AppHost.server.store.all("approvals", "processKey", "SP_GENERAL");
        Map<String, Object> stored = requests.get(requests.size() - 1);
        assertEquals("采购投影仪", stored.get("title"));
        assertEquals(Arrays.asList("3"), stored.get("approverIds"));
        // Copy holds only the searched user, and approvers hold only the user picked in the tree.
        assertEquals(Arrays.asList("1"), stored.get("ccUserIds"));
        assertEquals("quotation.pdf", stored.get("fileName"));
        List<?> sent = (List<?>) stored.get("pictures");
        // Two pictures remain: a.png was removed before submitting.
        assertEquals(2, sent.size());
        // Pictures keep the order they were added, b.png then c.png.
        assertTrue(sent.get(0).toString().endsWith("/b.png") && sent.get(1).toString().endsWith("/c.png"));
        assertTrue(((List<?>) stored.get("files")).get(0).toString().endsWith("/quotation.pdf"));
    }

    /**
     * One picked path does not exist on the device; the grid must add only the picture that can be
     * sent and stay in step with its list.
     */
    @Test
    public void aPictureThatCannotBeSentLeavesTheGridInStepWithThePicturesKept() throws Exception {
        Activity form = ApprovalSteps.open(ApprovalSteps.workbench("2"), R.id.ll_home_general_application);
        GridView pictures = (GridView) form.findViewById(R.id.gv_upload_pic);
        ApprovalSteps.tapTile(pictures, pictures.getAdapter().getCount() - 1, R.id.item_iv);
        ShadowActivity.IntentForResult album = Shadows.shadowOf(form).getNextStartedActivityForResult();
        File good = new File(form.getCacheDir(), "kept.png");
        try (FileOutputStream out = new FileOutputStream(good)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        // the first picked picture is gone from the device before it is sent
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(new File(form.getCacheDir(), "gone.png").getAbsolutePath(), good.getAbsolutePath()));
        // Both paths come back under KEY_OUTPUT_IMAGE_LIST, the missing one first.
        Shadows.shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_LIST", paths));
        AppHost.run(1500);
        assertEquals(2, pictures.getAdapter().getCount()); // kept.png and the add tile

        // Only kept.png reached the server, and its path is used to check the delete.
        String sent = AppHost.server.store.all("ossFiles", "fileName", "kept.png").get(0).get("filePath").toString();
        ApprovalSteps.tapTile(pictures, 0, R.id.item_phone_delete);
        AppHost.run(500);
        // Deleting tile 0 removes kept.png on the server and leaves just the add tile.
        assertNull(AppHost.server.store.find("ossFiles", "filePath", sent));
        assertEquals(1, pictures.getAdapter().getCount());
    }
}
