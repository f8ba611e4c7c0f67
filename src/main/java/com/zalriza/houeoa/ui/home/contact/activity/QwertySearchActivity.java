/*
 * Lets the user narrow the contacts held by the shared ContactsHelper singleton and act on the
 * matching rows. initView wires the back button and registers this activity as the
 * ContactsOperationView listener. It then attaches a TextWatcher that, on every edit, runs
 * qwertySearch on the helper and asks the view to redraw from the helper's search list. Because
 * the keyword lives in the singleton, it is reset to null both before the first draw and in
 * onDestroy. Select and deselect callbacks write straight into the helper's selected map, which
 * outlives this screen.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.contact.helper.ContactsHelper;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;
import com.zalriza.houeoa.ui.home.contact.util.ShareUtil;
import com.zalriza.houeoa.ui.home.contact.view.ContactsOperationView;

/**
 * Search over the phone contacts of the contacts page (QwertyFragment): each keystroke filters
 * ContactsHelper's contacts by name, pinyin, initials or number, and the rows offer the same
 * select, call and SMS operations. Leaving clears the keyword, so the contacts page shows all
 * contacts again; the selection made here stays.
 */
public class QwertySearchActivity extends BaseActivity implements ContactsOperationView.OnContactsOperationView {

    private EditText qwerty_search_et;
    private ContactsOperationView mContactsOperationView;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_qwerty_search;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView header_left_img = (ImageView) findViewById(R.id.header_left_img);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("搜索联系人");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContactsOperationView = (ContactsOperationView) findViewById(R.id.contacts_operation_layout);
        mContactsOperationView.setOnContactsOperationView(this);
        qwerty_search_et = (EditText) findViewById(R.id.qwerty_search_et);
        qwerty_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included. An emptied field gives an empty keyword,
                // which qwertySearch treats as no filter, so the full list comes back. Phone
                // numbers are always matched here (true).
                ContactsHelper.getInstance(QwertySearchActivity.this).qwertySearch(s.toString(), true);
                // qwertySearch only refills the helper's list, so the view must be told to re-read
                // it, and this call has to come after the search.
                mContactsOperationView.updateContactsList(true);
            }
        });
        // Drops any keyword still held by the singleton from an earlier screen, so the search
        // opens on the full list.
        ContactsHelper.getInstance(this).qwertySearch(null, true);
        mContactsOperationView.updateContactsList(true);
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the keyword does not stay in the shared helper and filter other
        // screens; selected contacts are left untouched.
        ContactsHelper.getInstance(this).qwertySearch(null, true);
        super.onDestroy();
    }

    @Override
    public void onListItemClick(Contacts contacts, int position) {
        // A row tap only closes the search, because any selection was already stored through the
        // add and remove callbacks.
        finish();
    }

    @Override
    public void onAddContactsSelected(Contacts contacts) {
        if (null != contacts) {
            // The helper keys selections by Contacts.getKey(), so selecting the same contact twice
            // keeps a single entry.
            ContactsHelper.getInstance(this).addSelectedContacts(contacts);
        }
    }

    @Override
    public void onRemoveContactsSelected(Contacts contacts) {
        if (null != contacts) {
            ContactsHelper.getInstance(this).removeSelectedContacts(contacts);
        }
    }

    @Override
    public void onContactsCall(Contacts contacts) {
        if (null != contacts) {
            // ACTION_CALL places the call directly instead of opening the dialer, so it needs the
            // CALL_PHONE permission. The stored number is appended to "tel:" unchanged.
            startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + contacts.getPhoneNumber())));
        }
    }

    @Override
    public void onContactsSms(Contacts contacts) {
        ShareUtil.shareTextBySms(this, contacts.getPhoneNumber(), null);
    }
}
