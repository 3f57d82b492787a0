/*
 * Adds a code field that hides Response.code, so a Response-typed reference still reads the
 * inherited responseCode value.
 */
package vn.dalriza.sdk.model.response;

public class CodeResponse extends Response {
    public String code;
}
