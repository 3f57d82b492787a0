/*
 * Shows a bottom sheet that shows the sender and receiver of a money transfer and collects two
 * six-digit PINs on one keypad. newInstance sets the titles and listener, and setTransferInfo must
 * follow before the dialog is created. setupDialog then inflates the layout, binds the views and
 * fills them once. Each key press goes to clickButton, which edits pinBuffer and moves the row of
 * twelve dots through animateCircle. At twelve digits the buffer is split into two PINs, passed to
 * the listener, and the sheet is dismissed; dragging the sheet to hidden also dismisses it.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.peltarix.model.Bank;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.Circle;
import vn.dalriza.sdk.view.CircleAnimation;

// xác nhận chuyển tiền
public class InputTwoPinTransferMoneyFragment extends BottomSheetDialogFragment {

    /**
     * The six transfer fields are written only by setTransferInfo and read only by fillViews, so
     * values set after setupDialog has run never reach the screen.
     */
    private String custBankCode;
    private String custName;
    private String custMobile;
    private String recvBankCode;
    private String recvName;
    private String recvMobile;

    // Listener
    private OnPinCompleteListener listener;

    // Views binding
    @BindView(3513) protected Circle circle1;
    @BindView(3514) protected Circle circle2;
    @BindView(3515) protected Circle circle3;
    @BindView(3516) protected Circle circle4;
    @BindView(3517) protected Circle circle5;
    @BindView(3518) protected Circle circle6;

    /**
     * The card dots are numbers 7 through 12 in animateCircle's numbering and show the second PIN;
     * circle1 to circle6 are numbers 1 through 6.
     */
    @BindView(3489) protected Circle cardCircle1;
    @BindView(3490) protected Circle cardCircle2;
    @BindView(3491) protected Circle cardCircle3;
    @BindView(3492) protected Circle cardCircle4;
    @BindView(3493) protected Circle cardCircle5;
    @BindView(3494) protected Circle cardCircle6;

    @BindView(4423) protected TextView tvPinTitle;
    @BindView(4336) protected TextView tvCardPinTitle;

    /**
     * These sender and receiver views are filled only by fillViews; a view whose data is missing
     * is either hidden or left with its layout content.
     */
    @BindView(4353) protected TextView tvCustBankName;
    @BindView(4355) protected TextView tvCustName;
    @BindView(4354) protected TextView tvCustMobile;
    @BindView(4432) protected TextView tvRecvBankName;
    @BindView(4434) protected TextView tvRecvName;
    @BindView(4433) protected TextView tvRecvMobile;
    @BindView(3695) protected ImageView ivCustBank;
    @BindView(3696) protected ImageView ivRecvBank;


    // Variables
    private int pinLength = 0;
    /**
     * Both titles are parsed as HTML by fillViews; when Toolbox.isEmpty reports one empty, its
     * TextView keeps the layout's text.
     */
    private String pinTitle;
    private String cardPinTitle;
    /**
     * Holds every digit entered for both PINs, up to twelve: characters 1 to 6 form the first PIN
     * and 7 to 12 the second. pinLength keeps the length from the previous key press so
     * clickButton can tell whether a digit was added or removed.
     */
    private String pinBuffer = "";

    /**
     * Dragging the sheet to hidden dismisses the fragment, so it does not stay attached behind an
     * invisible sheet; slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int newState) {
            // When dialog hidden, we dismiss
            if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss();
        }
        @Override
        public void onSlide(View view, float slideOffset) {}
    };
    /**
     * Set in setupDialog from the layout params of the content view's parent, and read in
     * onResume, which runs later in the fragment's lifecycle.
     */
    private CoordinatorLayout.Behavior behavior;

    // Called after the views are bound and filled
    private void onBindingReady() {

    }

    /**
     * Receives the two PINs in entry order on the main thread, from the key click that completes
     * them, just before the fragment dismisses itself.
     */
    public interface OnPinCompleteListener {
        void onPinComplete(String pin1, String pin2);
    }

    /**
     * Runs once, from setupDialog after binding, so the bound views and the transfer fields must
     * already be set.
     */
    private void fillViews() {

        // Starts entry with dot 1 shown as an empty circle, which matches clickButton's rule that
        // the dot after the last digit is the empty one.
        animateCircle(1, 2);

        if (!Toolbox.isEmpty(pinTitle)) tvPinTitle.setText(Html.fromHtml(pinTitle));
        if (!Toolbox.isEmpty(cardPinTitle)) tvCardPinTitle.setText(Html.fromHtml(cardPinTitle));

        // Set Sender information
        if (Toolbox.isEmpty(custBankCode)) {
            // Not available, nothing to do
        } else {
            // Reached only when a bank code is present; with no code, the bank name and icon keep
            // the layout's content instead of being hidden.
            Bank bank = Bank.fromCode(custBankCode);
            // The code "VTT" shows the fixed label "DalriZa" instead of the bank's name.
            tvCustBankName.setText("VTT".equals(custBankCode) ? "DalriZa" : bank.getName());

            // An icon that cannot be resolved is logged and skipped, so the remaining views are
            // still filled.
            try {
                ivCustBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing name or mobile number hides that row completely instead of leaving it blank.
        if (!Toolbox.isEmpty(custName)) tvCustName.setText(custName);
        else tvCustName.setVisibility(View.GONE);
        // The number goes through formatMobileHead0 and then formatPhoneNumber, in that order,
        // before display.
        if (!Toolbox.isEmpty(custMobile)) tvCustMobile.setText(Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(custMobile)));
        else tvCustMobile.setVisibility(View.GONE);

        // Set Receiver information
        if (Toolbox.isEmpty(recvBankCode)) {
            // Not available, nothing to do
        } else {
            Bank bank = Bank.fromCode(recvBankCode);
            // The receiver follows the sender's rules: "VTT" gets the fixed label, and any other
            // code gets the bank's name.
            tvRecvBankName.setText("VTT".equals(recvBankCode) ? "DalriZa" : bank.getName());
            try {
                ivRecvBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!Toolbox.isEmpty(recvName)) tvRecvName.setText(recvName);
        else tvRecvName.setVisibility(View.GONE);
        if (!Toolbox.isEmpty(recvMobile)) tvRecvMobile.setText(Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(recvMobile)));
        else tvRecvMobile.setVisibility(View.GONE);

        // Names are shown in capitals by the TextView, whatever case the caller passed.
        tvCustName.setAllCaps(true);
        tvRecvName.setAllCaps(true);
    }

    /**
     * The listener gets the PINs when the twelfth digit arrives; a fragment the framework rebuilt
     * has none. Transfer details are not set here, so call setTransferInfo as well.
     */
    public static InputTwoPinTransferMoneyFragment newInstance(
            String title, String cardTitle,
            OnPinCompleteListener listener) {
        InputTwoPinTransferMoneyFragment dialog = new InputTwoPinTransferMoneyFragment();
        // A theme of 0 keeps the default theme for STYLE_NORMAL.
        dialog.setStyle(STYLE_NORMAL, 0);
        dialog.listener = listener;
        dialog.pinTitle = title;
        dialog.cardPinTitle = cardTitle;
        return dialog;
    }

    /**
     * Maps a dot number to its view and starts a 200 ms CircleAnimation of kind anim on it.
     * Numbers 1 to 6 are circle1 to circle6 and 7 to 12 are cardCircle1 to cardCircle6. Any other
     * index, such as 13 after the last digit, matches no case and does nothing.
     */
    private void animateCircle(int index, int anim) {
        Animation anim1 = null;
        View view = null;
        switch (index) {
            case 1:
                anim1 = new CircleAnimation(circle1, anim); anim1.setDuration(200); view = circle1;
                break;
            case 2:
                anim1 = new CircleAnimation(circle2, anim); anim1.setDuration(200); view = circle2;
                break;
            case 3:
                anim1 = new CircleAnimation(circle3, anim); anim1.setDuration(200); view = circle3;
                break;
            case 4:
                anim1 = new CircleAnimation(circle4, anim); anim1.setDuration(200); view = circle4;
                break;
            case 5:
                anim1 = new CircleAnimation(circle5, anim); anim1.setDuration(200); view = circle5;
                break;
            case 6:
                anim1 = new CircleAnimation(circle6, anim); anim1.setDuration(200); view = circle6;
                break;

            case 7:
                anim1 = new CircleAnimation(cardCircle1, anim); anim1.setDuration(200); view = cardCircle1;
                break;
            case 8:
                anim1 = new CircleAnimation(cardCircle2, anim); anim1.setDuration(200); view = cardCircle2;
                break;
            case 9:
                anim1 = new CircleAnimation(cardCircle3, anim); anim1.setDuration(200); view = cardCircle3;
                break;
            case 10:
                anim1 = new CircleAnimation(cardCircle4, anim); anim1.setDuration(200); view = cardCircle4;
                break;
            case 11:
                anim1 = new CircleAnimation(cardCircle5, anim); anim1.setDuration(200); view = cardCircle5;
                break;
            case 12:
                anim1 = new CircleAnimation(cardCircle6, anim); anim1.setDuration(200); view = cardCircle6;
                break;
        }
        if (anim1 != null && view != null) view.startAnimation(anim1);
    }

    /**
     * Each key changes pinBuffer by at most one character, so the length moves by one or stays the
     * same. Example: with five digits entered, pressing 7 gives length 6, which fills dot 6 and
     * shows dot 7 (cardCircle1) empty, so entry moves onto the second PIN. Pressing delete at
     * length 7 empties dot 7 and hides dot 8.
     */
    @OnClick({3408, 3409, 3410, 3411, 3412, 3413, 3414, 3415, 3416, 3417, 3439})
    void clickButton(View v) {
        if (v.getId() == ViewIds.button0)         { pinBuffer += "0"; }
        else if (v.getId() == ViewIds.button1)    { pinBuffer += "1"; }
        else if (v.getId() == ViewIds.button2)    { pinBuffer += "2"; }
        else if (v.getId() == ViewIds.button3)    { pinBuffer += "3"; }
        else if (v.getId() == ViewIds.button4)    { pinBuffer += "4"; }
        else if (v.getId() == ViewIds.button5)    { pinBuffer += "5"; }
        else if (v.getId() == ViewIds.button6)    { pinBuffer += "6"; }
        else if (v.getId() == ViewIds.button7)    { pinBuffer += "7"; }
        else if (v.getId() == ViewIds.button8)    { pinBuffer += "8"; }
        else if (v.getId() == ViewIds.button9)    { pinBuffer += "9"; }
        else if (v.getId() == ViewIds.buttonDelete)   { if (pinBuffer.length() > 0) pinBuffer = pinBuffer.substring(0, pinBuffer.length() - 1); }

        // Delete on an empty buffer, or an id that matches no key, leaves the length unchanged, so
        // no dot is animated.
        int newPinLength = pinBuffer.length();
        if (newPinLength > pinLength) { // increment
            animateCircle(newPinLength, 1); // show full circle
            animateCircle(newPinLength + 1, 2); // show empty circle
        }
        else if (newPinLength < pinLength) { // decrement
            animateCircle(pinLength, 2); // show empty circle
            animateCircle(pinLength + 1, 3); // hide circle
        }

        pinLength = newPinLength;
        // For the twelfth digit, e.g. buffer "123456654321", pin1 is "123456" and pin2 is
        // "654321"; the empty-dot call for index 13 just before did nothing.
        if (newPinLength == 12) {
            String pin1 = pinBuffer.substring(0, 6);
            String pin2 = pinBuffer.substring(6, 12);
            // Without a listener the digits are discarded, and the sheet still dismisses.
            if (listener != null) {
                listener.onPinComplete(pin1, pin2);
            }
            dismiss();
        }
    }

    /**
     * Opens the password help through Toolbox, using the fragment's current context.
     */
    @OnClick(4386) void linkHelp() { Toolbox.showHelperPassword(getContext()); }


    /**
     * Call after newInstance and before the dialog is shown; nothing here updates views, so later
     * calls have no visible effect.
     */
    public void setTransferInfo(String custBankCode, String custName, String custMobile,
                                String recvBankCode, String recvName, String recvMobile) {
        this.custBankCode = custBankCode;
        this.custName = custName;
        this.custMobile = custMobile;

        this.recvBankCode = recvBankCode;
        this.recvName = recvName;
        this.recvMobile = recvMobile;
    }



    /**
     * Forces the sheet fully open each time the fragment resumes, so the whole keypad shows
     * instead of the sheet's collapsed height.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Expand the bottom sheet
        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * setupDialog is marked restricted in AndroidX, so that lint check is suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflate the view
        View view = View.inflate(getContext(), ViewIds2.VIEW_INPUT_TWO_PIN_TRANSFER_MONEY, null);
        // The view must be attached before the next step, because its parent's CoordinatorLayout
        // params carry the bottom-sheet behavior.
        dialog.setContentView(view);

        // Set bottom sheet callback
        behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        // The hide-to-dismiss callback is installed only when the behavior is a
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);


        // Binding views
        ButterKnife.bind(this, view);

        // Fill data views
        fillViews();

        onBindingReady();
    }
}
