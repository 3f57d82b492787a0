/*
 * Presents one home deposit, taken from the public deposit field, as a fully expanded bottom sheet
 * showing status, amounts, address, time and message. The caller must assign deposit before the
 * view is created, because onViewCreated calls showDetails, which reads it directly. While the
 * status is pending, a button row offers two actions. Edit notifies actionListener and closes the
 * sheet. Cancel asks for confirmation, then a PIN, then calls the delete API; on success it marks
 * the status as cancelled, notifies actionListener and leaves the sheet open.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import resources.ResIds;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class HomeDepositDetailDialog extends BottomSheetDialogFragment {
    private Unbinder unbinder;
    @BindView(ViewIds.cancelButton)
    View cancel;

    @BindView(ViewIds.amount)
    TextView amount;

    @BindView(ViewIds.detailAmount)
    TextView detailAmount;

    @BindView(ViewIds.address)
    TextView address;

    @BindView(ViewIds.status)
    TextView status;

    @BindView(ViewIds.message)
    TextView message;

    @BindView(ViewIds.time)
    TextView time;

    @BindView(ViewIds.phoneNumber)
    TextView phoneNumber;

    @BindView(ViewIds.transferFee)
    TextView transferFee;

    @BindView(ViewIds.chargeFee)
    TextView chargeFee;

    @BindView(ViewIds.total)
    TextView total;

    @BindView(ViewIds.buttonLayout)
    ViewGroup buttonLayout;

    public ActionListener actionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, because the dialog is built from it afterwards.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleIds.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.dialogHomeDepositDetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getDialog() != null) {
            // Expansion waits for the show callback, when the dialog's content, including the
            // sheet view looked up in expandSheet, is in place.
            getDialog().setOnShowListener(dialog -> expandSheet(dialog));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Forces the sheet fully open and sets skipCollapsed, so dragging it down hides it instead of
     * stopping at the peek height. If the lookup or the cast fails, the stack trace is printed and
     * the sheet keeps its default behaviour.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetBehavior<View> behavior;
        try {
            View bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(ResIds.designBottomSheet);
            if (bottomSheet != null) {
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDetails();
    }

    private void showDetails() {
        String status = String.valueOf(deposit.status);
        SimpleSpanBuilder sb = new SimpleSpanBuilder();
        sb.appendWithSpace("Trạng thái:");
        // The button row starts hidden and only the default branch shows it, so edit and cancel
        // appear only for statuses not listed below.
        buttonLayout.setVisibility(View.GONE);
        // The status is compared as a string built from deposit.status. Each listed code gets a
        // fixed label and colour, and 74 and 76 share one label.
        switch (status) {
            case "99":
                sb.append("Thành công", new ForegroundColorSpan(Color.parseColor("#17adb0")));
                break;
            case "4":
                sb.append("Không tìm thấy khách hàng", new ForegroundColorSpan(Color.parseColor("#382db7")));
                break;
            case "98":
                sb.append("Khách hàng từ chối", new ForegroundColorSpan(Color.parseColor("#ff3b30")));
                break;
            case "74":
                // fall through
            case "76":
                sb.append("Hủy", new ForegroundColorSpan(Color.parseColor("#ff3b30")));
                break;
            default:
                // Still pending: edit and cancel are offered.
                buttonLayout.setVisibility(View.VISIBLE);
                sb.append("Đang chờ", new ForegroundColorSpan(Color.parseColor("#d3802e")));
                break;
        }
        this.status.setText(sb.build());
        sb = new SimpleSpanBuilder();
        sb.appendWithSpace("Số tiền:");
        sb.appendWithSpace(Toolbox.formatMoney(deposit.amount) + " VND", new RelativeSizeSpan(1.3f));
        amount.setText(sb.build());
        address.setText(String.format("Địa chỉ: %s, %s, %s, %s", deposit.street, deposit.ward, deposit.district, deposit.province));
        // Shows updatedTime when Toolbox.isEmpty says it has content; otherwise falls back to
        // createdTime.
        time.setText(Toolbox.isEmpty(deposit.updatedTime) ? deposit.createdTime : deposit.updatedTime);
        // The phone number comes from the current UserSession, not from the deposit.
        phoneNumber.setText(String.format("Số điện thoại: %s", UserSession.current().phoneNumber));
        detailAmount.setText(String.format("%s VND", Toolbox.formatMoney(deposit.amount)));
        transferFee.setText(String.format("%s VND", Toolbox.formatMoney(deposit.transferFee)));
        chargeFee.setText(String.format("%s VND", Toolbox.formatMoney(deposit.chargeFee)));
        // The total is computed here from the same three fields shown above it, not read from a
        // total in the response.
        total.setText(String.format("%s VND", Toolbox.formatMoney(deposit.transferFee + deposit.chargeFee + deposit.amount)));
        message.setText(deposit.message);
    }

    // Shows at most one instance, tagged by class name; the given tag is ignored.
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(HomeDepositDetailDialog.class.getSimpleName()) == null) {
            super.show(manager, HomeDepositDetailDialog.class.getSimpleName());
        }
    }

    @OnClick(ViewIds.closeButton)
    void close() {
        dismiss();
    }

    /**
     * The DialogBase confirm button starts the PIN step. Choosing KHÔNG does nothing and leaves
     * the sheet unchanged.
     */
    @OnClick(ViewIds.cancelButton)
    void cancel() {
        if (getActivity() == null) return;
        DialogBase dialog = new DialogBase(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitle("Hủy");
        dialog.setTextCancel("KHÔNG");
        dialog.setTextConfirm("CÓ");
        dialog.setContent("Bạn chắc chắn muốn hủy không?");
        dialog.setTextCancel("KHÔNG");
        dialog.setTextConfirm("CÓ");
        dialog.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void confirm() {
                HomeDepositDetailDialog.this.requestPinThenDelete(String.valueOf(deposit.id));
            }
        });
        dialog.show();
    }

    /**
     * The PIN screen opens on the same fragment manager, and the entered PIN is passed to
     * deleteDeposit together with the deposit id as a string.
     */
    private void requestPinThenDelete(String id) {
        InputPinFragment.newInstanceWithOptions(false, getString(StringIds2.inputPinTitle), pin -> {
            HomeDepositDetailDialog.this.deleteDeposit(id, pin);
        }).show(getFragmentManager(), "");
    }

    private void deleteDeposit(String id, String pin) {
        // Nothing is sent if the dialog has lost its activity or the PIN is empty. The host must
        // be a BaseActivity for the cast the callback needs.
        if (getActivity() == null || Toolbox.isEmpty(pin)) return;
        API.deleteDepositAtHome(id, pin, new RequestCallback<DepositResponse>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(DepositResponse data) {
                // The response arrives later, so the activity check skips updates once the dialog
                // is detached. The response data is not read; the cancelled label is set locally.
                if (HomeDepositDetailDialog.this.getActivity() == null) return;
                SimpleSpanBuilder sb = new SimpleSpanBuilder();
                sb.appendWithSpace("Trạng thái:");
                sb.append("Hủy", new ForegroundColorSpan(Color.parseColor("#ff3b30")));
                HomeDepositDetailDialog.this.status.setText(sb.build());
                HomeDepositDetailDialog.this.buttonLayout.setVisibility(View.GONE);
                if (HomeDepositDetailDialog.this.actionListener != null) {
                    // Passes the deposit as it was loaded, so the listener receives its unchanged
                    // status field along with CANCEL.
                    HomeDepositDetailDialog.this.actionListener.onAction(deposit, ActionType.CANCEL);
                }
            }
        });
    }

    @OnClick(ViewIds.editButton)
    void edit() {
        if (getActivity() == null) return;
        // The listener is notified before dismiss, so it can start the edit flow while this sheet
        // closes.
        if (HomeDepositDetailDialog.this.actionListener != null) {
            HomeDepositDetailDialog.this.actionListener.onAction(deposit, ActionType.EDIT);
        }
        dismiss();
    }

    /**
     * Must be set before showing, because showDetails, cancel and edit all read it without a null
     * check.
     */
    public DepositResponse.DepositDetail deposit;

    public enum ActionType {
        EDIT, CANCEL
    }

    public interface ActionListener {
        void onAction(DepositResponse.DepositDetail deposit, ActionType type);
    }
}
