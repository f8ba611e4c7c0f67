/*
 * A FrameLayout that inflates the contact list layout and reads its rows live from
 * ContactsHelper's search list. Nothing is cached: every count, item and letter lookup sees the
 * helper's list as it is at that moment. Callers must call updateContactsList or refreshContactsLv
 * after that list changes so the ListView redraws. Taps on rows, check boxes, call and SMS buttons
 * go to the single OnContactsOperationView listener. Each check box is drawn from
 * ContactsHelper.isSelected, so a toggle only survives a redraw if the listener records it in the
 * helper.
 */
package com.zalriza.houeoa.ui.home.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.contact.helper.ContactsHelper;
import com.zalriza.houeoa.ui.home.contact.helper.ContactsIndexHelper;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone contact list with its operations: each row can be selected (check box), called or
 * texted; the letter bar jumps to a letter; a tip line shows loading, failure and an empty result.
 * The rows are ContactsHelper's search list, so a keyword typed elsewhere narrows them.
 */
public class ContactsOperationView extends FrameLayout {

    /**
     * Callbacks for the host screen; every call site checks for null, so a view without a listener
     * simply ignores taps.
     */
    public interface OnContactsOperationView {
        void onListItemClick(Contacts contacts, int position);

        void onAddContactsSelected(Contacts contacts);

        void onRemoveContactsSelected(Contacts contacts);

        void onContactsCall(Contacts contacts);

        void onContactsSms(Contacts contacts);
    }

    private OnContactsOperationView mOnContactsOperationView;
    private ListView mContactsLv;
    private LetterSideBar mLetterBar;
    private TextView mLoadTip;
    /**
     * The adapter holds no list of its own; it calls contacts() for every count and item.
     */
    private final ContactsAdapter mAdapter = new ContactsAdapter();
    /** Keys (Contacts.getKey) of the rows checked in this view. */
    private final Set<String> mSelectedKeys = new HashSet<>();

    public ContactsOperationView(Context context) {
        this(context, null);
    }

    public ContactsOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, which
        // is why findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.contacts_operation_view, this, true);
        mContactsLv = (ListView) findViewById(R.id.contacts_lv);
        mLetterBar = (LetterSideBar) findViewById(R.id.contacts_letter_bar);
        mLoadTip = (TextView) findViewById(R.id.contacts_load_tip);
        mContactsLv.setAdapter(mAdapter);
        mContactsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnContactsOperationView != null) {
                    mOnContactsOperationView.onListItemClick(mAdapter.getItem(position), position);
                }
            }
        });
        // A letter with no contacts yields -1, and then the list is left where it is.
        mLetterBar.setmOnTouchMoavLintener(new LetterSideBar.OnTouchMoavLintener() {
            @Override
            public void OnTouchMoav(String letter) {
                int position = positionForLetter(letter);
                if (position != -1) {
                    mContactsLv.setSelection(position);
                }
            }
        });
    }

    public void setOnContactsOperationView(OnContactsOperationView listener) {
        mOnContactsOperationView = listener;
    }

    /**
     * Read fresh on each call because the helper owns the list and may swap it when the keyword
     * changes.
     */
    private List<Contacts> contacts() {
        return ContactsHelper.getInstance(getContext()).getSearchContacts();
    }

    private int positionForLetter(String letter) {
        // The index is built over the whole list; a filtered list is searched directly.
        if (TextUtils.isEmpty(ContactsHelper.getInstance(getContext()).getSearchKeyword())) {
            return ContactsIndexHelper.getInstance().getPositionForLetter(letter);
        }
        // This scan returns the first row whose sort letter matches. For a filtered list with rows
        // under B and D, letter D gives 1; a letter with no rows gives -1.
        List<Contacts> list = contacts();
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(ContactsHelper.sortLetter(list.get(i)))) return i;
        }
        return -1;
    }

    /**
     * Shows the loading tip and hides the list; contactsLoadFailed does the same with the failure
     * text. updateContactsList undoes both.
     */
    public void contactsLoading() {
        mLoadTip.setText("正在加载联系人...");
        mLoadTip.setVisibility(View.VISIBLE);
        mContactsLv.setVisibility(View.GONE);
    }

    public void contactsLoadSuccess() {
        // After a fresh load, the rows are shown from the top.
        updateContactsList(true);
    }

    public void contactsLoadFailed() {
        mLoadTip.setText("联系人加载失败");
        mLoadTip.setVisibility(View.VISIBLE);
        mContactsLv.setVisibility(View.GONE);
    }

    /**
     * Redraws the rows as they are (after a selection or a keyword changed elsewhere).
     */
    public void refreshContactsLv() {
        updateContactsList(false);
    }

    /**
     * Shows the helper's current rows; toTop scrolls back to the first one.
     */
    public void updateContactsList(boolean toTop) {
        // The adapter is notified before the emptiness check, so the visible state and the row
        // count come from the same read of the helper. An empty result shows the "没有联系人" tip
        // instead of a blank list.
        mAdapter.notifyDataSetChanged();
        if (contacts().isEmpty()) {
            mLoadTip.setText("没有联系人");
            mLoadTip.setVisibility(View.VISIBLE);
            mContactsLv.setVisibility(View.GONE);
        } else {
            mLoadTip.setVisibility(View.GONE);
            mContactsLv.setVisibility(View.VISIBLE);
            // When toTop is false, the scroll position is kept, which refreshContactsLv relies on
            // after a check box changes.
            if (toTop) mContactsLv.setSelection(0);
        }
    }

    public void clearSelectedContacts() {
        mSelectedKeys.clear();
        // The redraw sets every check box again from ContactsHelper.isSelected.
        mAdapter.notifyDataSetChanged();
    }

    private class ContactsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts().size();
        }

        @Override
        public Contacts getItem(int position) {
            return contacts().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; it is not stable across a filter change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every view below is rebound, so nothing from the
            // previous contact remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_operation, parent, false);
            }
            final Contacts item = getItem(position);
            TextView letter = (TextView) convertView.findViewById(R.id.contacts_letter);
            TextView name = (TextView) convertView.findViewById(R.id.contacts_name);
            TextView phone = (TextView) convertView.findViewById(R.id.contacts_phone);
            final CheckBox select = (CheckBox) convertView.findViewById(R.id.contacts_select);
            View call = convertView.findViewById(R.id.contacts_call);
            View sms = convertView.findViewById(R.id.contacts_sms);

            String itemLetter = ContactsHelper.sortLetter(item);
            // The letter header shows only on the first row of each letter group: rows A, A, B
            // show it on rows 0 and 2. This depends on the list being sorted by letter.
            boolean first = position == 0 || !itemLetter.equals(ContactsHelper.sortLetter(getItem(position - 1)));
            letter.setVisibility(first ? View.VISIBLE : View.GONE);
            letter.setText(itemLetter);
            name.setText(item.getName());
            phone.setText(item.getPhoneNumber());

            // The listener is removed before setChecked, so restoring a recycled box's state fires
            // no leftover callback. User taps are handled by the click listener below.
            select.setOnCheckedChangeListener(null);
            select.setChecked(ContactsHelper.getInstance(getContext()).isSelected(item));
            select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox toggles itself before calling onClick, so isChecked here is already
                    // the new state.
                    if (select.isChecked()) {
                        mSelectedKeys.add(item.getKey());
                        if (mOnContactsOperationView != null) mOnContactsOperationView.onAddContactsSelected(item);
                    } else {
                        mSelectedKeys.remove(item.getKey());
                        if (mOnContactsOperationView != null) mOnContactsOperationView.onRemoveContactsSelected(item);
                    }
                }
            });
            // The call and SMS listeners are replaced on every bind, so a recycled row always acts
            // on its current contact.
            call.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnContactsOperationView != null) mOnContactsOperationView.onContactsCall(item);
                }
            });
            sms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnContactsOperationView != null) mOnContactsOperationView.onContactsSms(item);
                }
            });
            return convertView;
        }
    }
}
