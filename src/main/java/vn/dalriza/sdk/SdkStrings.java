/*
 * Holds string resource ids; the text comes from Context.getString or Resources.getString, which
 * pick the translation for the current locale.
 */
package vn.dalriza.sdk;

// String resource ids, as aliases of the generated R.string values.
public final class SdkStrings {

    /**
     * INPUT_PIN_TITLE and input_pin_title both hold R.string.input_pin_title and are
     * interchangeable; input_bank_pin_title is a separate resource.
     */
    public static final int INPUT_PIN_TITLE = R.string.input_pin_title;
    public static final int NO_PACKAGE_SELECTED = R.string.no_package_selected;
    public static final int account_status_3_error = R.string.account_status_3_error;
    public static final int account_status_6_error = R.string.account_status_6_error;
    public static final int account_status_error = R.string.account_status_error;
    public static final int action_close = R.string.action_close;
    public static final int amountOutOfRange = R.string.amount_out_of_range;
    /**
     * Several amount messages look alike but are distinct resources: amount_empty_error,
     * emptyAmount and error_empty_amount read three strings, and amount_invalid_error and
     * invalidAmount read two, so editing one text leaves the others unchanged.
     */
    public static final int amount_empty_error = R.string.amount_empty_error;
    public static final int amount_invalid_error = R.string.amount_invalid_error;
    public static final int confirm_payment_user_info = R.string.confirm_payment_user_info;
    public static final int content_invalid_error = R.string.content_invalid_error;
    public static final int emptyAmount = R.string.empty_amount;
    public static final int error_amount_min = R.string.error_amount_min;
    public static final int error_empty_amount = R.string.error_empty_amount;
    public static final int error_invalid_content = R.string.error_invalid_content;
    public static final int input_bank_pin_title = R.string.input_bank_pin_title;
    public static final int input_pin_title = R.string.input_pin_title;
    public static final int invalidAmount = R.string.invalid_amount;
    public static final int invite_sms_body = R.string.invite_sms_body;
    public static final int phone_empty_error = R.string.phone_empty_error;
    public static final int phone_invalid_error = R.string.phone_invalid_error;
    public static final int source_not_allowed = R.string.source_not_allowed;
    public static final int source_not_linked = R.string.source_not_linked;
    public static final int source_suspended = R.string.source_suspended;
    public static final int source_unavailable_hotline = R.string.source_unavailable_hotline;

    /**
     * Private constructor: only static ids, no instances.
     */
    private SdkStrings() {
    }
}
