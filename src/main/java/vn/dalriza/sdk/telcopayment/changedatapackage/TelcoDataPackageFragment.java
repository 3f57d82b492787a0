/*
 * Lists data packages for the user's phone number, lets the user open one in a pager, and runs its
 * purchase through a confirm screen, an optional OTP step and a success summary. onCreateView
 * restores the transaction from the arguments, creates the presenter and sets up the list.
 * initControl asks the presenter for packages, and onPackagesLoaded fills both the list items and
 * the AccountInfo list shared with PackageInfoFragment. A package chosen from the list or from a
 * pager page goes through onPackageSelected, which stores the amount and codes in fields that
 * showPaymentConfirm and proceedPayment read later.
 */
package vn.dalriza.sdk.telcopayment.changedatapackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;

import datapackage.PackagePresenter;
import datapackage.PackagePresenterImpl;
import datapackage.PackageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.AccountInfo;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.TransactionDetail2;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FiveStringResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.telcopayment.PackageItem;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.MyRecycleView;

public class TelcoDataPackageFragment extends BaseFragment2 implements PackageView, FlexibleAdapter.OnItemClickListener {
    private PackagePresenter presenter;
    private String serviceType = "DATAVT";
    private String amount = "";
    private String packageCode = "";
    private String provider = "";
    private String phoneNumber = "";
    private String serviceCode = "DATAVT";
    private String serviceName = "";
    private String customerName = "";
    private String referenceCode = "";
    /**
     * Holds the chosen package's name followed by ";0", and is sent as the package value in
     * submitPayment.
     */
    private String selectedPackageCode = "";
    private String selectedCode = "";
    private String beneficiaryName = "Viettel";
    /**
     * The name of the package the user already has, set through setSelectedCode. An empty value
     * means no package is marked as in use.
     */
    private String currentPackageCode = "";

    private List<PackageItem> packageItems = new ArrayList<>();
    private List<AccountInfo> packages = new ArrayList<>();


    @BindView(R.id.rcv_data_package)
    MyRecycleView rcvDataPackage;

    private FlexibleAdapter adapter;
    private ListCodexResponse.Data.Codex selectedCodex = null;
    private TransactionDetail2 transactionDetail;
    /**
     * The time of the last accepted list tap, used by onItemClick to ignore taps that come less
     * than a second apart.
     */
    private long lastClickTime;

    /** Tạo instance mới của fragment */
    public static TelcoDataPackageFragment newInstance(TransactionDetail2 transactionDetail) {
        final Bundle args = new Bundle();
        args.putString("transaction", new Gson().toJson(transactionDetail));
        final TelcoDataPackageFragment fragment = new TelcoDataPackageFragment();
        fragment.setArguments(args);
        // Kept in a field and as JSON in the arguments, so a fragment the system recreates
        // restores it. showPaymentConfirm depends on it.
        fragment.transactionDetail = transactionDetail;
        return fragment;
    }

    /** Act on selected package: set vars, show confirm */
    private void onPackageSelected(AccountInfo pack) {
        // Choosing the package already in use does nothing, so it can't be bought again. For
        // example, with current "P1", choosing "P1" is ignored while "P2" proceeds.
        if (!currentPackageCode.equals(pack.name)) {
            selectedPackageCode = pack.name + ";0";
            // The amount comes from the package's email field and the package code from its phone
            // field. showPaymentConfirm reads both.
            amount = pack.email;
            packageCode = pack.phone;
            provider = "Viettel";
            showPaymentConfirm();
        }
    }

    /** Proceed to submit payment */
    private void proceedPayment(MoneySource moneySource, String bankCode, String pin, String cardPin,
                               ListCodexResponse.Data.Codex selectedCodex) {
        String accountNumber = null;
        String sourceBankCode = null;
        // Account number and bank code are sent only for a source flagged isMoneySource. Otherwise
        // both stay null.
        if (moneySource != null && moneySource.isMoneySource) {
            accountNumber = moneySource.accountNumber;
            sourceBankCode = moneySource.bankCode;
        }
        // The constant is on the left, so a null otpType counts as not SMS instead of throwing.
        boolean smsOrKey = "SMS".equals(BaseActivity.otpType);
        // The first submission always passes false for the second-OTP flag and an empty OTP. Those
        // values change only when showOtpDialog resubmits.
        presenter.submitPayment(smsOrKey, false, moneySource, phoneNumber, serviceType, referenceCode, provider, customerName, selectedPackageCode,
                amount, beneficiaryName, selectedCode, accountNumber, sourceBankCode, bankCode, "", pin, cardPin,
                moneySource != null ? moneySource.napas_order_id : null, selectedCodex);

    }

    /** Cấu hình RecyclerView và lấy số điện thoại người dùng */
    private void setupRecyclerView() {
        adapter = new FlexibleAdapter<>(packageItems, this);
        rcvDataPackage.setAdapter(adapter);
        rcvDataPackage.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // phoneNumber is filled here, during onCreateView. Before that it is an empty string.
        phoneNumber = UserSession.getInstance().phoneNumber;
    }

    /** Show payment confirmation UI */
    private void showPaymentConfirm() {
        ArrayList<PaymentSourceItem> items = new ArrayList<>();

        // An empty amount shows an empty row instead of formatting an empty value.
        String amt = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        items.add(new PaymentSourceItem("Nhà mạng", provider));
        items.add(new PaymentSourceItem("Số điện thoại", phoneNumber));
        items.add(new PaymentSourceItem("Số tiền", amt));

        PaymentConfirmFragment fragment = new ConfirmPaymentBuilder()
                .setRequestType(30)
                .setSourceBank(amount)
                .setChannelCode(packageCode)
                .setPhoneNumber(serviceType)
                .setProviderCode(selectedCodex == null ? transactionDetail.agentCodeCustomer : selectedCodex.getAppServiceCode())
                .setCodex(selectedCodex)
                .setDiscountCodex(selectedCodex)
                .setPromoCodex(selectedCodex)
                .setFeeText(serviceCode)
                .setOwnerName(phoneNumber)
                .setUserName("Mua thẻ cào")
                .setVoucherModel(Toolbox.getEVoucherFromService(transactionDetail))
                .setListener(new CardPaymentRequest(amount, serviceCode, serviceType, phoneNumber, ""))
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource moneySource) {
                        // Each path first goes through rqChangeMoneySource, which supplies
                        // bankCode, pin and cardPin to the callback, before proceedPayment
                        // submits.
                        rqChangeMoneySource(moneySource, (newSource, bankCode, pin, cardPin) -> {
                            proceedPayment(moneySource, bankCode, pin, cardPin, null);
                        });
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource moneySource, ListCodexResponse.Data.Codex selectedCodex) {
                        rqChangeMoneySource(moneySource, (newSource, bankCode, pin, cardPin) -> {
                            proceedPayment(moneySource, bankCode, pin, cardPin, selectedCodex);
                        });
                    }

                    @Override
                    public void onSourceCleared(MoneySource moneySource) {
                        rqChangeMoneySource(moneySource, (newSource, bankCode, pin, cardPin) -> {
                            proceedPayment(moneySource, bankCode, pin, cardPin, null);
                        });
                    }
                })
                .buildFragment(items);

        ItemCatalog cate = new ItemCatalog("", 2);
        ((BaseActivity) getActivity()).addFragment(cate, fragment);
    }

    @Override
    public boolean onItemClick(View v, int pos) {
        long now = System.currentTimeMillis();
        // For example, a tap at 5000 ms after one at 4500 ms differs by 500, so it is ignored and
        // returns false. A tap at 5600 ms is accepted.
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;

        PackageInfoFragment fragment = new PackageInfoFragment();
        // The same list instance is handed over, so when onPackagesLoaded refills it, the pager
        // sees the new contents.
        fragment.packages = packages;
        fragment.currentPosition = pos;
        fragment.selectedCode = currentPackageCode;
        // Registering from a pager page leads back to onPackageSelected, the same path a list
        // item's register action takes.
        fragment.listener = new PackageInfoFragment.OnPackageClickListener() {
            @Override
            public void onPackageClick(AccountInfo pack) {
                onPackageSelected(pack);
            }
        };

        ItemCatalog cat = new ItemCatalog();
        ((MainFragmentActivity) getActivity()).addFragment(cat, fragment);
        return true;
    }

    @Override
    public void onTransactionSuccess(MoneySource moneySource, String extra, ListCodexResponse.Data.Codex selectedCodex,
                                     FiveStringResponse fiveStringResponse) {
        // Each money field that is empty shows as an empty string. fiveStringResponse must be
        // non-null.
        String paidAmount = Toolbox.isEmpty(fiveStringResponse.first) ? "" : Toolbox.formatMoney(fiveStringResponse.first) + " VND";
        String fee = Toolbox.isEmpty(fiveStringResponse.third) ? "" : Toolbox.formatMoney(fiveStringResponse.third) + " VND";
        String balance = Toolbox.isEmpty(fiveStringResponse.fourth) ? "" : Toolbox.formatMoneyWithD(fiveStringResponse.fourth) + " VND";
        String flagCashbackPercent = fiveStringResponse.fifth;
        String cashback = Toolbox.isEmpty(fiveStringResponse.second) ? "" : Toolbox.formatMoney(fiveStringResponse.second) + " VND";
        // A cashback amount takes priority over a percentage. For example, second "" and fifth "5"
        // gives "5%", and if both are empty the row is blank.
        if (!Toolbox.isEmpty(cashback)) {
            flagCashbackPercent = cashback;
        } else if (!Toolbox.isEmpty(flagCashbackPercent)) {
            flagCashbackPercent = flagCashbackPercent + "%";
        } else {
            flagCashbackPercent = "";
        }

        showSuccessful(null, moneySource, extra, "", selectedCodex != null, null, new InfoItem[]{new InfoItem("Dịch vụ", serviceName),
                new InfoItem("Họ tên", beneficiaryName), new InfoItem("Số điện thoại ", phoneNumber), new InfoItem("Số tiền", paidAmount),
                new InfoItem("Phí tiện ích", fee), new InfoItem("Chiết khấu", flagCashbackPercent), new InfoItem("Số dư",
                        balance), new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))});
    }

    /** Init control: nếu chưa có gói thì gọi presenter để lấy */
    public void initControl() {
        // Packages are requested only while the list is empty, so calling this again after a
        // successful load sends no new request.
        if (packageItems.size() == 0) {
            presenter.requestPackageList("DATAVT", UserSession.getInstance().phoneNumber, "1");
        }
    }

    /** Gán presenter cho view */
    @Override
    public void setPresenter(PackagePresenter presenter) {
        // onCreateView replaces this with a new PackagePresenterImpl each time the view is
        // created.
        this.presenter = presenter;
    }

    public void setCodex(ListCodexResponse.Data.Codex selectedCodex) {
        this.selectedCodex = selectedCodex;
    }

    /** Tạo view fragment và bind */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.fragment_telco_data_package, container, false);

        // Binding must come before setupRecyclerView, which uses rcvDataPackage.
        ButterKnife.bind(this, rootView);

        // The JSON in the arguments is parsed only when the field is empty, as happens after the
        // system recreates the fragment.
        if (transactionDetail == null && getArguments() != null && getArguments().getString("transaction") != null) {
            transactionDetail = new Gson().fromJson(getArguments().getString("transaction"), TransactionDetail2.class);
        }

        presenter = new PackagePresenterImpl(this);
        // The presenter exists before setupRecyclerView, and before initControl, which calls it.
        presenter.start();
        setupRecyclerView();

        return rootView;
    }

    @Override
    public void showOtpDialog(boolean isSms, boolean isSecondOtp, MoneySource moneySource, String phone, String service,
                              String reference, String carrier, String customer, String packageValue, String price,
                              String carrierName, String selected, String accountNumber, String sourceBankCode, String bankCode,
                              String otp, String pin, String cardPin, String napasOrderId,
                              ListCodexResponse.Data.Codex selectedCodex, Response finalResponse) {
        String message = finalResponse.msgConfirm;
        DialogInputOTP dialog = new DialogInputOTP();
        dialog.otpOderId = "";
        dialog.bankCode = bankCode;
        dialog.msgConfirm = message;
        // Both callbacks read napas_order_id from moneySource rather than from the napasOrderId
        // parameter, so they need a non-null moneySource.
        dialog.mDialogResult = new DialogInputOTP.DialogResult() {
            @Override
            public void onConfirm(String otpSms, String subOtp) {
                // Submits the same parameters again with the OTP the user typed, keeping the
                // second-OTP flag that was passed in.
                presenter.submitPayment(isSms, isSecondOtp, moneySource, phone, service, reference, carrier, customer, packageValue,
                        price, carrierName, selected, accountNumber, sourceBankCode, bankCode, otpSms, pin, cardPin,
                        moneySource.napas_order_id, selectedCodex);
            }

            @Override
            public void onResend(boolean isOtp) {
                // A resend repeats the first submission: the second-OTP flag is false and the OTP
                // is empty.
                presenter.submitPayment(isSms, false, moneySource, phone, service, reference, carrier, customer, packageValue,
                        price, carrierName, selected, accountNumber, sourceBankCode, bankCode, "", pin, cardPin,
                        moneySource.napas_order_id, selectedCodex);
            }
        };
        dialog.show(getFragmentManager(), "");
    }

    /** Gói data đã load: map sang PackageItem và cập nhật adapter */
    @Override
    public void onPackagesLoaded(TransactionListResponse response, List<AccountInfo> packages) {
        packageItems.clear();
        for (AccountInfo pack : packages) {
            PackageItem item = new PackageItem(pack.name);
            item.packageInfo = pack;
            // The in-use mark is computed at load time from currentPackageCode. A later
            // setSelectedCode does not update items that already exist.
            item.registered = currentPackageCode.equals(pack.name);
            item.listener = new PackageItem.OnRegisterListener() {
                @Override
                public void onRegister(AccountInfo acc) {
                    onPackageSelected(acc);
                }
            };
            packageItems.add(item);
        }
        // Clearing and refilling keeps the same list instance that an open PackageInfoFragment
        // holds, instead of replacing it.
        this.packages.clear();
        this.packages.addAll(packages);
        // packageItems is the same list the adapter was built with, refilled in place above.
        adapter.updateDataSet(packageItems);
    }

    public void setSelectedCode(String packageCode) {
        // Call this before the packages load so that the in-use marks and the repeat-purchase
        // check use this code.
        this.currentPackageCode = packageCode;
    }
}
