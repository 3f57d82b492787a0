/*
 * Keeps a device contact list cached in the contact Realm and hands it to registered listeners on
 * the main thread. checkAndLoadContacts asks for READ_CONTACTS, then loadContacts either reads the
 * cache through LoadContactsTask or, when forced or when the cache is empty, rereads the address
 * book with ContactReader on an io thread, flattens it in buildContacts, saves it and notifies.
 * Some numbers are then posted to the server, and a non-empty reply is merged into the stored
 * records by SaveContactsTask, which notifies listeners a second time. The syncing flag, shared by
 * all these steps, stops a second forced reload while one is running.
 */
package cymevan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;
import app.peltarix.model.ContactModel;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import io.reactivex.schedulers.Schedulers;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class ContactManager {

    /**
     * Holds the subscription of each forced reload started by loadContacts.
     */
    private CompositeDisposable syncHelper;

    /**
     * Set at the start of a forced reload and cleared by buildContacts, onLoadError, a denied
     * permission or one of the later server and save steps; while it is true, loadContacts returns
     * at once.
     */
    private boolean syncing = false;

    /**
     * Callbacks notified by notifyListeners; a callback added more than once is called once per
     * entry.
     */
    private List<ContactsCallback> listeners;

    public interface PermissionCallback {

        void onAllowed();

    }

    public interface ContactsCallback {

        void onContactsReady(List<ContactModel> contactModels);

    }

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances, each with its own listeners and syncing flag.
     */
    private static ContactManager instance = null;

    public ContactManager() {
        syncHelper = new CompositeDisposable();
        listeners = new ArrayList<>();
    }

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }


    /**
     * Reads the cached contacts off the main thread and passes them to the callback given to
     * execute; onPostExecute runs on the main thread, so that callback does too.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadContactsTask extends AsyncTask<ContactsCallback, Void, List<ContactModel>> {

        private Context context;

        private ContactsCallback callback;

        public LoadContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<ContactModel> doInBackground(ContactsCallback... contactsCallbacks) {
            // Only the first callback passed to execute is kept; a null one makes onPostExecute
            // skip delivery.
            this.callback = contactsCallbacks[0];
            return getContactsFromRealm(context);
        }

        @Override
        protected void onPostExecute(List<ContactModel> contactModels) {
            super.onPostExecute(contactModels);
            if (callback != null) {
                callback.onContactsReady(contactModels);
            }
        }

    }

    /**
     * An empty cache starts a forced reload behind the permission check instead of notifying,
     * while a non-empty one goes straight to the listeners.
     */
    private void handleLoadedContacts(Context context, List<ContactModel> contactModels) {
        if (contactModels.size() == 0) {
            checkAndLoadContacts(context, true);
        }
        else
            notifyListeners(contactModels);
    }

    public List<ContactModel> getContactsFromRealm(Context context) {
        // Without READ_CONTACTS this returns an empty list and never opens the Realm.
        if(TedPermission.isDenied(context, Manifest.permission.READ_CONTACTS)) {
            return new ArrayList<>();
        }
        Realm conRealm = RealmManager.getContactRealm();
        // Records come back ordered by the stored name field, and each is wrapped in a
        // ContactModel.
        RealmResults<ContactRecord> records = conRealm.where(ContactRecord.class).sort("name").findAll();
        List<ContactModel> list = new ArrayList<>();
        for (ContactRecord r : records) {
            list.add(new ContactModel(r));
        }
        return list;
    }

    public void requestContacts(Context context, ContactsCallback callback) {
        // When the permission is denied the callback is never called, so a caller waiting for
        // contacts gets no reply at all.
        if(TedPermission.isDenied(context, Manifest.permission.READ_CONTACTS)) {
            return;
        }
        new LoadContactsTask(context).execute(callback);
    }
    /**
     * A grant runs the callback; a denial only clears syncing, so nothing reaches the listeners in
     * that case.
     */
    private void requestPermission(Context context, PermissionCallback callback) {
        // Check for permission before loading the contacts
        TedPermission.with(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(callback != null) callback.onAllowed();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                syncing = false;
            }
        }).setPermissions(Manifest.permission.READ_CONTACTS).check();

        }

    /**
     * With isForcedReload false the Realm cache is served, falling back to a full reload if it is
     * empty; with true the address book is always reread.
     */
    public void checkAndLoadContacts(Context context, boolean isForcedReload) {
        requestPermission(context, () -> reloadContacts(context, isForcedReload));
    }

    private void reloadContacts(Context context, boolean isForcedReload) {
        loadContacts(context, isForcedReload);
    }

    private void loadContacts(Context context, boolean isForcedReload) {
        // While a forced reload is running, every later call is a no-op, forced or not.
        if (syncing) return;
        if (!isForcedReload) {
            requestContacts(context, contactModels -> handleLoadedContacts(context, contactModels));
            // The cache path never holds the flag: it is cleared straight away, before the async
            // read has finished.
            syncing = false;
            return;
        }
        // Set before subscribing so that a second call arriving during the io work returns at
        // once.
        syncing = true;

        final ArrayList<ContactModel> models = new ArrayList<>();

        // Contacts without numbers are dropped and the rest ordered by NamedItem.compareTo.
        // Results are handled on Schedulers.io(); listeners are then called on the
        // main thread.
        syncHelper.add(
                ContactReader.readContacts(context)
                .filter(namedItem -> hasPhoneNumbers(namedItem))
                .toSortedList(NamedItem::compareTo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        namedItems -> buildContacts(models, context, namedItems),
                        throwable -> onLoadError(throwable)
                )
        );


    }

    /**
     * ContactReader stores each contact's phone numbers in its tags, so an empty tag list means no
     * numbers.
     */
    private static boolean hasPhoneNumbers(NamedItem namedItem) {
        return namedItem.getTags().size() > 0;
    }

    /**
     * Turns each NamedItem into one ContactModel per phone number, so a contact with two numbers
     * yields two entries sharing one title, the device contact id as a string. contactId counts up
     * from 0 in the order loadContacts sorted the items; e.g. item A with 2 numbers and B with 1
     * get ids 0, 1 and 2, and these ids keep their values after the re-sort by name below.
     */
    private void buildContacts(ArrayList<ContactModel> contactModels, Context context, List<NamedItem> namedItems) {
        long uid = 0;
        int len = namedItems.size();
        contactModels.clear();
        for (int i = 0; i < len; i++) {
            NamedItem namedItem = namedItems.get(i);
            for (String phoneNumber : namedItem.getTags()) {
                // Create ContactModel with contact details
                ContactModel contact = new ContactModel();
                contact.title = String.valueOf(namedItem.getId());
                contact.nickname = "";
                contact.contactCode = "";
                contact.region = "";
                contact.district = "";
                contact.contactId = uid++;
                // A blank name falls back to the phone number, so every entry has a firstName to
                // sort by.
                contact.firstName = Toolbox.isEmpty(namedItem.getName()) ? phoneNumber : namedItem.getName();
                contact.displayName = Toolbox.getTextDefault(phoneNumber);
                // Add the ContactModel to the list
                contactModels.add(contact);
            }
        }
        // Sorting here by first name replaces the NamedItem order produced in loadContacts.
        Collections.sort(contactModels, (o1, o2) -> compareContacts(o1, o2));
        Realm realm = RealmManager.getContactRealm();
        // Records are written with insertOrUpdate and nothing is deleted first, so records already
        // stored remain in the Realm.
        realm.executeTransaction(r -> saveAll(contactModels, r));
        // Cleared before the server call, so a new forced reload can start while the upload is
        // still pending.
        syncing = false;
        sendContactsToServer(contactModels, context);
        // Called on the io thread; notifyListeners reposts itself to the main thread.
        notifyListeners(contactModels);
    }

    /**
     * Compares first names lowercased and passed through Toolbox.removeAccentNew.
     */
    private static int compareContacts(ContactModel o1, ContactModel o2) {
        return Toolbox.removeAccentNew(o1.firstName).toLowerCase().compareTo(Toolbox.removeAccentNew(o2.firstName.toLowerCase()));
    }

    /**
     * Listeners get an empty list on failure, the same as when no contact has a number.
     */
    private void onLoadError(Throwable throwable) {
        notifyListeners(new ArrayList<ContactModel>());
        syncing = false;
    }

    private void notifyListeners(List<ContactModel> contactModels) {
        // Off the main thread the call reposts itself through a main-looper Handler and returns,
        // so every callback runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> notifyListeners(contactModels));
            return;
        }
        if (listeners == null) return;
        // Iterating over a copy lets a callback add or remove listeners without a
        // ConcurrentModificationException.
        for (ContactsCallback callback : new ArrayList<>(listeners)) {
            callback.onContactsReady(contactModels);
        }
    }

    private void sendContactsToServer(List<ContactModel> contactModels, Context context) {
        List<String> strings = new ArrayList<>();
        String numbers = "";
        for (ContactModel model : contactModels) {
            // Only numbers accepted by Toolbox.isViettelNumber are sent, each in its
            // formatMobileHead84 form.
            if (Toolbox.isViettelNumber(model.displayName))
                strings.add(Toolbox.formatMobileHead84(model.displayName));
        }

        try {
            Gson gson = new Gson();
            // Gson turns the list into a JSON array string; an empty list still gives "[]", so
            // numbers stays "" only if serialization throws.
            numbers = gson.toJson(strings);
        } catch (Exception ex) {
            ex.getMessage();
        }

        if (!Toolbox.isEmpty(numbers)) {
            API.sendContact(numbers, new RequestCallback<vn.dalriza.sdk.model.response.ExtraDataItem>() {
                @Override
                public void onError(String code, String description, String detail, String timeProcess, vn.dalriza.sdk.model.response.Response rawResponse) {
                    syncing = false;
                }

                @Override
                public void onSuccess(vn.dalriza.sdk.model.response.ExtraDataItem data) {
                    // A null or empty text skips the merge, so listeners keep the list
                    // buildContacts already gave them.
                    String json = Toolbox.isEmpty(data.text)? "" : data.text;
                    if (!"".equals(json))
                        new SaveContactsTask(context).execute(json);
                }

                @Override
                public void onSpecialError(String code, String description) {
                    syncing = false;
                }
            });
        } else {
            syncing = false;
        }
    }


    /**
     * Merges the server reply into the contact Realm in the background, then rereads the whole
     * cache and notifies listeners with it on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveContactsTask extends AsyncTask<String, Void, List<ContactModel>> {

        private Context context;

        public SaveContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<ContactModel> doInBackground(String... jsonReplies) {
            final String json = jsonReplies[0];
            RealmManager.getContactRealm().executeTransaction(realm -> saveContactsJson(json, realm));
            // Rereading after the transaction lets listeners see the merged bpbank, smsbank and
            // icon values.
            return getContactsFromRealm(context);
        }

        @Override
        protected void onPostExecute(List<ContactModel> contactModels) {
            super.onPostExecute(contactModels);
            notifyListeners(contactModels);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation skips onPostExecute, so the flag is cleared here instead.
            syncing = false;
        }
    }

    /**
     * Expects a JSON array of objects with a "phone" key and optional "bpbank", "smsbank" and
     * "icon" strings; only contacts already in the Realm are updated, none are created.
     */
    private void saveContactsJson(String json, Realm realm) {
        try {
            JSONArray array = new JSONArray(json);
            for(int i =0; i < array.length(); i++) {
                JSONObject cont = array.getJSONObject(i);
                String phone = "";
                if (cont.has("phone")) phone = cont.getString("phone");
                if (Toolbox.isEmpty(phone)) continue;
                // A stored phone may be in either the formatMobileHead84 or the formatMobileHead0
                // form, so both are tried and the first match is used.
                ContactRecord contactRecord = realm
                        .where(ContactRecord.class)
                        .equalTo("phone", Toolbox.formatMobileHead84(phone))
                        .or()
                        .equalTo("phone", Toolbox.formatMobileHead0(phone)).findFirst();
                if (contactRecord == null) continue;
                // A non-empty bpbank sets its flag to "1"; an empty one stores "" but leaves any
                // earlier flag as it was. The same holds for smsbank below.
                if (cont.has("bpbank")) {
                    contactRecord.setBpbank(cont.getString("bpbank"));
                    if (!"".equals(cont.getString("bpbank"))){
                        contactRecord.setBpbankFlag("1");
                    }
                }
                if (cont.has("smsbank")) {
                    contactRecord.setSmsbank(cont.getString("smsbank"));
                    if (!"".equals(cont.getString("smsbank"))){
                        contactRecord.setSmsbankFlag("1");
                    }
                }
                if (cont.has("icon")) {
                    contactRecord.setIcon(cont.getString("icon"));
                }
                realm.insertOrUpdate(contactRecord);
            }
            syncing = false;
        } catch (Exception ignored) {
            // The exception is caught inside the transaction, so updates made for entries before a
            // bad one are still committed and the later entries are skipped.
            syncing = false;
        }

    }

    /**
     * Creates the list again if it is null; there is no duplicate check.
     */
    public void addListener(ContactsCallback callback) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(callback);
    }

    public void removeListener(ContactsCallback callback) {
        // ArrayList.remove drops only the first matching entry, so a callback added twice stays
        // registered once.
        if (listeners != null) listeners.remove(callback);
    }


    // save to realm
    private void saveAll(ArrayList<ContactModel> contactModels, Realm realm) {
        // Runs inside the transaction opened in buildContacts; each ContactModel becomes a new
        // ContactRecord.
        for (ContactModel contactModel : contactModels) {
            saveContact(contactModel, realm);
        }
    }

    private void saveContact(ContactModel contact, Realm realm) {
        realm.insertOrUpdate(new ContactRecord(contact));
    }

}
