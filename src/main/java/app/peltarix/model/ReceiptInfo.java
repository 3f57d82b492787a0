/*
 * Serializable receipt data: account number and name, phone, bank code, and an amount held as
 * text.
 */
package app.peltarix.model;

import java.io.Serializable;

public class ReceiptInfo implements Serializable {
    public String accountNo;
    public String phone;
    public String accountName;
    public String bankCode;
    public String amount;
}
