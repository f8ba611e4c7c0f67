/*
 * Lets the user browse and mark the device's phone contacts. It reads them only once READ_CONTACTS
 * is held, either at start or after the permission result. mContacts holds the full list from
 * ContactUtils. setAdapterList turns any source list into new display objects whose pinyin is
 * reduced to one index letter, sorts them and gives them to the adapter. Taps, name search and the
 * letter side bar all work on that rebuilt adapterList.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.ui.home.contact.adapter.MoblieContactsAdapter;
import com.zalriza.houeoa.ui.home.contact.util.ContactUtils;
import com.zalriza.houeoa.ui.home.contact.view.LetterSideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

public class MoblieContactsActivity extends BaseActivity {
    private ImageView moblie_back;
    private TextView moblie_yes, headerTitle;
    private ListView contactsList;
    private MoblieContactsAdapter moblieAdapter;
    /**
     * Full contact list from the device. It stays empty until the permission is held.
     */
    private ArrayList<ContactsInfo> mContacts = new ArrayList<>();
    private ArrayList<ContactsInfo> sendList = new ArrayList<>();
    /**
     * Display copies built by setAdapterList. Taps index into this list, so it must match the
     * adapter's order.
     */
    private ArrayList<ContactsInfo> adapterList = new ArrayList<>();
    /**
     * Reused buffer of search matches, cleared on each non-empty query.
     */
    private ArrayList<ContactsInfo> choiceList = new ArrayList<>();
    private EditText moblie_et;
    private LetterSideBar letter_bar;

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moblie_contacts;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        contactsList = (ListView) findViewById(R.id.moblie_contacts_list);
        moblie_back = (ImageView) findViewById(R.id.moblie_back);
        moblie_yes = (TextView) findViewById(R.id.moblie_yes);
        letter_bar = (LetterSideBar) findViewById(R.id.letter_bar);
        moblie_et = (EditText) findViewById(R.id.moblie_et);
        moblieAdapter = new MoblieContactsAdapter(this);
        contactsList.setAdapter(moblieAdapter);
        // The runtime permission check only applies from API 23. requestPermissions returns at
        // once, so contacts are read here only if already granted, else after the user grants.
        if (Build.VERSION.SDK_INT >= 23) {
            int contactsPermission = ContextCompat.checkSelfPermission(MoblieContactsActivity.this, Manifest.permission.READ_CONTACTS);
            if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
                // True when the user has denied the request before. Only the button wired with a
                // listener asks again, and the other one closes the dialog with no request,
                // leaving the list empty.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MoblieContactsActivity.this, Manifest.permission.READ_CONTACTS)) {
                    new AlertDialog.Builder(MoblieContactsActivity.this)
                            .setTitle("申请权限")
                            .setMessage("打开通讯录需要权限，是否允许?")
                            .setPositiveButton("取消", null)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(MoblieContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                                }
                            }).show();
                } else {
                    // Request code 0 is the one onRequestPermissionsResult checks for.
                    ActivityCompat.requestPermissions(MoblieContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                }
            }
        }
        // Runs on every API level, so contacts load here only when the permission is already held.
        if (ContextCompat.checkSelfPermission(MoblieContactsActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            mContacts = ContactUtils.getAllContacts(this); // 接收getAllContacts()返回的列表
        }
        // 为返回键设置监听
        moblie_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final ContactsInfo infoItem = adapterList.get(position);
                // The flag changes on the display copy, not on the mContacts entry. setAdapterList
                // builds new objects without copying it, so a selection does not survive a change
                // in the search text.
                infoItem.setSelected(!infoItem.isSelected()); // 点击条目选中
                moblieAdapter.setListItem(adapterList); // 添加到了适配器内
            }
        });
        setAdapterList(mContacts);
        letter_bar.setmOnTouchMoavLintener(new LetterSideBar.OnTouchMoavLintener() {
            @Override
            public void OnTouchMoav(String s) {
                // Uses the first character of the touched letter. A result of -1 leaves the list
                // where it is.
                int position = moblieAdapter.getPositionForSelection(s.charAt(0));
                if (position != -1) {
                    contactsList.setSelection(position);
                }
            }
        });
        moblie_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search is a case-sensitive substring match on the name. Trimming makes a
                // whitespace-only query show the full list.
                String str = moblie_et.getText().toString().trim();
                if (!"".equals(str)) {
                    choiceList.clear();
                    for (ContactsInfo contacts : mContacts) {
                        if (contacts.getNameContacts().contains(str)) {
                            choiceList.add(contacts);
                        }
                    }
                    setAdapterList(choiceList);
                } else {
                    setAdapterList(mContacts);
                }
            }
        });
    }

    public void setAdapterList(ArrayList<ContactsInfo> list) {
        // Contacts with null or empty pinyin are skipped. Otherwise the key is the pinyin's first
        // character, upper-cased if it is a Latin letter and "#" otherwise. For example, "zhang"
        // becomes "Z" and "3li" becomes "#".
        adapterList.clear();
        for (ContactsInfo contacts : list) {
            if (contacts.getPinyin() != null && !"".equals(contacts.getPinyin())) {
                String str = contacts.getPinyin().substring(0, 1);
                ContactsInfo con = new ContactsInfo();
                if (Pattern.compile("[a-zA-Z]").matcher(str).matches()) {
                    con.setPinyin(str.toUpperCase());
                } else {
                    con.setPinyin("#");
                }
                con.setNameContacts(contacts.getNameContacts());
                con.setMoblie(contacts.getMoblie());
                adapterList.add(con);
            }
        }
        // Collections.sort is stable and only the one-letter keys are compared, so contacts under
        // the same letter keep their order from the source list.
        Collections.sort(adapterList, new Comparator<ContactsInfo>() {
            @Override
            public int compare(ContactsInfo lhs, ContactsInfo rhs) {
                // A Collator for the Chinese locale orders the keys, including where "#" falls
                // relative to letters.
                Comparator<Object> com = Collator.getInstance(Locale.CHINA);
                return com.compare(lhs.getPinyin(), rhs.getPinyin());
            }
        });
        moblieAdapter.setListItem(adapterList); // 添加到了适配器内
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, and it is treated like a
        // denial.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mContacts = ContactUtils.getAllContacts(this);
            setAdapterList(mContacts);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References to the lists are dropped after the base class's teardown.
        if (mContacts != null) {
            mContacts = null;
        }
        if (adapterList != null) {
            adapterList = null;
        }
        if (choiceList != null) {
            choiceList = null;
        }

    }
}
