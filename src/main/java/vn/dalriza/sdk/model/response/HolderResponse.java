/*
 * Response subclass whose holder field is typed as the inner class Holder, which declares no
 * fields.
 */
package vn.dalriza.sdk.model.response;

public class HolderResponse extends Response {
    public Holder holder;

    public class Holder {
    }
}
