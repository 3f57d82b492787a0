/*
 * A bottom sheet that collects a six-digit PIN and its repeat from on-screen digit keys and shows
 * progress on twelve circle views. setupDialog inflates and binds the layout, expands the sheet
 * when it is shown, and dismisses the fragment when the sheet is hidden. clickButton adds or
 * removes digits in pinValue and animates the circles at the changed position. When pinValue
 * reaches twelve digits, the two halves are compared. A mismatch clears the input and shows a red
 * message in the card title. A match goes to the PinListener found in onAttach, and the sheet
 * closes.
 */
package vn.dalriza.sdk.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.Circle;
import vn.dalriza.sdk.view.CircleAnimation;

public class InputPinAndRePinDialogFragment extends BottomSheetDialogFragment {

    @BindView(4423)
    protected TextView tvPinTitle;

    @BindView(4336)
    protected TextView tvCardPinTitle;

    /**
     * circle1 to circle6 show positions 1 to 6, the first PIN; cardCircle1 to cardCircle6 show
     * positions 7 to 12, the repeat.
     */
    @BindView(3513)
    protected Circle circle1;

    @BindView(3514)
    protected Circle circle2;

    @BindView(3515)
    protected Circle circle3;

    @BindView(3516)
    protected Circle circle4;

    @BindView(3517)
    protected Circle circle5;

    @BindView(3518)
    protected Circle circle6;

    @BindView(3489)
    protected Circle cardCircle1;

    @BindView(3490)
    protected Circle cardCircle2;

    @BindView(3491)
    protected Circle cardCircle3;

    @BindView(3492)
    protected Circle cardCircle4;

    @BindView(3493)
    protected Circle cardCircle5;

    @BindView(3494)
    protected Circle cardCircle6;

    /**
     * Length of pinValue after the previous key press; clickButton compares it with the new length
     * to tell whether a digit was added or removed.
     */
    private int digitCount = 0;
    private String pinTitle;
    private String cardTitle;
    /**
     * Holds both entries back to back: characters 0 to 5 are the PIN and 6 to 11 are the repeat.
     */
    private String pinValue = "";

    private PinListener listener;

    public InputPinAndRePinDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority over the host context. If neither implements
        // PinListener, listener stays null and a match only dismisses the sheet.
        if (getParentFragment() instanceof PinListener) {
            listener = (PinListener) getParentFragment();
        } else if (context instanceof PinListener) {
            listener = (PinListener) context;
        }
    }

    /**
     * reset pin input khi mà nhập lại không chính xác
     */
    private void resetPin() {
        // digitCount is reset together with pinValue, so the next digit is seen as an addition at
        // position 1.
        pinValue = "";
        digitCount = 0;
        circle2.reset();
        circle2.clearAnimation();
        circle3.reset();
        circle3.clearAnimation();
        circle4.reset();
        circle4.clearAnimation();
        circle5.reset();
        circle5.clearAnimation();
        circle6.reset();
        circle6.clearAnimation();

        cardCircle1.reset();
        cardCircle1.clearAnimation();
        cardCircle2.reset();
        cardCircle2.clearAnimation();
        cardCircle3.reset();
        cardCircle3.clearAnimation();
        cardCircle4.reset();
        cardCircle4.clearAnimation();
        cardCircle5.reset();
        cardCircle5.clearAnimation();
        cardCircle6.reset();
        cardCircle6.clearAnimation();
        // Animates position 1 with type 2, as applyTitles does at start.
        animateCircle(1, 2);
    }

    private void onViewsReady() {

    }

    private void applyTitles() {
        animateCircle(1, 2);
        if (!Toolbox.isEmpty(pinTitle)) {
            tvPinTitle.setText(pinTitle);
        }
        if (!Toolbox.isEmpty(cardTitle)) {
            tvCardPinTitle.setText(cardTitle);
        }
    }

    /**
     * Animation cho pin number circle
     *
     * @param number so thu tu cua circle
     * @param type   kieu effect
     */
    private void animateCircle(int number, int type) {
        // Positions 1 to 6 map to circle1 to circle6 and 7 to 12 map to cardCircle1 to
        // cardCircle6. Any other number, such as 13 after the twelfth digit, starts nothing. Each
        // animation lasts 200 ms.
        switch (number) {
            case 1:
                CircleAnimation attch = new CircleAnimation(circle1, type);
                attch.setDuration(200);
                circle1.startAnimation(attch);
                break;
            case 2:
                CircleAnimation attch2 = new CircleAnimation(circle2, type);
                attch2.setDuration(200);
                circle2.startAnimation(attch2);
                break;
            case 3:
                CircleAnimation attch3 = new CircleAnimation(circle3, type);
                attch3.setDuration(200);
                circle3.startAnimation(attch3);
                break;
            case 4:
                CircleAnimation attch4 = new CircleAnimation(circle4, type);
                attch4.setDuration(200);
                circle4.startAnimation(attch4);
                break;
            case 5:
                CircleAnimation attch5 = new CircleAnimation(circle5, type);
                attch5.setDuration(200);
                circle5.startAnimation(attch5);
                break;
            case 6:
                CircleAnimation attch6 = new CircleAnimation(circle6, type);
                attch6.setDuration(200);
                circle6.startAnimation(attch6);
                break;
            case 7:
                CircleAnimation attch7 = new CircleAnimation(cardCircle1, type);
                attch7.setDuration(200);
                cardCircle1.startAnimation(attch7);
                break;
            case 8:
                CircleAnimation attch8 = new CircleAnimation(cardCircle2, type);
                attch8.setDuration(200);
                cardCircle2.startAnimation(attch8);
                break;
            case 9:
                CircleAnimation attch9 = new CircleAnimation(cardCircle3, type);
                attch9.setDuration(200);
                cardCircle3.startAnimation(attch9);
                break;
            case 10:
                CircleAnimation attch10 = new CircleAnimation(cardCircle4, type);
                attch10.setDuration(200);
                cardCircle4.startAnimation(attch10);
                break;
            case 11:
                CircleAnimation attch11 = new CircleAnimation(cardCircle5, type);
                attch11.setDuration(200);
                cardCircle5.startAnimation(attch11);
                break;
            case 12:
                CircleAnimation attch12 = new CircleAnimation(cardCircle6, type);
                attch12.setDuration(200);
                cardCircle6.startAnimation(attch12);
                break;
            default:
                break;
        }
    }


    /**
     * Ten digit keys and delete. Any other id leaves pinValue unchanged, animates nothing, but
     * still runs the title step below.
     */
    @OnClick({3408, 3409, 3410, 3411, 3412, 3413, 3414, 3415, 3416, 3417, 3439})
    void clickButton(View view) {
        if (view.getId() == ViewIds.btnNumber0) {
            pinValue += "0";
        } else if (view.getId() == ViewIds.btnNumber1) {
            pinValue += "1";
        } else if (view.getId() == ViewIds.btnNumber2) {
            pinValue += "2";
        } else if (view.getId() == ViewIds.btnNumber3) {
            pinValue += "3";
        } else if (view.getId() == ViewIds.btnNumber4) {
            pinValue += "4";
        } else if (view.getId() == ViewIds.btnNumber5) {
            pinValue += "5";
        } else if (view.getId() == ViewIds.btnNumber6) {
            pinValue += "6";
        } else if (view.getId() == ViewIds.btnNumber7) {
            pinValue += "7";
        } else if (view.getId() == ViewIds.btnNumber8) {
            pinValue += "8";
        } else if (view.getId() == ViewIds.btnNumber9) {
            pinValue += "9";
        } else if (view.getId() == ViewIds.btnDelete) {
            if (pinValue.length() > 0) {
                pinValue = pinValue.substring(0, pinValue.length() - 1);
            }
        }

        // neu length sau khi an nut > length trc do => an so, else go
        if (pinValue.length() > digitCount) {
            // Example: going from "12" to "123" animates position 3 with type 1 and position 4
            // with type 2. Deleting back to "12" animates position 3 with type 2 and position 4
            // with type 3. Delete on an empty value leaves both lengths at 0 and animates nothing.
            animateCircle(pinValue.length(), 1);
            animateCircle(pinValue.length() + 1, 2);
        } else if (pinValue.length() < digitCount) {
            animateCircle(digitCount, 2);
            animateCircle(digitCount + 1, 3);
        }


        // Updated only after the animations, because they need the old count.
        digitCount = pinValue.length();

        // Restores the card title text and grey colour, so a mismatch message disappears at the
        // next key press.
        if (!Toolbox.isEmpty(cardTitle)) {
            tvCardPinTitle.setText(cardTitle);
            tvCardPinTitle.setTextColor(Color.parseColor("#757575"));
        }

        // Example: "123456123456" gives two equal halves, so the listener gets "123456" twice and
        // the sheet closes. "123456123450" differs in the last digit, so the input is cleared and
        // the red message is shown.
        if (pinValue.length() == 12) {
            String pin1 = pinValue.substring(0, 6);
            String pin2 = pinValue.substring(6, 12);

            if (!pin1.equals(pin2)) {
                resetPin();
                // The message is set after resetPin, and it stays until the next key press
                // restores the title.
                tvCardPinTitle.setText("Mật khẩu nhập lại không trùng khớp.");
                tvCardPinTitle.setTextColor(Color.parseColor("#ff0000"));
            } else {
                if (listener != null) {
                    listener.onPinEntered(pin1, pin2);
                }
                dismiss();
            }
        }
    }

    @OnClick(4386)
    void linkHelp() {
        // Opens NotifiDetailActivity with a URL made of NativeCall.getNewsUrl plus a fixed suffix.
        Intent i = new Intent(getContext(), NotifiDetailActivity.class);
        i.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getNewsUrl() + "1208");
        startActivity(i);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), LayoutIds.dialogInputPinAndRePin, null);
        dialog.setContentView(contentView);
        // The sheet container is the parent of the content view, and its CoordinatorLayout params
        // carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

        // The sheet is expanded once shown, so the keypad opens at full height instead of the
        // collapsed peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Binding happens here, before applyTitles uses the views; no onCreateView supplies them.
        ButterKnife.bind(this, contentView);
        applyTitles();
        onViewsReady();
    }

    /**
     * When the sheet is dragged fully down, the fragment is dismissed as well, so no hidden sheet
     * stays attached.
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

        }
    };

    /**
     * Called only when both halves are equal, so the two arguments are always the same six digits.
     */
    public interface PinListener {
        void onPinEntered(String pin1, String pin2);
    }
}
