/*
 * Response subclass with a message string and a records list that starts as an empty ArrayList,
 * not null.
 */
package vn.dalriza.sdk.model.response;

import java.util.ArrayList;
import java.util.List;

public class TransactionListResponse extends Response {
    public String message;
    public List<Object> records = new ArrayList<>();
}
