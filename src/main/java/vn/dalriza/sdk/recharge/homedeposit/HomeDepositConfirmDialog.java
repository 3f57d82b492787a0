/*
 * Shows a confirmation popup for a home deposit. The caller fills amount, fee and deposit info
 * through the setters and then calls show, and onViewCreated renders those strings once into the
 * bound TextViews. The popup is added through a fragment transaction placed on the back stack, so
 * cancel, confirm and the back key all go through the overridden dismiss, which pops that entry.
 * Confirm also notifies the optional OnConfirmListener after the pop.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.MoneyWords;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.ClickBinder;

public class HomeDepositConfirmDialog extends DialogFragment {

    private Unbinder unbinder;

    @BindView(ViewIds.amount)
    TextView amount;

    @BindView(ViewIds.amountInWord)
    TextView amountInWord;

    @BindView(ViewIds.content)
    TextView content;

    @BindView(ViewIds.confirmButton)
    View confirm;

    @BindView(ViewIds.cancelButton)
    View cancel;

    /**
     * popBackStackImmediate runs synchronously, so the popup is already removed by the time the
     * listener starts any follow-up work.
     */
    void confirm() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    /**
     * These default to empty strings so rendering still works when a setter is never called. They
     * are read only in onViewCreated, so setting them once the view exists does not change the
     * screen.
     */
    private String amountValue = "";
    private String fee = "";
    private String depositInfo = "";

    public void setDepositInfo(String depositInfo) {
        this.depositInfo = depositInfo;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    // Pops the back stack entry that show() added.
    @Override
    public void dismiss() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStackImmediate();
    }

    /**
     * Dispatches on the view id, so one handler serves both buttons passed to ClickBinder.bind.
     */
    private void onButtonClicked(View view) {
        int id = view.getId();
        if (id == ViewIds.confirmButton) {
            confirm();
        } else if (id == ViewIds.cancelButton) {
            dismiss();
        }
    }

    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setAmount(String amount) {
        amountValue = amount;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key goes to the overridden dismiss rather than the default cancel, so the back
        // stack entry added in show is popped.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                HomeDepositConfirmDialog.this.dismiss();
            }
        };
        // requestFeature must run before the window gets any content, which is why it is called
        // while the dialog is being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.dialogHomeDepositConfirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window lets the layout's own background define the visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields. A second unbind throws, so this pairs with the single bind
        // in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Touching outside does nothing, which leaves the buttons and the back key as the only
        // exits, and each of them pops the back stack.
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleSpanBuilder sb = new SimpleSpanBuilder();
        // The amount is shown as formatMoney(amountValue), a space, then "VND" at half size in the
        // accent colour.
        sb.appendWithSpace(Toolbox.formatMoney(amountValue));
        sb.append("VND", new RelativeSizeSpan(0.5f), new ForegroundColorSpan(getResources().getColor(ColorIds.colorAccent)));
        amount.setText(sb.build());
        // For example, amountValue "150000" gives "Bằng chữ: " followed by
        // MoneyWords.toWords(150000L). An empty value skips parsing and leaves this line blank.
        amountInWord.setText(Toolbox.isEmpty(amountValue) ? "" : "Bằng chữ: " + MoneyWords.toWords(Long.parseLong(Toolbox.getTextDefault(amountValue))));
        sb = new SimpleSpanBuilder();
        // Fee and deposit info share one TextView: each 0.8-size label sits on its own line above
        // its value, and an empty line separates the two blocks.
        sb.appendWithLineBreak("Phí giao dịch:", new RelativeSizeSpan(0.8f));
        sb.appendWithLineBreak(Toolbox.formatMoney(fee) + " VND");
        sb.appendWithLineBreak("");
        sb.appendWithLineBreak("Thông tin nạp", new RelativeSizeSpan(0.8f));
        sb.appendWithLineBreak(depositInfo);
        content.setText(sb.build());
        ClickBinder.bind(confirm, cancel).onClick(this::onButtonClicked);
    }

    // Adds at most one instance, tagged by class name, on the back stack; the given tag is ignored.
    @Override
    public void show(FragmentManager manager, String tag) {
        final String tag_ = HomeDepositConfirmDialog.class.getSimpleName();
        if (manager.findFragmentByTag(tag_) == null) {
            try {
                FragmentTransaction transact = manager.beginTransaction();
                transact.add(this, tag_).addToBackStack(null);
                // commitAllowingStateLoss allows the commit after the host's state is saved. If
                // the transaction throws IllegalStateException, the exception is dropped and the
                // popup is simply not shown.
                transact.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // Do nothing.
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
