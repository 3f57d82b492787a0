/*
 * Shows a full-screen, dimmed message dialog that cannot be cancelled and has up to two buttons.
 * Each button calls the same ActionListener and closes the dialog. The constructor stores the
 * texts, onCreate binds the views and hides any button with no text, and onStart restyles the
 * window each time the dialog starts.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

public class DialogMobileMoneyError extends Dialog {

    @BindView(4502)
    TextView txtMessage;

    @BindView(4343)
    TextView tvClose;

    @BindView(4345)
    TextView tvConfirm;

    @BindView(3827)
    View line;

    @BindView(4463)
    TextView tvTitle;

    public interface ActionListener {
        void onAction();
    }

    private ActionListener listener;
    /**
     * The constructor never sets title or confirmText. By default, then, the title keeps its
     * layout text and the confirm button is hidden.
     */
    private String title = "";
    private String message = "";
    private String closeText = "";
    private String confirmText = "";

    public DialogMobileMoneyError(Context activity, int theme, String message, String closeText) {
        super(activity, theme);
        this.message = message;
        this.closeText = closeText;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.dialog_mobile_money_error);
        ButterKnife.bind(this);
        // The back key cannot close it, and onStart also blocks outside taps, so only the buttons
        // dismiss it.
        setCancelable(false);
        if (!Toolbox.isEmpty(title)) {
            tvTitle.setText(title);
        }
        txtMessage.setText(message);
        if (!Toolbox.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        } else {
            // The shared divider line is hidden whenever either button is missing. It therefore
            // shows only between two visible buttons.
            tvConfirm.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        if (!Toolbox.isEmpty(closeText)) {
            tvClose.setText(closeText);
        } else {
            tvClose.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        params.windowAnimations = StyleIds.DialogAnimation;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        // Matching the parent size with a transparent background lets the layout cover the whole
        // screen above the 0.7 dim.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bar colours can only be set from API 21 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @OnClick({4343, 4345})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Close dismisses first and then notifies; confirm notifies first and then dismisses. Both
        // skip the listener when none is set.
        if (id == ViewIds.tv_close) {
            dismiss();
            if (listener != null) {
                listener.onAction();
            }
        } else if (id == ViewIds.tv_confirm) {
            if (listener != null) {
                listener.onAction();
            }
            dismiss();
        }
    }
}
