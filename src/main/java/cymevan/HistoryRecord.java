/*
 * Realm record of a paid bill. The ServiceBill constructor copies the bill field by field and adds
 * the signed-in user's number, and the getters read the fields back. Realm uses the no-argument
 * constructor when loading.
 */
package cymevan;

import app.peltarix.model.ServiceBill;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import io.realm.RealmObject;

/**
 * A paid bill of the payment history Realm, newest idHistory first.
 */
public class HistoryRecord extends RealmObject {

    /**
     * Copied from the bill's idHistory and read back through getId.
     */
    public String idHistory;
    /**
     * Not taken from the bill: it is set from the session's phone number at construction, so it
     * names the user signed in at that moment.
     */
    public String custMsisdn;
    public String serviceCode;
    public String code;
    public String bankCode;
    public String customerName;
    public String serviceType;
    public String address;
    public String dueDate;
    /**
     * Amounts, fee and tax stay strings as the bill gave them; nothing here parses or checks them.
     */
    public String amount;
    public String channel;
    public String nuocAmount;
    public String meterReading;
    public String totalAmount;
    public String period;
    public String note;
    public String status;
    public String ownerName;
    public String fee;
    public String tax;
    /**
     * Both flags are false for a record made with the no-argument constructor until Realm or the
     * caller fills them.
     */
    public boolean prepaid;
    public boolean paid;

    /**
     * Leaves every field null or false.
     */
    public HistoryRecord() {
    }

    /**
     * A paid bill kept in the history of the current user (custMsisdn in the 84 form); serviceCode is
     * the bill's service type.
     */
    public HistoryRecord(ServiceBill bill) {
        idHistory = bill.idHistory;
        custMsisdn = Toolbox.formatMobileHead84(UserSession.getInstance().phoneNumber);
        // serviceCode and serviceType therefore hold the same value for every record built from a
        // bill.
        serviceCode = bill.serviceType;
        code = bill.code;
        bankCode = bill.bankCode;
        customerName = bill.customerName;
        serviceType = bill.serviceType;
        address = bill.address;
        dueDate = bill.dueDate;
        amount = bill.amount;
        channel = bill.channel;
        nuocAmount = bill.nuocAmount;
        meterReading = bill.meterReading;
        totalAmount = bill.totalAmount;
        period = bill.period;
        note = bill.note;
        status = bill.status;
        ownerName = bill.ownerName;
        fee = bill.fee;
        tax = bill.tax;
        prepaid = bill.prepaid;
        paid = bill.paid;
    }

    /**
     * Returns idHistory; the record has no separate id field.
     */
    public String getId() {
        return idHistory;
    }

    public String getCode() {
        return code;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getAddress() {
        return address;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public String getNuocAmount() {
        return nuocAmount;
    }

    public String getMeterReading() {
        return meterReading;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPeriod() {
        return period;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getFee() {
        return fee;
    }

    public String getTax() {
        return tax;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    /**
     * The paid flag as copied from the bill.
     */
    public boolean isPaid() {
        return paid;
    }
}
