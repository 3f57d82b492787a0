/*
 * Adds two strings that start empty, so absent keys read as empty strings rather than null.
 */
package vn.dalriza.sdk.model.response;

public class PairResponse extends Response {
	public String primary = "";
	public String secondary = "";
}
