package vn.dalriza.sdk.model.response;

import model.Item;

public class ArrayResponse extends Response {
    /**
     * Null, not empty, when the payload has no items array.
     */
    public Item[] items;
}
