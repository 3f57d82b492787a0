/*
 * Response subclass whose only added field, detail, holds an EmptyDetail, which has no fields.
 */
package vn.dalriza.sdk.model.response;

public class DetailResponse extends Response {
    public EmptyDetail detail;
}
