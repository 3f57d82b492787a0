/*
 * Full-screen confirmation dialog fragment with a title, content, contract text and two buttons.
 * Each one is hidden when its text is null or empty. Callers set texts, colours and the listener
 * before showing it; updateViews reads them once, right after binding in onCreateView. Cancel only
 * dismisses, while confirm dismisses and then calls the optional listener.
 */
package vn.dalriza.sdk.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.utils.Toolbox;

public class DialogConfirmNewFragment extends DialogFragment{
    @BindView(R2.id.btn_confirm) TextView btn_confirm;
    @BindView(R2.id.btn_cancel) TextView btn_cancel;
    @BindView(R2.id.tvConfirmTitle) TextView tvTitle;
    @BindView(R2.id.tvConfirmContent) TextView tvContent;
    @BindView(R2.id.tvContract) TextView tvContract;

    /**
     * A null or empty value hides the matching view.
     */
    String title;
    String cancelText;
    String confirmText;

    String content;
    String contract;
    ConfirmListener listener;

    /**
     * Colour resource ids passed to getResources().getColor, so they must be resource ids and not
     * ARGB values; 0 keeps the colour from the layout.
     */
    int confirmColor = 0;
    int cancelColor = 0;


    /**
     * Hides each text view whose value is empty and otherwise shows the text. Colours are applied
     * only for nonzero ids.
     */
    private void updateViews() {
        if (Toolbox.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (Toolbox.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        if (Toolbox.isEmpty(contract)) {
            tvContract.setVisibility(View.GONE);
        } else {
            tvContract.setText(contract);
        }
        if (Toolbox.isEmpty(cancelText)) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setText(cancelText);
        }
        if (Toolbox.isEmpty(confirmText)) {
            btn_confirm.setVisibility(View.GONE);
        } else {
            btn_confirm.setText(confirmText);
        }

        if(cancelColor!=0) {
            btn_cancel.setTextColor(getResources().getColor(cancelColor));
        }
        if(confirmColor!=0) {
            btn_confirm.setTextColor(getResources().getColor(confirmColor));
        }

    }


    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @OnClick(R2.id.btn_cancel)
    void onClickCancel(View view){
        dismiss();
    }

    @OnClick(R2.id.btn_confirm)
    void onClickConfirm(View view){
        // With no listener set, confirm acts just like cancel.
        dismiss();
        if (listener != null) {
            listener.confirm();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The view is inflated against container for its layout parameters but not attached, since
        // the fragment attaches it.
        View view = inflater.inflate(R.layout.dialog_confirm_new, container, false);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    public interface ConfirmListener {
        void confirm();
    }
}
