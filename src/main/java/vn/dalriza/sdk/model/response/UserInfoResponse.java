/*
 * Extends UserInfoReponse with name, phone and email fields. Email starts as an empty string,
 * while name and phone start as null.
 */
package vn.dalriza.sdk.model.response;

public class UserInfoResponse extends UserInfoReponse {
    public String name;
    public String phone;
    public String email = "";
}
