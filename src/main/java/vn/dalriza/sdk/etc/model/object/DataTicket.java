/*
 * Holds one ticket's contract, account, phone and vehicle data in public mutable fields that any
 * caller can change after construction. DalriZaSDK reads only orderId, for its log lines.
 */
package vn.dalriza.sdk.etc.model.object;

import com.obritec.vtpay.fragment.etc.model.object.Vehicle;

import java.util.List;

public class DataTicket {
    public String orderId;
    public String contractId;
    public String accountNo;
    public String msisdn;
    public String contractFullName;
    public String contractObjetType;
    public String contractIdType;
    public String contractIdNo;
    public String contractNo;
    /**
     * Stores the reference passed to the first constructor; the ticket-list constructor leaves it
     * null.
     */
    public List<Vehicle> vehicles;

    /**
     * Parameter order differs from field order: msisdn comes third, contractIdNo fourth and
     * accountNo fifth. Positional callers must follow this order or values land in the wrong
     * fields.
     */
    public DataTicket(String orderId, String contractId, String msisdn,
                      String contractIdNo, String accountNo,
                      String contractNo, String contractFullName,
                      String contractObjetType, String contractIdType,
                      List<Vehicle> vehicles) {
        this.orderId = orderId;
        this.contractId = contractId;
        this.accountNo = accountNo;
        this.msisdn = msisdn;
        this.contractFullName = contractFullName;
        this.contractObjetType = contractObjetType;
        this.contractIdType = contractIdType;
        this.contractIdNo = contractIdNo;
        this.contractNo = contractNo;
        this.vehicles = vehicles;
    }

    /**
     * Ticket-list constructor: only the identifying fields are kept, the
     * remaining arguments are ignored.
     */
    public DataTicket(String orderId, String contractId, String msisdn,
                      String contractIdNo, String extra1, String extra2,
                      String extra3, String extra4, String extra5,
                      String extra6, String extra7, String extra8,
                      List<Ticket> tickets) {
        // Only these four fields are set. accountNo, contractNo, contractFullName, both type
        // fields and vehicles therefore stay null for objects built this way.
        this.orderId = orderId;
        this.contractId = contractId;
        this.msisdn = msisdn;
        this.contractIdNo = contractIdNo;
    }
}
