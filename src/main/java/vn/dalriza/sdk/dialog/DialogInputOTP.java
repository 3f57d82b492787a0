/*
 * Shows a dialog that cannot be cancelled by the user, collects a one-time code, counts down sixty
 * seconds before offering a resend, and can fill the code from an incoming SMS. onViewCreated runs
 * initViews first, which limits the field length, wires the watcher that enables the continue
 * button and starts the timer. It then runs initControl, which registers the SMS receiver and sets
 * the title and the visibility of the auto-fill and resend views. Confirming, cancelling and
 * resending each dismiss the dialog, and confirm and resend report back through mDialogResult. The
 * host activity must be a BaseActivity, and callers set mDialogResult, lengthOTP, bankCode,
 * msgConfirm and the ETC flag before the view is created.
 */
package vn.dalriza.sdk.dialog;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import keyboard.KeyboardHeightHelper;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.etc.model.object.moneySourceETC.MoneySourcesETC;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PhoneUtils;
import vn.dalriza.sdk.utils.Toolbox;

@Keep
public class DialogInputOTP extends DialogFragment {

    @BindView(R2.id.tv_no_otp)
    TextView tvNoOtp;
    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.btn_cancel)
    TextView btnCancel;
    @BindView(R2.id.btn_continue)
    TextView btnContinue;
    @BindView(R2.id.back_card_container)
    LinearLayout backCardContainer;
    @BindView(R2.id.tv_hot_line)
    TextView tvHotLine;

    @BindView(R2.id.view_bottom)
    ViewGroup viewBottom;
    @BindView(R2.id.edt_OTP)
    protected MaterialEditText edtOTP;
    @BindView(R2.id.tv_title)
    protected TextView tvTitle;
    @BindView(R2.id.tv_auto_fill)
    protected TextView tvAutoFill;
    @BindView(R2.id.tv_resend)
    protected TextView tvResend;
    @BindView(R2.id.tv_count_down)
    protected TextView tvCountDown;
    @BindView(R2.id.lo_resend)
    protected LinearLayout loResend;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.tv_title_otp)
    TextView tvTitleOtp;


    /**
     * Started in initViews and cancelled in onDestroyView, so it is non-null from onViewCreated
     * on.
     */
    CountDownTimer countDownTimer;
    /**
     * Must be set before the user confirms or resends, since validateFields and reSend call it
     * without a null check.
     */
    public DialogResult mDialogResult;
    /**
     * Reset to null once unregistered, which is how unregisterSmsReceiver makes a second call do
     * nothing.
     */
    BroadcastReceiver receiver;
    /**
     * Handed back unchanged as the second argument of onConfirm.
     */
    public String otpOderId;
    /**
     * The value "VTT" switches the field to a phone keypad in initViews, and any other value or
     * null gives plain text.
     */
    public String bankCode;

    /**
     * -1 means no fixed length: the field then takes up to 6 characters and any non-empty text
     * enables continue. The values 4 and 6 require exactly that many characters.
     */
    private int lengthOTP = -1;

    public void setMoneySourcesETC(MoneySourcesETC moneySourcesETC) {
        this.moneySourcesETC = moneySourcesETC;
    }

    public MoneySourcesETC getMoneySourcesETC() {
        return moneySourcesETC;
    }

    /**
     * Only stored and returned by its accessors within this class.
     */
    private MoneySourcesETC moneySourcesETC;


    /**
     * Runs after initViews. tvAutoFill shows only while RECEIVE_SMS is not granted, as the prompt
     * to request it; ETC mode then hides it and the resend row whatever the permission state.
     */
    private void initControl() {
        edtOTP.setOnEditorActionListener(this::handleEditorAction);
        filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                parseSms(intent);
            }
        };
        // Only senders that hold BROADCAST_SMS can deliver to this receiver. It is registered once
        // per view and must be unregistered exactly once; validateFields, cancel and reSend each
        // do this on their exit path, and onDestroyView does it if none of them did.
        getActivity().registerReceiver(receiver, filter, Manifest.permission.BROADCAST_SMS, null);
        tvAutoFill.setText(Html.fromHtml(getActivity().getString(R.string.auto_fill_otp)));

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            tvAutoFill.setVisibility(View.VISIBLE);
        } else {
            tvAutoFill.setVisibility(View.GONE);
        }
        // A caller-supplied msgConfirm wins, and otherwise the template is filled with the
        // session's phone number in local form.
        if (!Toolbox.isEmpty(msgConfirm)) {
            tvTitle.setText(msgConfirm);
        } else {
            tvTitle.setText(
                    String.format(getString(R.string.otp_confirm_message),
                            PhoneUtils.toLocalNumber(UserSession.getInstance().phoneNumber)));
        }
        if (isETCsdk) {
            tvAutoFill.setVisibility(View.GONE);
            loResend.setVisibility(View.GONE);
            btnCancel.setText("Bỏ qua");
            loResend.setVisibility(View.GONE);
            tvTitleOtp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pressing Done validates even while the continue button is disabled, so on this path
     * validateFields' own checks are the only gate. Returning true consumes Done, and other
     * actions fall through to default handling.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateFields();

            return true;
        }
        return false;
    }

    /**
     * With setCancelable(false), back and outside touches do not close the dialog; only cancel,
     * continue and resend do.
     */
    private void initViews() {
        setCancelable(false);
        tvHotLine.setText(Html.fromHtml(getResources().getString(R.string.hotline_text)));
        actionEdtOTPChange();
        setMaxLengthEdt();
        btnContinue.setAlpha(0.5f);
        btnContinue.setEnabled(false);
        edtOTP.requestFocus();
        if (!TextUtils.isEmpty(bankCode)
                && "VTT".equals(bankCode)) {
            edtOTP.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            edtOTP.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The bar's maximum matches the timer's 60000 ms, so each tick can pass
        // millisUntilFinished straight to setProgress.
        progressBar.setMax(60000);
        progressBar.setProgress(60000);
        progressBar.setInterpolator(new LinearInterpolator());
        tvCountDown.setVisibility(View.VISIBLE);
        // A 1 ms interval makes ticks as frequent as the main thread delivers them.
        countDownTimer = new CountDownTimer(60000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, for example 59500 becomes 59500 / 1000 =
                // 59. Integer division rounds down, so the final second shows "0".
                tvCountDown.setText(String.valueOf((int) millisUntilFinished / 1000));
                progressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // In ETC mode the resend row stays hidden even after time runs out.
                tvCountDown.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (!isETCsdk) {
                    loResend.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    public int getLengthOTP() {
        return lengthOTP;
    }

    public void setLengthOTP(int lengthOTP) {
        this.lengthOTP = lengthOTP;
    }

    /**
     * -1 gets a 6-character limit, and any value other than -1, 4 or 6 leaves the field with no
     * length filter.
     */
    private void setMaxLengthEdt() {
        if (getLengthOTP() == -1) {
            edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (getLengthOTP() == 4) {
            edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        } else if (getLengthOTP() == 6) {
            edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    private void actionEdtOTPChange() {
        edtOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With lengthOTP 4, "123" keeps continue disabled and "1234" enables it. With -1,
                // any of the 1 to 6 characters allowed by the filter enables it.
                if ((s.length() > 0 && s.length() == getLengthOTP()) ||
                        (s.length() > 0 && getLengthOTP() == -1)) {
                    btnContinue.setAlpha(1.0f);
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setAlpha(0.5f);
                    btnContinue.setEnabled(false);
                }
            }
        });
    }

    boolean isETCsdk = false;

    public void setSDKEtc(boolean sdk) {
        isETCsdk = sdk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background leaves only the layout's own drawing visible.
        // ButterKnife.bind builds DialogInputOTP_ViewBinding, which fills the @BindView fields and
        // the click handlers.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_input_otp, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because it starts the countdown that initControl's ETC branch
        // works alongside, and both need the bound views.
        initViews();
        initControl();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed entry before calling super so that outState is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public String msgConfirm;

    /**
     * Ignores the given tag and uses the class's simple name, so a second show while one instance
     * is attached does nothing. commitAllowingStateLoss lets this run after the activity saved its
     * state, at the cost of the transaction being lost if that state is restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        String str = DialogInputOTP.class.getSimpleName();
        if (manager.findFragmentByTag(str) == null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, str);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Built in initControl for the SMS_RECEIVED action.
     */
    IntentFilter filter;


    // Takes the text after the OTP prompt in a known sender's SMS and fills in the first OTP-like word.
    public void parseSms(Intent intent) {
        // Each element is one raw PDU. A multi-part message arrives as several PDUs, and each one
        // is parsed and searched on its own.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        if (pdus != null) {
            for (Object pdu : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                String sender = smsMessage.getDisplayOriginatingAddress();
                // The sender must exactly match one of four fixed names, and messages from any
                // other sender are ignored.
                if (sender.equals("BANKPLUS") || sender.equals("DALRIZA") || sender.equals("VTPAY") || sender.equals("9177")) {
                    String smsBody = Toolbox.isEmpty(smsMessage.getMessageBody()) ? "" : smsMessage.getMessageBody();
                    // Phrases are tried from the two-word lowercase form down to the single
                    // capitalized word, and the body is cut to start at the first phrase found. If
                    // none is found, the whole body is searched.
                    String find = "nhap ma";
                    if (smsBody.indexOf(find) > 0) {
                        smsBody = smsBody.substring(smsBody.indexOf(find), smsBody.length()).trim();
                    } else if (smsBody.indexOf(find = "Nhap ma") > 0) {
                        smsBody = smsBody.substring(smsBody.indexOf(find), smsBody.length()).trim();
                    } else if (smsBody.indexOf(find = "nhap") > 0) {
                        smsBody = smsBody.substring(smsBody.indexOf(find), smsBody.length()).trim();
                    } else if (smsBody.indexOf(find = "Nhap") > 0) {
                        smsBody = smsBody.substring(smsBody.indexOf(find), smsBody.length()).trim();
                    }
                    // For "abc nhap ma 123456 xyz" the cut gives "nhap ma 123456 xyz", and the
                    // split gives four words. The first word that Toolbox.isOTP accepts is filled
                    // in.
                    String[] parts = smsBody.split(" ");
                    for (String part : parts) {
                        if (Toolbox.isOTP(part)) {
                            // setText fires the watcher, so a code of the right length also
                            // enables continue.
                            edtOTP.setText(part);
                            edtOTP.setSelection(edtOTP.getText().length());
                            // The break leaves only the word loop, so a later PDU in the same
                            // broadcast can replace the filled code.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Keep
    void validateFields() {
        // Empty text shows otp_required, and text that Toolbox.validateName rejects shows
        // otp_invalid. Only a passing token reaches onConfirm, which runs before the dialog is
        // dismissed and the receiver is removed.
        String token = edtOTP.getText().toString().trim();
        boolean validated = true;
        if (Toolbox.isEmpty(token)) {
            Toolbox.setViewError(edtOTP, R.string.otp_required);
            validated = false;
        } else if (!Toolbox.validateName(token)) {
            Toolbox.setViewError(edtOTP, R.string.otp_invalid);
            validated = false;
        }

        if (validated) {
            mDialogResult.onConfirm(token, otpOderId);
            ((BaseActivity) getActivity()).hideKeyboard();
            dismiss();
            unregisterSmsReceiver();
        }
    }

    private void unregisterSmsReceiver() {
        // A detached fragment has no activity, in which case nothing is unregistered here.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from touching views after they are destroyed.
        // unregisterSmsReceiver is a no-op when an exit path already removed the receiver.
        countDownTimer.cancel();
        unregisterSmsReceiver();
    }

    /**
     * onConfirm receives the trimmed code and otpOderId. The only caller here, reSend, passes true
     * to onResend.
     */
    public interface DialogResult {
        void onConfirm(String otp, String oderId);

        void onResend(boolean type);
    }


    @OnClick(R2.id.btn_cancel)
    void cancel() {
        // Closes without notifying mDialogResult. The always-hidden soft-input mode is set on the
        // host activity's window, not the dialog's.
        unregisterSmsReceiver();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((BaseActivity) getActivity()).hideKeyboard();
        dismiss();
    }

    @OnClick(R2.id.btn_continue)
    void conmmit() {
        validateFields();
    }

    @OnClick(R2.id.tv_auto_fill)
    void autoFill() {
        requestSmsPermission();
    }

    @OnClick(R2.id.tv_resend)
    void reSend() {
        tvCountDown.setVisibility(View.VISIBLE);
        unregisterSmsReceiver();
        mDialogResult.onResend(true);
        ((BaseActivity) getActivity()).hideKeyboard();
        dismiss();

    }

    /**
     * Asks only when RECEIVE_SMS is not yet granted, using request code 5.
     */
    public void requestSmsPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECEIVE_SMS}, 5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the frameless style and AppDialogTheme are in
        // place when the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme);
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Keyboard height changes reach adjustForKeyboard for as long as the helper keeps
        // observing the activity.
        KeyboardHeightHelper.observe(getActivity(), this::adjustForKeyboard);
    }

    // Pads the bottom view so that it stays above the soft keyboard.
    private void adjustForKeyboard(int height) {
        // For a 2000 px screen, with viewBottom's top at 1500 and its height 300, the gap below it
        // is 2000 - 1500 - 300 = 200. An 800 px keyboard then pads 600 plus keyboard_padding,
        // while a 150 px keyboard leaves the padding as it was. A height of 0 resets the padding.
        if (height > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() == null) {
                return;
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            final int[] viewPosition = new int[2];
            viewBottom.getLocationOnScreen(viewPosition);
            int viewBottomY = screenHeight - viewPosition[1] - viewBottom.getHeight();
            if (height > viewBottomY) {
                viewBottom.setPadding(0, 0, 0, height - viewBottomY + (int) getResources().
                        getDimension(R.dimen.keyboard_padding));
            }
        } else {
            viewBottom.setPadding(0, 0, 0, 0);
        }
    }

    @OnClick(R2.id.tv_hot_line)
    public void onViewClicked() {
        checkPerCall();
    }


    /**
     * On Android M and later without CALL_PHONE, permission is requested with code 4, directly or
     * after the rationale dialog is dismissed. Older versions and an already-granted permission
     * dial right away.
     */
    private void checkPerCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale((BaseActivity) getContext(),
                                Manifest.permission.CALL_PHONE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Cần có quyền thực hiện cuộc gọi");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Vui lòng xác nhận");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity) getContext())
                                    .requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 4);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat
                            .requestPermissions(((BaseActivity) getContext()),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    4);
                }

            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }


    private void callPhone() {
        if (!Toolbox.isEmpty("18005550")) {
            // ACTION_CALL dials at once rather than opening the dialer. The permission is checked
            // again, and without it nothing starts.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "18005550"));
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getContext().startActivity(intent);
            }

        }
    }
}
