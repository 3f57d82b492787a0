/*
 * Maps fixed names to resource ids: three literal string ids, then aliases of generated R values.
 * Most aliases are string messages for empty or invalid input and for a timeout. Each field is a
 * static final int that callers read directly.
 */
package vn.dalriza.sdk;

// String resource ids
public final class StringIds {

    public final static int STRING_A = 2131951629;
    public final static int STRING_B = 2131951630;
    public final static int STRING_C = 2131951631;

    /**
     * The names the code uses besides the numbered ids above, as aliases of the generated R values.
     */
    public final static int BANNER_FAIL = R.raw.banner_fail;
    public final static int BANNER_SUCCESS = R.raw.banner_success;
    public final static int BANNER_TIMEOUT = R.raw.banner_timeout;
    public final static int errorAmountLimit = R.string.error_amount_limit;
    public final static int errorAmountRange = R.string.error_amount_range;
    public final static int errorEmptyAmount = R.string.error_empty_amount;
    public final static int errorEmptyCode = R.string.error_empty_code;
    public final static int errorEmptyInput = R.string.error_empty_input;
    public final static int errorEmptyName = R.string.error_empty_name;
    public final static int errorEmptyPhone = R.string.error_empty_phone;
    public final static int errorInvalidAmount = R.string.error_invalid_amount;
    public final static int errorInvalidName = R.string.error_invalid_name;
    public final static int errorInvalidPhone = R.string.error_invalid_phone;
    public final static int strTimeOutMessage = R.string.str_time_out_message;

}
