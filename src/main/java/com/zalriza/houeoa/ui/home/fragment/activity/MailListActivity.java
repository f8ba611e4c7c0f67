/*
 * Reads the phone's contacts once in initView and shows them at once. It then asks the server
 * which numbers are registered and redraws with the returned marks. ContactsAdapter reads
 * mContacts on every call, so changing that list and calling showContacts is all a redraw needs. A
 * tap goes to onContact, which either returns the contact to the caller or offers the invitation
 * SMS.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.SendSmsFromServer;
import com.zalriza.houeoa.ui.home.contact.util.ContactUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机通讯录: the contacts of the phone, each marked 已注册 when its number has a Houe account
 * (HoueNewsUserInfo/matchingUserMailListToRegister, uid + mobile = the numbers joined by ","; code 1
 * with data[] of {mobile, is_register}). Tapping a contact not registered yet sends it the
 * invitation SMS after a confirmation; opened for a result, the tapped contact goes back as
 * "contactsInfo" instead.
 */
public class MailListActivity extends BaseActivity {

    private ListView contactsList;
    private TextView emptyView;
    /**
     * Replaced rather than filled in initView. This works because the adapter reads this field on
     * each call instead of keeping its own copy.
     */
    private ArrayList<ContactsInfo> mContacts = new ArrayList<>();
    private ContactsAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_mail_list;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.header_left_img);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText("手机通讯录");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contactsList = (ListView) findViewById(R.id.mail_list);
        emptyView = (TextView) findViewById(R.id.mail_list_empty);
        adapter = new ContactsAdapter();
        contactsList.setAdapter(adapter);
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onContact(mContacts.get(position));
            }
        });
        // Reading contacts without the contacts permission throws SecurityException. That case and
        // a null result both leave an empty list, which shows the empty view.
        try {
            mContacts = ContactUtils.getAllContacts(this);
        } catch (SecurityException e) {
            mContacts = new ArrayList<>();
        }
        if (mContacts == null) {
            mContacts = new ArrayList<>();
        }
        // Names are shown before the registration check returns; until then each row reads 邀请
        // unless its mark is already 1.
        showContacts();
        matchRegistered();
    }

    private void showContacts() {
        adapter.notifyDataSetChanged();
        // The empty text and the list swap visibility, so exactly one of them shows.
        emptyView.setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
        contactsList.setVisibility(mContacts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onContact(final ContactsInfo contactsInfo) {
        // getCallingActivity is non-null only when this screen was started for a result. The
        // caller then gets the tapped contact as "contactsInfo", and no SMS is offered.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("contactsInfo", contactsInfo);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        // Tapping a registered contact or a contact without a number does nothing.
        if (contactsInfo.getIs_register() == 1 || TextUtils.isEmpty(contactsInfo.getMoblie())) {
            return;
        }
        final ChoiceDialog choiceDialog = new ChoiceDialog(this);
        choiceDialog.setTitle("提示");
        choiceDialog.setContent("是否发送短信给朋友");
        choiceDialog.setContent_moble(contactsInfo.getMoblie());
        choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
            @Override
            public void onDetermineCilck() {
                // The SMS goes out through the server call with the contact's name and number, and
                // only after the user confirms.
                SendSmsFromServer.sendSmsFromServer(mContext, contactsInfo.getNameContacts(), contactsInfo.getMoblie());
                choiceDialog.dismiss();
            }
        });
        choiceDialog.show();
    }

    /** Asks which of the numbers have an account. */
    private void matchRegistered() {
        // With no contacts, no request is sent.
        if (mContacts.isEmpty()) {
            return;
        }
        StringBuilder mobiles = new StringBuilder();
        for (ContactsInfo info : mContacts) {
            // Contacts without a number are skipped. Example: numbers A, empty and B give mobile
            // "A,B". If every number is empty, the request still goes out with an empty mobile.
            if (TextUtils.isEmpty(info.getMoblie())) {
                continue;
            }
            if (mobiles.length() > 0) {
                mobiles.append(',');
            }
            mobiles.append(info.getMoblie());
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountUtil.getUserId(this));
        params.put("mobile", mobiles.toString());
        HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Any code other than 1 leaves the marks as they were.
                    if (JsonUtils.getJsonInt(json, "code") != 1) {
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String mobile = JsonUtils.getJsonString(item, "mobile");
                        // is_register is copied as given, so any value other than 1 leaves the row
                        // reading 邀请.
                        int isRegister = JsonUtils.getJsonInt(item, "is_register");
                        // Each reply item is matched against every contact by exact string
                        // equality. Duplicates of a number all get the same mark, and a number
                        // formatted differently from the reply stays unmarked.
                        for (ContactsInfo info : mContacts) {
                            if (mobile != null && mobile.equals(info.getMoblie())) {
                                info.setIs_register(isRegister);
                            }
                        }
                    }
                    // One redraw after all marks are applied.
                    showContacts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed check is silent, and the contacts stay shown with their current marks.
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onCookieInvalid(String error) {
            }
        }, String.class, ServerConstant.MATCHING_PHONE, params);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // No state layout; emptyView covers the empty case.
        return null;
    }

    private class ContactsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return mContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled through convertView, and the views are looked up on each bind.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail_list, parent, false);
            }
            ContactsInfo info = mContacts.get(position);
            ((TextView) convertView.findViewById(R.id.mail_list_name)).setText(info.getNameContacts());
            ((TextView) convertView.findViewById(R.id.mail_list_phone)).setText(info.getMoblie());
            ((TextView) convertView.findViewById(R.id.mail_list_state)).setText(info.getIs_register() == 1 ? "已注册" : "邀请");
            return convertView;
        }
    }
}
