/*
 * Response subclass that adds a single public String field, value.
 */
package vn.dalriza.sdk.model.response;

public class SingleValueResponse5 extends Response {
    public String value;
}
