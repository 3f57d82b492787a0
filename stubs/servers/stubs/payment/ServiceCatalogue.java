/*
 * Replaces: the host app's service catalogue, which the host writes into the SDK's service Realm
 * (RealmManager.getServiceRealm; the SDK only reads it): the phone-card providers (CLIENT_PCE) that
 * TelcoCardPaymentFragment lists, the 000003 services behind DalriZaActivity's home tiles (DIGITAL3
 * television, TELCO2 Internet) and the top-up amounts of the other networks (TELCO) that
 * TelcoPaymentFragment reads.
 */
package stubs.payment;

import cymevan.AccountRecord;
import cymevan.RealmManager;

public final class ServiceCatalogue {

    private ServiceCatalogue() {
    }

    /** Puts the catalogue rows, as the host does after its start. */
    public static void put() {
        RealmManager.getServiceRealm().executeTransaction(realm -> {
            // card providers: code, service id, name, face values, provider
            for (String[] p : new String[][]{{"VTT_CARD", "100001", "Viettel", "20000,50000,100000", "VIETTEL"},
                    {"VNP_CARD", "100002", "Vinaphone", "20000,50000,100000", "VINAPHONE"},
                    {"VMS_CARD", "100003", "Mobifone", "20000,50000,100000", "MOBIFONE"}}) {
                AccountRecord card = row("CLIENT_PCE", p[0], p[2]);
                card.success = p[1];
                card.transactionFee = p[3];
                card.transactionStatus = p[4];
                realm.copyToRealm(card);
            }
            // home tiles: the service asks for a customer code (discount "1"); benBankCode is its title
            for (String[] s : new String[][]{{"DIGITAL3", "Truyền hình Viettel"}, {"TELCO2", "Internet Viettel"}}) {
                AccountRecord service = row(s[0], "000003", "Viettel");
                service.discount = "1";
                service.benBankCode = s[1];
                realm.copyToRealm(service);
            }
            for (String network : new String[]{"VINAPHONE", "MOBIFONE"}) {
                AccountRecord topUp = row("TELCO", "TELCO_" + network, network);
                topUp.serviceProviderCode = network;
                topUp.amountList = "10000,20000,50000,100000,200000,500000";
                topUp.defaultAmount = "50000";
                realm.copyToRealm(topUp);
            }
        });
    }

    private static AccountRecord row(String type, String code, String name) {
        AccountRecord r = new AccountRecord();
        r.serviceType = type;
        r.serviceCode = code;
        r.shopName = name;
        return r;
    }
}
