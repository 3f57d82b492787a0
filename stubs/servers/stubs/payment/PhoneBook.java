/*
 * Stand-in for: the phone's contacts provider (ContactsContract), which Robolectric does not have.
 * Answers the contacts table (_ID, DISPLAY_NAME, HAS_PHONE_NUMBER) and the phone-number rows
 * (NUMBER, CONTACT_ID, DISPLAY_NAME, one contact's rows when asked by CONTACT_ID) for the people
 * put in the book. Registered with Robolectric.setupContentProvider under ContactsContract.AUTHORITY.
 */
package stubs.payment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

public class PhoneBook extends ContentProvider {

    /** The contacts: {name, number}; the contact id is the position + 1. */
    public static final List<String[]> PEOPLE = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean phones = uri.toString().startsWith(Phone.CONTENT_URI.toString());
        String[] columns = phones ? new String[]{Phone.NUMBER, Phone.CONTACT_ID, Phone.DISPLAY_NAME}
                : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < PEOPLE.size(); i++) {
            String id = String.valueOf(i + 1);
            if (phones && (args == null || args.length == 0 || args[0].equals(id))) {
                cursor.addRow(new Object[]{PEOPLE.get(i)[1], id, PEOPLE.get(i)[0]});
            } else if (!phones && uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
                cursor.addRow(new Object[]{id, PEOPLE.get(i)[0], "1"});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
