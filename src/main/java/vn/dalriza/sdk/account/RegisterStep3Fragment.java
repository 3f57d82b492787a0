/*
 * Shows the OTP-entry step for registration or password change, fills the code in from incoming
 * SMS, and passes the entered code to an OtpCallback. The caller must set the listener, phone
 * number and change-password flag through the chained setters before the first onCreateView,
 * because that is when the intro text is built. The layout is inflated once and cached in
 * rootView; ButterKnife binds it again on every onCreateView and unbinds it in onDestroyView. One
 * SMS receiver is created on first inflation, unregistered in onPause and registered again in
 * onResume. The keyboard's Done action and the confirm button both hand the trimmed text to the
 * listener and then clear the field.
 */
package vn.dalriza.sdk.account;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class RegisterStep3Fragment extends BaseFragment2 {
    /**
     * Replaced on every onCreateView, because the cached rootView is bound again each time, and
     * released in onDestroyView.
     */
    Unbinder binding;

    @BindView(3610)
    EditText edtOtp;
    @BindView(3674)
    ImageView icClearOtp;
    @BindView(4384)
    TextView tvIntro;
    @BindView(4440)
    TextView tvResend;

    public interface OtpCallback {
        void onOtpSubmitted(String otp);
        void onBack();
    }
    /**
     * May be null; both submit paths check it before calling.
     */
    private OtpCallback listener;
    private String phoneNumber;
    /**
     * Kept across view destruction so a returning fragment reuses the same view tree instead of
     * inflating it again.
     */
    private View rootView;
    private boolean changePassword = false;

    /**
     * Built once in registerSmsReceiver and reused by onResume and onPause for registering and
     * unregistering.
     */
    private IntentFilter intentFilter;
    private BroadcastReceiver smsReceiver;

    /**
     * Only the Done action is handled. Empty input shows a toast, and otherwise the trimmed code
     * is submitted and the field cleared. Returning false leaves the event unconsumed, so the
     * default handling of the action still runs.
     */
    private boolean onOtpEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (Toolbox.isEmpty(edtOtp.getText().toString())) {
                Toast.makeText(getContext(), getResources().getString(StringIds2.otpEmptyError), Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null) listener.onOtpSubmitted(edtOtp.getText().toString().trim());
                edtOtp.setText("");
            }
        }
        return false;
    }

    private void initControl() {
        tvResend.setText(Html.fromHtml(getResources().getString(StringIds2.resendOtpHtml)));
        // The two intro texts differ only in their final clause, chosen by changePassword.
        if (!changePassword) {
            tvIntro.setText("Mã xác thực đã được gửi về số điện thoại " + phoneNumber + " dưới dạng tin nhắn. \n" +
                    "Hãy nhập mã OTP này để hoàn tất đăng ký.");
        } else {
            tvIntro.setText("Mã xác thực đã được gửi về số điện thoại " + phoneNumber + " dưới dạng tin nhắn. \n" +
                    "Hãy nhập mã OTP này để hoàn tất đổi mật khẩu.");
        }
        edtOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // unbind sets icClearOtp to null, but this watcher stays on the cached EditText,
                // so the field is checked first.
                if (icClearOtp != null)
                    icClearOtp.setVisibility(s.length() > 0? View.VISIBLE: View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtOtp.setOnEditorActionListener(this::onOtpEditorAction);
    }

    /**
     * Reads every PDU in the broadcast and ignores senders other than the two listed addresses. If
     * several matching messages contain digits, the last one processed wins. Example: body "Vui
     * long nhap ma 123456 de xac thuc" is cut to "nhap ma 123456 de xac thuc" and split into
     * words; "nhap" and "ma" are skipped, and "123456" is put into edtOtp.
     */
    public void onSmsReceived(Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] objArray = (Object[]) bundle.get("pdus");
        if (objArray != null) {
            for (Object object : objArray) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                String address = smsMessage.getDisplayOriginatingAddress();
                if (address.equals("DALRIZA") || address.equals("9177")) {
                    String smsMessageStr = Toolbox.isEmpty(smsMessage.getMessageBody())? "": smsMessage.getMessageBody();
                    // The OTP is the first all-digit word after "nhap ma"
                    if (smsMessageStr.indexOf("nhap ma") > 0)
                        smsMessageStr = smsMessageStr.substring(smsMessageStr.indexOf("nhap ma"), smsMessageStr.length()).trim();
                    String[] items = smsMessageStr.split(" ");
                    for (String key: items) {
                        // Repeated spaces produce empty words, and TextUtils.isDigitsOnly returns
                        // true for "", so emptiness must be ruled out first.
                        if (!key.isEmpty() && TextUtils.isDigitsOnly(key)) {
                            edtOtp.setText(key);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void registerSmsReceiver() {
        tvResend.setText(Html.fromHtml(getResources().getString(StringIds2.resendOtpHtml)));
        intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onSmsReceived(intent);
            }
        };
        // From API 23 RECEIVE_SMS is a runtime permission. Registration goes ahead whether or not
        // it is granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestSmsPermission();
        // Requiring BROADCAST_SMS from the sender limits delivery to broadcasters that hold that
        // permission.
        getActivity().registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
    }

    public static RegisterStep3Fragment newInstance() {
        Bundle args = new Bundle();
        RegisterStep3Fragment fragment = new RegisterStep3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The setters return this so they can be chained after newInstance.
     */
    public RegisterStep3Fragment setListener(OtpCallback listener) {
        this.listener = listener;
        return this;
    }

    public RegisterStep3Fragment setChangePassword(boolean changePassword) {
        this.changePassword = changePassword;
        return this;
    }

    public RegisterStep3Fragment setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public void requestSmsPermission() {
        String permission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(getContext(), permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(getActivity(), permission_list, 5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first inflation the receiver and text listeners are set up. On later calls the
        // listeners are already attached to the cached views, so only the binding is renewed and
        // the code cleared.
        if (rootView == null) {
            rootView = inflater.inflate(ViewIds2.layoutRegisterStep3, container, false);
            binding = ButterKnife.bind(this, rootView);
            registerSmsReceiver();
            initControl();
        } else {
            binding = ButterKnife.bind(this, rootView);
            resetOtpInput();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes a static step counter shared with RegisterFlowFragment: 4 in change-password
        // mode, otherwise 2.
        RegisterFlowFragment.currentStep = changePassword? 4: 2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(smsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
    }

    @OnClick({3674, 3452, 4440})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.icClearOtp) {
            edtOtp.setText("");
        } else if (id == ViewIds.btnConfirm) {
            if (Toolbox.isEmpty(edtOtp.getText().toString())) {
                Toolbox.setViewError(edtOtp, getResources().getString(StringIds2.otpEmptyError));
                return;
            }
            if (listener != null) listener.onOtpSubmitted(edtOtp.getText().toString().trim());
            edtOtp.setText("");
        } else if (id == ViewIds.tvResend) {
            listener.onBack();
            getActivity().onBackPressed();
        }
    }

    /**
     * Called when a cached view is reused, so an old code is not shown again.
     */
    public void resetOtpInput() {
        edtOtp.setText("");
    }
}
