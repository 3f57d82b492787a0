/*
 * Read-only serializable summary of one bank account: its status, number, bank name and owner
 * name. No setter or constructor assigns these fields, so they stay null unless a deserializer
 * fills them.
 */
package app.peltarix.model;

import java.io.Serializable;

public class AccountSummary implements Serializable {
    private String status;
    private String accountNo;
    private String bankName;
    private String ownerName;

    public String getOwnerName() {
        return ownerName;
    }

    public String getStatus() {
        return status;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
