/*
 * Registers a phone number for automatic payment, or updates an existing registration. The user
 * types or picks a number and chooses one of three radio options, each of which sets bankCode
 * through applyService. validateFields checks the input and opens a bank picker. Once a money
 * source comes back, processAutoPay matches the number against the saved list and calls either
 * sendAddMyBuild or sendUpdateMyBuild. When the server answers with an OTP request, the callback
 * classes show a code dialog and call the same send method again. pendingOrderId carries the first
 * request's order id into that second call, so the two calls must happen in that order.
 */
package vn.dalriza.sdk.fragments.autopay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.ContactModel;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;

import params.MyBuildParams;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.SelectBankCheckSpFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;

import cymevan.AccountRecord;
import cymevan.ContactManager;
import cymevan.RealmManager;

public class AddAutoPayTelcoFragment extends BaseFragment2 {

    /**
     * Opened in initData before any listener can run; findServiceByCode queries it.
     */
    private Realm realm;
    @BindView(4146)
    NestedScrollView scrollView;
    @BindView(3613)
    EditText edtPhone;
    @BindView(4084)
    RadioButton rbTelco;
    @BindView(4080)
    RadioButton rbCoDinh;
    @BindView(4082)
    RadioButton rbHomePhone;
    @BindView(3466)
    View btnSend;
    @BindView(4347)
    TextView tvContactName;

    /**
     * Captured when validateFields passes; processAutoPay and the send methods use this value
     * instead of rereading the edit text.
     */
    private String phoneNumber = "";
    /**
     * Stays empty until the contact request delivers results through onContactsLoaded, so early
     * lookups find no name.
     */
    private List<ContactModel> contacts = new ArrayList<>();

    /**
     * Set by the radio options through applyService and sent with add requests; it starts as "".
     */
    private String bankCode = "";
    private long lastClickTime = 0;

    /**
     * Copied from the matching saved entry in processAutoPay and passed to the update request.
     */
    private String buildId, buildCode;
    /**
     * Package-visible because the callbacks read it when showing the OTP dialog; it holds the
     * order id of the last request sent without an OTP.
     */
    String pendingOrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before the view is returned, so every bound field is set by the time
        // onViewCreated runs.
        View view = inflater.inflate(LayoutIds.fragmentAddAutoPayTelco, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both toolbar actions are hidden on this screen, and only the title is changed.
        MenuItem item = menu.findItem(ViewIds.menuActionPrimary);
        MenuItem item2 = menu.findItem(ViewIds.menuActionSecondary);
        if (item != null) {
            item.setVisible(false);
        }
        if (item2 != null) {
            item2.setVisible(false);
        }
        ((BaseActivity) getActivity()).setActionBarTitle("Trả tiền điện thoại");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking the first option on every resume resets bankCode through its listener;
        // CompoundButton fires the listener only when the state actually changes, so nothing
        // happens if it is already checked.
        rbTelco.setChecked(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData opens the realm before initControl installs the radio listeners that query it.
        initData();
        initControl();
        clearPhone();
    }

    private void initData() {
        realm = RealmManager.getServiceRealm();
        ContactManager.getInstance().requestContacts(getActivity(), contactModels -> onContactsLoaded(contactModels));
        // Without this flag onPrepareOptionsMenu is not called, and the menu items would stay
        // visible.
        setHasOptionsMenu(true);
    }

    /**
     * A null info leaves bankCode unchanged, so a failed lookup keeps the previous option's code.
     * A null agentCodeCustomer becomes "".
     */
    public void applyService(TransactionDetail2 info) {
        if (info != null) {
            bankCode = info.agentCodeCustomer != null ? info.agentCodeCustomer : "";
        }
    }

    /**
     * Returns the first AccountRecord whose serviceCode matches, wrapped as a TransactionDetail2.
     * It returns null for an empty code or when nothing matches.
     */
    private TransactionDetail2 findServiceByCode(String serviceCode) {
        if (Toolbox.isEmpty(serviceCode)) {
            return null;
        }
        AccountRecord accountRecord = realm.where(AccountRecord.class)
                .equalTo("serviceCode", serviceCode).findFirst();
        if (accountRecord != null) {
            return new TransactionDetail2(accountRecord);
        }
        return null;
    }

    private void initControl() {
        Toolbox.autoFormatEditTextPhone(edtPhone);
        // The keyboard's Done action runs the same validation as the send button.
        edtPhone.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        rbTelco.setOnCheckedChangeListener((buttonView, isChecked) -> onTelcoChecked(buttonView, isChecked));
        rbCoDinh.setOnCheckedChangeListener((buttonView, isChecked) -> onFixedPhoneChecked(buttonView, isChecked));
        rbHomePhone.setOnCheckedChangeListener((buttonView, isChecked) -> onHomePhoneChecked(buttonView, isChecked));
    }

    /**
     * Returns true only for Done, so other editor actions keep their default handling.
     */
    private boolean onEditorAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_DONE) {
            validateFields();
            return true;
        }
        return false;
    }

    private void onTelcoChecked(CompoundButton button, boolean checked) {
        if (checked) {
            // The first option builds its service from a literal code, while the other two look
            // their codes up in the realm.
            TransactionDetail2 service = new TransactionDetail2();
            service.agentCodeCustomer = "100000";
            applyService(service);
        }
    }

    private void onFixedPhoneChecked(CompoundButton button, boolean checked) {
        if (checked) {
            applyService(findServiceByCode("000004"));
        }
    }

    private void onHomePhoneChecked(CompoundButton button, boolean checked) {
        if (checked) {
            applyService(findServiceByCode("200000"));
        }
    }

    private void clearPhone() {
        edtPhone.setText("");
    }

    @OnClick(3466)
    void validateFields() {
        // prevent spam click, avoid duplicate request
        long currentTime = System.currentTimeMillis();
        // For example, clicks at 5000 ms and 5600 ms: the second returns early. A click at 6000 ms
        // passes, because 1000 is not less than 1000. Only a passing click moves lastClickTime.
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;

        boolean hasError = false;
        phoneNumber = Toolbox.getTextDefault(edtPhone);

        // An empty number is rejected for every option, but the format check applies only to the
        // first option.
        if (Toolbox.isEmpty(phoneNumber)) {
            Toolbox.setViewError(edtPhone, StringIds2.emptyPhoneError);
            hasError = true;
        } else if (rbTelco.isChecked() && !Toolbox.validatePhone(phoneNumber)) {
            Toolbox.setViewError(edtPhone, StringIds2.invalidPhoneError);
            hasError = true;
        }

        if (!hasError) {
            // This local shadows the field and reads the session's bank code. The bank picker
            // opens only when that value is non-empty, and otherwise the method ends with no
            // message.
            String bankCode = UserSession.getInstance().bankCode;

            if (!Toolbox.isEmpty(bankCode)) {
                List<MoneySource> listBank = Toolbox.getListBanks(PrefsStore.getLstBankSupportAutoPay());
                showBankSelection(listBank);
            }
        }
    }

    private void showBankSelection(List<MoneySource> listBank) {
        SelectBankCheckSpFragment.newInstance(listBank, "Chọn ngân hàng thực hiện",
                getString(StringIds2.selectBankMessage, "thanh toán tự động", Toolbox.getListBankNameSp(PrefsStore.getLstBankSupportAutoPay())),
                new SelectBankCheckSpFragment.BankSelectListener() {
                    @Override
                    public void onBankSelected(MoneySource moneySource) {
                        // rqChangeMoneySource is inherited; its callback supplies the money source
                        // string that the add or update request sends.
                        rqChangeMoneySource(moneySource, new BaseActivity.MoneySourceCallback() {
                            @Override
                            public void onSourceChosen(MoneySource source, String moneySource, String displayName, String accountInfo) {
                                processAutoPay(moneySource, displayName, accountInfo);
                            }
                        });
                    }
                }).show(getFragmentManager(), "");
    }

    private void processAutoPay(String moneySource, String displayName, String accountInfo) {
        boolean hadRegistered = false;
        boolean needAdd = true;

        // Every entry is scanned. A later entry with the same address overwrites buildId and
        // buildCode, and a paid flag on any match blocks the request. For example, two matches
        // where the first is paid produce the toast and no request.
        List<ServiceBill> lstAutoPay = Toolbox.getlistMyBuild();

        if (lstAutoPay != null && lstAutoPay.size() > 0) {
            for (int index = 0; index < lstAutoPay.size(); index++) {
                ServiceBill info = lstAutoPay.get(index);
                if (phoneNumber.equals(info.address)) {
                    needAdd = false;
                    buildId = info.period;
                    buildCode = info.code;

                    if (info.paid) {
                        hadRegistered = true;
                    }
                }
            }
        }

        if (hadRegistered) {
            showToastMsg("Thuê bao đã được đăng ký tự động trước đó");
            return;
        }

        if (needAdd) {
            // isSms is true only when BaseActivity.otpType is "SMS". The amount is always "1", and
            // the first call is never an OTP confirmation.
            sendAddMyBuild("SMS".equals(BaseActivity.otpType), false, moneySource, "Thanh toán tự động", "1", displayName, accountInfo, "");
        } else {
            sendUpdateMyBuild("SMS".equals(BaseActivity.otpType), false, moneySource, buildId, buildCode, "1", displayName, "");
        }
    }

    @OnClick(3901)
    void askForContactPermission() {
        // Calls the base class overload with a callback, which fills the chosen number into the
        // form.
        askForContactPermission(new BaseActivity.ContactResultCallback() {
            @Override
            public void onContactSelected(String phoneNumber) {
                fillContact(phoneNumber);
            }
        });
    }

    /**
     * The name label is shown only when a contact matches the number, and is cleared and hidden
     * otherwise.
     */
    public void fillContact(String contact) {
        String phone = Toolbox.getTextDefault(contact);
        edtPhone.setText(phone);
        String name = findContactName(phone);

        if ("".equals(name)) {
            tvContactName.setVisibility(View.GONE);
            tvContactName.setText("");
        } else {
            tvContactName.setVisibility(View.VISIBLE);
            tvContactName.setText(name);
        }
    }

    private String findContactName(String phone) {
        String name = "";
        try {
            // The number is compared with displayName rather than a phone field. A contact with a
            // null displayName throws inside the loop, which is caught, and the method then
            // returns "".
            for (ContactModel cm: contacts) {
                if (cm.displayName.equals(phone)) {
                    name = "Thuê bao: " + cm.firstName;
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    private void onContactsLoaded(List<ContactModel> list) {
        // Results that arrive after the fragment is no longer safe to touch are dropped, and a new
        // list replaces the old one.
        if (isSafe()) {
            contacts.clear();
            contacts.addAll(list);
        }
    }

    final void sendAddMyBuild(boolean isSms, boolean isOtp, String moneySource, String period, String amount, String displayName, String accountInfo, String otp) {
        // Each call gets a new order id. For example, a first call sets pendingOrderId to A. The
        // OTP confirmation then sends a new id B with A as the check id and clears pendingOrderId.
        // A resend starts over with a fresh id C.
        String buildOrderId = Toolbox.getOrderId();

        // an OTP confirmation refers to the order id of the request that asked for it
        String chkOrderId;
        if(isOtp) {
            chkOrderId = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = buildOrderId;
            chkOrderId = "";
        }

        // The fragment is passed both as itself and as the BaseView. The callback keeps every
        // argument so an OTP listener can repeat this request.
        API.addMyBuild(new MyBuildParams(isSms, phoneNumber, bankCode, period, amount, null, moneySource, buildOrderId, chkOrderId, otp, displayName, accountInfo), new AddMyBuildCallback(this, this, moneySource, isSms, period, amount, displayName, accountInfo));
    }

    final void sendUpdateMyBuild(boolean isSms, boolean isOtp, String moneySource, String buildId, String code, String amount, String displayName, String otp) {
        String buildOrderId = Toolbox.getOrderId();

        // an OTP confirmation refers to the order id of the request that asked for it
        String chkOrderId;
        if(isOtp) {
            chkOrderId = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = buildOrderId;
            chkOrderId = "";
        }

        // The amount is handed to the callback's period parameter and comes back in the amount
        // position when the OTP listener repeats the update.
        API.updateMyBuild(isSms, moneySource, buildId, code, amount, buildOrderId, chkOrderId, otp, displayName, new UpdateMyBuildCallback(this, this, moneySource, isSms, buildId, code, amount, displayName));
    }
}
