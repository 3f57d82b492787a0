/*
 * Same four string fields as QuadFieldResponse, declared separately; the two types are not
 * related.
 */
package vn.dalriza.sdk.model.response;

public class QuadValueResponse extends Response {

    public String first;
    public String second;
    public String third;
    public String fourth;
}
