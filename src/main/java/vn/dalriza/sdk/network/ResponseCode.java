/*
 * Enum that pairs each named server or HTTP outcome with the string code returned by getCode.
 * Several constants share a code: AUT0011 backs TOKEN_TIMEOUT, AUTHENTICATION_TIME_OUT and
 * SESSION_TOKEN_TIMEOUT, and CS9901 backs CUSTOMER_SERVICE_SIGN_UP and CS9901. As a result, a
 * lookup from a code string to a constant is not one-to-one.
 */
package vn.dalriza.sdk.network;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from renaming or removing these constants.
 */
@Keep
public enum ResponseCode {
    SUCCESS("00"),
    TOKEN_TIMEOUT("AUT0011"),
    /* http response code */
    NOT_FOUND("404"),
    SOCKET_TIMEOUT("-1"),
    COMMON_ERROR("-2"),
    CUSTOMER_SERVICE_CREATE_PIN_FAIL("CS0238"),
    CUSTOMER_SERVICE_SIGN_UP("CS9901"),
    CUSTOMER_SERVICE_VERIFY_OTP("CS0203"),
    ACTIVE_MM_VERIFY_OTP("CS0237"),
    USSD_CANCEL("AUT0031"),
    /* authen-service */
    AUTHENTICATION_VERIFY_OTP("AUT0014"),
    AUTHENTICATION_ACCOUNT_NOT_ACTIVATED("AUT0025"),
    AUTHENTICATION_TIME_OUT("AUT0011"),
    AUTHENTICATION_WRONG_PASSWORD("AUT0001"),
    AUTHENTICATION_LOCKED_WRONG_PIN("AUT0021"),
    AUTHENTICATION_WRONG_OTP_MULTI_TIMES("AUT0026"),

    SESSION_TOKEN_TIMEOUT("AUT0011"),
    SESSION_TOKEN_CHANGED("AUT0032"),
    SESSION_TOKEN_ERROR("AUT0006"),
    VALIDATE_ACTIVE_MM_UNCONDITIONAL("CS6002"),

    SESSION_TIMEOUT("403"),
    AUTHENTICATION_WRONG_LINKED("LOY0002"),
    /* loyalty-service*/
    LOYALTY_TIMEOUT("LOY1020"),
    LOYALTY_VOUCHER_MISS_COIN("VP10"),
    LOYALTY_VOUCHER_TIMEOUT("VP32"),
    UNAUTHORISED("401"),
    CS9999("CS9999"),
    CS9998("CS9998"),
    CS9901("CS9901");

    private String code;

    ResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
