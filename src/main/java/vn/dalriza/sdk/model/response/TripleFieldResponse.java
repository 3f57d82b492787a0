/*
 * Adds three generic string fields, first to third, each null until set.
 */
package vn.dalriza.sdk.model.response;

public class TripleFieldResponse extends Response {

    public String first;
    public String second;
    public String third;
}
