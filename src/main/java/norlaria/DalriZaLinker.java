/*
 * Hands argument maps to the DalriZaSDK singleton to link or unlink an ETC contract. Loading the
 * class first loads the native-lib library. linkEtc copies fields and a vehicle list from the map
 * into a DataTicket under a locally generated order id. cancelLinkEtc builds a ticket with an
 * order id from Toolbox, an empty vehicle list and fixed text fields, then asks the SDK for PIN
 * entry.
 */
package norlaria;

import android.app.Activity;

import com.example.epass.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.security.SecureRandom;

import vn.dalriza.sdk.DalriZaSDK;
import vn.dalriza.sdk.etc.model.object.DataTicket;
import vn.dalriza.sdk.etc.model.object.Ticket;
import vn.dalriza.sdk.utils.Toolbox;

public class DalriZaLinker {
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Joins the current time as 17 digits, year to millisecond, with an unpadded random number
     * from 0 to 999998; a draw of 42 gives a 19-character id, so lengths run from 18 to 23.
     */
    private String generateOrderId(){
         SimpleDateFormat formatter= new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = Calendar.getInstance().getTime();
        String strDate = formatter.format(date);
        SecureRandom random = new SecureRandom();
        return strDate + random.nextInt(999999);
    }
    public void linkEtc(Activity activity, HashMap<String, Object> args) {
        ArrayList vehicles = (ArrayList)args.get("vehicles");
        // Every key read with toString must be present and non-null, or a NullPointerException
        // stops the call before the SDK is reached; a missing vehicles entry instead passes null
        // through.
        String msisdn = args.get("msisdn").toString();
        String contractId = args.get("contractId").toString();
        String contractIdNo = args.get("contractIdNo").toString();
        String accountNo = args.get("accountNo").toString();
        String contractNo = args.get("contractNo").toString();
        String contractFullName = args.get("contractFullName").toString();
        String contractObjetType = args.get("contractObjetType").toString();
        String contractIdType = args.get("contractIdType").toString();

        String orderId = generateOrderId();
        DataTicket dataTicket = new DataTicket(orderId, contractId, msisdn, contractIdNo, accountNo, contractNo, contractFullName, contractObjetType, contractIdType, vehicles);

        DalriZaSDK.getInstance().linkETC(activity, contractId, dataTicket);
    }

    public void cancelLinkEtc(MainActivity activity, HashMap<String, Object> args) {
        String token = args.get("token").toString();
        String contractId = args.get("contractId").toString();
        String accountNumber = args.get("accountNumber").toString();

        // Unlike linkEtc, this order id comes from Toolbox rather than generateOrderId.
        String orderId = Toolbox.getOrderId();

        ArrayList<Ticket> vehicles = new ArrayList<Ticket>();
        DataTicket dataTicket = new DataTicket(
                orderId,
                contractId,
                Toolbox.formatMobileHead84(accountNumber),
                token,
                "nội dung giao dịch",
                "thông tin khác",
                "",
                "Miễn phí",
                "200000",
                "21724721741924",
                "",
                "",
                vehicles);

        DalriZaSDK.getInstance().inputPinToCancelLinkETC(activity, accountNumber, contractId, token, dataTicket);

    }
}
