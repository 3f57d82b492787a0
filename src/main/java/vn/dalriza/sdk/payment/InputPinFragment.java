/*
 * Shows a bottom-sheet keypad that collects a six-digit PIN and hands it to a listener supplied by
 * the caller. A factory stores the title, the lo_show_citad visibility flag and the listener.
 * setupDialog inflates the layout, hooks the sheet's behaviour and binds the views, and onResume
 * expands the sheet. Each key press goes through clickButton, which edits pin and animates the
 * circles; at six digits it reports the PIN and dismisses. Cancelling, including dragging the
 * sheet until it is hidden, reports null only when notifyOnCancel is true.
 */
package vn.dalriza.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.CymeVanConfig;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.Circle;
import vn.dalriza.sdk.view.CircleAnimation;

public class InputPinFragment extends BottomSheetDialogFragment
{
    @BindView(R2.id.circle_1)
    protected Circle circle1;
    @BindView(R2.id.circle_2)
    protected Circle circle2;
    @BindView(R2.id.circle_3)
    protected Circle circle3;
    @BindView(R2.id.circle_4)
    protected Circle circle4;
    @BindView(R2.id.circle_5)
    protected Circle circle5;
    @BindView(R2.id.circle_6)
    protected Circle circle6;
    @BindView(R2.id.tv_pin_title)
    protected TextView tvPinTitle;
    @BindView(R2.id.lo_show_citad)
    protected View loShowCitad;

    /**
     * Captured in setupDialog and read by onResume; it stays null until setupDialog has run.
     */
    private CoordinatorLayout.Behavior bottomSheetBehavior;

    private String title;
    /**
     * Defaults to false, so only newInstanceWithOptions can show the lo_show_citad section.
     */
    private boolean citadVisible;

    /**
     * Length of pin after the previous key press. Comparing it with the new length tells
     * clickButton whether a digit was added or removed.
     */
    private int lastPinLength = 0;
    private String pin = "";
    /**
     * Every factory sets this to false, so a caller must set it after creation to receive null on
     * cancel.
     */
    public boolean notifyOnCancel = false;

    private OnPinEnteredListener listener;

    /**
     * Type 2 on circle 1 is what clickButton gives the next empty slot, here for an empty PIN. The
     * title is rendered as HTML, so tags in it take effect. When Toolbox.isEmpty reports the title
     * empty, the layout's own text stays.
     */
    private void refreshViews()
    {
        animateCircle(1, 2);

        if (!Toolbox.isEmpty(title)) {
            tvPinTitle.setText(Html.fromHtml(title));
        }
        loShowCitad.setVisibility(citadVisible ? View.VISIBLE : View.GONE);
    }

    private void onViewsReady() {
    }

    /**
     * Reaching the hidden state cancels the dialog, which goes through onCancel, so a drag-down is
     * handled like any other cancel.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback()
            {
                @Override
                public void onStateChanged(View bottomSheet, int newState)
                {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    {
                        getDialog().cancel();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset)
                {

                }
            };

    /**
     * The title string is resolved at once through the context held by CymeVanConfig.INSTANCE, and
     * citadVisible keeps its default of false.
     */
    public static InputPinFragment newInstanceWithTitleRes(
            int titleRes,
            OnPinEnteredListener listener)
    {
        InputPinFragment inst = new InputPinFragment();
        inst.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 0);
        inst.listener = listener;
        inst.notifyOnCancel = false;
        inst.title = CymeVanConfig.INSTANCE.getContext().getString(titleRes);

        return inst;
    }

    public static InputPinFragment newInstance(
            String dialogTitle,
            OnPinEnteredListener listener)
    {
        return newInstanceWithOptions(false, dialogTitle, listener);
    }

    public static InputPinFragment newInstanceWithOptions(
            boolean citadBtnAvailable,
            String translatedDialogTitle,
            OnPinEnteredListener listener)
    {
        InputPinFragment inst = new InputPinFragment();
        inst.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 0);
        inst.listener = listener;
        inst.title = translatedDialogTitle;
        inst.citadVisible = citadBtnAvailable;
        inst.notifyOnCancel = false;

        return inst;
    }

    /**
     * circle selects one of the six indicator views. Any other value matches no case and nothing
     * animates; for example, 7 is passed when the sixth digit is entered. Each animation lasts 200
     * milliseconds.
     */
    private void animateCircle(int circle, int type)
    {
        Animation anim = null;
        switch (circle)
        {
            case 1:
                anim = new CircleAnimation(circle1, type);
                anim.setDuration(200);
                circle1.startAnimation(anim);
                break;
            case 2:
                anim = new CircleAnimation(circle2, type);
                anim.setDuration(200);
                circle2.startAnimation(anim);
                break;
            case 3:
                anim = new CircleAnimation(circle3, type);
                anim.setDuration(200);
                circle3.startAnimation(anim);
                break;
            case 4:
                anim = new CircleAnimation(circle4, type);
                anim.setDuration(200);
                circle4.startAnimation(anim);
                break;
            case 5:
                anim = new CircleAnimation(circle5, type);
                anim.setDuration(200);
                circle5.startAnimation(anim);
                break;
            case 6:
                anim = new CircleAnimation(circle6, type);
                anim.setDuration(200);
                circle6.startAnimation(anim);
                break;
        }
    }

    @OnClick({ R2.id.key_0, R2.id.key_1, R2.id.key_2, R2.id.key_3, R2.id.key_4, R2.id.key_5, R2.id.key_6, R2.id.key_7, R2.id.key_8, R2.id.key_9, R2.id.backspace_button })
    void clickButton(View btn)
    {
        // Only the ten digit keys and backspace reach this method. An id that matches none of them
        // leaves dtmf null and pin unchanged.
        int btnId = btn.getId();
        // append the pressed digit, or drop the last one on backspace
        String dtmf = null;
        if(btnId == ViewIds.key_0) {
            dtmf = pin + "0";
        } else if(btnId == ViewIds.key_1) {
            dtmf = pin + "1";
        } else if(btnId == ViewIds.key_2) {
            dtmf = pin + "2";
        } else if(btnId == ViewIds.key_3) {
            dtmf = pin + "3";
        } else if(btnId == ViewIds.key_4) {
            dtmf = pin + "4";
        } else if(btnId == ViewIds.key_5) {
            dtmf = pin + "5";
        } else if(btnId == ViewIds.key_6) {
            dtmf = pin + "6";
        } else if(btnId == ViewIds.key_7) {
            dtmf = pin + "7";
        } else if(btnId == ViewIds.key_8) {
            dtmf = pin + "8";
        } else if(btnId == ViewIds.key_9) {
            dtmf = pin + "9";
        } else if(btnId == ViewIds.backspace_button) {
            // Backspace on an empty pin also leaves dtmf null, so the length stays 0 and no circle
            // animates below.
            if (pin.length() > 0)
                dtmf = pin.substring(0, pin.length() - 1);
        }
        if (dtmf != null) {
            this.pin = dtmf;
        }

        int len = pin.length();

        // Example: going from "12" to "123" gives circle 3 type 1 and circle 4 type 2. A backspace
        // back to "12" gives circle 3 type 2 and circle 4 type 3. Equal lengths, as with backspace
        // on an empty PIN, animate nothing.
        if (len > lastPinLength)
        {
            animateCircle(len, 1);
            animateCircle(len + 1, 2);
        }
        else if (len < lastPinLength)
        {
            animateCircle(lastPinLength, 2);
            animateCircle(lastPinLength + 1, 3);
        }

        lastPinLength = len;

        // lastPinLength is updated before this check so it matches pin. When pin reaches "123456",
        // the listener gets those six digits and the sheet closes; pin itself is not cleared here.
        if (len == 6)
        {
            String enteredPin = pin.substring(0, 6);
            if (listener != null) {
                listener.onPinEntered(enteredPin);
            }
            dismiss();
        }
    }

    @OnClick(R2.id.link_help)
    void linkHelp() {
        Toolbox.showHelperPassword(getContext());
    }

    /**
     * With notifyOnCancel false, a cancel produces no callback at all; otherwise null is the
     * cancel signal.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (notifyOnCancel)
            listener.onPinEntered(null);
    }

    /**
     * Expands the sheet on every resume so the whole keypad is shown. This relies on setupDialog
     * having already stored bottomSheetBehavior.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        BottomSheetBehavior behavior = (BottomSheetBehavior) bottomSheetBehavior;

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), ViewIds2.fragment_input_pin, null);
        dialog.setContentView(contentView);

        // The content view's parent is the sheet container, whose CoordinatorLayout params carry
        // the behavior. setContentView must come first, or there is no parent to read.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        bottomSheetBehavior = layoutParams.getBehavior();

        if (bottomSheetBehavior != null && bottomSheetBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) bottomSheetBehavior).setBottomSheetCallback(bottomSheetCallback);
        }

        // Binding must come before refreshViews, which reads the bound circles, title and
        // lo_show_citad views.
        ButterKnife.bind(this, contentView);
        refreshViews();
        onViewsReady();
    }

    /**
     * The caller's tag is replaced by the class name. While a fragment with that tag is in the
     * manager, another show call does nothing, which keeps repeated requests from stacking
     * keypads.
     */
    @Override
    public void show(FragmentManager manager, String tag)
    {
        String systemTag = InputPinFragment.class.getSimpleName();
        if (manager.findFragmentByTag(systemTag) == null)
            super.show(manager, systemTag);
    }

    /**
     * Receives the six entered digits, or null when a cancel is reported because notifyOnCancel is
     * set.
     */
    public interface OnPinEnteredListener
    {
        void onPinEntered(String pin);
    }
}
