/*
 * Adds nothing; it is for replies where only the fields inherited from Response matter.
 */
package vn.dalriza.sdk.model.response;

public class EmptyResponse extends Response {
}
