/*
 * Class with no fields or methods, so an instance of it carries no data.
 */
package vn.dalriza.sdk.model.response;

public class EmptyPayload {
}
