/*
 * Wraps a list of BankWrapper records; the list stays null until it is assigned.
 */
package app.peltarix.model;

import java.util.ArrayList;

public class RecordList {

    public ArrayList<BankWrapper> records;

    public RecordList() {

    }

}
