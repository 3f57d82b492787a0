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

/**
 * Static helpers that open one Realm file per area: contact, history, login, transfer and service.
 * Per-user queries use custMsisdn with the session msisdn in both the formatMobileHead84 and the
 * formatMobileHead0 forms.
 */
public class RealmManager {

    public static Realm getUnusedRealm() {
        // Always returns null.
        return null;
    }

    public static Realm getContactRealm() {
        // Each call builds a new configuration. service.realm passes 1 to h, while the other files
        // pass 0.
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .f(new ContactModule())
                .g("contact.realm")
                .h(0)
                .d();

        return  Realm.B0(realmConfig.b());
    }

    public static Realm getHistoryRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .f(new HistoryModule())
                .g("history.realm")
                .h(0)
                .d();

        return  Realm.B0(realmConfig.b());
    }

    public static Realm getLoginRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .f(new LoginModule())
                .g("login.realm")
                .h(0)
                .d();

        return  Realm.B0(realmConfig.b());
    }

    public static Realm getTransferRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .f(new TransferModule())
                .g("transfer.realm")
                .h(0)
                .d();

        return  Realm.B0(realmConfig.b());
    }

    public static Realm getServiceRealm() {
        RealmConfiguration.Builder realmConfig = new RealmConfiguration.Builder()
                .f(new ServiceModule())
                .g("service.realm")
                .h(1)
                .d();

        return  Realm.B0(realmConfig.b());
    }

    /**
     * Saves the bill, then calls trimHistory with a cap of 20 for the current user.
     */
    public static void saveHistory(Realm realm, ServiceBill history) {
        final HistoryRecord r = new HistoryRecord(history);
        realm.r0(new Realm.Transaction() {
            @Override
            public void execute(Realm r_) {
                r_.E0(r);
            }
        });
        trimHistory(realm, 20);
    }

    /**
     * Records are ordered by idHistory descending. With 25 records and max 20 the loop runs 5
     * times, each time at index 20. At or below max nothing is done.
     */
    private static void trimHistory(Realm realm, int max) {
        RealmResults<HistoryRecord> records = realm.G0(HistoryRecord.class).i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .n("idHistory", Sort.DESCENDING);
        int len = records.size();
        if (len <= max) return;
        realm.b();
        for (int i = max; i < len; i++) {
            records.g(max);
        }
        realm.g();
    }

    public static void deleteHistory(Realm realm, ServiceBill historyResponse) {
        // Looked up by idHistory alone, with no custMsisdn condition.
        final HistoryRecord r = realm.G0(HistoryRecord.class)
                .i("idHistory", historyResponse.idHistory).o();
        realm.r0(new Realm.Transaction() {
            @Override
            public void execute(Realm r_) {
                r.deleteFromRealm();
            }
        });
    }

    /**
     * A null code keeps every record of the current user. Otherwise only that serviceCode is kept.
     * Results come newest idHistory first.
     */
    public static List<ServiceBill> queryHistory(Realm realm, String code) {
        RealmQuery<HistoryRecord> query = realm.G0(HistoryRecord.class).a()
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).g();
        if (code != null)
            query.i("serviceCode", code);
        RealmResults<HistoryRecord> list = query
                .n("idHistory", Sort.DESCENDING);
        List<ServiceBill> result = new ArrayList<>();
        for(HistoryRecord r : list) {
            ServiceBill his = new ServiceBill(r);
            result.add(his);
        }
        return result;
    }

    /**
     * Same as insertMyBuild followed by trimMyBuilds with a cap of 20.
     */
    public static void saveMyBuild(Realm realm, Beneficiary item) {
        ProfileRecord r = new ProfileRecord(item);
        realm.b();
        realm.S(r);
        realm.g();
        trimMyBuilds(realm, 20);
    }

    public static void deleteMyBuild(Realm realm, Beneficiary my) {
        final ProfileRecord r = realm.G0(ProfileRecord.class).i("idHistory", my.idHistory).o();
        realm.r0(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                r.deleteFromRealm();
            }
        });
    }

    /**
     * Same loop as trimHistory. With 25 profile records and max 20 it runs 5 times at index 20.
     */
    private static void trimMyBuilds(Realm realm, int max) {
        RealmResults<ProfileRecord> records = realm.G0(ProfileRecord.class).i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .n("idHistory", Sort.DESCENDING);
        int len = records.size();
        if(len <= max) return;
        realm.b();
        for (int i = max; i < len; i++) {
            records.g(max);
        }
        realm.g();
    }

    public static List<Beneficiary> getMyBuilds(Realm realm) {
        // Ordered by idMyBuild descending, with idHistory descending as the second key.
        RealmResults<ProfileRecord> records = realm.G0(ProfileRecord.class).a()
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).g()
                .n("idMyBuild", Sort.DESCENDING)
                .j("idHistory", Sort.DESCENDING);
        List<Beneficiary> result = new ArrayList<>();
        for (ProfileRecord r : records) {
            Beneficiary my = new Beneficiary(r);
            result.add(my);
        }
        return result;
    }

    public static void insertMyBuild(Realm realm, Beneficiary item) {
        ProfileRecord r = new ProfileRecord(item);
        realm.b();
        realm.S(r);
        realm.g();
    }

    /**
     * Same query and result as isMyBuildEmpty. Returns true when the current user has no profile
     * records.
     */
    public static boolean hasNoMyBuilds(Realm realm) {
        RealmResults<ProfileRecord> records = realm.G0(ProfileRecord.class)
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).l();
        return records == null || records.size() <= 0;

    }

    public static boolean isMyBuildEmpty(Realm realm) {
        RealmResults<ProfileRecord> records = realm.G0(ProfileRecord.class)
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).l();
        return records == null || records.size() <= 0;

    }

    /**
     * The query covers only the current user's records. The records written afterwards are
     * whatever list holds. overwriteMyBuilds has the same body.
     */
    public static void replaceMyBuilds(Realm realm, List<Beneficiary> list) {
        final RealmResults<ProfileRecord> results = realm.G0(ProfileRecord.class)
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber))
                .l();
        realm.r0(new Realm.Transaction() {
            @Override
            public void execute(Realm r_) {
                results.e();
            }
        });
        realm.b();
        for (Beneficiary obj : list) {
            ProfileRecord r = new ProfileRecord(obj);
            realm.E0(r);
        }
        realm.g();
    }

    public static void overwriteMyBuilds(Realm realm, List<Beneficiary> list) {
        final RealmResults<ProfileRecord> records = realm.G0(ProfileRecord.class)
                .i("custMsisdn", Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber))
                .w().i("custMsisdn", Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber)).l();
        realm.r0(new Realm.Transaction() {
            @Override
            public void execute(Realm r_) {
                records.e();
            }
        });
        realm.b();
        for (Beneficiary obj : list) {
            ProfileRecord r = new ProfileRecord(obj);
            realm.E0(r);
        }
        realm.g();
    }

    public static TransactionDetail2 getServiceByCode(String code) {
        // Opens the service Realm on each call and returns null when the query finds no record.
        AccountRecord service = getServiceRealm()
                .G0(AccountRecord.class)
                .i("serviceCode", code)
                .u("listBank", "NO")
                .u("listBank", "")
                .u("listBank", "null")
                .u("listBank", "N/A").o();
        if (service != null)
            return new TransactionDetail2(service);
        return null;
    }

    public static TransactionDetail2 getServiceByTypeAndCode(String type, String code) {
        // Same query as getServiceByCode, plus the serviceType condition.
        AccountRecord service = getServiceRealm()
                .G0(AccountRecord.class)
                .i("serviceType", type)
                .i("serviceCode", code)
                .u("listBank", "NO")
                .u("listBank", "")
                .u("listBank", "null")
                .u("listBank", "N/A").o();
        if (service != null)
            return new TransactionDetail2(service);
        return null;

    }

}
