/*
 * Reads the device address book into NamedItem objects, one per contact id, with that contact's
 * phone numbers in its tags. A first query lists each contact's id, display name and has-phone
 * flag, and for contacts with numbers a second query per contact fetches them. Items are emitted
 * only after the main cursor is read and closed, in HashMap order, which callers must sort
 * themselves, and then the stream completes. The Observable is cold: each subscription runs the
 * queries again on the subscribing thread.
 */
package cymevan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ContactReader {

    /**
     * Only the three columns emitContacts reads.
     */
    private static final String[] PROJECTION = new String[] {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
    };

    private ContentResolver resolver;

    private ContactReader(Context context) {
        this.resolver = context.getContentResolver();
    }

    private Cursor queryContacts() {
       // No selection or sort order, so every contact row is returned.
       return resolver.query(ContactsContract.Contacts.CONTENT_URI, PROJECTION,null, null, null);
   }

   public static Observable<NamedItem> readContacts(Context context) {
        // Exceptions not caught inside emitContacts, such as a failing contacts query, reach the
        // subscriber as onError through Observable.create.
        return Observable.create(emitter -> subscribeContacts(context, emitter));
   }

   private static void subscribeContacts(Context context, ObservableEmitter<? super NamedItem> emitter) {
        new ContactReader(context).emitContacts(emitter);
   }

   private void emitContacts(ObservableEmitter<? super NamedItem> emitter) {
       HashMap<String, NamedItem> itemsById = new HashMap<String, NamedItem>();
       String id = "0";
       String name = "";

       Cursor cursor = queryContacts();
       if (cursor != null && cursor.getCount() > 0) {
           while (cursor.moveToNext()) {
               id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
               // A missing display name becomes "NoName".
               name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) == null
                       ? "NoName"
                       : cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

               // Rows that share an id reuse the first item, so their numbers are merged and the
               // first name is kept.
               NamedItem item = itemsById.get(id);
               if (item == null)
               {
                   // An id that does not parse as a long leaves item null, and that contact's
                   // numbers are then dropped.
                   try {
                       item = new NamedItem(Long.parseLong(id));
                       item.setName(name);
                       itemsById.put(id, item);
                   }
                   catch (Exception ex){
                       ex.printStackTrace();
                   }
               }

               try {
                   // A failed parse of the has-phone flag or a failing number query is logged and
                   // skips only this contact's numbers.
                   int hasPhoneNumber = Integer.parseInt(cursor.getString(
                           cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                   if (hasPhoneNumber > 0) {
                       // The current id is bound as the CONTACT_ID argument, so only this
                       // contact's numbers are returned.
                       Cursor cursorPhone =  resolver.query(
                               ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                               new String[] {
                                       ContactsContract.CommonDataKinds.Phone.NUMBER,
                                       ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                               },
                               ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                       if (cursorPhone != null) {
                           // Iterate over all phone numbers for this contact
                           while (cursorPhone.moveToNext()) {
                               // Get the phone number of the contact
                               String phoneNumber = cursorPhone.getString(
                                       cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                               if (item != null) item.getTags().add(phoneNumber);
                           }
                           cursorPhone.close();
                       }
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }
       if (cursor != null) cursor.close();
       // Emission starts only after the main cursor is closed.
       Iterator<NamedItem> iterator = itemsById.values().iterator();
       while(iterator.hasNext()){
           emitter.onNext(iterator.next());
       }
       emitter.onComplete();
   }
}
