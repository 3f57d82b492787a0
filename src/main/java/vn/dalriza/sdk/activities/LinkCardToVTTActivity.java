/*
 * Runs a form that links a bank card or bank account. The activity reads a BankLinkParams from its
 * launch intent, labels the form for account or card mode, and asks the bank-config service which
 * of the expiry-date and phone fields to show and require. Pressing add runs validateInput, which
 * copies the view contents and request codes into the activity's public fields; requestLinkBank
 * then sends them with a fresh order id. LinkBankCallback and RegisterPaymentCallback carry those
 * values forward, so an OTP prompt, an OTP resend or a registration detour can reissue the same
 * request, and a successful registration offers to continue linking. A successful link swaps the
 * form for a success panel and appends the returned source to the saved user session, while
 * cancelling finishes the activity and notifies the static close listener.
 */
package vn.dalriza.sdk.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import params.BankLinkParams;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.IntPairResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SingleValueResponse5;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.ExpiryDateFilter;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class LinkCardToVTTActivity extends BaseActivity {
    /**
     * Static, so one listener is shared by every instance of this activity and outlives any one of
     * them; setCloseListener writes it, the cancel button reads it, and it stays set until
     * replaced.
     */
    public static OnCloseListener closeListener;
    @BindView(R2.id.edt_card_number)
    MaterialEditText edt_card_number;
    @BindView(R2.id.edt_identify)
    EditText edt_identify;
    @BindView(R2.id.edt_phone)
    EditText edt_phone;
    @BindView(R2.id.edt_full_name)
    MaterialEditText edt_full_name;
    @BindView(R2.id.edt_expired_date)
    EditText edt_expired_date;
    @BindView(R2.id.btn_add_card)
    Button btn_add_card;
    @BindView(R2.id.ll_reg_mobile)
    RelativeLayout ll_reg_mobile;
    @BindView(R2.id.ll_expired_date)
    RelativeLayout ll_expired_date;
    @BindView(R2.id.layout_input_info)
    LinearLayout layout_input_info;
    @BindView(R2.id.layout_success)
    RelativeLayout layout_success;
    @BindView(R2.id.txt_content_link_bank_success)
    TextView txt_content_link_bank_success;
    @BindView(R2.id.label_full_name)
    TextView labelFullName;
    @BindView(R2.id.label_card_number)
    TextView labelCardNumber;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    /**
     * Launch parameters read in onCreate; its transferType, bank codes and money-source bank code
     * feed the labels, the bank-config lookup and the values validateInput copies out.
     */
    public BankLinkParams request;
    /**
     * These request values are overwritten by validateInput on each call that passes its debounce,
     * except expiryDate, which only isExpiryDateValid sets, so it keeps its previous value, or
     * stays empty, whenever the expiry check is skipped.
     */
    public String requestCode = "";
    public String merchantCode = "";
    public String bankCode = "";
    public String accountType = "";
    public String cardNumber = "";
    public String fullName = "";
    public String identifyNumber = "";
    public String expiryDate = "";
    public String phoneNumber = "";
    /**
     * Both flags come from loadBankConfig and stay 0 until that response arrives; validateInput
     * enforces the matching field only when a flag equals exactly 1.
     */
    public int expiryDateRequired = 0;
    public int phoneRequired = 0;
    /**
     * Time of the last click that passed the one-second debounce in validateInput.
     */
    private long lastClickTime;
    /**
     * Written by onTextChanged of the full-name watcher and read in its afterTextChanged to place
     * the cursor after a rewrite.
     */
    private int cursorPosition = 0;
    /**
     * Held in a field so the watcher can detach itself while it rewrites the text.
     */
    private TextWatcher fullNameWatcher;

    /**
     * Accepts a name only if it has no leading or trailing space, splits into at least two
     * space-separated words, holds only letters and passes Toolbox.validateContent. Example:
     * "NGUYEN VAN A" splits into three letter-only words and goes on to validateContent, while
     * "NGUYEN" gives one word and fails.
     */
    private boolean isValidFullName(String fullname) {
        if (fullname.startsWith(" ") || fullname.endsWith(" ")) {
            return false;
        } else {
            fullname = fullname.trim();
            String[] result = fullname.split(" ");
            if (result.length < 2) {
                return false;
            }

            for (String sub : result) {
                for (int i = 0; i < sub.length(); i++) {
                    if (!Character.isLetter(sub.charAt(i))) {
                        return false;
                    }
                }
            }

            if (Toolbox.validateContent(fullname)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @OnClick({R2.id.btn_add_card, R2.id.btn_cancel, R2.id.action_home_back})
    void onClick(View view) {
        // Ids are compared through R while the bindings use R2. The name is trimmed back into the
        // view before validation so trailing spaces do not fail isValidFullName, and that setText
        // also runs the name watcher. The request then uses the fields validateInput has just
        // filled, with empty OTP, OTP token and source values for a first attempt.
        if (view.getId() == R.id.btn_add_card) {
            edt_full_name.setText(edt_full_name.getText().toString().trim());
            if (validateInput()) {
                requestLinkBank(
                        requestCode,
                        merchantCode,
                        bankCode,
                        accountType,
                        cardNumber,
                        fullName,
                        identifyNumber,
                        "",
                        "",
                        "",
                        expiryDate,
                        phoneNumber
                );
            }
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel finishes and then notifies the shared close listener, while the back action
            // only finishes.
            finish();
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (view.getId() == R.id.action_home_back) {
            finish();
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        LinkCardToVTTActivity.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so ButterKnife finds the views; the launching intent
        // must carry a BankLinkParams under "default_request", which setupViews reads straight
        // away.
        setContentView(R.layout.activity_ckeckout_link_card_with_topup_info);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
        ButterKnife.bind(this);
        request = (BankLinkParams) getIntent().getExtras().getSerializable("default_request");
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    // Valid when the MM/yyyy date is not later than the current month; stores it as yyyyMM.
    public boolean isExpiryDateValid() {
        // Needs exactly seven characters with a slash after at least one; month and year are
        // compared as strings, which orders correctly for two-digit months and four-digit years.
        // Example: with a device clock later than December 2020, "12/2020" passes and stores
        // "202012", while any year that sorts after the current one fails whatever the month.
        String input = edt_expired_date.getText().toString().trim();
        if (!Toolbox.isEmpty(input) && input.length() == 7) {
            int index = input.indexOf("/");
            if (index > 0) {
                // Current month and year come from the device clock, formatted in the US locale so
                // both are plain digits, and "MM" pads the month to two.
                String currentMonth = new SimpleDateFormat("MM", Locale.US).format(new Date());
                String currentYear = new SimpleDateFormat("yyyy", Locale.US).format(new Date());

                String inputMonth = input.substring(0, index);
                String inputYear = input.substring(index + 1, input.length());

                if (inputYear.compareTo(currentYear) > 0 || (inputYear.compareTo(currentYear) == 0 && inputMonth.compareTo(currentMonth) > 0)) {
                    return false;
                } else {
                    this.expiryDate = inputYear + inputMonth;
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void setupViews() {
        // accountType is seeded here so it is set before the first click; validateInput sets it
        // again from the same source.
        accountType = request.transferType;
        String bankNameShort = Toolbox.getShortBankNameWithBankCode(request.moneySourceBankCode);
        // Only the exact value "ACCOUNT" selects account wording; any other transfer type, null
        // included, gets card wording.
        if ("ACCOUNT".equals(request.transferType)) {
            txtTitle.setText(getString(StringIds2.titleLinkAccount));

            labelCardNumber.setText(getString(StringIds2.labelAccountNumber));

            edt_full_name.setHint(getString(StringIds2.hintAccountHolderName));
            edt_card_number.setHint(getString(StringIds2.hintAccountNumber));

            labelFullName.setText(getString(StringIds2.labelAccountHolderName));
            // The action-bar title changes only when a short bank name is found for the
            // money-source bank code.
            if (!Toolbox.isEmpty(bankNameShort) && !"".equals(bankNameShort))
                setActionBarTitle("Tài khoản " + bankNameShort);
        } else {
            txtTitle.setText(getString(StringIds2.titleLinkCard));

            labelCardNumber.setText(getString(StringIds2.labelCardNumber));

            edt_card_number.setHint(getString(StringIds2.hintCardNumber));
            edt_full_name.setHint(getString(StringIds2.hintCardHolderName));

            labelFullName.setText(getString(StringIds2.labelCardHolderName));

            if (!Toolbox.isEmpty(bankNameShort) && !"".equals(bankNameShort))
                setActionBarTitle("Thẻ " + bankNameShort);
        }

        layout_input_info.setVisibility(View.VISIBLE);
        // Card-number formatting is left to the Toolbox helper; validateInput strips spaces from
        // the entered number before it is sent.
        Toolbox.addAutoFormatCreditCardNew(edt_card_number);
        // ExpiryDateFilter shapes what can be typed into the date field; the seven-character
        // MM/yyyy checks only act once the text reaches that length.
        edt_expired_date.setFilters(new InputFilter[]{new ExpiryDateFilter()});
        edt_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Bold only while the trimmed text is non-empty, so a field holding only spaces
                // goes back to the default face.
                String strInput = editable.toString().trim();
                if(strInput.length() > 0) {
                    edt_card_number.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    edt_card_number.setTypeface(Typeface.DEFAULT);
                }
            }
        });

        edt_expired_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Repeats the comparison from isExpiryDateValid to flag a date after the current
                // month as soon as seven characters are present; unlike that method it stores
                // nothing and never clears the error.
                String input = editable.toString().trim();
                if (!Toolbox.isEmpty(input) && input.length() == 7) {
                    int index = input.indexOf("/");
                    if (index > 0) {
                        String currentMonth = new SimpleDateFormat("MM", Locale.US).format(new Date());
                        String currentYear = new SimpleDateFormat("yyyy", Locale.US).format(new Date());

                        String inputMonth = input.substring(0, index);
                        String inputYear = input.substring(index + 1, input.length());

                        if (inputYear.compareTo(currentYear) > 0 || (inputYear.compareTo(currentYear) == 0 && inputMonth.compareTo(currentMonth) > 0)) {
                            Toolbox.setViewError(edt_expired_date, "Ngày phát hành thẻ không đúng. Vui lòng kiểm tra lại.");
                        }
                    }
                }
            }
        });

        // AllCaps upper-cases typed letters and the length filter caps the name at 50 characters,
        // both before the watcher below sees the text.
        edt_full_name.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
        // Trims the name whenever focus enters or leaves; the setText call also fires the name
        // watcher.
        edt_full_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (edt_full_name != null) {
                    edt_full_name.setText(edt_full_name.getText().toString().trim());
                }
            }
        });
        // Collapses repeated spaces and strips accents, then restores a fitting cursor position
        fullNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guesses where the cursor should end: one past start for a pure insertion, one
                // before start otherwise. Example: typing at index 3 gives 4; deleting the
                // character at index 3 gives 2.
                cursorPosition = (before == 0) ? start + 1 : start - 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs of spaces become one and accents are removed; if neither changes the text,
                // the text and cursor are left alone.
                String str = s.toString();
                str = str.replaceAll(" +", " ");
                str = Toolbox.removeAccent(str);
                if (!s.toString().equals(str)) {
                    // The watcher is detached around setText because setText would otherwise call
                    // afterTextChanged again on the text it is writing.
                    edt_full_name.removeTextChangedListener(fullNameWatcher);
                    edt_full_name.setText(str);
                    edt_full_name.addTextChangedListener(fullNameWatcher);
                    // Positions outside the new text put the cursor at its end. Example: in "AB "
                    // a space typed at index 3 sets cursorPosition to 4, the text collapses back
                    // to "AB " of length 3, and the cursor lands at 3.
                    if (cursorPosition >= 0 && cursorPosition < str.length()) {
                        // Near the start there is no room to look two characters back, so the
                        // guessed position is used as it is.
                        if (cursorPosition <= 1 || cursorPosition >= str.length()) {
                            edt_full_name.setSelection(cursorPosition);
                        } else {
                            // Otherwise the two characters left of the guess decide the shift: a
                            // letter followed by a space keeps the guess; a space in either spot
                            // moves it one right if the rewrite kept the length, or one left if it
                            // shortened the text; two letters move it two right, clamped to the
                            // end, unless the old text held a double space, in which case the
                            // guess stands.
                            String charAt2ndLeftCursor = String.valueOf(edt_full_name.getText().toString().charAt(cursorPosition - 2));
                            String left1CharCursor = String.valueOf(edt_full_name.getText().toString().charAt(cursorPosition - 1));

                            if (!charAt2ndLeftCursor.equals(" ") && left1CharCursor.equals(" ")) {
                                edt_full_name.setSelection(cursorPosition);
                            } else if (charAt2ndLeftCursor.equals(" ") || left1CharCursor.equals(" ")) {
                                if (s.toString().length() == str.length()) {
                                    edt_full_name.setSelection(cursorPosition + 1);
                                } else {
                                    edt_full_name.setSelection(cursorPosition - 1);
                                }
                            } else {

                                if (s.toString().contains("  ")) {
                                    edt_full_name.setSelection(cursorPosition);
                                } else if ((cursorPosition + 2) <= str.length()) {
                                    edt_full_name.setSelection(cursorPosition + 2);
                                } else {
                                    edt_full_name.setSelection(str.length());
                                }
                            }
                        }
                    } else {
                        edt_full_name.setSelection(str.length());
                    }
                }
            }
        };
        edt_full_name.addTextChangedListener(fullNameWatcher);
        // Runs last, so the optional rows take their final visibility from the server response
        // after the form is built.
        loadBankConfig();
    }

    public void loadBankConfig() {
        // The money-source bank code selects the config; minValue drives the expiry-date row and
        // maxValue the phone row, each hidden on 0 and shown otherwise. Example: minValue 1 and
        // maxValue 0 show and require the expiry date and hide the phone row.
        API.getConfigBank(request.moneySourceBankCode, new RequestCallback<IntPairResponse>(LinkCardToVTTActivity.this) {
            @Override
            public void onSuccess(final IntPairResponse response) {
                if (response.minValue == 0) {
                    ll_expired_date.setVisibility(View.GONE);
                } else {
                    ll_expired_date.setVisibility(View.VISIBLE);
                }

                if (response.maxValue == 0) {
                    ll_reg_mobile.setVisibility(View.GONE);
                } else {
                    ll_reg_mobile.setVisibility(View.VISIBLE);
                }

                phoneRequired = response.maxValue;
                expiryDateRequired = response.minValue;
            }
        });
    }

    public boolean validateInput() {
        // Ignore repeated clicks within one second
        long currentTime = System.currentTimeMillis();
        // lastClickTime moves only when this gate passes, so repeated taps inside the second keep
        // failing against the first one; the dialog listeners that call this method fall under the
        // same gate.
        if (currentTime - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = currentTime;
        // Spaces are removed from the card number, and the request codes are re-read from the
        // launch parameters on every call that passes the gate.
        cardNumber = edt_card_number.getText().toString().trim().replaceAll(" ", "");
        fullName = edt_full_name.getText().toString().trim();
        requestCode = request.bankCodeRegister;
        merchantCode = request.bankCode;
        bankCode = request.moneySourceBankCode;
        accountType = request.transferType;
        identifyNumber = edt_identify.getText().toString().trim();
        phoneNumber = edt_phone.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, marking only that view with
        // an error; the name checks read the raw view text rather than the trimmed field.
        if (Toolbox.isEmpty(cardNumber)) {
            Toolbox.setViewError(edt_card_number, StringIds2.errorCardNumberEmpty);
            return false;
        } else if (Toolbox.isEmpty(edt_full_name.getText().toString())) {
            Toolbox.setViewError(edt_full_name, "Tên in trên thẻ không được bỏ trống.");
            return false;
        } else if (!isValidFullName(edt_full_name.getText().toString())) {
            Toolbox.setViewError(edt_full_name, "Tên in trên thẻ không hợp lệ. Tên hợp lệ có ít nhất 2 chữ.");
            return false;
        } else if (Toolbox.isEmpty(identifyNumber)) {
            Toolbox.setViewError(edt_identify, StringIds2.errorIdentifyEmpty);
            return false;
        }  else if (!Toolbox.validateIdentify(identifyNumber)) {
            Toolbox.setViewError(edt_identify, StringIds2.errorIdentifyInvalid);
            return false;
        } else if (expiryDateRequired == 1 && !this.isExpiryDateValid()) {
            Toolbox.setViewError(edt_expired_date, "Ngày phát hành thẻ không đúng. Vui lòng kiểm tra lại.");
            return false;
        } else if (phoneRequired == 1 && Toolbox.isEmpty(phoneNumber)) {
            Toolbox.setViewError(edt_phone, StringIds2.errorPhoneEmpty);
            return false;
        } else if (phoneRequired == 1 && !Toolbox.validatePhone(phoneNumber)) {
            Toolbox.setViewError(edt_phone, StringIds2.errorPhoneInvalid);
            return false;
        } else {
            return true;
        }
    }

    public void requestLinkBank(String requestCode,
                                String merchantCode,
                                String bankCode,
                                String accountType,
                                String cardNumber,
                                String fullName,
                                String identifyNumber,
                                String otpNumber,
                                String otpToken,
                                String getPaySdkSource,
                                String expiredDate,
                                String phoneNumber) {
        // A new order id is drawn on every call, so each OTP confirm or resend goes out under its
        // own order id.
        String orderId = Toolbox.getOrderId();
        // BankLinkParams takes identifyNumber after orderId, not where this method's signature
        // places it; keep that order when editing either side.
        final BankLinkParams params = new BankLinkParams(
                requestCode,
                merchantCode,
                bankCode,
                accountType,
                cardNumber,
                fullName,
                otpNumber,
                otpToken,
                getPaySdkSource,
                orderId,
                identifyNumber,
                expiredDate,
                phoneNumber);
        // The callback receives getPaySdkSource in its extra3 slot plus every other value, so
        // retries reuse this request's inputs rather than the activity's current fields.
        API.linkBank(params, new LinkBankCallback(LinkCardToVTTActivity.this, LinkCardToVTTActivity.this, accountType, params, requestCode, merchantCode, bankCode, cardNumber, fullName, identifyNumber, getPaySdkSource, expiredDate, phoneNumber));
    }

    public void requestRegisterPayment(final String requestCode,
                                       final String merchantCode,
                                       final String bankCode,
                                       final String accountType,
                                       final String cardNumber,
                                       final String fullName,
                                       final String identifyNumber,
                                       String otpNumber,
                                       String otpToken,
                                       String getPaySdkSource,
                                       String expiredDate,
                                       String phoneNumber) {
        String orderId = Toolbox.getOrderId();
        final BankLinkParams params = new BankLinkParams(
                requestCode,
                merchantCode,
                bankCode,
                accountType,
                cardNumber,
                fullName,
                otpNumber,
                otpToken,
                getPaySdkSource,
                orderId,
                identifyNumber,
                expiredDate,
                phoneNumber);

        // Builds the parameters as requestLinkBank does but sends them to the online-payment
        // registration call; RegisterPaymentCallback takes extra3 last, unlike LinkBankCallback.
        API.registerOnlinePayment(params, new RegisterPaymentCallback(this, this, requestCode, merchantCode, bankCode, accountType, cardNumber, fullName, identifyNumber, expiredDate, phoneNumber, getPaySdkSource));
    }

    /**
     * Static nested class holding the activity explicitly; its captured values let the OTP and
     * registration listeners rebuild the link request.
     */
    static class LinkBankCallback extends RequestCallback<SingleValueResponse5> {
        final LinkCardToVTTActivity activity;
        final String requestCode;
        final String merchantCode;
        final String bankCode;
        final String accountType;
        final String cardNumber;
        final String fullName;
        final String identifyNumber;
        final String expiryDate;
        final String phoneNumber;
        final BankLinkParams params;
        final String extra3;

        LinkBankCallback(LinkCardToVTTActivity activity, BaseView baseView, String accountType, BankLinkParams params, String requestCode, String merchantCode, String bankCode, String cardNumber, String fullName, String identifyNumber, String extra3, String expiryDate, String phoneNumber) {
            super(baseView);
            this.activity = activity;
            this.accountType = accountType;
            this.params = params;
            this.requestCode = requestCode;
            this.merchantCode = merchantCode;
            this.bankCode = bankCode;
            this.cardNumber = cardNumber;
            this.fullName = fullName;
            this.identifyNumber = identifyNumber;
            this.extra3 = extra3;
            this.expiryDate = expiryDate;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onSuccess(final SingleValueResponse5 response) {
            // The input form is replaced by the success panel, with wording chosen by the same
            // "ACCOUNT" test as setupViews.
            activity.layout_input_info.setVisibility(View.GONE);
            activity.layout_success.setVisibility(View.VISIBLE);
            if ("ACCOUNT".equals(accountType))
                activity.txt_content_link_bank_success.setText(
                        "Quý khách đã thực hiện liên kết thành công tài khoản "
                                + Toolbox.getShortBankNameWithBankCode(params.moneySourceBankCode));
            else
                activity.txt_content_link_bank_success.setText(
                        "Quý khách đã thực hiện liên kết thành công thẻ ATM "
                                + Toolbox.getShortBankNameWithBankCode(params.moneySourceBankCode));
            // The returned source is appended to the session's ebankingJson after a "|" separator,
            // and the session is then saved.
            UserSession userInfo = UserSession.getInstance();
            userInfo.ebankingJson = userInfo.ebankingJson + "|" + response.ebankingSource;
            PrefsStore.saveUserInfo(userInfo);
        }

        @Override
        public void onSpecialError(String rescode, String resMsg) {
            super.onSpecialError(rescode, resMsg);

        }

        @Override
        public void onError(String rescode, final String message, String extra1, String extra2, Response authenForexErrerResponse) {
            // An "OTP" code expects the failure response to be a SingleValueResponse5, whose value
            // becomes the dialog's OTP order id.
            if ("OTP".equals(rescode)) {

                String msgConfirm = authenForexErrerResponse.msgConfirm;
                SingleValueResponse5 singleValueResponse = (SingleValueResponse5) authenForexErrerResponse;
                DialogInputOTP dialogInputOtpDialog = new DialogInputOTP();
                dialogInputOtpDialog.otpOderId = singleValueResponse.value;
                dialogInputOtpDialog.msgConfirm = msgConfirm;
                dialogInputOtpDialog.mDialogResult = new OtpConfirmListener(this);
                dialogInputOtpDialog.show(activity.getSupportFragmentManager(), "");
            } else if ("03L".equals(rescode) && ("VIETINBANK".equals(bankCode) || "VTB".equals(bankCode))) {
                final DialogBase dialogBase = new DialogBase(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialogBase.setTextCancel("HỦY");
                dialogBase.setTextConfirm("XÁC NHẬN");
                dialogBase.setTitle("Thông báo");

                dialogBase.setIsShowHotLine(false);
                SimpleSpanBuilder contentAction = new SimpleSpanBuilder();
                contentAction.appendWithSpace("Quý khách chưa đăng ký Dịch vụ thanh toán trực tuyến của VietinBank\n\r\n");

                contentAction.append("Để tiếp tục, vui lòng ");

                contentAction.append("xác nhận đăng ký dịch vụ ",
                        new StyleSpan(Typeface.BOLD),
                        new ForegroundColorSpan(activity.getResources().getColor(ColorIds.textHighlight)));

                dialogBase.setContentAction(contentAction);

                dialogBase.setOnResult(new RetryRegisterListener(this));
                dialogBase.show();
            } else {
                super.onError(rescode, message, extra1, extra2, authenForexErrerResponse);
            }


        }

        /**
         * Bridges the OTP dialog back to requestLinkBank with the callback's captured values.
         */
        static class OtpConfirmListener implements DialogInputOTP.DialogResult {
            final LinkBankCallback callback;

            OtpConfirmListener(LinkBankCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onConfirm(String otp, String otpToken) {
                // Resubmits the link with the entered OTP and token; that request gets a new
                // callback, so a further OTP or error is handled afresh.
                callback.activity.requestLinkBank(
                        callback.requestCode,
                        callback.merchantCode,
                        callback.bankCode,
                        callback.accountType,
                        callback.cardNumber,
                        callback.fullName,
                        callback.identifyNumber,
                        otp,
                        otpToken,
                        callback.extra3,
                        callback.expiryDate,
                        callback.phoneNumber
                );
            }

            @Override
            public void onResend(boolean lockInput) {
                // Resend issues the link request again with empty OTP fields, the same shape as a
                // first attempt.
                callback.activity.requestLinkBank(
                        callback.requestCode,
                        callback.merchantCode,
                        callback.bankCode,
                        callback.accountType,
                        callback.cardNumber,
                        callback.fullName,
                        callback.identifyNumber,
                        "",
                        "",
                        callback.extra3,
                        callback.expiryDate,
                        callback.phoneNumber
                );
            }
        }

        static class RetryRegisterListener implements DialogBase.OnResultListener {
            final LinkBankCallback callback;

            RetryRegisterListener(LinkBankCallback callback) {
                this.callback = callback;
            }

            @Override
            public void confirm() {
                // validateInput serves only as a gate here, re-checking the form and the
                // one-second debounce; the registration itself uses the values captured from the
                // failed link call, with empty OTP and source.
                if (this.callback.activity.validateInput()) {
                    this.callback.activity.requestRegisterPayment(
                            this.callback.requestCode,
                            this.callback.merchantCode,
                            this.callback.bankCode,
                            this.callback.accountType,
                            this.callback.cardNumber,
                            this.callback.fullName,
                            this.callback.identifyNumber,
                            "",
                            "",
                            "",
                            this.callback.expiryDate,
                            this.callback.phoneNumber
                    );
                }
            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * Handles the registration response: success offers to continue linking, and an OTP challenge
     * loops back into registration.
     */
    static class RegisterPaymentCallback extends RequestCallback<SingleValueResponse5> {
        final LinkCardToVTTActivity activity;
        final String requestCode;
        final String merchantCode;
        final String bankCode;
        final String accountType;
        final String cardNumber;
        final String fullName;
        final String identifyNumber;
        final String expiryDate;
        final String phoneNumber;
        final String extra3;

        RegisterPaymentCallback(LinkCardToVTTActivity activity, BaseView baseView, String requestCode, String merchantCode, String bankCode, String accountType, String cardNumber, String fullName, String identifyNumber, String expiryDate, String phoneNumber, String extra3) {
            super(baseView);
            this.activity = activity;
            this.requestCode = requestCode;
            this.merchantCode = merchantCode;
            this.bankCode = bankCode;
            this.accountType = accountType;
            this.cardNumber = cardNumber;
            this.fullName = fullName;
            this.identifyNumber = identifyNumber;
            this.expiryDate = expiryDate;
            this.phoneNumber = phoneNumber;
            this.extra3 = extra3;
        }

        @Override
        public void onSuccess(final SingleValueResponse5 response) {

            // Confirming continues through LinkAfterRegisterListener; cancelling does nothing
            // here.
            final DialogBase dialogBase = new DialogBase(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialogBase.setTextCancel("HỦY");
            dialogBase.setTextConfirm("TIẾP TỤC");
            dialogBase.setTitle("Thông báo");

            dialogBase.setIsShowHotLine(false);
            SimpleSpanBuilder contentAction = new SimpleSpanBuilder();
            contentAction.appendWithSpace("Bạn đã đăng ký Thanh toán trực tuyến thành công. Ấn tiếp tục để hoàn thành liên kết thẻ.");
            dialogBase.setContentAction(contentAction);

            dialogBase.setOnResult(new LinkAfterRegisterListener(this));
            dialogBase.show();
        }

        @Override
        public void onError(String rescode, String message, String extra1, String extra2, Response authenForexErrerResponse) {
            // Same OTP handling as LinkBankCallback, except that the dialog resubmits the
            // registration.
            if ("OTP".equals(rescode)) {

                String msgConfirm = authenForexErrerResponse.msgConfirm;
                SingleValueResponse5 singleValueResponse = (SingleValueResponse5) authenForexErrerResponse;
                DialogInputOTP dialogInputOtpDialog = new DialogInputOTP();
                dialogInputOtpDialog.otpOderId = singleValueResponse.value;
                dialogInputOtpDialog.msgConfirm = msgConfirm;
                dialogInputOtpDialog.mDialogResult = new RegisterOtpListener(this);
                dialogInputOtpDialog.show(activity.getSupportFragmentManager(), "");
            } else {
                super.onError(rescode, message, extra1, extra2, authenForexErrerResponse);
            }


        }

        @Override
        public void onSpecialError(final String rescode, final String resMsg) {
            super.onSpecialError(rescode, resMsg);

        }

        static class LinkAfterRegisterListener implements DialogBase.OnResultListener {
            final RegisterPaymentCallback callback;

            LinkAfterRegisterListener(RegisterPaymentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void confirm() {
                // Starts a fresh link attempt with empty OTP, token and source after re-validating
                // the form; another "03L" answer would offer registration again.
                if (callback.activity.validateInput()) {
                    callback.activity.requestLinkBank(
                            callback.requestCode,
                            callback.merchantCode,
                            callback.bankCode,
                            callback.accountType,
                            callback.cardNumber,
                            callback.fullName,
                            callback.identifyNumber,
                            "",
                            "",
                            "",
                            callback.expiryDate,
                            callback.phoneNumber);
                }
            }

            @Override
            public void onCancel() {
            }
        }

        static class RegisterOtpListener implements DialogInputOTP.DialogResult {
            final RegisterPaymentCallback callback;

            RegisterOtpListener(RegisterPaymentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onConfirm(String otp, String otpToken) {
                // Keeps the captured extra3, unlike LinkAfterRegisterListener, which sends an
                // empty source.
                callback.activity.requestRegisterPayment(
                        callback.requestCode,
                        callback.merchantCode,
                        callback.bankCode,
                        callback.accountType,
                        callback.cardNumber,
                        callback.fullName,
                        callback.identifyNumber,
                        otp,
                        otpToken,
                        callback.extra3,
                        callback.expiryDate,
                        callback.phoneNumber);
            }

            @Override
            public void onResend(boolean lockInput) {
                // Resend repeats the registration with empty OTP fields and a new order id.
                callback.activity.requestRegisterPayment(
                        callback.requestCode,
                        callback.merchantCode,
                        callback.bankCode,
                        callback.accountType,
                        callback.cardNumber,
                        callback.fullName,
                        callback.identifyNumber,
                        "",
                        "",
                        callback.extra3,
                        callback.expiryDate,
                        callback.phoneNumber);
            }
        }
    }

    /**
     * Set through setCloseListener; in this activity the cancel button invokes it after finishing.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
