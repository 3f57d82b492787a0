/*
 * Response subclass whose products field is an ArrayList of TransactionRecord entries.
 */
package vn.dalriza.sdk.model.response;

import java.util.ArrayList;

import app.peltarix.model.TransactionRecord;

public class ProductListResponse extends Response {
    public ArrayList<TransactionRecord> products;
}
