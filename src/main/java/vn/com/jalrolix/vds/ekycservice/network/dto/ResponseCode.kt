/*
 * Gives names to string codes, grouped by area such as customer service, authentication, session,
 * eKYC activation, loyalty vouchers and forgotten passwords. Codes stay strings because they mix
 * digit forms like 000 and -1 with letter-prefixed ones like AUT0011.
 */
package vn.com.jalrolix.vds.ekycservice.network.dto

enum class ResponseCode(val code: String) {
    SUCCESS("000"),
    /**
     * Shares AUT0011 with AUTHENTICATION_TIME_OUT and SESSION_TOKEN_TIMEOUT, so comparing code
     * strings cannot tell these three apart.
     */
    TOKEN_TIMEOUT("AUT0011"),
    UNAUTHORISED("401"),
    NOT_FOUND("404"),
    SOCKET_TIMEOUT("-1"),
    COMMON_ERROR("-2"),

    //service customer
    CUSTOMER_SERVICE_CREATE_PIN_FAIL("CS0238"),
    CUSTOMER_SERVICE_SIGN_UP("CS9901"),
    CUSTOMER_SERVICE_VERIFY_OTP("CS0203"),
    ACTIVE_MM_VERIFY_OTP("CS0237"),

    USSD_CANCEL("AUT0031"),

    //authentication
    AUTHENTICATION_VERIFY_OTP("AUT0014"),
    AUTHENTICATION_ACCOUNT_NOT_ACTIVATED("AUT0025"),
    AUTHENTICATION_TIME_OUT("AUT0011"),
    AUTHENTICATION_WRONG_PASSWORD("AUT0001"),
    /**
     * CS2021 is repeated by AUTHENTICATION_LOCKED_WRONG_PIN_MULTI_TIMES; compare constants, not
     * codes, when the two must be distinguished.
     */
    AUTHENTICATION_LOCKED_WRONG_PIN("CS2021"),
    AUTHENTICATION_WRONG_OTP_MULTI_TIMES("AUT0026"),
    AUTHENTICATION_WRONG_OTP("AUT0108"),
    AUTHENTICATION_LOCKED_WRONG_OTP("AUT0013"),
    AUTHENTICATION_TEMPORARY_LOCKED_WRONG_OTP("AUT0021"),
    AUTHENTICATION_LOCKED_WRONG_PIN_MULTI_TIMES("CS2021"),
    AUTHENTICATION_OTP_OUT_OF_TIME("AUT0009"),
    AUTHENTICATION_FORCE_UPDATE("AUT0037"),
    AUTHENTICATION_FORGET_PASSWORD("CS0277"),

    /* SESSION FOR AUTHENTICATION */
    SESSION_TOKEN_TIMEOUT("AUT0011"),
    SESSION_TOKEN_CHANGED("AUT0032"),
    SESSION_TOKEN_ERROR("AUT0006"),

    TRASH_SIM("CS0253"),

    //for active ekyc
    VALIDATE_ACTIVE_MM_UNCONDITIONAL("CS6002"),
    NON_WHITE_LIST("CS6004"),
    NOT_VIETTEL_TRA_TRUOC("CS6006"),
    TUOI_VIEN_THONG_NHO_HON_90_NGAY("CS6008"),
    BCCS_WITH_MM("CS6003"),
    BCCS_IN_BLACK_LIST("CS6007"),
    LOCK_2_WAY("CS6009"),

    ERROR_CANNOT_DECRYPT_CONTENT("L1"),
    ERROR_NULL_RESULT("L2"),

    /**
     * 403 sits apart from 401 and 404 at the top, so plain status-number codes are spread across
     * the enum.
     */
    SESSION_TIMEOUT("403"),

    AUTHENTICATION_WRONG_LINKED("LOY0002"),
    //for voucher
    LOYALTY_TIMEOUT("LOY1020"),
    LOYALTY_VOUCHER_MISS_COIN("VP10"),
    LOYALTY_VOUCHER_TIMEOUT("VP32"),

    FORGET_PASS_EKYC("CS0273"),
    FORGET_PASS_OTP("CS0272"),
    FORGET_PASS_CALL_CENTER("CS0270"),
    FORGET_PASS_GO_STORE("CS0271"),

    ERROR_RETRY("W04"),
    ERROR_NEED_FORCE_UPDATE("UD1"),

    /**
     * This constant uses its own name as its code.
     */
    OTP("OTP"),

    SUCCESS_VOUCHER_HALF("CP4"),

    //chuyen doi len tra sau
    CONFIRM_POST_PAID("ERR123")
}
