/*
 * Serializable row of six display strings for one transaction: type, date, name, code, status and
 * amount.
 */
package app.peltarix.model;

import java.io.Serializable;

public class TransactionRecord implements Serializable {

    public String type;

    public String date;

    public String name;

    public String code;

    public String status;

    public String amount;
}
