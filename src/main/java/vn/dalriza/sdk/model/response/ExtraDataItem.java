/*
 * Response subclass adding a single text field, null until filled.
 */
package vn.dalriza.sdk.model.response;

public class ExtraDataItem extends Response {
    public String text;
}
