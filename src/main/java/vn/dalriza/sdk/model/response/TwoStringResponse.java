/*
 * Response subclass that adds two public String fields: first and second.
 */
package vn.dalriza.sdk.model.response;

public class TwoStringResponse extends Response {
    public String first;
    public String second;
}
