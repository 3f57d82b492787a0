/*
 * Shows a one-button timeout message drawn full screen over a dimmed, transparent window.
 * onCreateDialog drops the title bar and sets the window animation. onCreateView inflates and
 * binds the layout and configures the views, and onStart adjusts the window once it exists.
 * Pressing confirm dismisses the dialog, and every dismissal reports to the optional
 * dismissListener before the base class handles it.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.dalriza.sdk.StringIds;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;

public class DialogTimeOut extends DialogFragment {

    /**
     * Optional and set by the caller before showing; it is called from onDismiss on every
     * dismissal, not only after the confirm button.
     */
    public DismissListener dismissListener;

    @BindView(3531)
    TextView tvContent;
    @BindView(3527)
    TextView tvConfirm;
    @BindView(3485)
    TextView tvCancel;
    @BindView(4235)
    TextView tvTitle;
    @BindView(4536)
    View viewLine;
    @BindView(4381)
    TextView tvHotLine;

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Hides the hotline, divider and cancel views so only the confirm button remains, labelled
     * with the platform OK string.
     */
    private void setupViews() {
        tvHotLine.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setText(android.R.string.ok);
        tvContent.setText(StringIds.strTimeOutMessage);
        tvConfirm.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View view) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets any content, which is why it is done
        // here and not in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.VIEW_DIALOG_TIME_OUT, container, false);
        // Binding must come before setupViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, while the fragment is still in place.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        // A dim amount of 0.5 darkens the content behind the dialog by half.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.5f; // dimming behind dialog, 0.0f for none
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        window.setAttributes(windowParams);

        // Make dialog full screen with transparent background
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touches outside the dialog do not close it, so the confirm button is the visible way
            // out.
            dialog.setCanceledOnTouchOutside(false);
            // The window fills the screen with a transparent background, so only the layout's own
            // views are drawn; FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // With a fixed tag, a second call while one dialog exists does nothing.
        // executePendingTransactions commits the add at once, so a show call made right after this
        // one already finds the fragment by its tag.
        tag = DialogTimeOut.class.getSimpleName();
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }
}
