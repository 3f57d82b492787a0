/*
 * Response subclass that adds five public String fields, named first through fifth.
 */
package vn.dalriza.sdk.model.response;

public class FiveStringResponse extends Response {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
