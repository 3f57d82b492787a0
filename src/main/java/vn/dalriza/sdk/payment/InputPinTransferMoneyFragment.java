/*
 * Shows a bottom-sheet PIN pad for a money transfer, with a header for the sender's and receiver's
 * bank, name and mobile, six circles that animate as digits change, and a keypad. Callers build it
 * with newInstance and then call setData before the dialog is set up. setupDialog inflates the
 * layout, binds the views and runs populateViews once, and that is the only time those fields are
 * read. Every key press goes through clickButton, which edits pin, animates circles from the old
 * and new lengths, and on the sixth digit hands the PIN to the listener and dismisses. onResume
 * expands the sheet, and reaching the hidden state dismisses it.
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
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.Circle;
import vn.dalriza.sdk.view.CircleAnimation;

public class InputPinTransferMoneyFragment extends BottomSheetDialogFragment {
    /**
     * Set in setupDialog from the sheet container's layout params; onResume casts it to
     * BottomSheetBehavior to expand the sheet, so it must be filled before the fragment resumes.
     */
    private CoordinatorLayout.Behavior behavior;
    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, such as after a swipe down, so a
     * hidden sheet does not stay open as a dialog; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Do Nothing
        }
    };

    @BindView(3517) protected Circle circle5;
    @BindView(3516) protected Circle circle4;
    @BindView(3515) protected Circle circle3;
    @BindView(3514) protected Circle circle2;
    @BindView(3513) protected Circle circle1;
    @BindView(3518) protected Circle circle6;
    @BindView(4423) protected TextView tvPinTitle;
    @BindView(3946) protected View loShowCitad;

    @BindView(4353) protected TextView tvCustBankName;
    @BindView(4355) protected TextView tvCustName;
    @BindView(4354) protected TextView tvCustMobile;

    @BindView(4432) protected TextView tvRecvBankName;
    @BindView(4434) protected TextView tvRecvName;
    @BindView(4433) protected TextView tvRecvMobile;

    @BindView(3695) protected ImageView ivCustBank;
    @BindView(3696) protected ImageView ivRecvBank;

    /**
     * Digits typed so far, one char per digit; clickButton reports it as soon as its length
     * reaches six.
     */
    private String pin = "";
    /**
     * Length of pin after the previous press; clickButton compares it with the new length to tell
     * typing from deleting and to choose which circles to animate.
     */
    private int prevLength = 0;

    private TransferPinListener pinListener;
    private String title;
    private boolean showCitad;

    /**
     * Stored by setData and read only by populateViews; an empty name or mobile hides its text
     * view, while an empty bank code leaves the bank views as the layout has them.
     */
    private String custBankCode;
    private String custName;
    private String custMobile;

    private String recvBankCode;
    private String recvName;
    private String recvMobile;

    private void afterBind() {
        // do nothing
    }

    /**
     * Runs once, right after binding. It animates position 1 with mode 2, the mode clickButton
     * gives the circle just past the current length, so circle1 starts in that state while pin is
     * empty. The title is rendered as HTML.
     */
    private void populateViews() {
        animateCircle(1, 2);
        if(!Toolbox.isEmpty(title)){
            tvPinTitle.setText(Html.fromHtml(title));
        }

        if (showCitad) {
            loShowCitad.setVisibility(View.VISIBLE);
        } else {
            loShowCitad.setVisibility(View.GONE);
        }

        if(!Toolbox.isEmpty(custBankCode)){

            // For the code "VTT" the shown name is a fixed label instead of the bank's name, but
            // the icon still comes from the Bank looked up for that code.
            Bank bank = Bank.fromCode(custBankCode);
            tvCustBankName.setText("VTT".equals(custBankCode) ? "DalriZa": bank.getName());

            // The icon id is resolved by name at runtime; any exception is printed and the image
            // keeps its layout drawable, so the rest of the header still fills.
            try {
                ivCustBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(!Toolbox.isEmpty(custName)){
            tvCustName.setText(custName);
        }else {
            tvCustName.setVisibility(View.GONE);
        }

        if(!Toolbox.isEmpty(custMobile)){
            tvCustMobile.setText(Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(custMobile)));
        }else {
            tvCustMobile.setVisibility(View.GONE);
        }

        if(!Toolbox.isEmpty(recvBankCode)){
            Bank bank = Bank.fromCode(recvBankCode);
            tvRecvBankName.setText("VTT".equals(recvBankCode) ? "DalriZa": bank.getName());

            try {
                ivRecvBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if(!Toolbox.isEmpty(recvName)){
            tvRecvName.setText(recvName);
        }else {
            tvRecvName.setVisibility(View.GONE);
        }

        if(!Toolbox.isEmpty(recvMobile)){
            tvRecvMobile.setText(Toolbox.formatPhoneNumber(Toolbox.formatMobileHead0(recvMobile)));
        }else {
            tvRecvMobile.setVisibility(View.GONE);
        }

        // Applied to both names even if a view was hidden above; it changes only how the text is
        // drawn, not the stored strings.
        tvCustName.setAllCaps(true);
        tvRecvName.setAllCaps(true);
    }

    /**
     * Theme 0 with STYLE_NORMAL keeps the default dialog theme. Sender and receiver details are
     * not taken here; they come through setData.
     */
    public static InputPinTransferMoneyFragment newInstance(boolean showCitad,
                                                            String title,
                                                            TransferPinListener pinListener) {
        InputPinTransferMoneyFragment fragment = new InputPinTransferMoneyFragment();
        fragment.setStyle(STYLE_NORMAL, 0);
        fragment.pinListener = pinListener;
        fragment.title = title;
        fragment.showCitad = showCitad;
        return fragment;
    }

    /**
     * Starts a 200 ms CircleAnimation in the given mode on circle1 to circle6 for positions 1 to
     * 6; any other position falls through. For example, typing the sixth digit also asks for
     * position 7, which does nothing.
     */
    private void animateCircle(int position, int animationMode) {
        Animation anim;
        switch (position) {
            case 1: anim = new CircleAnimation(circle1, animationMode); anim.setDuration(200); circle1.startAnimation(anim); break;
            case 2: anim = new CircleAnimation(circle2, animationMode); anim.setDuration(200); circle2.startAnimation(anim); break;
            case 3: anim = new CircleAnimation(circle3, animationMode); anim.setDuration(200);  circle3.startAnimation(anim); break;
            case 4: anim = new CircleAnimation(circle4, animationMode); anim.setDuration(200); circle4.startAnimation(anim); break;
            case 5: anim = new CircleAnimation(circle5, animationMode); anim.setDuration(200); circle5.startAnimation(anim); break;
            case 6: anim = new CircleAnimation(circle6, animationMode); anim.setDuration(200); circle6.startAnimation(anim); break;
        }

    }

    /**
     * Digits append to pin, and backspace drops the last char or does nothing when pin is empty.
     * prevLength is updated before the length check, so the next press compares against this one.
     */
    @OnClick({
            R.id.bt_0, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4,
            R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9,
            R.id.bt_backspace
    })
    void clickButton(View view) {
        if (view.getId() == R.id.bt_0) {
            pin = pin + "0";
        } else if (view.getId() == R.id.bt_1) {
            pin = pin + "1";
        } else if (view.getId() == R.id.bt_2) {
            pin = pin + "2";
        } else if (view.getId() == R.id.bt_3) {
            pin = pin + "3";
        } else if (view.getId() == R.id.bt_4) {
            pin = pin + "4";
        } else if (view.getId() == R.id.bt_5) {
            pin = pin + "5";
        } else if (view.getId() == R.id.bt_6) {
            pin = pin + "6";
        } else if (view.getId() == R.id.bt_7) {
            pin = pin + "7";
        } else if (view.getId() == R.id.bt_8) {
            pin = pin + "8";
        } else if (view.getId() == R.id.bt_9) {
            pin = pin + "9";
        } else if (view.getId() == R.id.bt_backspace) {
            if (pin.length() > 0) {
                pin = pin.substring(0, pin.length() - 1);
            }
        }

        // Typing animates the circle at the new length with mode 1 and the next one with mode 2;
        // going from 2 to 3 digits animates circle3 with 1 and circle4 with 2. Deleting animates
        // the circle at the old length with mode 2 and the next one with mode 3, so 3 to 2 gives
        // circle3 mode 2 and circle4 mode 3. Backspace on an empty pin animates nothing.
        int newLength = pin.length();
        if (newLength > prevLength) {
            animateCircle(newLength, 1);
            animateCircle(newLength + 1, 2);
        } else if (newLength < prevLength) {
            animateCircle(prevLength, 2);
            animateCircle(prevLength + 1, 3);
        }
        prevLength = newLength;

        // Six digits end input: the listener gets the PIN once and the sheet closes. For example,
        // typing 1, 2, 3, 4, 5, 6 passes "123456".
        if (newLength == 6) {
            String pinEntered = pin.substring(0, 6);

            // pinListener is a plain field and is null when the framework recreated the fragment.
            if (pinListener != null) {
                pinListener.onPinEntered(pinEntered);
            }
            dismiss();
        }
    }

    @OnClick({R.id.tv_help})
    void linkHelp(){
        Toolbox.showHelperPassword(getContext());
    }

    /**
     * Gets the six-digit PIN from clickButton just before the sheet is dismissed.
     */
    public interface TransferPinListener {
        void onPinEntered(String pinEntered);
    }

    /**
     * Only stores the six values; they reach the screen when setupDialog calls populateViews, so a
     * call made after setup changes nothing that is shown.
     */
    public void setData(
            String custBankCode, String custName, String custMobile,
            String recvBankCode, String recvName, String recvMobile
    ){
        this.custBankCode = custBankCode;
        this.custName = custName;
        this.custMobile = custMobile;
        this.recvBankCode = recvBankCode;
        this.recvName = recvName;
        this.recvMobile = recvMobile;
    }

    @Override
    public void onResume() {
        // Forces the sheet fully expanded on every resume so the whole keypad shows instead of the
        // collapsed peek height.
        super.onResume();
        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The behavior is read from the content view's parent, which exists only after setContentView;
     * the callback is attached only when that behavior is a BottomSheetBehavior. Binding has to
     * come before populateViews, which writes into the bound fields.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.pin_input_transfer_money_layout, null);
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

        ButterKnife.bind(this, contentView);
        populateViews();
        afterBind();
    }
}
