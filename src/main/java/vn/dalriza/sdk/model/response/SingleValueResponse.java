/*
 * Response subclass that adds a single public String field, value.
 */
package vn.dalriza.sdk.model.response;

public class SingleValueResponse extends Response {
    public String value;
}
