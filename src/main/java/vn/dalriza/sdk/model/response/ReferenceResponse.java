/*
 * Adds a single reference string field, which is null when its key is absent.
 */
package vn.dalriza.sdk.model.response;

public class ReferenceResponse extends Response {
    public String reference;
}
