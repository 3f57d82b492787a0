/*
 * Adds four generic string fields, first to fourth, each null until set.
 */
package vn.dalriza.sdk.model.response;

public class QuadFieldResponse extends Response {

    public String first;
    public String second;
    public String third;
    public String fourth;
}
