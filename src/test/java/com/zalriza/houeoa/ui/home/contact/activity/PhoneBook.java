/*
 * A ContentProvider registered under the contacts authority that keeps inserted ContentValues in
 * memory. It answers every query with all of them, whatever the uri, selection or sort order.
 * holding creates one and fills it. query builds a MatrixCursor whose columns follow the
 * projection, looking up each value by column name.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's address book for the tests (Robolectric has no contacts provider): phone rows
 * (display name, number) inserted as a device holds them, read with any projection of those columns.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Rows in insertion order, shared by every URI.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers an address book holding the given name/number pairs. */
    public static void holding(String... nameThenNumber) {
        // setupContentProvider creates the provider and registers it for
        // ContactsContract.AUTHORITY, so the app's contacts queries reach it.
        PhoneBook book = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Reads the arguments as name and number pairs; an unpaired trailing name is dropped, so
        // three arguments give one row.
        for (int i = 0; i + 1 < nameThenNumber.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, nameThenNumber[i]);
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, nameThenNumber[i + 1]);
            book.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            // ContentValues.get returns null for a key the row lacks, so an unknown projected
            // column comes back null.
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Appends the row's 1-based position, so the second insert returns the given uri followed
        // by "/2".
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
