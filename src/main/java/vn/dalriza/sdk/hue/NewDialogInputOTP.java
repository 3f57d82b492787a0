/*
 * Shows an OTP entry dialog with a PIN field and a 60-second countdown on the continue button,
 * then reports the outcome through OtpListener and dismisses itself. Callers set title,
 * providerCode and otpListener, and optionally phoneNumber, before show, because they are read
 * while the views are set up or when the user submits or resends. While the dialog is open, a
 * keyboard-height callback pads the bottom area so the buttons stay above the keyboard. When the
 * countdown ends, the continue button is swapped for a resend link. Tapping the hotline text asks
 * for CALL_PHONE and starts a call once the permission is already granted.
 */
package vn.dalriza.sdk.hue;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;

import keyboard.KeyboardHeightHelper;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.utils.Toolbox;

public class NewDialogInputOTP extends DialogFragment {

    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.btnCancel)
    TextView btnCancel;
    @BindView(R2.id.btnContinue)
    TextView btnContinue;
    @BindView(R2.id.back_card_container)
    LinearLayout backCardContainer;
    @BindView(R2.id.tvHotLine)
    TextView tvHotLine;
    @BindView(R2.id.view_bottom)
    ViewGroup viewBottom;
    @BindView(R2.id.edt_OTP)
    PinView edtOTP;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvResend)
    TextView tvResend;

    /**
     * Never shown or edited here; it is handed back unchanged to onSubmit with the code.
     */
    public String phoneNumber;
    public String title;

    /**
     * "VTT" selects a phone-style keypad for the PIN field; any other value, null or empty uses
     * plain text input.
     */
    public String providerCode;

    /**
     * onSubmit receives the trimmed code and phoneNumber; reSend always passes true to onResend.
     */
    public interface OtpListener {
        void onSubmit(String otp, String phoneNumber);

        void onResend(boolean isResendOTP);
    }

    /**
     * Must be set before the user submits or resends, since both call it without a check.
     */
    public OtpListener otpListener;
    /**
     * Created and started in setupViews and cancelled in onDestroyView, so it lives exactly as
     * long as the view.
     */
    CountDownTimer countDownTimer;

    /**
     * Overrides the layout's title only when title is not empty by Toolbox.isEmpty; otherwise the
     * layout text stays.
     */
    private void showTitle() {
        if (!Toolbox.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is already in place when the dialog window
        // is built.
        setStyle(STYLE_NO_FRAME, StyleIds.dialog_style);
        super.onCreate(savedInstanceState);
        // Without a host activity the keyboard callback is never registered, so the bottom padding
        // stays at its layout value.
        if (getActivity() == null) return;

        // adjustBottomPadding treats a height above zero as an open keyboard and zero or less as a
        // closed one.
        KeyboardHeightHelper.observe(getActivity(), this::adjustBottomPadding);
    }

    /*rechanging ui after keyboard*/
    private void adjustBottomPadding(int height) {

        // The method pads only by the part of the keyboard that overlaps viewBottom, not by the
        // full keyboard height.
        if (height > 0) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            if (getActivity() == null) {
                return;
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int[] location = new int[2];
            viewBottom.getLocationOnScreen(location);

            // The gap is the space between the bottom edge of viewBottom and the bottom of the
            // display. Example: with a display height of 2000, viewBottom at y=1600 and 200 tall,
            // the gap is 200. An 800 px keyboard then gives padding 600 plus keyboard_padding.
            int bottomSpace = displaymetrics.heightPixels - location[1] - viewBottom.getHeight();

            // When the keyboard fits inside the gap, the current padding is left as it is.
            if (height > bottomSpace) {
                viewBottom.setPadding(0, 0, 0, (height - bottomSpace) + (int) getResources().getDimension(DimenIds.keyboard_padding));
            }
        } else {
            // A closed keyboard removes the extra padding.
            viewBottom.setPadding(0, 0, 0, 0);
        }


    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tints the window behind the layout. parseColor reads the string as #AARRGGBB, so the
        // first byte sets the transparency.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc263d60")));
        View v = inflater.inflate(ViewIds2.dialog_input_otp, null, false);
        // Fills the @BindView fields through NewDialogInputOTP_ViewBinding, which also wires the
        // @OnClick handlers.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls touch bound views, so they must run after onCreateView has bound them.
        setupViews();
        showTitle();
    }

    private void setupViews() {
        // Back and outside touches do not close the dialog, so only cancel, a valid submit or
        // resend dismiss it.
        setCancelable(false);
        edtOTP.setAnimationEnable(true);
        edtOTP.setLineColor(getResources().getColor(ColorIds.pin_line));
        edtOTP.setTextColor(getResources().getColor(ColorIds.pin_text));
        edtOTP.setHideLineWhenFilled(false);
        edtOTP.setFocusable(true);

        Toolbox.showSoftKeyboard(getActivity(), edtOTP);
        // fromHtml lets markup in the hotline string resource render as styled text.
        tvHotLine.setText(Html.fromHtml(getResources().getString(StringIds2.hotline_text)));


        if (!TextUtils.isEmpty(providerCode)) {
            if ("VTT".equals(providerCode)) {
                edtOTP.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                edtOTP.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            edtOTP.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The timer runs for 60000 ms and asks for a tick every 1 ms, and each tick rewrites the
        // label with the remaining whole seconds. Example: 45300 ms left gives 45300 / 1000 = 45,
        // shown as "Xác thực (45)".
        countDownTimer = new CountDownTimer(60000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnContinue.setText("Xác thực" + " (" + (int) millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // After the countdown the continue button is hidden and resend is shown, so the
                // user can then only resend or cancel.
                btnContinue.setText("Xác thực");
                tvResend.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Any code shorter than 4 characters after trimming only shows a toast and keeps the dialog
     * open. A longer code goes to the listener first, and then the keyboard is hidden and the
     * dialog dismissed. Example: " 123 " trims to "123", which has length 3 and is rejected.
     */
    void submitOtp() {
        boolean isOk = true;
        String otpCode = edtOTP.getText().toString().trim();

        if (otpCode.length() < 4) {
            Toast.makeText(getActivity(), "Vui lòng nhập đầy đủ OTP", Toast.LENGTH_LONG)
                    .show();
            isOk = false;
        }
        if (isOk) {
            otpListener.onSubmit(otpCode, phoneNumber);

            ((BaseActivity) getActivity()).hideKeyboard();
            dismiss();
        }

    }

    /**
     * Closes the dialog without telling the listener.
     */
    @OnClick(R2.id.btnCancel)
    void cancel() {
        ((BaseActivity) getActivity()).hideKeyboard();
        dismiss();
    }

    /**
     * Runs through the click listener the binding class attaches to btnContinue.
     */
    @OnClick(R2.id.btnContinue)
    void conmmit() {
        submitOtp();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        final String TAG = DialogInputOTP.class.getSimpleName();
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onTick and onFinish from touching views that are already destroyed.
        countDownTimer.cancel();
    }

    @OnClick(R2.id.tvHotLine)
    public void onViewClicked() {
        requestCallPermission();
    }

    private void requestCallPermission() {
        // Below API 23, CALL_PHONE is granted at install time, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is due, an alert is shown first. Dismissing it in any way then
                // requests the permission with request code 4.
                if (ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity) getContext(), android.Manifest.permission.CALL_PHONE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Cần có quyền thực hiện cuộc gọi");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Vui lòng xác nhận");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @TargetApi(23)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity) getContext()).requestPermissions(
                                    new String[]{
                                            android.Manifest.permission.CALL_PHONE},
                                    4);
                        }
                    });
                    // This class has no permission-result callback, so a grant from either request
                    // only takes effect on the next tap.
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions((BaseActivity) getContext(),
                            new String[]{android.Manifest.permission.CALL_PHONE},
                            4);
                }

            } else {
                callHotline();
            }
        } else {
            callHotline();
        }
    }

    private void callHotline() {
        if (!Toolbox.isEmpty("0123456789")) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:0123456789"));
            //check the permission
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getContext().startActivity(callIntent);
            }
        }
    }

    /**
     * Notifies the listener before dismissing, and the dialog does not wait for a new code.
     */
    @OnClick(R2.id.tvResend)
    void reSend() {
        otpListener.onResend(true);
        ((BaseActivity) getActivity()).hideKeyboard();
        dismiss();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        // A fixed key/value pair is written before super, so the saved bundle always holds at
        // least one entry.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }
}
