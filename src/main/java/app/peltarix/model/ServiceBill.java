/*
 * Serializable bill for a utility service, built empty, parsed from one semicolon-separated line,
 * or copied from a stored HistoryRecord. The parsed layout holds code, customer, service type,
 * address, period, amount, paid flag, due date, overdue flag, total and note in columns 0 to 10.
 * NUOC bills carry five extra columns and also copy the total into nuocAmount. Values are not
 * trimmed, so surrounding spaces stay in the fields. No constructor sets selected.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceBill implements Serializable {
    public String code;
    public String customerName;
    public String serviceType;
    public String address;
    public String period;
    public String amount;
    public boolean paid;
    public String dueDate;
    public boolean overdue;
    public String nuocAmount;
    public String totalAmount;
    public String note;

    public boolean selected;

    public String fee;
    public String tax;
    public String ownerName;
    public String meterReading;
    public String status;

    public boolean prepaid;
    public String channel;
    public String bankCode;

    @SerializedName("id")
    public String idHistory;

    public ServiceBill() {
    }

    public ServiceBill(String line) {
        // split drops trailing empty columns, so blank final columns leave their fields null
        // rather than empty.
        String[] columns = line.split(";");
        // An input made only of separators splits into zero columns, and every field stays unset.
        // An empty string gives one empty column and therefore an empty code.
        if (columns.length > 0) {
            code = columns[0];
            if (columns.length > 1) {
                customerName = columns[1];
            }
            if (columns.length > 2) {
                serviceType = columns[2];
            }
            if (columns.length > 3) {
                address = columns[3];
            }
            if (columns.length > 4) {
                period = columns[4];
            }
            if (columns.length > 5) {
                amount = columns[5];
            }
            if (columns.length > 6) {
                // Flags are true only for the exact text "1". Values such as "0", an empty string,
                // "true" or " 1" all read as false.
                paid = "1".equals(columns[6]);
            }
            if (columns.length > 7) {
                dueDate = columns[7];
            }
            if (columns.length > 8) {
                overdue = "1".equals(columns[8]);
            }
            if (columns.length > 9) {
                totalAmount = columns[9];
                // For a NUOC bill, e.g. column 2 NUOC and column 9 150000, both totalAmount and
                // nuocAmount become 150000.
                if ("NUOC".equals(columns[2])) {
                    nuocAmount = columns[9];
                }
            }
            if (columns.length > 10) {
                note = columns[10];
            }

            // Columns 11 to 15 are only read for NUOC bills
            if (columns.length > 2 && "NUOC".equals(columns[2])) {
                if (columns.length > 11) {
                    ownerName = columns[11];
                }
                if (columns.length > 12) {
                    meterReading = columns[12];
                }
                if (columns.length > 13) {
                    tax = columns[13];
                }
                if (columns.length > 14) {
                    fee = columns[14];
                }
                if (columns.length > 15) {
                    status = columns[15];
                }
            }
        }
    }

    /**
     * Copies the stored fields, while selected and overdue keep their false defaults.
     */
    public ServiceBill(cymevan.HistoryRecord record) {
        idHistory=record.getId();
        code=record.getCode();
        bankCode=record.getBankCode();
        customerName=record.getCustomerName();
        serviceType=record.getServiceType();
        address=record.getAddress();
        dueDate=record.getDueDate();
        amount=record.getAmount();
        channel=record.getChannel();
        nuocAmount=record.getNuocAmount();
        meterReading=record.getMeterReading();
        totalAmount=record.getTotalAmount();
        period=record.getPeriod();
        prepaid=record.isPrepaid();
        paid=record.isPaid();
        note=record.getNote();
        // A null stored status becomes the string "false", so status is never null on this path.
        status=record.getStatus()==null?"false":record.getStatus();
        ownerName=record.getOwnerName();
        fee=record.getFee();
        tax=record.getTax();

    }
}
