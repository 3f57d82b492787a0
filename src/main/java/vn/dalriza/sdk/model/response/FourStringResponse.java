/*
 * Response subclass that adds four public String fields, named first through fourth.
 */
package vn.dalriza.sdk.model.response;

public class FourStringResponse extends Response {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
