/*
 * Opens the app's Realm files and keeps per-user history and beneficiary records. Each get...Realm
 * call builds a fresh configuration for one named file and module and returns Realm.getInstance,
 * which the caller must close; deleteRealmIfMigrationNeeded means a schema change wipes that file
 * instead of migrating it. History and beneficiary methods take an open Realm and match the
 * current UserSession phone number in either its formatMobileHead84 or formatMobileHead0 form, and
 * the save methods trim each list to 20. The service lookups open and close their own Realm.
 */
package cymevan;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.realm.module.ContactModule;
import vn.dalriza.sdk.realm.module.HistoryModule;
import vn.dalriza.sdk.realm.module.LoginModule;
import vn.dalriza.sdk.realm.module.ServiceModule;
import vn.dalriza.sdk.realm.module.TransferModule;
import vn.dalriza.sdk.utils.Toolbox;

public class RealmManager {

    public static Realm getUnusedRealm() {
        return null;
    }

    public static Realm getContactRealm() {
        // Each call builds a new configuration. service.realm passes 1 to schemaVersion, while the other files
        // pass 0.
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .modules(new ContactModule())
                .name("contact.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded();

        // Realm.getInstance returns a reference-counted instance for this configuration, so each
        // call must be paired with a close.
        return  Realm.getInstance(realmConfig.build());
    }

    public static Realm getHistoryRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .modules(new HistoryModule())
                .name("history.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded();

        return  Realm.getInstance(realmConfig.build());
    }

    public static Realm getLoginRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .modules(new LoginModule())
                .name("login.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded();

        return  Realm.getInstance(realmConfig.build());
    }

    public static Realm getTransferRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .modules(new TransferModule())
                .name("transfer.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded();

        return  Realm.getInstance(realmConfig.build());
    }

    public static Realm getServiceRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .modules(new ServiceModule())
                .name("service.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded();

        return  Realm.getInstance(realmConfig.build());
    }

    public static void saveHistory(Realm realm, ServiceBill history) {
        // insertOrUpdate replaces a stored record that shares its primary key, otherwise it adds a
        // new one.
        final HistoryRecord r = new HistoryRecord(history);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm txRealm) {
                txRealm.insertOrUpdate(r);
            }
        });
        // Trimming runs after the insert commits, so the new record counts toward the limit of 20.
        trimHistory(realm, 20);
    }

    /**
     * Keeps the max records with the highest idHistory for the current user and deletes the rest.
     */
    private static void trimHistory(Realm realm, int max) {
        RealmResults<HistoryRecord> records = realm.where(HistoryRecord.class).equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .sort("idHistory", Sort.DESCENDING).findAll();
        int len = records.size();
        // With max or fewer records everything stays and no transaction is opened.
        if (len <= max) return;
        realm.beginTransaction();
        // With len 23 and max 20 the loop runs three times, each time deleting the record at index
        // 20; the live results shift after each delete, so the three with the lowest idHistory go.
        for (int i = max; i < len; i++) {
            records.deleteFromRealm(max);
        }
        realm.commitTransaction();
    }

    public static void deleteHistory(Realm realm, ServiceBill historyResponse) {
        // Expects a stored record with this idHistory, since findFirst gives null otherwise.
        final HistoryRecord r = realm.where(HistoryRecord.class)
                .equalTo("idHistory", historyResponse.idHistory).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm txRealm) {
                r.deleteFromRealm();
            }
        });
    }

    public static List<ServiceBill> queryHistory(Realm realm, String code) {
        // beginGroup and endGroup keep the two phone forms as one OR, so the serviceCode filter
        // below applies to both.
        RealmQuery<HistoryRecord> query = realm.where(HistoryRecord.class).beginGroup()
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).endGroup();
        // A null code returns all of the user's history, highest idHistory first.
        if (code != null)
            query.equalTo("serviceCode", code);
        RealmResults<HistoryRecord> list = query
                .sort("idHistory", Sort.DESCENDING).findAll();
        List<ServiceBill> result = new ArrayList<>();
        for(HistoryRecord r : list) {
            ServiceBill his = new ServiceBill(r);
            result.add(his);
        }
        return result;
    }

    public static void saveMyBuild(Realm realm, Beneficiary item) {
        // Inserted with copyToRealm, then the user's list is trimmed to the 20 with the highest
        // id.
        BeneficiaryRecord r = new BeneficiaryRecord(item);
        realm.beginTransaction();
        realm.copyToRealm(r);
        realm.commitTransaction();
        trimMyBuilds(realm, 20);
    }

    public static void deleteMyBuild(Realm realm, Beneficiary my) {
        // Matches the stored id against the Beneficiary's idHistory; a record must exist, since
        // findFirst gives null otherwise.
        final BeneficiaryRecord r = realm.where(BeneficiaryRecord.class).equalTo("id", my.idHistory).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                r.deleteFromRealm();
            }
        });
    }

    /**
     * Same trimming as trimHistory, ordered by id instead of idHistory.
     */
    private static void trimMyBuilds(Realm realm, int max) {
        RealmResults<BeneficiaryRecord> records = realm.where(BeneficiaryRecord.class).equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .sort("id", Sort.DESCENDING).findAll();
        int len = records.size();
        if(len <= max) return;
        realm.beginTransaction();
        for (int i = max; i < len; i++) {
            records.deleteFromRealm(max);
        }
        realm.commitTransaction();
    }

    public static List<Beneficiary> getMyBuilds(Realm realm) {
        // The second sort on the results sets the final order, so records come back by id
        // descending.
        RealmResults<BeneficiaryRecord> records = realm.where(BeneficiaryRecord.class).beginGroup()
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).endGroup()
                .sort("idMyBuild", Sort.DESCENDING).findAll()
                .sort("id", Sort.DESCENDING);
        List<Beneficiary> result = new ArrayList<>();
        for (BeneficiaryRecord r : records) {
            Beneficiary my = new Beneficiary(r);
            result.add(my);
        }
        return result;
    }

    /**
     * Like saveMyBuild but without trimming, so the list can grow past 20.
     */
    public static void insertMyBuild(Realm realm, Beneficiary item) {
        BeneficiaryRecord r = new BeneficiaryRecord(item);
        realm.beginTransaction();
        realm.copyToRealm(r);
        realm.commitTransaction();
    }

    /**
     * Same query and result as isMyBuildEmpty: true when the current user has no beneficiary
     * records.
     */
    public static boolean hasNoMyBuilds(Realm realm) {
        RealmResults<BeneficiaryRecord> records = realm.where(BeneficiaryRecord.class)
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).findAll();
        return records == null || records.size() <= 0;

    }

    public static boolean isMyBuildEmpty(Realm realm) {
        RealmResults<BeneficiaryRecord> records = realm.where(BeneficiaryRecord.class)
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).findAll();
        return records == null || records.size() <= 0;

    }

    /**
     * The delete commits in its own transaction before the inserts begin, so the user's records
     * end up exactly the given list; overwriteMyBuilds does the same.
     */
    public static void replaceMyBuilds(Realm realm, List<Beneficiary> list) {
        final RealmResults<BeneficiaryRecord> results = realm.where(BeneficiaryRecord.class)
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm txRealm) {
                results.deleteAllFromRealm();
            }
        });
        // An empty list leaves the user with no records.
        realm.beginTransaction();
        for (Beneficiary obj : list) {
            BeneficiaryRecord r = new BeneficiaryRecord(obj);
            realm.insertOrUpdate(r);
        }
        realm.commitTransaction();
    }

    public static void overwriteMyBuilds(Realm realm, List<Beneficiary> list) {
        final RealmResults<BeneficiaryRecord> records = realm.where(BeneficiaryRecord.class)
                .equalTo("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .or().equalTo("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm txRealm) {
                records.deleteAllFromRealm();
            }
        });
        realm.beginTransaction();
        for (Beneficiary obj : list) {
            BeneficiaryRecord r = new BeneficiaryRecord(obj);
            realm.insertOrUpdate(r);
        }
        realm.commitTransaction();
    }

    public static TransactionDetail2 getServiceByCode(String code) {
        Realm realm = getServiceRealm();
        // Takes the first record with this serviceCode whose listBank is none of "NO", "", "null"
        // or "N/A".
        AccountRecord service = realm
                .where(AccountRecord.class)
                .equalTo("serviceCode", code)
                .notEqualTo("listBank", "NO")
                .notEqualTo("listBank", "")
                .notEqualTo("listBank", "null")
                .notEqualTo("listBank", "N/A").findFirst();
        // The result is built before realm.close(), since a managed record can no longer be read
        // once its Realm is closed; null means no matching service.
        TransactionDetail2 result = service != null ? new TransactionDetail2(service) : null;
        realm.close();
        return result;
    }

    public static TransactionDetail2 getServiceByTypeAndCode(String type, String code) {
        Realm realm = getServiceRealm();
        // Same filter as getServiceByCode, also requiring serviceType to match.
        AccountRecord service = realm
                .where(AccountRecord.class)
                .equalTo("serviceType", type)
                .equalTo("serviceCode", code)
                .notEqualTo("listBank", "NO")
                .notEqualTo("listBank", "")
                .notEqualTo("listBank", "null")
                .notEqualTo("listBank", "N/A").findFirst();
        TransactionDetail2 result = service != null ? new TransactionDetail2(service) : null;
        realm.close();
        return result;

    }

}
