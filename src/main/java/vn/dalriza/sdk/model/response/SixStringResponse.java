/*
 * Response subclass that adds six public String fields, named first through sixth.
 */
package vn.dalriza.sdk.model.response;

public class SixStringResponse extends Response {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
