/*
 * Runs the forgotten-password screen. When the view is created, it reads the phone number from the
 * arguments and asks the server which checks apply. It then shows only the matching input rows and
 * keeps the returned reset token. If no check is required, the reset is sent at once; otherwise
 * the Next button checks the shown fields and sends it. Each send goes through resetPin and
 * ResetPinCallback, which may ask for an OTP and send again. On success, showResetSuccessDialog
 * leaves the screen when the dialog is dismissed.
 */
package vn.dalriza.sdk.account;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.QuadValueResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Screen for resetting the DalriZa password. The server decides which of three checks the user
 * must fill in: identity number, last four card digits or transaction amount. With none required,
 * the reset is sent at once.
 */
public class FragmentForgetPassword extends BaseFragment2 {

    @BindView(3603)
    EditText edtLast4Number;
    @BindView(3595)
    EditText edtDenfineNumber;
    @BindView(3606)
    EditText edtMoney;
    @BindView(3582)
    EditText edtOTP;
    @BindView(3452)
    Button btnNext;
    @BindView(4509)
    TextView txtTitle1;
    @BindView(4510)
    TextView txtTitle2;
    @BindView(3880)
    LinearLayout lnlLast4Number;
    @BindView(3879)
    LinearLayout lnlDenfineNumber;
    @BindView(3881)
    LinearLayout lnlMoney;

    /**
     * Read from the "testNumberPhone" argument; stays null when the fragment has no arguments.
     */
    private String phoneNumber;
    /**
     * Values for the three checks sent with the reset; any check that is not required is sent as
     * an empty string.
     */
    private String last4Digits = "", identityNumber = "", amount = "";
    /**
     * Set from the fourth value of the check response and stays empty until that response arrives.
     */
    String resetToken = "";
    /**
     * Set true only by the set*Visible methods when the server reports status 1; onViewClicked
     * checks only fields whose flag is true.
     */
    boolean moneyRequired = false, defineNumberRequired = false, last4Required = false;

    /**
     * Must run after the views are bound, because the status callback and the text watcher use
     * them.
     */
    private void setupViews() {
        Bundle bundle = getArguments();
        if (bundle != null){
            phoneNumber = bundle.getString("testNumberPhone");
        }
        checkResetPinStatus();
        edtMoney.addTextChangedListener(new CurrencyTextWatcher(edtMoney));
        // Without this, onPrepareOptionsMenu is not called and the action bar stays visible.
        setHasOptionsMenu(true);
    }

    /**
     * Tapping outside cannot close the dialog, and dismissing it leaves the screen through back().
     */
    final void showResetSuccessDialog() {
        new MaterialDialog.Builder(getContext())
                .title("Thông báo")
                .content("Quý khách đã được cấp lại mật khẩu DalriZa thành công. Mật khẩu mới đã được gửi vào tin nhắn SMS cho Quý khách. Trân trọng.")
                .positiveText("ĐÓNG")
                .canceledOnTouchOutside(false)
                .dismissListener(this::onSuccessDialogDismissed)
                .build()
                .show();
    }

    private void onSuccessDialogDismissed(DialogInterface dialogInterface) {
        back();
    }

    /**
     * Makes a fresh order id for each call, so an OTP retry is a new request; the callback keeps
     * the same values so the OTP dialog can send them again.
     */
    final void resetPin(String resetToken, String phoneNumber, String last4Digits, String identityNumber, String amount, String otpKey, String otpValue) {
        String orderId = Toolbox.getOrderId();
        API.resetPin(orderId, resetToken, phoneNumber, last4Digits, identityNumber, amount, otpKey, otpValue, new ResetPinCallback(this, (BaseActivity) getActivity(), orderId, resetToken, phoneNumber, last4Digits, identityNumber, amount));
    }

    /**
     * Status "1" shows the row and marks it required, while any other number such as "0" hides it;
     * a non-numeric status throws NumberFormatException.
     */
    private void setLast4NumberVisible(String checkStatus){
        if (Integer.parseInt(checkStatus) == 1){
            lnlLast4Number.setVisibility(View.VISIBLE);
            last4Required = true;
        } else lnlLast4Number.setVisibility(View.GONE);
    }

    private void setDefineNumberVisible(String checkStatus){
        if (Integer.parseInt(checkStatus) == 1){
            lnlDenfineNumber.setVisibility(View.VISIBLE);
            defineNumberRequired = true;
        } else lnlDenfineNumber.setVisibility(View.GONE);
    }

    private void setMoneyVisible(String checkStatus){
        if (Integer.parseInt(checkStatus) == 1){
            lnlMoney.setVisibility(View.VISIBLE);
            moneyRequired = true;
        } else lnlMoney.setVisibility(View.GONE);
    }

    /**
     * Maps the response fields first to identity, second to last four digits, third to amount and
     * fourth to the reset token.
     */
    private void checkResetPinStatus(){
        API.checkResetPin(phoneNumber, new RequestCallback<QuadValueResponse>(this) {
            private void goBack(DialogInterface dialogInterface) {
                FragmentForgetPassword.this.back();
            }

            @Override
            public void onSuccess(QuadValueResponse response) {
                // All three flags must be set before the test below, which reads them.
                setDefineNumberVisible(response.first);
                setLast4NumberVisible(response.second);
                setMoneyVisible(response.third);
                resetToken = response.fourth;
                // No extra verification required: reset right away
                if (!last4Required && !defineNumberRequired && !moneyRequired){
                    resetPin(resetToken, phoneNumber, last4Digits, identityNumber, amount, "", "");
                }
            }

            @Override
            public void onError(String errorCode, String msgCode, String msgDescription, String conversationId, Response response) {
                // Shows the server's msgCode, and dismissing the dialog leaves the screen, so the
                // user cannot reset without a valid status.
                new MaterialDialog.Builder(FragmentForgetPassword.this.getContext())
                        .title("Thông báo")
                        .content(msgCode)
                        .positiveText("ĐÓNG")
                        .canceledOnTouchOutside(false)
                        .dismissListener(this::goBack)
                        .build()
                        .show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then bound before setupViews, because setupViews needs the
        // bound views.
        View v = View.inflate(getContext(), ViewIds2.fragmentForgetPassword, null);
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the action bar each time the menu is prepared; the cast needs the host to be a
        // BaseActivity.
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Checks last four digits, then identity, then amount; the first failure marks that field and
     * returns without sending anything.
     */
    @OnClick(3452)
    public void onViewClicked() {
        // Cleared on each tap so that checks not required go out empty.
        last4Digits = ""; identityNumber = ""; amount = "";
        if (last4Required){
            last4Digits = edtLast4Number.getText().toString().trim();
            // Only the length is checked: "" gives the empty message, "123" gives the format
            // message, and any four characters pass.
            if (last4Digits.trim().length() == 0) {
                Toolbox.setViewError(edtLast4Number, "Vui lòng nhập 4 số cuối thẻ đã liên kết");
                return;
            }
            else if (last4Digits.trim().length() != 4) {
                Toolbox.setViewError(edtLast4Number, "Sai định dạng");
                return;
            }
        }
        if (defineNumberRequired){
            identityNumber = edtDenfineNumber.getText().toString().trim();
            if (identityNumber.length() == 0 || identityNumber.equals("")) {
                Toolbox.setViewError(edtDenfineNumber, StringIds2.identityEmptyError);
                return;
            } else if (!Toolbox.validateIdentify(identityNumber)){
                Toolbox.setViewError(edtDenfineNumber, StringIds2.identityInvalidError);
                return;
            }
        }
        if (moneyRequired){
            amount = Toolbox.getTextDefault(edtMoney);
            if (amount.length() == 0 || amount.equals("")) {
                Toolbox.setViewError(edtMoney, "Vui lòng nhâp số tiền giao dịch");
                return;
            }
        }

        // Reached only when every required field is valid; the OTP pair starts empty and is filled
        // only by the OTP dialog's retry.
        resetPin(resetToken, phoneNumber, last4Digits, identityNumber, amount, "", "");
    }
}
