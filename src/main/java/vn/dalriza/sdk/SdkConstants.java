/*
 * Gathers values shared across the SDK: a Vietnamese locale, text constants, special-character
 * sets, code and mode values, product names, key strings, category codes and three runtime flags.
 * Most fields are public static but not final. Any code can reassign them, and every later reader
 * sees the new value.
 */
package vn.dalriza.sdk;

import java.util.Locale;

public class SdkConstants {

    /**
     * Built once when the class loads and shared by every caller, with language vi and country VN.
     */
    public static final Locale VI_LOCALE = new Locale("vi", "VN");

    public static final String NULL_TEXT = null;
    public static String EMPTY_TEXT = "";

    /**
     * The doubled backslash in the literal yields one backslash character. This set holds the same
     * symbols as SPECIAL_CHARS, plus a backslash and a comma placed before the minus sign.
     */
    public static String SPECIAL_CHARS_ESCAPED = "!@#$%^&*()\\,-+=;";
    public static String SPECIAL_CHARS = "!@#$%^&*()-+=;";

    public static String CODE_1 = "1";
    public static String CODE_2 = "2";
    public static String CODE_3 = "3";
    public static String CODE_4 = "4";
    public static String CODE_5 = "5";
    public static String CODE_6 = "6";
    public static String CODE_7 = "7";
    public static String CODE_8 = "8";

    public static int MODE_0 = 0;
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;

    public static String LIXI_PRODUCT = "LIXI";
    public static String GOTADI_PRODUCT = "GOTADI";

    public static String URL_DETAIL_KEY = "url_detail";

    public static String HIDE_BUTTON_AGREE_KEY = "is_hide_button_agree";

    public static String[] SMS_SERVICE_CODES = {"CUST_INFO_SMS", "LOGIN_VIETTEL_PAY", "LOGIN_VIETTEL_PAY_OTP"};

    /**
     * Only the array reference is final; its elements can still be replaced. It holds 42 entries,
     * in no sorted order, with STUDY3 listed twice, so a membership check needs a linear scan.
     */
    public static final String[] CATEGORY_CODES = new String[]{
            "CLIENT_APP", "CLIENT_GAME", "CLIENT_PCE", "DIGITAL", "DIGITAL2", "DIGITAL3",
            "DIGITAL4", "DIGITAL5", "DIGITAL6", "EVN_NUOC", "FINANCE4", "FINANCE6", "FINANCE8",
            "FINANCE9", "FINANCE10", "FINANCE11", "FINANCE12", "FINANCE15", "INSURANCE",
            "INSURANCE2", "INSURANCE3", "INSURANCE4", "INSURANCE5", "INSURANCE6", "STUDY",
            "STUDY7", "STUDY3", "STUDY4", "STUDY5", "STUDY3", "TELCO", "TELCO2", "TELCO2_1", "TELCO3",
            "TELCO3_1", "TRANSFER", "TRANSFER1", "TRANSFER2", "TRANSPORT", "TRAVEL", "TRAVEL2",
            "TRAVEL3"
    };
    /**
     * All three flags start false and change only through assignment by other code.
     */
    public static boolean isDebugEnabled = false;
    public static boolean isCheckEnabled = false;
    public static boolean isHideEnabled = false;
}
