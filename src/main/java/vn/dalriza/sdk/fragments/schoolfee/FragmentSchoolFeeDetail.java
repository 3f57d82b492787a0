/*
 * Shows the detail screen for a school-fee bill: a list of fee rows the user can tick, a running
 * total of the ticked rows, a select-all box and a pay button. initView copies text fields out of
 * info2 into the string fields, turning nulls into empty strings, and sets the amount field to
 * "0". The CheckChangeListener callbacks rebuild totalAmount by walking the adapter's rows and
 * summing each verified row's getAddress() value, then write it to tvAmountPayment and edtAmount.
 * The select-all box and pay button reach checkAll and onViewClicked through the view binding, and
 * onDestroy tells any registered DetailCallback that the screen is gone.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.LoginInfo;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.DetailResponse;
import vn.dalriza.sdk.model.response.EmptyDetail;
import vn.dalriza.sdk.model.response.EmptyPayload;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.KeyboardDismisser;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FragmentSchoolFeeDetail extends BaseFragment2 implements SchoolFeeItem.CheckChangeListener {
    /**
     * onDestroy calls this, and only when callback is non-null; nothing else in this class calls
     * it.
     */
    public interface DetailCallback {
        void onClose();
    }

    @BindView(R2.id.edtAmount)
    MaterialEditText edtAmount;
    @BindView(R2.id.tvBillCode)
    TextView tvBillCode;
    @BindView(R2.id.tvBenName)
    TextView tvBenName;
    @BindView(R2.id.tvBirthDay)
    TextView tvBirthDay;
    @BindView(R2.id.tvClass)
    TextView tvClass;
    @BindView(R2.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R2.id.tvAmountSum)
    TextView tvAmountSum;
    @BindView(R2.id.rcvListFee)
    RecyclerView rcvListFee;
    @BindView(R2.id.tvAmountPayment)
    TextView tvAmountPayment;
    @BindView(R2.id.checkAll)
    CheckBox checkAll;

    /**
     * Stays null unless assigned, which is why onDestroy checks it before calling onClose.
     */
    private DetailCallback callback;
    /**
     * Both check callbacks and setAllItemsChecked read this without a null check, so it must hold
     * the fee rows before any row or the select-all box is ticked.
     */
    FlexibleAdapter adapter;

    public FragmentSchoolFeeDetail() {
    }

    private String billCode;
    private TransactionDetail2 info2;
    /**
     * initView, onViewClicked and buildPaymentRequest all read its detail without a null check, so
     * it must be set before the view is created.
     */
    private DetailResponse schoolFeeResponse;
    private String requestJson = "";
    private String shopName = "";
    private String issuer = "";
    private String bankName = "";
    private String memo = "";
    private String amount = "";
    private List<LoginInfo> suppliers = new ArrayList<>();
    /**
     * Holds the same rows the adapter shows. setAllItemsChecked flips verified on these rows, and
     * the select-all and payment checks count over this list rather than over the adapter.
     */
    private List<SchoolFeeItem> schoolItems = new ArrayList<>();
    private String serviceType = "";
    private String serviceName = "";
    private String bankTellerId = "";
    private String settleType = "";
    /**
     * Sum of the verified rows' amounts, rebuilt from zero on each check change.
     */
    long totalAmount = 0;
    /**
     * Plain decimal form of totalAmount: for example, 1500000 becomes "1500000", unlike the
     * formatted text shown on screen.
     */
    private String totalAmountStr;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(ViewIds2.fragment_school_fee_detail, container, false);

        // Must run before initView, which writes to edtAmount and tvBillCode.
        ButterKnife.bind(this, view);
        initView();
        KeyboardDismisser.install(getContext(), view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onClose();
        }
    }

    private void initView() {
        // Without this, onPrepareOptionsMenu is not called, and the action bar is not shown or
        // titled.
        setHasOptionsMenu(true);
        // Each copied field maps null to "", so later string use never sees null; if info2 is
        // null, every field keeps its "" default.
        if (info2 != null) {
            String agentCodeCustomer = info2.agentCodeCustomer;
            serviceType = agentCodeCustomer == null ? "" : agentCodeCustomer;
            String benBankCode = info2.benBankCode;
            serviceName = benBankCode == null ? "" : benBankCode;
            String transactionStatus = info2.transactionStatus;
            shopName = transactionStatus == null ? "" : transactionStatus;
            String customerCode = info2.customerCode;
            issuer = customerCode == null ? "" : customerCode;
            String isSuccess = info2.isSuccess;
            bankName = isSuccess == null ? "" : isSuccess;
            String infoShopName = info2.shopName;
            memo = infoShopName != null ? infoShopName : "";
            String customerName = info2.customerName;
        }
        // Starts at zero; the check callbacks later replace it with the formatted total.
        edtAmount.setText("0");
        tvBillCode.setText(billCode);

        EmptyDetail detail = schoolFeeResponse.detail;
        throw null;
    }
    /**
     * checkAll shows this value as it is when the box is ticked and does not sum the rows, so it
     * must already hold the full amount.
     */
    private String paymentAmount;

    @Override
    public void onItemChecked(boolean isExpand, String id) {
        totalAmount = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            IFlexible item = adapter.getItem(position);
            // Rows of other item types in the adapter are skipped.
            if (item instanceof SchoolFeeItem) {
                SchoolFeeItem model = (SchoolFeeItem) item;
                if (model.item.isVerified()) {
                    // The amount is read from getAddress() as a digit string. Long.parseLong
                    // throws NumberFormatException on a null, empty or non-numeric value.
                    totalAmount += Long.parseLong(model.item.getAddress());
                }
            }
        }

        totalAmountStr = totalAmount + "";
        // The total is shown twice: with a trailing đ in the summary label, and without it in the
        // editable amount field.
        tvAmountPayment.setText(Toolbox.formatMoney(totalAmount) + "đ");
        edtAmount.setText(Toolbox.formatMoney(totalAmount));
        // Select-all is ticked only when every fee row is verified. This method never unticks it.
        int i = 0;
        for (SchoolFeeItem suppl : schoolItems) {
            if (suppl.item.isVerified()) {
                i += 1;
            }
        }
        if (i == schoolItems.size()) {
            checkAll.setChecked(true);
        }
    }

    @Override
    public void onItemUnchecked(boolean isSelected, String id) {
        totalAmount = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            IFlexible item = adapter.getItem(position);
            if (item instanceof SchoolFeeItem) {
                SchoolFeeItem model = (SchoolFeeItem) item;
                if (model.item.isVerified()) {
                    totalAmount += Long.parseLong(model.item.getAddress());
                }
            }
        }

        totalAmountStr = totalAmount + "";
        tvAmountPayment.setText(Toolbox.formatMoney(totalAmount) + "đ");
        edtAmount.setText(Toolbox.formatMoney(totalAmount));
        // An unticked row means that not every row is selected, so select-all is always cleared
        // here.
        checkAll.setChecked(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).setActionBarTitle("Nộp học phí");
    }

    @OnClick(R2.id.checkAll)
    public void checkAll() {
        if (checkAll.isChecked()) {
            setAllItemsChecked(true);
            tvAmountPayment.setText(paymentAmount + "đ");
        } else {
            setAllItemsChecked(false);
            tvAmountPayment.setText("0" + "đ");
        }
    }

    /**
     * Sets verified on every row in schoolItems, then hands that same list to the adapter so the
     * rows redraw with the new state.
     */
    private void setAllItemsChecked(boolean updateChecked) {
        for (SchoolFeeItem supp : schoolItems) {
            supp.item.setVerified(updateChecked);
        }
        adapter.updateDataSet(schoolItems);
    }

    @OnClick(R2.id.btPayment)
    public void onViewClicked() {
        EmptyPayload request = buildPaymentRequest();
        requestJson = Toolbox.gson().toJson(request);

        int count = 0;
        for (SchoolFeeItem suppl : schoolItems) {
            if (suppl.item.isVerified()) {
                count += 1;
            }
        }
        if (count == 0) {
            // No fee selected: tell the user before going on
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                    .title("Thông báo").content("Quý khách chưa chọn khoản thanh toán").autoDismiss(false).negativeText("Đóng").onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            dialog.dismiss();
                        }
                    }).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
        } else {
            List<PaymentSourceItem> sources = new ArrayList<>();
            // memo is the value initView took from info2.shopName, or "" when info2 was null.
            sources.add(new PaymentSourceItem("Đơn vị phát hành", memo));
            EmptyDetail detail = schoolFeeResponse.detail;
            throw null;
        }
    }

    private EmptyPayload buildPaymentRequest() {
        EmptyPayload mRequest = new EmptyPayload();
        EmptyDetail detail = schoolFeeResponse.detail;
        throw null;
    }
}
