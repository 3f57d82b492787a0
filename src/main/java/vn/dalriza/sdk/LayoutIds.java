/*
 * Collects layout ids under fixed names: three literal numbered ids, then aliases of generated R
 * values. Most aliases point at layouts, but some point at integer resources. Every field is
 * static and final. The public constructor makes an instance that carries no state.
 */
package vn.dalriza.sdk;

// Layout resource ids
public final class LayoutIds {

    /**
     * Literal numbers do not track R, so if the layouts are regenerated these may no longer match
     * what R reports for the same layouts.
     */
    public final static int LAYOUT_A = 2131427400;
    public final static int LAYOUT_B = 2131427404;
    public final static int LAYOUT_C = 2131427408;

    public LayoutIds() {
    }

    /**
     * The names the code uses besides the numbered ids above, as aliases of the generated R values.
     */
    public final static int PHONE_MAX_LENGTH = R.integer.phone_max_length;
    /**
     * The remaining aliases are layout ids meant for inflation. Each one is the same value as the
     * matching R.layout field, so either name reaches the same layout.
     */
    public final static int TRANSACTION_ITEM = R.layout.transaction_item;
    public final static int activity_main_sdk = R.layout.activity_main_sdk;
    public final static int activity_payment_acceptance = R.layout.activity_payment_acceptance;
    public final static int activity_register_container = R.layout.activity_register_container;
    public final static int amountMaxLength = R.integer.amount_max_length;
    public final static int dialogInputParam = R.layout.dialog_input_param;
    public final static int dialogInputPinAndRePin = R.layout.dialog_input_pin_and_re_pin;
    public final static int fragmentAddAutoPayTelco = R.layout.fragment_add_auto_pay_telco;
    public final static int fragmentRegisterStep2 = R.layout.fragment_register_step2;
    public final static int fragmentTelcoPayment = R.layout.fragment_telco_payment;
    public final static int fragment_confirm_payment_list_money_source = R.layout.fragment_confirm_payment_list_money_source;
    public final static int fragment_sdk_register_step1 = R.layout.fragment_sdk_register_step1;
    public final static int fragment_telco_service_payment = R.layout.fragment_telco_service_payment;
    public final static int fragment_transfer_mobile = R.layout.fragment_transfer_mobile;
    public final static int infoListItem = R.layout.info_list_item;
    public final static int itemBuyMore = R.layout.item_buy_more;
    public final static int itemEbanking = R.layout.item_ebanking;
    public final static int itemPackage = R.layout.item_package;
    public final static int itemPhoneSuggest = R.layout.item_phone_suggest;
    public final static int item_account_bank_transfer_save = R.layout.item_account_bank_transfer_save;
    public final static int item_amount_suggestion = R.layout.item_amount_suggestion;
    public final static int item_phone_suggestion = R.layout.item_phone_suggestion;
    public final static int item_spinner = R.layout.item_spinner;
    public final static int moneySourceItem = R.layout.money_source_item;
    public final static int nameMaxLength = R.integer.name_max_length;
    /**
     * Same id as PHONE_MAX_LENGTH above, so both names resolve to one integer resource, and
     * removing either breaks only the callers that use that name.
     */
    public final static int phoneMaxLength = R.integer.phone_max_length;

}
