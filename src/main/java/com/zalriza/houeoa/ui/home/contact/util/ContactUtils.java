/*
 * Reads every phone-number row of the address book through the content resolver and turns each
 * into a ContactsInfo with a cleaned number and the pinyin of the name. A contact with several
 * numbers yields one entry per number. Any failure is printed, and the entries read up to that
 * point are returned.
 */
package com.zalriza.houeoa.ui.home.contact.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.utils.PinYinUtils;

import java.util.ArrayList;

/**
 * Reads the phone's address book.
 */
public class ContactUtils {

    /**
     * One ContactsInfo per phone number in the address book: the contact's display name, the
     * number without spaces and dashes, and the pinyin of the name. Returns an empty list when the
     * address book can't be read (no permission, no provider).
     */
    public static ArrayList<ContactsInfo> getAllContacts(Context context) {
        ArrayList<ContactsInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection fixes the column order read below: index 0 is the name and index 1
            // the number. With no selection and no sort order, rows come in the provider's order.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows without a number are dropped entirely.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // "138 0013-8000" becomes "13800138000"; only spaces and dashes are removed, so
                // "+" and parentheses stay.
                number = number.replace(" ", "").replace("-", "");
                if (TextUtils.isEmpty(name)) {
                    // A row without a name is shown and sorted under its number instead.
                    name = number;
                }
                ContactsInfo info = new ContactsInfo();
                info.setNameContacts(name);
                info.setMoblie(number);
                info.setPinyin(PinYinUtils.getPinyin(name));
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return and an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
