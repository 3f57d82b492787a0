package vn.dalriza.sdk.telcopayment.buycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cymevan.AccountRecord;
import cymevan.RealmManager;

import io.realm.Realm;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoCardPaymentFragmentTest extends SdkTestBase {

    @Test
    public void buysAPhoneCardWhoseCodeComesBySms() {
        Realm services = RealmManager.getServiceRealm();
        services.beginTransaction();
        AccountRecord viettel = new AccountRecord();
        viettel.serviceType = "CLIENT_PCE";
        viettel.serviceCode = "VTT_CARD";
        viettel.success = "100001";
        viettel.shopName = "Viettel";
        viettel.transactionFee = "20000,50000,100000";
        viettel.transactionStatus = "VIETTEL";
        services.copyToRealm(viettel);
        services.commitTransaction();
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TelcoCardPaymentFragment();
        open(MainFragmentActivity.class, null);
        click(R.id.button_send);
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen().contains("Giao dịch thành công"));
        assertEquals(950_000, server.bank.customer(AN).sources.get(0).balance);
        assertTrue(server.bank.sms(AN).get(server.bank.sms(AN).size() - 1).contains("50000: ma nap "));
    }
}
