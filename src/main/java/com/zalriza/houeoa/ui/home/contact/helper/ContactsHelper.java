/*
 * Holds the contact lists in a single instance for the whole process. startLoadContacts reads and
 * sorts the address book on a worker thread, then on the main thread swaps the result into
 * mBaseContacts and reruns filter, so the search list follows the current keyword. qwertySearch
 * stores the keyword and the number flag and refills mSearchContacts from the base list.
 * getSearchContacts returns that live list rather than a copy, so callers must redraw after each
 * change. The selected map is separate from both lists and survives reloads and searches.
 */
package com.zalriza.houeoa.ui.home.contact.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.ui.home.contact.model.Contacts;
import com.zalriza.houeoa.ui.home.contact.util.ContactUtils;
import com.zalriza.houeoa.utils.PinYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the phone's contacts for the contact screens: loads them from the address book off the
 * main thread, keeps them sorted by pinyin, filters them by a typed keyword (qwertySearch) into the
 * search list the screens show, and keeps the contacts the user selected.
 */
public class ContactsHelper {

    public interface OnContactsLoad {
        void onContactsLoadSuccess();

        void onContactsLoadFailed();
    }

    /**
     * Created on the first getInstance call. Only the application context is kept, so no activity
     * is held.
     */
    private static ContactsHelper mInstance;

    private final Context mContext;
    /**
     * Load results are posted to the main thread, so the shared lists are replaced there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnContactsLoad mOnContactsLoad;
    /**
     * Starts as true so the first startLoadContacts always reads the address book.
     */
    private boolean mContactsChanged = true;
    /**
     * Prevents overlapping loads; it is cleared on the main thread when the result is posted,
     * whether the load succeeded or not.
     */
    private boolean mLoading;

    /**
     * The sorted full list, replaced only by a successful load.
     */
    private final List<Contacts> mBaseContacts = new ArrayList<>();
    /** What the screens show: the base contacts matching the keyword, the same list object throughout. */
    private final List<Contacts> mSearchContacts = new ArrayList<>();
    /**
     * A LinkedHashMap keeps selections in the order they were made, and putting the same key twice
     * replaces the entry.
     */
    private final Map<String, Contacts> mSelectedContacts = new LinkedHashMap<>();
    /**
     * Stored trimmed; null or empty means no filter.
     */
    private String mSearchKeyword;

    private ContactsHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ContactsHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ContactsHelper(context);
        }
        return mInstance;
    }

    public void setOnContactsLoad(OnContactsLoad onContactsLoad) {
        mOnContactsLoad = onContactsLoad;
    }

    /**
     * Marks the address book as changed, so the next startLoadContacts reads it again.
     */
    public void setContactsChanged(boolean contactsChanged) {
        mContactsChanged = contactsChanged;
    }

    public boolean isContactsChanged() {
        return mContactsChanged;
    }

    /**
     * Starts reading the address book on a worker thread unless a load is running or nothing
     * changed since the last one. The listener hears the outcome on the main thread. Returns true
     * when a load was started.
     */
    public boolean startLoadContacts() {
        // A failed load leaves mContactsChanged true, so the next call tries again.
        if (mLoading || !mContactsChanged) {
            return false;
        }
        mLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Contacts> loaded = new ArrayList<>();
                boolean ok = true;
                try {
                    for (ContactsInfo info : ContactUtils.getAllContacts(mContext)) {
                        Contacts contacts = new Contacts(info.getNameContacts(), info.getMoblie());
                        // The sort key is the upper-cased pinyin, or empty when there is none, so
                        // a loaded contact's key is never null and compareTo cannot fail on it.
                        contacts.setSortKey(info.getPinyin() == null ? "" : info.getPinyin().toUpperCase(Locale.ROOT));
                        loaded.add(contacts);
                    }
                    Collections.sort(loaded, new Comparator<Contacts>() {
                        @Override
                        public int compare(Contacts a, Contacts b) {
                            // Contacts are grouped by index letter with "#" after every letter,
                            // and sorted by full key within a group. For example, keys "ZHANG",
                            // "LI" and "123" sort as LI, ZHANG, 123, because "123" falls under
                            // "#".
                            return sortLetter(a).equals(sortLetter(b))
                                    ? a.getSortKey().compareTo(b.getSortKey())
                                    : ("#".equals(sortLetter(a)) ? 1 : "#".equals(sortLetter(b)) ? -1
                                    : sortLetter(a).compareTo(sortLetter(b)));
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or sorting drops the whole batch, and the base
                    // list keeps its previous contents.
                    ok = false;
                }
                final boolean success = ok;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoading = false;
                        if (success) {
                            // The swap happens on the main thread, so screens never see a
                            // half-filled list.
                            mBaseContacts.clear();
                            mBaseContacts.addAll(loaded);
                            mContactsChanged = false;
                            // Applies the current keyword to the new list, so an open search stays
                            // filtered after a reload.
                            filter();
                            if (mOnContactsLoad != null) mOnContactsLoad.onContactsLoadSuccess();
                        } else {
                            if (mOnContactsLoad != null) mOnContactsLoad.onContactsLoadFailed();
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    /**
     * The index letter of a contact: the first letter of its pinyin, or "#".
     */
    public static String sortLetter(Contacts contacts) {
        String key = contacts.getSortKey();
        if (!TextUtils.isEmpty(key)) {
            char c = key.charAt(0);
            // Only A to Z count; loaded keys are already upper-cased, so a digit, a symbol or an
            // empty key gives "#".
            if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        }
        return "#";
    }

    public List<Contacts> getBaseContacts() {
        return mBaseContacts;
    }

    public List<Contacts> getSearchContacts() {
        return mSearchContacts;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    /**
     * Filters the contacts by what was typed on the keyboard: a contact matches when its name, the
     * pinyin of its name or the initials of that pinyin contain the keyword (case ignored), and,
     * with matchPhoneNumber, when its number does. A null or empty keyword clears the filter.
     */
    public void qwertySearch(String keyword, boolean matchPhoneNumber) {
        // A keyword of only spaces becomes empty and is treated as no filter.
        mSearchKeyword = keyword == null ? null : keyword.trim();
        mMatchPhoneNumber = matchPhoneNumber;
        filter();
    }

    /**
     * Defaults to true. Each qwertySearch overwrites it, and a filter triggered by a load reuses
     * the last value.
     */
    private boolean mMatchPhoneNumber = true;

    private void filter() {
        mSearchContacts.clear();
        // An empty keyword shows every contact, in sort order.
        if (TextUtils.isEmpty(mSearchKeyword)) {
            mSearchContacts.addAll(mBaseContacts);
            return;
        }
        // The keyword is upper-cased to match the upper-cased name, sort key and initials. The
        // phone number is compared with the original keyword, since digits have no case.
        String key = mSearchKeyword.toUpperCase(Locale.ROOT);
        for (Contacts contacts : mBaseContacts) {
            String name = contacts.getName() == null ? "" : contacts.getName();
            if (name.toUpperCase(Locale.ROOT).contains(key)
                    || (contacts.getSortKey() != null && contacts.getSortKey().contains(key))
                    || initials(name).contains(key)
                    || (mMatchPhoneNumber && contacts.getPhoneNumber() != null && contacts.getPhoneNumber().contains(mSearchKeyword))) {
                mSearchContacts.add(contacts);
            }
        }
    }

    private static String initials(String name) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String pinyin = PinYinUtils.getPinyin(String.valueOf(name.charAt(i)));
            // A character for which PinYinUtils gives empty pinyin adds nothing, so the initials
            // can be shorter than the name.
            if (!TextUtils.isEmpty(pinyin)) out.append(pinyin.charAt(0));
        }
        return out.toString().toUpperCase(Locale.ROOT);
    }

    public Map<String, Contacts> getSelectedContacts() {
        return mSelectedContacts;
    }

    public void addSelectedContacts(Contacts contacts) {
        // Two Contacts objects with the same getKey() count as one selection, and the later one
        // replaces the earlier.
        mSelectedContacts.put(contacts.getKey(), contacts);
    }

    public void removeSelectedContacts(Contacts contacts) {
        mSelectedContacts.remove(contacts.getKey());
    }

    public boolean isSelected(Contacts contacts) {
        return mSelectedContacts.containsKey(contacts.getKey());
    }

    public void clearSelectedContacts() {
        mSelectedContacts.clear();
    }
}
