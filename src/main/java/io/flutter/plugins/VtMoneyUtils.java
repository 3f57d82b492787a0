/*
 * Links or unlinks an ETC contract with the DalriZa SDK. Each method builds a DataTicket from
 * values in a map supplied by the caller and passes it to the SDK singleton. Linking generates its
 * own order id from the time plus a random suffix. Unlinking instead takes its order id from
 * Toolbox and fills the remaining ticket fields with fixed values.
 */
package io.flutter.plugins;

import android.app.Activity;

import com.jalrolix.etc.epass.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import vn.dalriza.sdk.DalriZaSDK;
import vn.dalriza.sdk.etc.model.object.DataTicket;
import vn.dalriza.sdk.etc.model.object.Ticket;
import vn.dalriza.sdk.utils.Toolbox;

public class VtMoneyUtils {
    static {
        // Runs once, when the class is first initialised. If the library cannot be found, an
        // UnsatisfiedLinkError is thrown before any method here can run.
        System.loadLibrary("native-lib");
    }

    public void linkEtc(Activity activity, HashMap<String, Object> data) {
        // The raw cast passes the vehicles list through unchanged. A value that is not an
        // ArrayList throws ClassCastException.
        ArrayList vehicles = (ArrayList) data.get("vehicles");

        String contractId = data.get("contractId").toString();
        DataTicket dataTicket = new DataTicket(generateOrderId(), contractId, data.get("msisdn").toString(), data.get("contractIdNo").toString(), data.get("accountNo").toString(), data.get("contractNo").toString(), data.get("contractFullName").toString(), data.get("contractObjetType").toString(), data.get("contractIdType").toString(), vehicles);
        DalriZaSDK.getInstance().linkETC(activity, contractId, dataTicket);
    }

    // order id: current timestamp followed by a random number
    private String generateOrderId() {
        Date today = Calendar.getInstance().getTime();
        // The pattern yields 17 digits, from year to milliseconds.
        String reportDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(today);
        Random rand = new Random();
        // nextInt(999999) returns 0 to 999998 with no padding, so the id is 18 to 23 digits long.
        // For example, a suffix of 42 adds only two digits.
        return reportDate + rand.nextInt(999999);
    }

    // phuong thuc huy lien ket
    public void unLinkETC(MainActivity activity, HashMap<String, Object> data) {
        String key = data.get("token").toString();
        String contractId = data.get("contractId").toString();
        String accountNumber = data.get("accountNumber").toString();

        String orderId = Toolbox.getOrderId();

        ArrayList<Ticket> ticketList = new ArrayList<>();
        // The account number is passed through formatMobileHead84 for the ticket but goes
        // unchanged to the SDK call below.
        DataTicket dataTicket = new DataTicket(orderId, contractId, Toolbox.formatMobileHead84(accountNumber), key, "nội dung giao dịch", "thông tin khác", "", "Miễn phí", "200000", "21724721741924", "", "", ticketList);
        //Thuc hien huy lien ket
        DalriZaSDK.getInstance().inputPinToCancelLinkETC(activity, accountNumber, contractId, key, dataTicket);
    }
}
