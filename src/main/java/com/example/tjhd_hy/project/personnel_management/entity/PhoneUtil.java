package com.example.tjhd_hy.project.personnel_management.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone numbers of the device's contacts.
 */
public class PhoneUtil {
    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * Every contact phone number with its display name; a non-empty search keeps only contacts
     * whose name or number contains it. Without the contacts permission the list is empty.
     */
    public List<PhoneDto> getPhone(String search) {
        List<PhoneDto> phones = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        String selection = null;
        String[] args = null;
        // A null or "" search applies no filter, so every contact number is listed.
        if (search != null && !search.equals("")) {
            // The search is passed as a bound argument, so quotes in it cannot break the query. A
            // % or _ in it still acts as a LIKE wildcard.
            selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR "
                    + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?";
            args = new String[]{"%" + search + "%", "%" + search + "%"};
        }
        Cursor cursor = null;
        try {
            // There is one row per phone number, so a contact with two numbers appears twice.
            // query may return null, which the loop condition allows for.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, selection, args, null);
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 is the name and 1 is the
                // number.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (name != null && number != null) {
                    phones.add(new PhoneDto(name, number));
                }
            }
        } catch (SecurityException e) {
            // no contacts permission: nothing to list
        } finally {
            // Closing in finally also releases the cursor when reading fails midway.
            if (cursor != null) {
                cursor.close();
            }
        }
        return phones;
    }
}
