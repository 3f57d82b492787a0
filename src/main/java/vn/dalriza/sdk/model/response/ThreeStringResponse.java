/*
 * Response subclass that adds three public String fields: first, second and third.
 */
package vn.dalriza.sdk.model.response;

public class ThreeStringResponse extends Response {
    public String first;
    public String second;
    public String third;
}
