/*
 * Shows the device's contacts in a list with sticky headers, where the user can act on one
 * contact, pick several, pick one number, or send SMS invites. On the first load, device contacts
 * are read reactively and flattened into one ContactRecord per phone tag. ContactSyncTask then
 * writes those records to Realm; later loads build the list straight from Realm. When a session
 * exists, a JSON list of stored numbers is sent through API.sendContact, and ContactImportTask
 * parses the returned text and merges its fields onto matching stored records. Each path ends by
 * refilling contacts and calling refreshItems, which rebuilds items according to mode.
 */
package vn.dalriza.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.ContactModel;
import app.peltarix.model.ContactSearch;
import app.peltarix.model.ResultHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.dalriza.sdk.account.LoginRegisterActivity;
import vn.dalriza.sdk.flexibleitem.ContactItem;
import vn.dalriza.sdk.flexibleitem.ContactSubItem;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.response.ExtraDataItem;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.ContactReader;
import cymevan.ContactRecord;
import cymevan.NamedItem;
import cymevan.RealmManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * The activity registers itself as the adapter's click listener only in modes 0 and 2, so in mode
 * 1 onItemClick is never reached through the adapter.
 */
public class ContactActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener {
    @BindView(R.id.flip_container)
    RelativeLayout container;

    @BindView(R.id.txt_page_title)
    TextView title;
    @BindView(R.id.list_contact)
    RecyclerView listContact;
    @BindView(R.id.edt_top_search)
    EditText topSearch;
    @BindView(R.id.img_check_next_send)
    TextView done;
    private FlexibleAdapter adapter;

    /**
     * Holds the entries in display order: up to three recent-order entries first, when that path
     * adds them, then every stored record sorted by name.
     */
    private List<ResultHolder> contacts = new ArrayList<>();

    private ContactSearch contactResult;

    private Realm realm;
    /**
     * JSON array text of 84-form numbers produced by buildContactResult; uploadContacts sends it
     * as-is.
     */
    private String contactToken = "";
    /**
     * Semicolon-joined display names of the selected items, built by hasValidSelection and used in
     * the smsto: URI; invite empties it first because hasValidSelection only appends.
     */
    private String inviteNumbers = "";
    private List<ContactItem> items = new ArrayList<>();

    /**
     * Guard shared by the show and hide invite animation chains, so a tap during either chain is
     * ignored until the chain's last step clears it.
     */
    private boolean inviteAnimating = false;

    /**
     * Holds a ContactSyncTask (device contacts to Realm), and the next field holds a
     * ContactImportTask (server data merged into Realm); the field names are the other way round
     * from the types.
     */
    private ContactSyncTask contactImportTask;
    private ContactImportTask contactExportTask;

    @BindView(R.id.layout_head_menu)
    View headerMenu;
    @BindView(R.id.layout_right_menu)
    protected RelativeLayout layoutRightMenu;
    @BindView(R.id.fbtn_invite)
    protected ImageView fbtnInvite;
    @BindView(R.id.lo_invite)
    protected LinearLayout loInvite;
    @BindView(R.id.input_search)
    protected EditText inputSearch;
    @BindView(R.id.top_loading_page)
    protected View loading;

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * 0 shows action sub-items, 1 shows checkable rows for picking several contacts, 2 returns one
     * tapped contact's number; set from the "Mode" extra before init runs.
     */
    private int mode = 0;
    /**
     * Compared with String.contains, so a row counts as preselected when its trimmed display name
     * appears anywhere in this text.
     */
    private String selections = "";
    /**
     * Staging list filled on the main thread by initList and inserted by ContactSyncTask on a
     * background thread; it is cleared at the start of every initList.
     */
    private ArrayList<ContactRecord> allBpbankRecord = new ArrayList<>();

    /**
     * Gets the sorted, numbers-only contact list from loadDeviceContacts on the main thread. Each
     * tag becomes its own record, so a contact with two numbers yields two rows, and ids count up
     * across all contacts: contacts with 2 and 1 tags give ids 0, 1, 2. An empty name falls back
     * to the tag itself. The background sync starts only after staging is complete.
     */
    private void initList(List items) {
        int size = items.size();
        allBpbankRecord.clear();
        long count = 0;
        for (int i = 0; i < size; i++) {
            NamedItem item = (NamedItem) items.get(i);
            for (String s : item.getTags()) {
                ContactRecord fmContactsModel = new ContactRecord();
                fmContactsModel.setContactId(item.getId());
                fmContactsModel.setBpbankFlag("");
                fmContactsModel.setSmsbankFlag("");
                fmContactsModel.setBpbank("");
                fmContactsModel.setSmsbank("");
                fmContactsModel.setId(count);
                fmContactsModel.setName(Toolbox.isEmpty(item.getName()) ? s : item.getName());
                fmContactsModel.setPhone(Toolbox.getTextDefault(s));
                allBpbankRecord.add(fmContactsModel);
                count++;
            }
        }

        contactImportTask = new ContactSyncTask();
        contactImportTask.execute();
    }

    /**
     * Must run inside a transaction, because it sets fields on managed results. A result whose
     * number matches no stored record changes nothing, and no new record is inserted.
     */
    private static void updateMatchingPhone(ContactRecord result, Realm realm) {
        // Copy the server flags onto every stored record with the same number (0... or 84... form)
        RealmResults<ContactRecord> matches = realm.where(ContactRecord.class)
                .equalTo("phone", Toolbox.formatMobileHead0(result.getPhone()))
                .or()
                .equalTo("phone", Toolbox.formatMobileHead84(result.getPhone()))
                .findAll();
        if (matches != null && matches.size() > 0) {
            for (ContactRecord c : matches) {
                c.setBpbankFlag(result.getBpbankFlag());
                c.setSmsbankFlag(result.getSmsbankFlag());
                c.setBpbank(result.getBpbank());
                c.setSmsbank(result.getSmsbank());
                c.setIcon(result.getIcon());
            }
        }
    }

    /**
     * Used as the stream filter so contacts without numbers never reach initList.
     */
    private static boolean hasPhoneNumbers(NamedItem namedItem) {
        return namedItem.getTags().size() > 0;
    }

    /**
     * Must run inside a transaction. It blanks the server-supplied fields on every record before a
     * merge, so numbers missing from the new response end up blank and do not keep stale values.
     */
    private static void clearAllContactFields(Realm realm) {
        for (ContactRecord c : realm.where(ContactRecord.class).findAll()) {
            c.setBpbankFlag("");
            c.setSmsbankFlag("");
            c.setBpbank("");
            c.setSmsbank("");
            c.setIcon("");
        }
    }

    /**
     * On success, only a non-empty response text starts the import; an empty text leaves the
     * current list as it is. On error, the list is rebuilt from local Realm data in the same way
     * as the offline branch of loadContacts.
     */
    private void uploadContacts() {
        API.sendContact(contactToken, new RequestCallback<ExtraDataItem>() {
            @Override
            public void onSuccess(ExtraDataItem response) {
                String token = Toolbox.isEmpty(response.text) ? "" : response.text;
                if (!"".equals(token)) {
                    startImport(token);
                }
            }

            @Override
            public void onError(String code, String message, String resCode, String resMsg, Response errItem) {
                List<ResultHolder> localRecents = loadOrderContacts();
                contacts.clear();
                if (localRecents != null && localRecents.size() > 0)
                    contacts.addAll(localRecents);
                contactResult = buildContactResult(realm);
                if (contactResult != null) {
                    contactToken = contactResult.getKeyword();
                    contacts.addAll(contactResult.getItems());
                }
                refreshItems();
            }
        });
    }

    /**
     * Takes the Realm as a parameter so the background tasks can pass their own thread's instance.
     * Every stored record becomes a holder with timestamp 2 and the section label, sorted by name.
     * Only numbers that pass isViettelNumber go into the keyword, in 84 form: two such records
     * give a JSON array of two strings.
     */
    private ContactSearch buildContactResult(Realm realm) {
        ContactSearch result = new ContactSearch();
        List<ResultHolder> contacts = new ArrayList<>();
        List<String> phones = new ArrayList<>();

        RealmResults<ContactRecord> favs = realm.where(ContactRecord.class).sort("name").findAll();
        for (ContactRecord record : favs) {
            ContactModel item = new ContactModel(record);
            ResultHolder holder = new ResultHolder();
            holder.detail = item;
            holder.setTimestamp(2l);
            holder.setMessage("DANH B\u1ea0");
            contacts.add(holder);
            if (Toolbox.isViettelNumber(record.getPhone())) {
                phones.add(Toolbox.formatMobileHead84(record.getPhone()));
            }
        }
        try {
            Gson gson = new Gson();
            String keyword = gson.toJson(phones);
            result.setItems(contacts);
            result.setKeyword(keyword);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return result;
    }

    /**
     * Reads records with a non-empty orderID in ascending orderID order, with timestamp 1 and
     * their own section label; it uses the activity's Realm, so it must run on the main thread.
     */
    private List<ResultHolder> loadOrderContacts() {
        List<ResultHolder> contacts = new ArrayList<>();
        RealmResults<ContactRecord> localRecents = realm.where(ContactRecord.class).notEqualTo("orderID", "").sort("orderID").findAll();
        for (ContactRecord record : localRecents) {
            ContactModel item = new ContactModel(record);
            ResultHolder holder = new ResultHolder();
            holder.detail = item;
            holder.setTimestamp(1l);
            holder.setMessage("GIAO D\u1ecaCH G\u1ea6N \u0110\u00c2Y");
            // The check comes before the add, so the loop stops once three are kept: five matching
            // records yield the first three by orderID.
            if (contacts.size() >= 3) break;
            contacts.add(holder);
        }
        return contacts;
    }

    /**
     * Runs as the last step of the show-invite chain, making every row checkable and releasing the
     * animation guard.
     */
    private void selectAllContacts() {
        setAllSelected(true);
        inviteAnimating = false;
    }

    /**
     * Rebuilds items from contacts each time, so item ids depend on position ("Contact_" plus the
     * index) and any checked state not derived from selections is lost.
     */
    private void refreshItems() {
        items.clear();
        for (int i = 0; i < contacts.size(); i++) {
            ResultHolder contactModel = contacts.get(i);
            ContactItem contactItem = new ContactItem("Contact_" + i);
            contactItem.contact = contactModel;
            switch (mode) {
                case 1:
                    contactItem.selected = selections.contains(contactModel.detail.displayName.trim());
                    contactItem.checkable = true;
                    break;
                case 0:
                    // In mode 0, every contact gets the transfer and deposit actions; the share
                    // action is added only when the nickname is an empty string.
                    contactItem.addSubItem(new ContactSubItem("ContactSub_" + i + "_0", ContactSubItem.ContactAction.TRANSFER_MONEY, contactModel, contactItem));
                    contactItem.addSubItem(new ContactSubItem("ContactSub_" + i + "_1", ContactSubItem.ContactAction.MOBILE_DEPOSIT, contactModel, contactItem));
                    if (contactModel.detail.nickname.equals("")) {
                        contactItem.addSubItem(new ContactSubItem("ContactSub_" + i + "_2", ContactSubItem.ContactAction.SHARE, contactModel, contactItem));
                    }
                    break;
                default:
                    break;
            }
            items.add(contactItem);
        }
        // Replaces the adapter's data with the rebuilt list, with animation enabled.
        adapter.updateDataSet(items, true);
    }

    /**
     * Reading runs on the io scheduler and the sorted list is delivered to initList on the main
     * thread. Errors go to ignoreError, so a failed read starts no sync task. The disposable is
     * kept so onDestroy can stop delivery.
     */
    private void loadDeviceContacts() {
        disposables.add(ContactReader.readContacts(this)
                .filter(ContactActivity::hasPhoneNumbers)
                .toSortedList(NamedItem::compareTo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::initList,
                        ContactActivity::ignoreError));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide in from left to right
        overridePendingTransition(R.anim.enter_animation_translate_from_left, R.anim.leave_animation_translate_to_right);
        setContentView(R.layout.activity_contact2);
        ButterKnife.bind(this);

        // Mode and selections must be read before init, because init's switch on mode decides the
        // visible views and whether the click listener is added.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Mode")) {
                mode = extras.getInt("Mode");
            }
            if (extras.containsKey("Selections")) {
                selections = extras.getString("Selections");
            }
        }
        init();
    }

    /**
     * Passing true makes every row checkable but keeps current checks. Passing false clears both
     * checkable and selected, which is how the invite paths reset the list.
     */
    private void setAllSelected(boolean is_selected) {
        for (ContactItem contactItem : items) {
            contactItem.checkable = is_selected;
            if (!is_selected)
                contactItem.selected = false;
        }
        adapter.updateDataSet(items, true);
    }

    /**
     * Both lock methods set the same flag; unlockInviteAnim and selectAllContacts are the only
     * places that clear it.
     */
    private void lockInviteAnim() {
        inviteAnimating = true;
    }

    /**
     * Runs when the slide-out ends: hides the invite bar and unchecks every row.
     */
    private void onInviteHidden() {
        loInvite.setVisibility(View.INVISIBLE);
        setAllSelected(false);
    }

    private void unlockInviteAnim() {
        inviteAnimating = false;
    }

    private void lockShowAnim() {
        inviteAnimating = true;
    }

    /**
     * Wraps the static merge in its own transaction, so ContactImportTask commits once for each
     * JSON element on its background Realm.
     */
    private void updateRecordPhone(Realm realm, ContactRecord result){
        realm.executeTransaction(r -> updateMatchingPhone(result, r));
    }
    private void resetContactFields(Realm realm) {
        realm.executeTransaction(r -> clearAllContactFields(r));
    }
    /**
     * The Realm obtained here belongs to the main thread and is the one used by loadOrderContacts
     * and the error fallback. The adapter wraps the same items list that refreshItems rebuilds.
     */
    private void init() {
        realm = RealmManager.getContactRealm();
        adapter = new FlexibleAdapter<>(this.items);
        adapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);
        listContact.setLayoutManager(new SmoothScrollLinearLayoutManager(this, SmoothScrollLinearLayoutManager.VERTICAL, false));
        listContact.setAdapter(adapter);
        // Below Android M the permission is granted at install. From M on, contacts load here only
        // if READ_CONTACTS is already granted; this code does not request it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
            loadContacts();
        // A single watcher serves both search fields. hasNewFilter stops the same text from being
        // filtered again, and filtering runs after a 200 ms delay.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String newText = s.toString();
                if (adapter.hasNewFilter(newText)) {
                    adapter.setFilter(newText);
                    adapter.filterItems(200L);
                }
            }
        };
        inputSearch.addTextChangedListener(textWatcher);
        topSearch.addTextChangedListener(textWatcher);
        switch (mode) {
            case 1:
                fbtnInvite.setVisibility(View.INVISIBLE);
                headerMenu.setVisibility(View.GONE);

                topSearch.setVisibility(View.VISIBLE);
                done.setVisibility(View.VISIBLE);

                title.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // Mode 2 hides the invite button and then falls through to register the click
                // listener, like mode 0.
                fbtnInvite.setVisibility(View.INVISIBLE);
                // fall through
            case 0:
                adapter.addListener(this);
                break;
        }
    }

    /**
     * Swallows errors from the device contact stream; no state changes on failure.
     */
    private static void ignoreError(Throwable e) {
    }

    /**
     * A tap on an action sub-item opens login when there is no session, and is consumed in either
     * case. In mode 2, a tap on a contact row returns its display name as "PhoneNumber" and closes
     * the screen. Any other tap returns false and is left to the adapter.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        DeletableItem item = (DeletableItem) adapter.getItem(position);
        if (item instanceof ContactSubItem) {
            if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                startActivity(new Intent(this, LoginRegisterActivity.class));
                return true;
            } else {
                return true;
            }
        } else {
            if (item instanceof ContactItem && mode == 2) {
                ContactItem contactItem = (ContactItem) item;
                Intent intent = new Intent();
                intent.putExtra("PhoneNumber", contactItem.contact.detail.displayName);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends each selected row's name and a semicolon to inviteNumbers, so callers must empty
     * that field first. It returns true for 20 or fewer selections: 21 selected gives false, and 0
     * selected gives true. An exception while reading items also returns true.
     */
    public boolean hasValidSelection() {
        try {
            int selected = 0;
            for (ContactItem item : items) {
                if (item.selected) {
                    inviteNumbers += item.contact.detail.displayName + ";";
                    selected++;
                }
            }
            return selected <= 20;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * Returns at once when contacts is already filled, and does nothing while the sync task is
     * running. Once the add-contact flag is stored, the list comes from Realm: built locally if
     * the share sync already happened or there is no session, otherwise through uploadContacts.
     * Without the flag, the device contacts are read and the loading view stays visible until
     * ContactSyncTask finishes.
     */
    public void loadContacts() {
        if(contacts.size() > 0)
            return;
        if (contactImportTask == null || contactImportTask.getStatus() != AsyncTask.Status.RUNNING) {
            try {
                if (PrefsStore.isAddContactV3()) {
                    loading.setVisibility(View.GONE);
                    if (PrefsStore.isShareSyncContactV3() || UserSession.getInstance().sessionId.isEmpty()) {
                        List<ResultHolder> localRecents = loadOrderContacts();
                        contacts.clear();
                        if (localRecents != null && localRecents.size() > 0)
                            contacts.addAll(localRecents);
                        contactResult = buildContactResult(realm);
                        if (contactResult != null) {
                            contactToken = contactResult.getKeyword();
                            contacts.addAll(contactResult.getItems());
                        }
                        refreshItems();
                    } else {
                        uploadContacts();
                    }
                } else {
                    loading.setVisibility(View.VISIBLE);
                    loadDeviceContacts();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The string is the server's response text, which ContactImportTask parses as a JSON array; a
     * null string starts nothing.
     */
    public void startImport(String url) {
        if(url == null)
            return;
        contactExportTask = new ContactImportTask();
        contactExportTask.execute(url);
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    /**
     * Collects the checked contact rows from the adapter's current items and returns their details
     * under "Selections". Header or sub-items are skipped because of the type check.
     */
    @OnClick(R.id.img_check_next_send)
    void done() {
        List<DeletableItem> selectedItems = adapter.getCurrentItems();
        ArrayList<ContactModel> contacts = new ArrayList<>(selectedItems.size());
        for (DeletableItem item : selectedItems) {
            if (item instanceof ContactItem) {
                ContactItem contactItem = (ContactItem) item;
                if (contactItem.selected) {
                    contacts.add(contactItem.contact.detail);
                }
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("Selections", contacts);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Plays the reverse of the slide-in from onCreate each time the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_animation_translate_from_right,
                R.anim.leave_animation_translate_to_left);
    }

    @Override
    public void onItemLongClick(int currentPage) {
        adapter.clearSelection();
    }

    /**
     * Clears the favorite flag on every contact's detail. It then slides the invite bar out and
     * zooms the invite button back in, locking at the start and unlocking only when the second
     * animation stops.
     */
    @OnClick(R.id.fbtn_hide_invite)
    void hideInvite() {
        if (inviteAnimating)
            return;
        for (ResultHolder contact : contacts) {
            contact.detail.favorite = Boolean.FALSE;
        }
        com.github.florent37.viewanimator.ViewAnimator.animate(loInvite)
                .translationX(loInvite.getWidth())
                .alpha(1f, 0)
                .duration(200L)
                .onStart(this::lockInviteAnim)
                .onStop(this::onInviteHidden)
                .thenAnimate(fbtnInvite)
                .zoomIn()
                .decelerate()
                .duration(200L)
                .onStart(this::showFab)
                .onStop(this::unlockInviteAnim)
                .start();
    }

    /**
     * Resets the invite UI before checking the selection. When more than 20 are selected, only a
     * toast appears. Otherwise the SMS composer opens with every selected number in the smsto: URI
     * and a preset body. The selection is cleared in both cases.
     */
    @SuppressLint("IntentReset")
    @OnClick(R.id.img_invite)
    void invite() {
        loInvite.setVisibility(View.GONE);
        fbtnInvite.setVisibility(View.VISIBLE);
        fbtnInvite.setScaleX(1);
        fbtnInvite.setScaleY(1);
        fbtnInvite.setAlpha(1.0f);
        inviteNumbers = "";
        if (!hasValidSelection()) {
            showToastMsg("H\u1ec7 th\u1ed1ng ch\u1ec9 h\u1ed7 tr\u1ee3 g\u1eedi l\u1eddi m\u1eddi t\u1ed1i \u0111a 20 ng\u01b0\u1eddi 1 l\u1ea7n");
        } else {
            String content = "Tiet kiem thoi gian, tien bac voi ung dung SampleWallet. Chuyen tien, nap tien dien thoai (giam 3-5%), thanh toan tien dien, nuoc cho bat ki ai, bat ki luc nao, o bat cu noi dau. Tai ung dung tai https://samplewallet.example/app/";
            Uri uri = Uri.parse("smsto:" + inviteNumbers);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", content);
            startActivity(it);
        }
        setAllSelected(false);
    }

    /**
     * Zooms the invite button out, then fades the invite bar in. The last step makes all rows
     * checkable and releases the guard, so the rows can be checked only after the chain ends.
     */
    @OnClick(R.id.fbtn_invite)
    void showInvite() {
        if (inviteAnimating)
            return;
        com.github.florent37.viewanimator.ViewAnimator.animate(fbtnInvite)
                .zoomOut()
                .duration(200L)
                .onStart(this::lockShowAnim)
                .onStop(this::hideFab)
                .thenAnimate(loInvite)
                .fadeIn()
                .alpha(0f, 1f)
                .decelerate()
                .duration(200L)
                .onStart(this::showInviteBar)
                .onStop(this::selectAllContacts)
                .start();
    }

    private void showInviteBar() {
        loInvite.setVisibility(View.VISIBLE);
    }

    private void hideFab() {
        fbtnInvite.setVisibility(View.INVISIBLE);
    }

    private void showFab() {
        fbtnInvite.setVisibility(View.VISIBLE);
    }

    /**
     * The toast appears even when a sync is running and the method returns early. Otherwise it
     * skips the stored-flag check in loadContacts and reads the device contacts again, which
     * replaces every stored record.
     */
    @OnClick(R.id.img_sync)
    void reloadContact() {
        showToastMsg("SampleWallet đang thực hiện cập nhật danh bạ của quý khách");
        if (contactImportTask != null && contactImportTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inputSearch.setText("");
        loInvite.setVisibility(View.GONE);
        fbtnInvite.setVisibility(View.VISIBLE);
        loadDeviceContacts();
    }

    /**
     * Cancels both tasks, interrupting their threads. It also disposes the contact stream so
     * initList cannot run after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (contactImportTask != null) {
            try {
                contactImportTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (contactExportTask != null) {
            try {
                contactExportTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        disposables.dispose();
        hideKeyboard();
        super.onDestroy();
    }



    /**
     * Replaces the whole stored contact table with the staged records on a background Realm, then
     * builds the display data before that Realm closes. On the main thread it swaps in the new
     * list, which holds no recent-order entries, hides the loading view and, when a session
     * exists, starts the upload. A failure returns false and changes nothing on screen.
     */
    @SuppressLint("StaticFieldLeak")
    private class ContactSyncTask extends AsyncTask<Void, Void, Boolean> {

        private ContactSearch built;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Realm realm = null;
            try {
                realm = RealmManager.getContactRealm();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deletes the stored records first, so numbers removed from the device no
                        // longer appear.
                        realm.delete(ContactRecord.class);
                    }
                });
                // With nothing staged, the table stays empty and the flag stays unset, so the next
                // loadContacts reads the device again.
                if (!allBpbankRecord.isEmpty()) {
                    realm.beginTransaction();
                    realm.insert(allBpbankRecord);
                    realm.commitTransaction();
                    PrefsStore.setAddContactV3(true);
                }
                built = buildContactResult(realm);
                return true;
            } catch (Exception e) {
                // Rolls back the insert transaction left open by a failure, before the finally
                // block closes the Realm.
                if (realm != null && realm.isInTransaction())
                    realm.cancelTransaction();
                e.printStackTrace();
            } finally {
                if (realm != null)
                    realm.close();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                contactResult = built;
                contacts.clear();
                if (contactResult != null) {
                    contactToken = contactResult.getKeyword();
                    contacts.addAll(contactResult.getItems());
                }
                if(adapter != null)
                    refreshItems();
                loading.setVisibility(View.GONE);
                if (!UserSession.getInstance().sessionId.isEmpty()) {
                    uploadContacts();
                }

            }

        }
    }

    /**
     * Sets the share-sync flag before any parsing, so loadContacts takes the local path from then
     * on even if this import fails. It blanks the server fields on every record, then merges each
     * JSON element by phone number into the stored records, and rebuilds the list on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class ContactImportTask extends AsyncTask<String, Void, Boolean> {

        private ContactSearch built;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Realm realm = null;
            try {
                PrefsStore.setShareSyncContactV3(true);
                realm = RealmManager.getContactRealm();
                resetContactFields(realm);
                String json = params[0];
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ContactRecord record = new ContactRecord();
                    // A bank field that is present but empty is stored as empty and leaves its
                    // flag unset; any non-empty value sets the flag to "1".
                    if (object.has("bpbank")) {
                        record.setBpbank(object.getString("bpbank"));
                        if (!"".equals(object.getString("bpbank")))
                            record.setBpbankFlag("1");
                    }
                    if (object.has("smsbank")) {
                        record.setSmsbank(object.getString("smsbank"));
                        if (!"".equals(object.getString("smsbank")))
                            record.setSmsbankFlag("1");
                    }
                    if (object.has("phone"))
                        record.setPhone(object.getString("phone"));
                    if (object.has("icon"))
                        record.setIcon(object.getString("icon"));
                    //Merge records
                    updateRecordPhone(realm, record);
                }
                built = buildContactResult(realm);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (realm != null)
                    realm.close();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                contactResult = built;
                contacts.clear();
                if (contactResult != null) {
                    contactToken = contactResult.getKeyword();
                    contacts.addAll(contactResult.getItems());
                }
                if(adapter != null)
                    refreshItems();
                // Checks loading for null here, unlike ContactSyncTask, before hiding it.
                if(loading != null)
                    loading.setVisibility(View.GONE);
            }
        }
    }

}
