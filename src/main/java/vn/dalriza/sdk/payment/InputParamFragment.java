/*
 * A dialog anchored to the bottom of the screen that collects one text value, validates it and
 * passes it to a ResultListener. The dialog shapes its edit field from the fieldType string given
 * to newInstance, and checks the value when the send button or the keyboard's Done action is used.
 * On success it hands over the trimmed text and dismisses itself. newInstance stores the
 * configuration in fields. onCreateView inflates and binds the views, onViewCreated applies the
 * field setup and listeners, and onStart places the window and installs the touch handler. The
 * canTouchDismiss flag is shared by showKeyboard, onOutsideTouch and onDismiss: it starts true and
 * turns false once the keyboard has been shown.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.IntegerIds;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.KeyboardHelper;
import vn.dalriza.sdk.utils.ViewActions;
import vn.dalriza.sdk.view.CurrencyTextWatcher;

public class InputParamFragment extends DialogFragment {

    /**
     * The single input; its input type, length filter and extra watchers depend on fieldType and
     * are set in applyFieldConfig.
     */
    @BindView(3607)
    protected MaterialEditText edtName;

    /**
     * Becomes visible only for the "QR" field type; a click on it runs qrCode.
     */
    @BindView(3455)
    TextView btnQrCode;

    @BindView(4463)
    protected TextView tvTitle;

    @BindView(3466)
    protected Button btnSend;

    /**
     * Set true in onCreateView and false by showKeyboard. While false, an ACTION_DOWN on the
     * window dismisses the dialog and onDismiss delays the superclass call until the view is
     * hidden.
     */
    private boolean canTouchDismiss = true;
    private ResultListener listener;
    private String title;
    private String hint;
    private String buttonText;
    private String fieldType;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Zero means no limit. In validateFields a non-zero maxAmount wins, and then minAmount is not
     * checked.
     */
    private int maxAmount;
    private int minAmount;

    public interface ResultListener {
        public void onResult(String result);
    }

    public InputParamFragment() {

    }

    /**
     * End of the delayed dismissal scheduled by onDismiss. It calls super.onDismiss directly so
     * the override's delay does not run a second time, and puts the flag back to false.
     */
    private void onDismissed(DialogInterface dialog) {
        canTouchDismiss = false;
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replacing the default back handling makes back always dismiss, whatever the cancelable
        // setting; the dismissal still passes through onDismiss.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // A window feature has to be requested before any content is set, so it is done here while
        // the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Each non-empty title, hint or button text replaces the layout default, and null or empty
     * keeps it. An unknown or empty fieldType leaves the field as inflated. Each case replaces all
     * filters with a single length filter; for example, "PIN" gives a masked numeric field of at
     * most 6 characters, and "CMT" and "ACCOUNT_NUMBER" allow 4 digits.
     */
    private void applyFieldConfig() {
        if (!Toolbox.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!Toolbox.isEmpty(hint)) {
            edtName.setHint(hint);
            edtName.setFloatingLabelText(hint);
        }
        if (!Toolbox.isEmpty(buttonText)) {
            btnSend.setText(buttonText);
        }
        if (!Toolbox.isEmpty(fieldType)) {
            switch (fieldType) {
                case "CMT":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] FilterArrayCmt = new InputFilter[1];
                    FilterArrayCmt[0] = new InputFilter.LengthFilter(4);
                    edtName.setFilters(FilterArrayCmt);
                    break;
                case "PHONE":
                    edtName.setInputType(InputType.TYPE_CLASS_PHONE);
                    InputFilter[] FilterArrayPhone = new InputFilter[1];
                    FilterArrayPhone[0] = new InputFilter.LengthFilter(getResources().getInteger(IntegerIds.phoneMaxLength));
                    edtName.setFilters(FilterArrayPhone);
                    Toolbox.autoFormatEditTextPhone(edtName);
                    break;
                case "AMOUNT":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] FilterArrayAmount = new InputFilter[1];
                    FilterArrayAmount[0] = new InputFilter.LengthFilter(getResources().getInteger(IntegerIds.amountMaxLength));
                    edtName.setFilters(FilterArrayAmount);
                    // The currency watcher is added on top of any existing ones. For AMOUNT,
                    // validateFields reads the text through Toolbox.getTextDefault, while the
                    // listener still receives the raw trimmed text.
                    edtName.addTextChangedListener(new CurrencyTextWatcher(edtName));
                    break;
                case "NAME":
                    edtName.setInputType(InputType.TYPE_CLASS_TEXT);
                    InputFilter[] FilterArrayName = new InputFilter[1];
                    FilterArrayName[0] = new InputFilter.LengthFilter(getResources().getInteger(IntegerIds.nameMaxLength));
                    edtName.setFilters(FilterArrayName);
                    break;
                case "PIN":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    edtName.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    InputFilter[] FilterArrayPin = new InputFilter[1];
                    FilterArrayPin[0] = new InputFilter.LengthFilter(6);
                    edtName.setFilters(FilterArrayPin);
                    break;
                case "ACCOUNT_NUMBER":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] FilterArrayAccountNumber = new InputFilter[1];
                    FilterArrayAccountNumber[0] = new InputFilter.LengthFilter(4);
                    edtName.setFilters(FilterArrayAccountNumber);
                    break;
                case "QR":
                    // Right padding of qrButtonPadding leaves room for btnQrCode, which is made
                    // visible next.
                    edtName.setPaddings(0, 0, (int) getResources().getDimension(DimenIds.qrButtonPadding), 0);
                    btnQrCode.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * show soft keyboard khi dialog hien len
     */
    private void showKeyboard() {
        // Focus is taken before showSoftInput, because the input method shows only for a view that
        // has focus.
        edtName.requestFocusFromTouch();
        edtName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edtName, 0);
        }
        // Only from this point do outside touches dismiss the dialog, and onDismiss delays its
        // superclass call.
        canTouchDismiss = false;
    }

    /**
     * Arguments are stored straight into fields, not into a Bundle. Theme 0 with STYLE_NORMAL
     * keeps the default dialog theme. A null listener is allowed, because validateFields checks
     * it.
     */
    public static InputParamFragment newInstance(String title, String hint, String buttonText, String fieldType, ResultListener listener) {
        InputParamFragment fragment = new InputParamFragment();

        fragment.setStyle(STYLE_NORMAL, 0);

        // passing param to view
        fragment.listener = listener;
        fragment.title = title;
        fragment.hint = hint;
        fragment.buttonText = buttonText;
        fragment.fieldType = fieldType;
        return fragment;
    }

    /**
     * The handler sits on the decor view, so it gets only touches that no child consumed, such as
     * taps on the transparent area around the content. It returns true, so every such touch is
     * consumed, including touches that arrive before the keyboard has been shown.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        if (!canTouchDismiss) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss(); // in sel.dismiss=> call onDismiss();
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent and returned as the fragment's view, which
        // DialogFragment then places in the dialog.
        rootView = View.inflate(getContext(), LayoutIds.dialogInputParam, null);
        rootView.setBackgroundColor(Color.WHITE);
        unbinder = ButterKnife.bind(this, rootView);
        // A re-created view starts again with outside touches ignored until showKeyboard has run.
        canTouchDismiss = true;
        // The keyboard is requested only once the view is shown, because focus and showSoftInput
        // need an attached view.
        ViewActions.runAfterShow(rootView, () -> showKeyboard());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners; the binder throws if unbind runs
        // twice.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        KeyboardHelper.hideKeyboard(getActivity());
        // With a null rootView nothing is scheduled. While the flag is false, super.onDismiss runs
        // only from the scheduled onDismissed; otherwise it runs at once.
        if (!canTouchDismiss) {
            View parent = rootView;
            if (parent != null) {
                // Flipping the flag before scheduling means that a second onDismiss arriving while
                // the view hides goes straight to super.onDismiss.
                canTouchDismiss = true;
                ViewActions.runAfterHide(parent, () -> {
                    onDismissed(dialog);
                });
            }
        } else {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        FragmentActivity activity = getActivity();
        // The keyboard is hidden only when the host is a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideKeyboard();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists only after super.onStart, so it is read here.
        Window window = getDialog().getWindow();
        // set dialog position
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity and full width make the dialog span the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // A transparent window background leaves only the white background of rootView visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener((v, event) -> onOutsideTouch(v, event));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps use the views bound in onCreateView, so they must run after it. The field
        // setup runs before the listeners are added.
        applyFieldConfig();
        setupListeners();
    }

    private void setupListeners() {
        edtName.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().matches("") || "CMT".equals(fieldType)) {
                    if (!Toolbox.isEmpty(fieldType)) {
                        switch (fieldType) {
                            case "QR":
                                break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Done runs the same check as the send button, and the dialog stays open if the value is
     * invalid. Returning true for Done stops the default editor action; any other action returns
     * false and keeps the default behaviour.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateFields();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(3455)
    void qrCode() {
        // Opens NotifiDetailActivity with a URL made of NativeCall.getNewsUrl plus a fixed suffix.
        Intent i = new Intent(getActivity(), NotifiDetailActivity.class);
        i.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getNewsUrl() + "345");
        startActivity(i);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag argument is ignored, and the class's simple name is always used as the tag.
        String tagName = InputParamFragment.class.getSimpleName();
        Fragment oldFragment = manager.findFragmentByTag(tagName);
        if (oldFragment != null) {
            // Removing synchronously means that a second show call replaces the first dialog
            // instead of stacking another one on top.
            manager.beginTransaction().remove(oldFragment).commitNowAllowingStateLoss();
        }
        super.show(manager, tagName);
    }

    @OnClick(3466)
    void validateFields() {
        // value is the trimmed raw text and is what the listener receives. inputAmount comes from
        // Toolbox.getTextDefault and is checked only for PHONE and AMOUNT.
        String value = edtName.getText().toString().trim();
        String inputAmount = Toolbox.getTextDefault(edtName);

        // The first failed check sets an error on the field and clears valid, which keeps the
        // dialog open.
        boolean valid = true;
        if (!Toolbox.isEmpty(fieldType)) {
            switch (fieldType) {
                case "CMT":
                case "PIN":
                    if (Toolbox.isEmpty(value)) {
                        Toolbox.setViewError(edtName, StringIds.errorEmptyCode);
                        valid = false;
                    }
                    break;
                case "PHONE":
                    if (Toolbox.isEmpty(inputAmount)) {
                        Toolbox.setViewError(edtName, StringIds.errorEmptyPhone);
                        valid = false;
                    } else if (!Toolbox.validatePhone(inputAmount)) {
                        Toolbox.setViewError(edtName, StringIds.errorInvalidPhone);
                        valid = false;
                    }
                    break;
                case "AMOUNT":
                    if (Toolbox.isEmpty(inputAmount)) {
                        Toolbox.setViewError(edtName, StringIds.errorEmptyAmount);
                        valid = false;
                    } else {
                        // With maxAmount set, the amount is checked first for format and then
                        // against maxAmount. Otherwise, with minAmount set, it is checked for
                        // format and then with bounds 0 and minAmount, showing errorAmountRange on
                        // failure. With both at zero, only the format is checked. For example,
                        // maxAmount 500000 with minAmount 10000 tests only the upper value.
                        if (maxAmount != 0) {
                            if (!Toolbox.validateAmount(inputAmount)) {
                                Toolbox.setViewError(edtName, getString(StringIds.errorInvalidAmount));
                                valid = false;
                            } else {
                                if (!Toolbox.validateAmount(inputAmount, maxAmount)) {
                                    Toolbox.setViewError(edtName, getString(StringIds.errorAmountLimit, "" + maxAmount));
                                    valid = false;
                                }
                            }

                        } else if (minAmount != 0) {
                            if (!Toolbox.validateAmount(inputAmount)) {
                                Toolbox.setViewError(edtName, getString(StringIds.errorInvalidAmount));
                                valid = false;
                            } else {
                                if (!Toolbox.validateAmount(inputAmount, 0, minAmount)) {
                                    Toolbox.setViewError(edtName, getString(StringIds.errorAmountRange, "" + minAmount));
                                    valid = false;
                                }
                            }
                        } else {
                            if (!Toolbox.validateAmount(inputAmount)) {
                                Toolbox.setViewError(edtName, getString(StringIds.errorInvalidAmount));
                                valid = false;
                            }
                        }

                    }

                    break;
                case "NAME":
                    if (Toolbox.isEmpty(value)) {
                        Toolbox.setViewError(edtName, StringIds.errorEmptyName);
                        valid = false;
                    } else if (!Toolbox.validateName(value)) {
                        Toolbox.setViewError(edtName, StringIds.errorInvalidName);
                        valid = false;
                    }
                    break;
                case "ACCOUNT_NUMBER":
                    if (Toolbox.isEmpty(value)) {
                        // This case shows a literal message string, not a string resource.
                        Toolbox.setViewError(edtName, "Vui lòng nhập 4 số cuối thẻ");
                        valid = false;
                    }
                    break;
            }
        } else {
            // With no fieldType, the only rule is that the value is not empty.
            if (Toolbox.isEmpty(value)) {
                Toolbox.setViewError(edtName, StringIds.errorEmptyInput);
                valid = false;
            }
        }

        // The listener is called before the dismissal, so it gets the value while the dialog is
        // still attached.
        if (valid) {
            if (listener != null) {
                listener.onResult(value);
            }
            ((BaseActivity) getActivity()).hideKeyboard();
            dismiss();
        }
    }

}
