/*
 * Shows a full-width, bottom-anchored dialog with one text field whose input type, length limit
 * and validation depend on a type string, and hands the trimmed text to an InputCallback when it
 * passes. newInstance stores the settings, onCreateView inflates and binds the views,
 * onViewCreated configures them, and onStart pins the window to the bottom and listens for outside
 * taps. The send button and the keyboard's Done action both run validateFields. The dismissing
 * flag and ViewActions.runAfterShow/runAfterHide make opening and closing animated, so the
 * framework's onDismiss is only completed once the hide has finished.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.KeyboardHelper;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.ViewActions;
import vn.dalriza.sdk.view.CurrencyTextWatcher;

/**
 * Bottom-anchored input dialog that validates one value by its type and passes the trimmed text to
 * InputCallback. Dismissal is animated, and the dismissing flag keeps touches from acting and
 * onDismiss from animating while the view is showing or hiding.
 */
public class InputParamDialogFragment extends DialogFragment {
    /**
     * True from onCreateView until focusAndShowKeyboard runs, and again once a dismiss starts.
     * While true, outside taps are ignored and onDismiss finishes without the hide.
     */
    private boolean dismissing = true;

    /**
     * The single input; configureViews sets its input type and filters, and validateFields reads
     * it.
     */
    @BindView(ViewIds.edtName)
    protected MaterialEditText edtName;
    private String hint;
    /**
     * Selects the configuration and the validation: "AMOUNT", "NAME", "PHONE", "CMT", "PIN",
     * "ACCOUNT_NUMBER" or "QR"; a null, empty or other value leaves the layout's defaults and only
     * requires non-empty text.
     */
    private String type;

    /**
     * Inflated content view, null until onCreateView; it supplies the hit-test rectangle for
     * outside taps and is the view animated on show and hide.
     */
    private View rootView;

    @BindView(ViewIds.tvTitle)
    protected TextView tvTitle;
    @BindView(ViewIds.btnSend)
    protected Button btnSend;
    /**
     * Hidden unless type is "QR", where configureViews makes it visible.
     */
    @BindView(ViewIds.btnQrCode)
    TextView btnQrCode;
    /**
     * When non-zero, an AMOUNT value is checked against fixedAmount first; maxAmount is consulted
     * only while fixedAmount is 0.
     */
    private int fixedAmount;
    private int maxAmount;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Routes the keyboard's Done action into onEditorAction, so submitting from the keyboard runs
     * the same checks as the send button.
     */
    private void setupInputListeners() {
        edtName.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().matches("") && !"CMT".equals(type) || Toolbox.isEmpty(type)) {

                } else {
                    if ("QR".equals(type)) {

                    }
                }
            }
        });
    }

    /**
     * Called at most once per successful validateFields, with the trimmed text, just before the
     * dialog dismisses.
     */
    public interface InputCallback {
        void onValueEntered(String value);
    }

    private InputCallback callback;
    private String title;
    private String buttonText;
    /**
     * Consumes only IME_ACTION_DONE by returning true; any other action returns false and is left
     * to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateFields();
            return true;
        }

        return false;
    }

    /**
     * Title, hint and button text override the layout only when non-empty, so null or "" keeps the
     * XML values.
     */
    private void configureViews() {
        if (!Toolbox.isEmpty(this.title)) {
            tvTitle.setText(this.title);
        }
        if (!Toolbox.isEmpty(this.hint)) {
            edtName.setHint(hint);
            edtName.setFloatingLabelText(hint);
        }
        if (!Toolbox.isEmpty(this.buttonText)) {
            btnSend.setText(buttonText);
        }
        if (!Toolbox.isEmpty(this.type)) {
            switch (this.type) {
                case "AMOUNT":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] lengthAmountFilter = new InputFilter[1];
                    // setFilters replaces any existing filters, so this length limit from an
                    // integer resource is the only filter on the field.
                    lengthAmountFilter[0] = new InputFilter.LengthFilter(getResources().getInteger(LayoutIds.amountMaxLength));
                    edtName.setFilters(lengthAmountFilter);
                    edtName.addTextChangedListener(new CurrencyTextWatcher(edtName));
                    break;
                case "NAME":
                    edtName.setInputType(InputType.TYPE_CLASS_TEXT);
                    InputFilter[] lengthNameFilter = new InputFilter[1];
                    lengthNameFilter[0] = new InputFilter.LengthFilter(getResources().getInteger(LayoutIds.nameMaxLength));
                    edtName.setFilters(lengthNameFilter);
                    break;
                case "PHONE":
                    edtName.setInputType(InputType.TYPE_CLASS_PHONE);
                    InputFilter[] lengthPhoneFilter = new InputFilter[1];
                    lengthPhoneFilter[0] = new InputFilter.LengthFilter(getResources().getInteger(LayoutIds.phoneMaxLength));
                    edtName.setFilters(lengthPhoneFilter);
                    Toolbox.autoFormatEditTextPhone(edtName);
                    break;
                case "CMT":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] lengthCMTFilter = new InputFilter[1];
                    // Caps input at 4 characters; ACCOUNT_NUMBER below uses the same limit.
                    lengthCMTFilter[0] = new InputFilter.LengthFilter(4);
                    edtName.setFilters(lengthCMTFilter);
                    break;
                case "PIN":
                    // Numeric keyboard with masked digits, capped at 6 characters.
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    edtName.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    InputFilter[] lengthPinFilter = new InputFilter[1];
                    lengthPinFilter[0] = new InputFilter.LengthFilter(6);
                    edtName.setFilters(lengthPinFilter);
                    break;
                case "ACCOUNT_NUMBER":
                    edtName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] lengthACCOUNTFilter = new InputFilter[1];
                    lengthACCOUNTFilter[0] = new InputFilter.LengthFilter(4);
                    edtName.setFilters(lengthACCOUNTFilter);
                    break;
                case "QR":
                    // QR sets no input type or filter; it adds right padding from a dimension
                    // resource and shows btnQrCode.
                    edtName.setPaddings(0, 0, (int) getResources().getDimension(DimenIds.qrButtonPadding), 0);
                    btnQrCode.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    /**
     * Completion step after the hide animation: clears the flag, then finishes the framework's
     * dismiss that onDismiss put off.
     */
    private void finishDismiss(final DialogInterface dialogInterface) {
        dismissing = false;
        super.onDismiss(dialogInterface);
    }

    /**
     * Passed as the completion action of ViewActions.runAfterShow. Clearing the flag here turns on
     * outside-tap dismiss and the animated path in onDismiss.
     */
    private void focusAndShowKeyboard() {

        // Focuses the field both through the touch-mode path and the normal path before asking for
        // the soft keyboard.
        edtName.requestFocusFromTouch();
        edtName.requestFocus();

        // and show it
        final InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, the keyboard is skipped, but the flag below is still
        // cleared.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(edtName, 0);
        }

        dismissing = false;
    }

    /**
     * Settings go straight into fields rather than a Bundle; show must be called on the returned
     * instance for them to take effect.
     */
    public static InputParamDialogFragment newInstance(String title, String hint, String buttonText, String type, InputCallback callback) {
        InputParamDialogFragment frag = new InputParamDialogFragment();


        // Theme 0 lets DialogFragment pick its default theme.
        frag.setStyle(DialogFragment.STYLE_NORMAL, 0);

        frag.callback = callback;
        frag.title = title;
        frag.hint = hint;
        frag.buttonText = buttonText;
        frag.type = type;

        return frag;
    }

    /**
     * Consumes every event it receives. It dismisses on ACTION_DOWN outside the content only after
     * the show has finished and before a dismiss has started.
     */
    private boolean onDecorTouch(View decorView, MotionEvent motionEvent) {
        // While the dialog is still showing or already dismissing, touches are swallowed without
        // any action.
        if (!dismissing) {
            Rect contentRect = new Rect();
            rootView.getGlobalVisibleRect(contentRect);
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                    && !contentRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                dismiss();
            }
        }

        // Returning true even for inside touches keeps the decor view's default touch handling
        // from running.
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back presses go through dismiss(), so they take the same animated path in onDismiss as
        // outside taps and the send button.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };

        // The title feature has to be requested before any content is added to the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = View.inflate(getContext(), ViewIds2.inputParamDialog, null);
        rootView.setBackgroundColor(Color.WHITE);

        unbinder = ButterKnife.bind(this, rootView);

        // Reset on every view creation, so outside taps stay inert until runAfterShow calls
        // focusAndShowKeyboard.
        dismissing = true;
        ViewActions.runAfterShow(rootView, () -> focusAndShowKeyboard());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The binding throws if unbind runs twice; this is its only caller.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // The keyboard is hidden on both branches, before any animation starts.
        KeyboardHelper.hideKeyboard(getActivity());
        // If rootView is missing or the flag is set, super.onDismiss runs at once; otherwise only
        // after the hide.
        if (!dismissing && rootView != null) {
            // Set before starting the hide, so a second onDismiss during the animation takes the
            // else branch and completes at once.
            dismissing = true;

            ViewActions.runAfterHide(rootView, () -> finishDismiss(dialogInterface));
        } else {
            super.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onPause() {
        // Only BaseActivity hosts get the keyboard hidden; other activities are left as they are.
        FragmentActivity activity = getActivity();

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideKeyboard();
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed key/value pair to the state Bundle before the superclass saves its own
        // state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onStart() {
        super.onStart();

        // Bottom gravity and MATCH_PARENT width make the window a full-width sheet; the
        // transparent background leaves only the white rootView visible.
        Window dialogWindow = this.getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View decorView = this.getDialog().getWindow().getDecorView();
        // Installed on every onStart; onDecorTouch decides from the dismissing flag whether a tap
        // outside rootView closes the dialog.
        decorView.setOnTouchListener((view, motionEvent) -> onDecorTouch(view, motionEvent));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


        // Views are already bound in onCreateView; configureViews runs first, so an AMOUNT field
        // gets its CurrencyTextWatcher before the listener from setupInputListeners.
        configureViews();
        setupInputListeners();
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // The caller's tag is ignored; a fixed tag lets an earlier instance be found and replaced,
        // so at most one such dialog is attached through this method.
        String newTag = InputParamDialogFragment.class.getSimpleName();

        final Fragment oldFragment = manager.findFragmentByTag(newTag);
        if (oldFragment != null) {
            // Removal is committed synchronously, and may be lost if state is already saved, so
            // the old fragment is gone before the new one is added.
            manager.beginTransaction().remove(oldFragment).commitNowAllowingStateLoss();
        }

        super.show(manager, newTag);
    }

    @OnClick(ViewIds.btnQrCode)
    void qrCode() {

        // Opens NotifiDetailActivity with a detail URL made from the native base URL plus a fixed
        // page path.
        Intent intent = new Intent(getActivity(), NotifiDetailActivity.class);
        String urlDetail = NativeCall.getBaseNotificationUrl() + "page?nid=345";
        intent.putExtra(SdkConstants.URL_DETAIL_KEY, urlDetail);
        startActivity(intent);

    }

    @OnClick(ViewIds.btnSend)
    void validateFields() {

        // name is the trimmed raw text; amount comes from Toolbox.getTextDefault and is what the
        // PHONE and AMOUNT branches check.
        String name = edtName.getText().toString().trim();
        String amount = Toolbox.getTextDefault(edtName);

        boolean isValid = true;

        // With no type, the only rule is that the trimmed text is not empty.
        if (Toolbox.isEmpty(this.type)) {
            if (Toolbox.isEmpty(name)) {
                Toolbox.setViewError(edtName, StringIds2.errorEmptyInput);
                isValid = false;
            }
        } else {
            switch (this.type) {
                case "NAME":
                    if (Toolbox.isEmpty(name)) {
                        Toolbox.setViewError(edtName, StringIds2.errorEmptyName);
                        isValid = false;
                    } else if (!Toolbox.validateName(name)) {
                        Toolbox.setViewError(edtName, StringIds2.errorInvalidName);
                        isValid = false;
                    }
                    break;
                // PHONE validates amount, not name, so checking and emptiness depend on
                // Toolbox.getTextDefault.
                case "PHONE":
                    if (Toolbox.isEmpty(amount)) {
                        Toolbox.setViewError(edtName, StringIds2.errorEmptyPhone);
                        isValid = false;
                    } else if (!Toolbox.validatePhone(amount)) {
                        Toolbox.setViewError(edtName, StringIds2.errorInvalidPhone);
                        isValid = false;
                    }
                    break;
                case "CMT":
                // CMT and PIN only require something to be entered; the length filters set a
                // maximum but no exact length.
                case "PIN":
                    if (Toolbox.isEmpty(name)) {
                        Toolbox.setViewError(edtName, StringIds2.errorEmptyCode);
                        isValid = false;
                    }
                    break;
                case "ACCOUNT_NUMBER":
                    if (Toolbox.isEmpty(name)) {
                        // Unlike the other branches, this error is a literal string, not a string
                        // resource.
                        Toolbox.setViewError(edtName, "Vui lòng nhập 4 số cuối thẻ");
                        isValid = false;
                    }
                    break;
                case "AMOUNT":
                    if (Toolbox.isEmpty(amount)) {
                        Toolbox.setViewError(edtName, StringIds2.errorEmptyAmount);
                        isValid = false;
                    } else {
                        // For example, with fixedAmount 50000, a value that passes
                        // validateAmount(amount) but not validateAmount(amount, 50000) shows
                        // errorAmountMultiple with "50000"; a value that fails the first check
                        // shows errorInvalidAmount.
                        if (fixedAmount != 0) {
                            if (Toolbox.validateAmount(amount)) {
                                if (!Toolbox.validateAmount(amount, fixedAmount)) {
                                    Toolbox.setViewError(edtName, getString(StringIds2.errorAmountMultiple, "" + fixedAmount));
                                    isValid = false;
                                }
                            } else {
                                Toolbox.setViewError(edtName, getString(StringIds2.errorInvalidAmount));
                                isValid = false;
                            }
                        } else {
                            if (maxAmount != 0) {
                                if (Toolbox.validateAmount(amount)) {
                                    if (!Toolbox.validateAmount(amount, 0, maxAmount)) {
                                        Toolbox.setViewError(edtName, getString(StringIds2.errorAmountMax, "" + maxAmount));
                                        isValid = false;
                                    }
                                } else {
                                    Toolbox.setViewError(edtName, getString(StringIds2.errorInvalidAmount));
                                    isValid = false;
                                }
                            } else {
                                if (!Toolbox.validateAmount(amount)) {
                                    Toolbox.setViewError(edtName, getString(StringIds2.errorInvalidAmount));
                                    isValid = false;
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Every type passes the trimmed text name to the callback, even when amount was the value
        // validated.
        if (isValid) {
            if (callback != null) {
                callback.onValueEntered(name);
            }
            FragmentActivity activity = getActivity();

            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideKeyboard();
            }

            // Goes through onDismiss, which hides rootView with the animation before the dismiss
            // completes.
            dismiss();
        }
    }
}
