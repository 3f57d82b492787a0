/*
 * Registers PhoneBook as the contacts provider, grants READ_CONTACTS, logs in and opens
 * ContactActivity. PhoneBook.PEOPLE is a static list of name and phone pairs, so each test clears
 * it before adding rows. The activity reads these contacts and stores them as ContactRecord rows
 * in Realm, with bpbankFlag set from the server's answer. The tests then read that flag from Realm
 * and inspect the adapter, which mixes ContactItem entries with other items.
 */
package vn.dalriza.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import cymevan.ContactRecord;
import cymevan.RealmManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.payment.PhoneBook;
import vn.dalriza.sdk.flexibleitem.ContactItem;

/** SDK-CONTACTS: the phone's contacts are listed, those with a wallet marked by the server, and one is picked. */
public class ContactActivityTest extends SdkTestBase {

    @Test
    public void marksWalletContactsAndPicksOne() {
        // PEOPLE is static and outlives a test, so it is emptied before this test's rows are
        // added.
        PhoneBook.PEOPLE.clear();
        PhoneBook.PEOPLE.add(new String[]{"Binh", "0987654321"});
        PhoneBook.PEOPLE.add(new String[]{"Cuong", "0971112233"});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        login(AN, PIN);
        // Mode 2 makes the activity return the picked number as its result instead of offering
        // actions.
        ContactActivity contacts = open(ContactActivity.class, new Intent().putExtra("Mode", 2));
        // The wait covers both reading the provider and the server's wallet check.
        settle(3000);
        ContactRecord binh = RealmManager.getContactRealm().where(ContactRecord.class).equalTo("phone", "0987654321").findFirst();
        ContactRecord cuong = RealmManager.getContactRealm().where(ContactRecord.class).equalTo("phone", "0971112233").findFirst();
        // The server reports a wallet for Binh's number only, so Binh gets "1" and Cuong the empty
        // string.
        assertEquals("1", binh.getBpbankFlag());
        assertEquals("", cuong.getBpbankFlag());
        assertEquals(2, RealmManager.getContactRealm().where(ContactRecord.class).findAll().size()); // one record per phone
        int position = 0;
        // Not every adapter item is a ContactItem, so the first contact's position is found by
        // scanning forward from 0.
        while (!(((eu.davidea.flexibleadapter.FlexibleAdapter<?>) contacts.listContact.getAdapter()).getItem(position) instanceof ContactItem)) {
            position++;
        }
        // Picking the item finishes the activity with RESULT_OK and the phone number in the
        // PhoneNumber extra.
        contacts.onItemClick(null, position);
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        assertEquals("0987654321", shadowOf(contacts).getResultIntent().getStringExtra("PhoneNumber")); // Binh comes first
    }

    @Test
    public void listsThePhoneBookWithTheActionsOfEachContact() {
        PhoneBook.PEOPLE.clear();
        PhoneBook.PEOPLE.add(new String[]{"Binh", "0987654321"});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        login(AN, PIN);
        ContactActivity contacts = open(ContactActivity.class, null); // the contact list itself (mode 0)
        settle(3000);
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) contacts.listContact.getAdapter();
        int position = 0;
        // Same scan as above: skip items until the first ContactItem.
        while (!(adapter.getItem(position) instanceof ContactItem)) {
            position++;
        }
        // transfer, top-up and share (the contact has no nickname)
        assertEquals(3, ((ContactItem) adapter.getItem(position)).getSubItems().size());
    }
}
