/*
 * Keeps one shared map from each index letter to the position of its first contact in a list
 * sorted by letter. praseContacts must run again whenever that list is re-sorted or replaced,
 * because the stored positions are only valid for the list they were built from.
 * getPositionForLetter and getLetters both read this map until the next rebuild.
 */
package com.zalriza.houeoa.ui.home.contact.helper;

import com.zalriza.houeoa.ui.home.contact.model.Contacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The letter index of the sorted contact list: for each index letter, the position of its first
 * contact, so the side bar can jump to it.
 */
public class ContactsIndexHelper {

    private static ContactsIndexHelper mInstance;

    private final Map<String, Integer> mLetterPositions = new LinkedHashMap<>();

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still share
     * one index.
     */
    public static synchronized ContactsIndexHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ContactsIndexHelper();
        }
        return mInstance;
    }

    /**
     * Rebuilds the index from a list sorted by index letter (ContactsHelper's base contacts).
     */
    public void praseContacts(List<Contacts> contacts) {
        // Clearing comes first, so a null list leaves an empty index and every lookup then returns
        // -1.
        mLetterPositions.clear();
        if (contacts == null) return;
        for (int i = 0; i < contacts.size(); i++) {
            String letter = ContactsHelper.sortLetter(contacts.get(i));
            // Only the first occurrence of a letter is kept: letters A, A, B at positions 0, 1, 2
            // give A→0 and B→2. LinkedHashMap keeps the letters in first-seen order, which
            // getLetters returns.
            if (!mLetterPositions.containsKey(letter)) {
                mLetterPositions.put(letter, i);
            }
        }
    }

    /**
     * Position of the first contact under the letter, or -1 when there is none.
     */
    public int getPositionForLetter(String letter) {
        Integer position = mLetterPositions.get(letter);
        return position == null ? -1 : position;
    }

    public List<String> getLetters() {
        return new ArrayList<>(mLetterPositions.keySet());
    }
}
