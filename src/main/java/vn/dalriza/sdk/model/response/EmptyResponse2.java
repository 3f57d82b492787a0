/*
 * Response subclass that adds no fields, so it holds only what Response declares.
 */
package vn.dalriza.sdk.model.response;

public class EmptyResponse2 extends Response {
}
