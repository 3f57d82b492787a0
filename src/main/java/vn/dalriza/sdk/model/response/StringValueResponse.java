/*
 * Adds one text field, the same shape as TextResponse and ExtraDataItem, which share no type
 * beyond Response.
 */
package vn.dalriza.sdk.model.response;

public class StringValueResponse extends Response {
    public String text;
}
