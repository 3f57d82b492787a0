/*
 * Response subclass that adds one public String field named value.
 */
package vn.dalriza.sdk.model.response;

public class SingleStringResponse extends Response {
    public String value;
}
