/*
 * Exercises the app's contact screens against PhoneBook's four entries, with READ_CONTACTS granted
 * before each test. It covers the picker activity, the friends page's address-book and invitation
 * flows that write smsInvites rows, and QwertyFragment hosted in a bare FragmentActivity. Numbers
 * are stored spaced, dashed or plain, and the results below expect them back as plain digits.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.event.MobileContactEvent;
import com.zalriza.houeoa.ui.groups.SocialSession;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.contact.fragment.QwertyFragment;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void addressBook() {
        // Granted before the provider is filled, so the screens read contacts without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // 李四's number is seeded user 2's
        PhoneBook.holding("张三", "139 0000 1111", "李四", "13800000002", "王五", "137-0000-2222", "Alice", "13600003333");
    }

    /**
     * Reads names from the item objects in list order, not from row views.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((ContactsInfo) list.getItemAtPosition(i)).getNameContacts());
        return names;
    }

    /**
     * The invite row the server stored for a mobile number, or whatever find returns when none
     * exists.
     */
    private static Map<String, Object> invite(String mobile) {
        return AppHost.server.store.find("smsInvites", "mobile", mobile);
    }

    @Test
    public void thePickerGroupsTheAddressBookByPinyinFiltersItAndReturnsTheTappedContact() {
        // opened for a result as HaoYouFragment/MineNewFragment's 10001 handlers expect (nothing opens it: see the report)
        Activity picker = Robolectric.buildActivity(MoblieContactsActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.moblie_contacts_list);
        // The Latin name sorts first, then the Chinese names by pinyin initial: L, W, Z.
        assertEquals("[Alice, 李四, 王五, 张三]", names(list).toString());
        ((EditText) picker.findViewById(R.id.moblie_et)).setText("王");
        // The filter takes effect once the main looper runs.
        AppHost.run(200);
        assertEquals("[王五]", names(list).toString());
        list.getAdapter().getView(0, null, list).findViewById(R.id.contacts_info).performClick();
        // Tapping the row sets RESULT_OK with a contactsInfo extra whose number has its dashes
        // removed.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        ContactsInfo picked = (ContactsInfo) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("contactsInfo");
        assertEquals("13700002222", picked.getMoblie());
    }

    @Test
    public void contactsWithoutAnAccountAreInvitedBySmsFromTheContactListTheInvitationPageAndTheHomeDialog() {
        HomeActivity home = SocialSession.friendsPage("1");
        View page = home.findViewById(R.id.message_friends_page);
        HoueSteps.tap(page, "手机通讯录");
        Activity mailList = AppHost.follow(1000);
        AppHost.run(1000);
        String shown = AppHost.describe(mailList);
        // describe dumps the screen's views. A number that has an account carries the registered
        // label and the others carry the invite label; the dump doubles as the failure message.
        assertTrue(shown, shown.contains("13800000002\nAppCompatTextView: 已注册") && shown.contains("13900001111\nAppCompatTextView: 邀请"));
        HoueSteps.tap(mailList.getWindow().getDecorView(), "张三");
        // Confirming the dialog sends the SMS invite, which stores the contact's name with the
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.release_sj_yes_bt).performClick();
        AppHost.run(1000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", invite("13900001111").get("friend_name"));

        HoueSteps.tap(page, "邀请");
        Activity invitation = AppHost.follow(1000);
        invitation.findViewById(R.id.invitation_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.phone_button).performClick();
        // An empty number is refused with a toast before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.phone_edit)).setText("13500005555");
        dialog.findViewById(R.id.phone_button).performClick();
        AppHost.run(1000);
        // The invite is stored under uid "1", the user the friends page was opened for.
        assertEquals("1", invite("13500005555").get("uid"));

        // a contact chosen on the contacts page reaches the home screen as a MobileContactEvent (nothing posts one: see the report)
        EventBus.getDefault().post(new MobileContactEvent(new Contacts("王五", "13700002222")));
        AppHost.run(200);
        // The posted event makes the home screen show a dialog; its sure button sends the invite
        // for that contact.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        AppHost.run(1000);
        assertEquals("王五", invite("13700002222").get("friend_name"));
    }

    @Test
    public void theQwertyContactsPageSearchesCallsAndTexts() {
        // hosted as a whole screen would host it (nothing in the app does: see the report)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before they are looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QwertyFragment()).commitNow();
        AppHost.run(1000);
        View root = host.findViewById(android.R.id.content);
        ListView list = (ListView) root.findViewById(R.id.contacts_lv);
        // All four PhoneBook entries are listed.
        assertEquals(4, list.getCount());

        list.getAdapter().getView(3, null, list).findViewById(R.id.contacts_call).performClick(); // 张三
        Intent call = Shadows.shadowOf(host).getNextStartedActivity();
        // The call intent carries the number as a tel: URI with its spaces removed.
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:13900001111", call.getDataString());
        list.getAdapter().getView(3, null, list).findViewById(R.id.contacts_sms).performClick();
        assertEquals("smsto:13900001111", Shadows.shadowOf(host).getNextStartedActivity().getDataString());

        root.findViewById(R.id.header_right_layout).performClick();
        Activity search = AppHost.follow(1000);
        ((EditText) search.findViewById(R.id.qwerty_search_et)).setText("ww");
        AppHost.run(200);
        // Looked up inside contacts_operation_layout, so the list read is the one holding the
        // search results.
        ListView found = (ListView) search.findViewById(R.id.contacts_operation_layout).findViewById(R.id.contacts_lv);
        assertEquals(1, found.getCount());
        assertEquals("王五", ((Contacts) found.getItemAtPosition(0)).getName());
    }
}
