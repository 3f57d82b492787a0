/*
 * Shows a bottom-sheet pad that collects twelve digits into one pin string and splits them into
 * two six-digit PINs, with two rows of six circles tracking progress. Callers create it with
 * newInstance. setupDialog inflates the layout, binds the views and fills both titles, and
 * onResume expands the sheet. clickButton edits pin and animates positions 1 to 12 across both
 * rows from the old and new lengths. At twelve digits it passes the first six and the last six to
 * the listener and dismisses, and the help link opens a detail screen on a notification URL.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.Circle;
import vn.dalriza.sdk.view.CircleAnimation;

public class InputTwoPinFragment extends BottomSheetDialogFragment {

    /**
     * Set from the sheet's layout params in setupDialog and cast in onResume to expand the sheet.
     */
    private CoordinatorLayout.Behavior behavior;
    /**
     * Dismisses the fragment when the sheet reaches STATE_HIDDEN; slide offsets are ignored.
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

    /**
     * In animateCircle, cardCircle1 to cardCircle6 are positions 7 to 12, and circle1 to circle6
     * are positions 1 to 6.
     */
    @BindView(3489) protected Circle cardCircle1;
    @BindView(3490) protected Circle cardCircle2;
    @BindView(3491) protected Circle cardCircle3;
    @BindView(3492) protected Circle cardCircle4;
    @BindView(3493) protected Circle cardCircle5;
    @BindView(3494) protected Circle cardCircle6;
    @BindView(3513) protected Circle circle1;
    @BindView(3514) protected Circle circle2;
    @BindView(3515) protected Circle circle3;
    @BindView(3516) protected Circle circle4;
    @BindView(3517) protected Circle circle5;
    @BindView(3518) protected Circle circle6;
    @BindView(4336) protected TextView tvCardPinTitle;
    @BindView(4423) protected TextView tvPinTitle;

    /**
     * Length of pin after the previous press, used to tell a new digit from a deletion.
     */
    private int prevLength = 0;
    /**
     * All twelve digits in typing order; at dispatch the first six become the card PIN and the
     * rest become the smart OTP PIN.
     */
    private String pin = "";

    private TwoPinListener pinListener;
    private String title;
    private String cardTitle;


    private void afterBind() {
        // do nothing
    }

    /**
     * Runs once after binding. It gives position 1 mode 2, the state clickButton gives the slot
     * just past the current length, so circle1 starts in that state. Both titles are rendered as
     * HTML, and an empty title keeps the layout's text.
     */
    private void populateViews() {
        animateCircle(1, 2);
        if(!Toolbox.isEmpty(title)){
            tvPinTitle.setText(Html.fromHtml(title));
        }

        if(!Toolbox.isEmpty(cardTitle)){
            tvCardPinTitle.setText(Html.fromHtml(cardTitle));
        }
    }

    /**
     * Theme 0 with STYLE_NORMAL keeps the default dialog theme; the titles set here are read only
     * when setupDialog populates the views.
     */
    public static InputTwoPinFragment newInstance(
            String title,
            String cardTitle,
            TwoPinListener atmPinListener) {
        InputTwoPinFragment fragment = new InputTwoPinFragment();
        fragment.setStyle(STYLE_NORMAL, 0);
        fragment.pinListener = atmPinListener;
        fragment.title = title;
        fragment.cardTitle = cardTitle;
        return fragment;
    }

    /**
     * Maps a position in the twelve-digit string to a circle and runs a 200 ms CircleAnimation on
     * it. Typing the seventh digit animates cardCircle1 with mode 1 and cardCircle2 with mode 2,
     * which moves input to the second row. Position 13, asked for when the twelfth digit is typed,
     * matches no case and does nothing.
     */
    private void animateCircle(int position, int animationMode) {
        Animation anim;
        switch (position) {
            case 1: anim = new CircleAnimation(circle1, animationMode); anim.setDuration(200); circle1.startAnimation(anim); break;
            case 2: anim = new CircleAnimation(circle2, animationMode); anim.setDuration(200); circle2.startAnimation(anim); break;
            case 3: anim = new CircleAnimation(circle3, animationMode); anim.setDuration(200); circle3.startAnimation(anim); break;
            case 4: anim = new CircleAnimation(circle4, animationMode); anim.setDuration(200); circle4.startAnimation(anim); break;
            case 5: anim = new CircleAnimation(circle5, animationMode); anim.setDuration(200); circle5.startAnimation(anim); break;
            case 6: anim = new CircleAnimation(circle6, animationMode); anim.setDuration(200); circle6.startAnimation(anim); break;
            case 7: anim = new CircleAnimation(cardCircle1, animationMode); anim.setDuration(200); cardCircle1.startAnimation(anim); break;
            case 8: anim = new CircleAnimation(cardCircle2, animationMode); anim.setDuration(200); cardCircle2.startAnimation(anim); break;
            case 9: anim = new CircleAnimation(cardCircle3, animationMode); anim.setDuration(200); cardCircle3.startAnimation(anim); break;
            case 10: anim = new CircleAnimation(cardCircle4, animationMode); anim.setDuration(200); cardCircle4.startAnimation(anim); break;
            case 11: anim = new CircleAnimation(cardCircle5, animationMode); anim.setDuration(200); cardCircle5.startAnimation(anim); break;
            case 12: anim = new CircleAnimation(cardCircle6, animationMode); anim.setDuration(200); cardCircle6.startAnimation(anim); break;
        }

    }

    @OnClick({
            R.id.bt_0, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4,
            R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9,
            R.id.bt_backspace
    })
    void clickButton(View v) {
        if (v.getId() == R.id.button0) {
            pin = pin + "0";
        } else if (v.getId() == R.id.button1) {
            pin = pin + "1";
        } else if (v.getId() == R.id.button2) {
            pin = pin + "2";
        } else if (v.getId() == R.id.button3) {
            pin = pin + "3";
        } else if (v.getId() == R.id.button4) {
            pin = pin + "4";
        } else if (v.getId() == R.id.button5) {
            pin = pin + "5";
        } else if (v.getId() == R.id.button6) {
            pin = pin + "6";
        } else if (v.getId() == R.id.button7) {
            pin = pin + "7";
        } else if (v.getId() == R.id.button8) {
            pin = pin + "8";
        } else if (v.getId() == R.id.button9) {
            pin = pin + "9";
        } else if (v.getId() == R.id.buttonDelete) {
            if (pin.length() > 0) {
                pin = pin.substring(0, pin.length() - 1);
            }
        }

        // Typing animates the new length with mode 1 and the next position with mode 2, and
        // deleting animates the old length with mode 2 and the next with mode 3. For example,
        // deleting from 7 to 6 gives cardCircle1 mode 2 and cardCircle2 mode 3.
        int newLength = pin.length();
        if (newLength > prevLength) {
            animateCircle(newLength, 1);
            animateCircle(newLength + 1, 2);
        } else if (newLength < prevLength) {
            animateCircle(prevLength, 2);
            animateCircle(prevLength + 1, 3);
        }
        prevLength = newLength;

        // The string is split at index 6, so typing 123456 and then 654321 passes "123456" first
        // and "654321" second. With no listener the callback is skipped, but the sheet is still
        // dismissed.
        if (newLength == 12) {
            String cardPinEntered = pin.substring(0, 6);
            String smartOtpPinEntered = pin.substring(6, 12);
            if (pinListener != null) {
                pinListener.onPinsEntered(cardPinEntered, smartOtpPinEntered);
            }
            dismiss();
        }
    }

    /**
     * Opens NotifiDetailActivity with a URL built from the base notification URL plus a fixed page
     * query, passed under URL_DETAIL_KEY; pin and the circles stay as they are.
     */
    @OnClick({R.id.tv_help})
    void linkHelp(){
        Intent intentDetail = new Intent(getContext(), NotifiDetailActivity.class);
        intentDetail.putExtra(SdkConstants.URL_DETAIL_KEY, NativeCall.getBaseNotificationUrl() + "page?nid=1208");
        startActivity(intentDetail);
    }

    /**
     * Receives both PINs in one call, the first six digits typed and then the last six, just
     * before the sheet is dismissed.
     */
    public interface TwoPinListener {
        void onPinsEntered(String cardPinEntered, String smartOtpPinEntered);
    }

    @Override
    public void onResume() {
        // Expands the sheet on every resume so the full twelve-slot pad shows; it depends on
        // behavior having been set in setupDialog.
        super.onResume();
        ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.pin_two_layout, null);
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
