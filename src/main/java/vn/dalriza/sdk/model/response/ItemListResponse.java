/*
 * Response subclass whose items field is an ArrayList of KeyValue entries.
 */
package vn.dalriza.sdk.model.response;

import java.util.ArrayList;

import app.peltarix.model.KeyValue;

public class ItemListResponse extends Response {
    public ArrayList<KeyValue> items;
}
