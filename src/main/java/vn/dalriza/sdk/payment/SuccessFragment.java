/*
 * Shows the result screen after a transaction: up to three two-column grids of label/value items
 * (transaction, payer account, receiver account), an optional alert, and buttons to save a
 * template, register automatic payment, delete, or go home. The caller builds it with newInstance
 * and fills myBuild or history and the item lists before the view exists. onCreateView binds the
 * views and runs setupViews, which reads that state once. Saving and auto-pay are chains of
 * dialogs and API calls. addMyBuild and updateMyBuild share otpOrderId with their callbacks, so a
 * confirmed OTP re-sends the request with the earlier order id.
 */
package vn.dalriza.sdk.payment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import app.lifecycle.ActivityTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import fp.ConfigLists;

import java.util.ArrayList;
import java.util.List;

import events.ActionEvent;
import events.ServicesLoadedEvent;

import params.MyBuildParams;

import navigation.FragmentStack;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.adapter.InfoSuccessAdapter;
import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.fragments.schoolfee.FragmentSchoolFeeIntro;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.TopSpacingDecoration;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;

import org.greenrobot.eventbus.EventBus;

public class SuccessFragment extends BaseFragment2 {
    @BindView(3440)
    protected View btnDelHis;
    @BindView(3460)
    protected View btnSaveAutoPay;
    @BindView(3461)
    protected View btnSaveMyBuild;
    /**
     * This is the saved bill for the result. Wherever both are checked, it takes precedence over
     * history: in setupViews, delHis and saveMyBuild. saveAutoPayment reads its address and
     * service type, so it must be set there.
     */
    public ServiceBill myBuild;
    /**
     * This is a transaction history entry, used only when myBuild is null. saveMyBuild turns it
     * into a template through saveHistoryAsMyBuild.
     */
    public Beneficiary history;
    /**
     * Runs in onDestroy. showHistory sets it to null, so leaving through the history button skips
     * it.
     */
    public DestroyCallback destroyCallback;
    /**
     * Opened from RealmManager in setupViews and used by delHis for the delete.
     */
    public io.realm.Realm realm;
    /**
     * Holds the last toast shown. Both toast methods cancel it before showing the next one, so
     * messages replace each other instead of queueing.
     */
    public Toast currentToast;
    @BindView(3471)
    View loShowHistory;
    /**
     * Filled by isNotInMyBuilds when a saved template has the same address; myBuildName takes that
     * template's period field. saveAutoPayment then passes both to updateMyBuild.
     */
    public String myBuildName, myBuildCode;
    @BindView(3907)
    protected View loInfo;
    @BindView(4096)
    protected RecyclerView rcvInfoSuccess;
    @BindView(3909)
    protected View loInfoAcc;
    @BindView(4097)
    protected RecyclerView rcvInfoAcc;
    @BindView(3367)
    protected TextView tvAlert;
    @BindView(3910)
    protected View loInfoRecvAcc;
    @BindView(4098)
    protected RecyclerView rcvInfoRecvAcc;
    @BindView(4465)
    protected TextView tvTitleAcc;
    @BindView(4467)
    protected TextView tvTitleRecvAcc;
    /**
     * The same dialog is reused by every showProgressDialog call. onDestroyView sets it to null,
     * so a new view builds a fresh one.
     */
    public MaterialDialog progressDialog;
    /**
     * These lists feed the three grids. setupViews builds the adapters from them once, so they
     * must be filled before the view is created. The two setters in this class keep only items
     * with a non-empty value.
     */
    public List<InfoItem> successItems = new ArrayList<>();
    public List<InfoItem> accountItems = new ArrayList<>();
    public List<InfoItem> receiverAccountItems = new ArrayList<>();
    /**
     * This is true between the end of setupViews and onDestroyView. While it is false,
     * showProgressDialog shows nothing and returns null.
     */
    public boolean viewsReady = false;
    /**
     * These headings are optional. Each is applied in setupViews only when non-empty.
     */
    public String receiverTitle;
    public String accountTitle;
    /**
     * Holds the order id of the last first-try addMyBuild or updateMyBuild, which the OTP dialog
     * is opened with. A confirmation reads it back as the old order id and clears it to empty.
     */
    public String otpOrderId;
    /**
     * When true, setupViews shows loShowHistory; otherwise that view keeps its layout visibility.
     */
    private boolean showHistoryButton;
    /**
     * Set through setEVoucherPending. When true, setupViews fetches the e-voucher list.
     */
    private boolean eVoucherPending = false;
    /**
     * Text for tvAlert; an empty value leaves the alert in its layout state. Matching the
     * receiverInfoAlert string also retitles the account grid.
     */
    public String alertMessage = "";

    /**
     * The caller passes this hook to newInstance. release runs when the fragment is destroyed,
     * unless showHistory has cleared it first.
     */
    public interface DestroyCallback {
        void release();
    }

    /**
     * Requests the e-voucher list. A success passes the response to setEVoucherResponse. An error
     * runs the default error handling, then records the error code on the object returned by
     * getEVoucherResponse.
     */
    private void loadEVouchers() {
        API.getListEVoucher(new RequestCallback<EVoucherResponse>() {
            @Override
            public void onSuccess(EVoucherResponse response) {
                setEVoucherResponse(response);
            }

            @Override
            public void onError(String errorCode, String errorDescription, String response, String resultCode, Response mResponse) {
                super.onError(errorCode, errorDescription, response, resultCode, mResponse);
                getEVoucherResponse().code = errorCode;
            }
        });
    }

    /**
     * Pops the back stack one entry at a time until FragmentSchoolFeeIntro is on top. The loop has
     * no other exit, so that screen must be somewhere below. setupViews installs this as the back
     * action only when the session's fragment is that intro.
     */
    private void popToSchoolFeeIntro() {
        while (!(FragmentStack.getTopFragment(getActivity().getSupportFragmentManager()) instanceof FragmentSchoolFeeIntro)) {
            FragmentStack.popBackStack(getActivity().getSupportFragmentManager(), true);
        }
    }

    /**
     * Builds the fragment with the items for the main grid. It keeps, in the given order, only
     * items whose value Toolbox.isEmpty accepts as non-empty. A null or empty array leaves
     * successItems empty, so setupViews hides that grid. The hook is stored for onDestroy.
     */
    public static SuccessFragment newInstance(DestroyCallback destroyCallback, InfoItem... infoItems) {
        SuccessFragment fragment = new SuccessFragment();
        if (infoItems != null && infoItems.length > 0) {
            fragment.successItems.clear();
            for (InfoItem item : infoItems) {
                if (!Toolbox.isEmpty(item.value)) {
                    fragment.successItems.add(item);
                }
            }
        }
        fragment.destroyCallback = destroyCallback;
        return fragment;
    }

    /**
     * Starts the call only if CALL_PHONE is already granted. Otherwise the tap does nothing, and
     * no permission is requested. The dialog and action come from the positive-button callback in
     * showMsgAndCall.
     */
    private void callPhone(String phone, MaterialDialog dialog, DialogAction action) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            getActivity().startActivity(callIntent);
        }
    }

    /**
     * Scans the saved templates for one with the same address. On the first match it stores that
     * template's period as myBuildName and its code as myBuildCode, then returns false. With no
     * list, an empty list or no match, it returns true and leaves both fields unchanged. address
     * must not be null, because equals is called on it.
     */
    public boolean isNotInMyBuilds(String address) {
        List<ServiceBill> lstMyBuild = Toolbox.getlistMyBuild();
        if (lstMyBuild != null && lstMyBuild.size() > 0) {
            for (ServiceBill md : lstMyBuild) {
                if (address.equals(md.address)) {
                    myBuildName = md.period;
                    myBuildCode = md.code;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * First step of account activation. It asks for the current password; NewPasswordInputListener
     * then collects the new password twice, and activateAccount sends them. A null bank code shows
     * nothing.
     */
    public void showActivatePinDialog(String bankCode) {
        if (bankCode == null) return;
        String bankName = Bank.fromCode(bankCode).getName();
        InputParamFragment.newInstance("Tài khoản DalriZa ngân hàng " + bankName + " chưa được kích hoạt. Mời nhập mật khẩu để kích hoạt!",
                        "Mật khẩu DalriZa", "Tiếp tục", "PIN", new NewPasswordInputListener(this, bankCode))
                .show(getFragmentManager(), "");
    }

    /**
     * First step of PIN setup. It asks for the last four ID digits; PinInputListener and
     * PinConfirmListener then collect the new PIN twice before setPin is called. A null bank code
     * shows nothing.
     */
    public void showCmtPinDialog(String bankCode) {
        if (bankCode == null) return;
        String bankName = Bank.fromCode(bankCode).getName();
        InputParamFragment.newInstance("Ngân hàng " + bankName + " chưa được thiết lập PIN. Mời nhập 4 số cuối CMT để thiết lập!",
                        "4 số cuối CMT", "Tiếp tục", "CMT", new PinInputListener(this, bankCode))
                .show(getFragmentManager(), "");
    }

    /**
     * Drops the three shared ConfigLists so the next payment flow starts without them. Called from
     * returnToEtc.
     */
    void clearPaymentState() {
        ConfigLists.firstList = null;
        ConfigLists.secondList = null;
        ConfigLists.thirdList = null;
    }

    /**
     * Must run after ButterKnife.bind, because every bound view is touched here; onCreateView
     * calls it for each new view. It reads the item lists, titles, alertMessage, myBuild and
     * history as they are at that moment. Changes made afterwards are not shown until a new view
     * is created.
     */
    public void setupViews() {
        setHasOptionsMenu(true);
        realm = RealmManager.getHistoryRealm();
        BaseActivity.userBalance = "";
        BaseActivity.checkBalance = true;
        // When the flow began at the school fee intro, Back pops down to that screen. Otherwise
        // any earlier custom back action is removed.
        if (SdkSession.getInstance().fragment instanceof FragmentSchoolFeeIntro) {
            ((BaseActivity)getActivity()).setOnBackPressed(() -> popToSchoolFeeIntro());
        } else ((BaseActivity) getActivity()).setOnBackPressed(null);

        if (showHistoryButton) {
            loShowHistory.setVisibility(View.VISIBLE);
        }
        // Each grid uses two columns with 10 dp top spacing per item. Nested scrolling is turned
        // off so the grid scrolls with the page instead of on its own. An empty list hides the
        // whole section.
        if (accountItems.size() > 0) {
            loInfoAcc.setVisibility(View.VISIBLE);
            InfoSuccessAdapter adapter = new InfoSuccessAdapter(accountItems);
            rcvInfoAcc.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rcvInfoAcc.setLayoutManager(gridLayoutManager);
            rcvInfoAcc.setItemAnimator(new DefaultItemAnimator());
            rcvInfoAcc.addItemDecoration(new TopSpacingDecoration(Toolbox.dpToPx(getActivity(), 10)));
            rcvInfoAcc.setNestedScrollingEnabled(false);
        } else {
            loInfoAcc.setVisibility(View.GONE);
        }
        // The receiver heading is shown and hidden together with its grid. The account heading
        // tvTitleAcc has no such toggle and stays in its layout state.
        if (receiverAccountItems.size() > 0) {
            loInfoRecvAcc.setVisibility(View.VISIBLE);
            tvTitleRecvAcc.setVisibility(View.VISIBLE);
            InfoSuccessAdapter adapter = new InfoSuccessAdapter(receiverAccountItems);
            rcvInfoRecvAcc.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rcvInfoRecvAcc.setLayoutManager(gridLayoutManager);
            rcvInfoRecvAcc.setItemAnimator(new DefaultItemAnimator());
            rcvInfoRecvAcc.addItemDecoration(new TopSpacingDecoration(Toolbox.dpToPx(getActivity(), 10)));
            rcvInfoRecvAcc.setNestedScrollingEnabled(false);
        } else {
            loInfoRecvAcc.setVisibility(View.GONE);
            tvTitleRecvAcc.setVisibility(View.GONE);
        }
        if (successItems.size() > 0) {
            loInfo.setVisibility(View.VISIBLE);
            InfoSuccessAdapter adapter = new InfoSuccessAdapter(successItems);
            rcvInfoSuccess.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rcvInfoSuccess.setLayoutManager(gridLayoutManager);
            rcvInfoSuccess.setItemAnimator(new DefaultItemAnimator());
            rcvInfoSuccess.addItemDecoration(new TopSpacingDecoration(Toolbox.dpToPx(getActivity(), 10)));
            rcvInfoSuccess.setNestedScrollingEnabled(false);
        } else {
            loInfo.setVisibility(View.GONE);
        }
        // With neither record set, all three buttons are hidden. In every branch the delete and
        // auto-pay buttons end up hidden. The save button is shown for myBuild only for the listed
        // service types, and keeps its layout state when only history is set.
        if (myBuild == null && history == null) {
            btnDelHis.setVisibility(View.GONE);
            btnSaveAutoPay.setVisibility(View.GONE);
            btnSaveMyBuild.setVisibility(View.GONE);
        } else if (myBuild != null) {
            btnDelHis.setVisibility(View.VISIBLE);
            btnDelHis.setVisibility(View.GONE);
            // Save is offered only for these seven service types. All of them except NUOC and
            // 000006 also run Toolbox.checkSpService(9).
            if ("NUOC".equals(myBuild.serviceType) || "EVN".equals(myBuild.serviceType) || "100000".equals(myBuild.serviceType)
                    || "200000".equals(myBuild.serviceType) || "000003".equals(myBuild.serviceType)|| "000004".equals(myBuild.serviceType)|| "000006".equals(myBuild.serviceType)) {
                btnSaveMyBuild.setVisibility(View.VISIBLE);
                if(!"NUOC".equals(myBuild.serviceType) && !"000006".equals(myBuild.serviceType)) {
                    Toolbox.checkSpService(9);
                }
            } else {
                btnSaveMyBuild.setVisibility(View.GONE);
            }
            btnSaveAutoPay.setVisibility(View.GONE);
        } else {
            btnDelHis.setVisibility(View.VISIBLE);
            btnDelHis.setVisibility(View.GONE);
            btnSaveAutoPay.setVisibility(View.GONE);
        }
        // From this point on, showProgressDialog can display a dialog.
        viewsReady = true;
        if (!Toolbox.isEmpty(receiverTitle)) {
            tvTitleRecvAcc.setText(receiverTitle);
        }
        if (!Toolbox.isEmpty(accountTitle)) {
            tvTitleAcc.setText(accountTitle);
        }
        // This check runs after accountTitle is applied, so an alert equal to receiverInfoAlert
        // overrides any custom account heading.
        if (alertMessage.equals(getResources().getString(StringIds2.receiverInfoAlert))) {
            tvTitleAcc.setText("Thông tin người nhận");
        }
        if (!Toolbox.isEmpty(alertMessage)) {
            tvAlert.setText(alertMessage);
            tvAlert.setVisibility(View.VISIBLE);
        }
        // Posted on every view setup, so listeners refresh whenever this screen is built.
        EventBus.getDefault().post(new ServicesLoadedEvent());
        if (eVoucherPending) {
            loadEVouchers();
        }
        // An item valued "notSaveForm" hides the save button and is dropped from the list
        for (InfoItem infoItem : successItems) {
            // The break after remove is needed, because continuing a for-each over an ArrayList
            // just changed would throw ConcurrentModificationException. Only the first matching
            // item is removed, and its removal also hides the save button.
            if (!Toolbox.isEmpty(infoItem.value) && "notSaveForm".equals(infoItem.value)){
                btnSaveMyBuild.setVisibility(View.GONE);
                successItems.remove(infoItem);
                break;
            }
        }
    }

    /**
     * Reloads user info, clears the shared payment lists and opens ETCActivity.
     * FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it is already on top instead of stacking
     * a new one.
     */
    void returnToEtc() {
        PrefsStore.reloadUserInfo();
        clearPaymentState();
        Intent etcIntent = new Intent(getContext(), ETCActivity.class);
        etcIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(etcIntent);
    }

    /**
     * After confirmation, it deletes through RealmManager: deleteHistory with myBuild when that is
     * set, otherwise deleteMyBuild with history. Then it posts ServicesLoadedEvent and goes back.
     * With neither set, it only posts and goes back.
     */
    @OnClick(3440)
    void delHis() {
        new MaterialDialog.Builder(getContext())
                .content("Giao dịch này sẽ bị xóa khỏi lịch sử giao dịch của bạn. Bạn có muốn xóa không")
                .positiveText("Xóa").positiveColor(Color.parseColor("#ff0000")).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (myBuild != null){
                            RealmManager.deleteHistory(realm, myBuild);
                        }else if (history != null){
                            RealmManager.deleteMyBuild(realm, history);
                        }
                        EventBus.getDefault().post(new ServicesLoadedEvent());
                        back();
                    }
                })
                .negativeText("Hủy")
                .show();
    }

    @Override
    public void forgotPassword(String message) {

    }

    /**
     * Finishes every activity ActivityTracker holds except ETCActivity, which leaves that screen
     * in front.
     */
    @OnClick(3447)
    void goHome() {
        ActivityTracker.getInstance().finishAllExcept(ETCActivity.class);
    }

    /**
     * Uses the window token of the activity's content view, so it needs an attached activity.
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
    }

    /**
     * Returns the dismissed dialog, or null when none was built yet.
     */
    @Override
    public MaterialDialog hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    /**
     * Callbacks can use this to skip UI work once the screen is gone. It is true only while the
     * fragment is added, not detached, removing or hidden, and the hosting BaseActivity also
     * reports valid.
     */
    @Override
    public boolean isValid() {
        return isAdded() && !isDetached() && !isRemoving() && !isHidden() && getActivity() != null
                && ((BaseActivity) getActivity()).isValid();
    }

    @Override
    public void logoutApp() {

    }

    /**
     * Sends the bank code, password and new PIN with a fresh order id. On success, it waits until
     * the message is dismissed (by any means), then sets mobileStatus "1" on this bank in the full
     * bank list. It writes that list back to the session as JSON.
     */
    public void activateAccount(String bankCode, String password, String pinCode) {
        API.activeAccount(bankCode, password, pinCode, Toolbox.getOrderId(), new RequestCallback<Response>(SuccessFragment.this) {
            @Override
            public void onSuccess(Response response) {
                new MaterialDialog.Builder(getContext())
                        .content("Kích hoạt thành công!")
                        .positiveText("Đóng")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                List<MoneySource> bankList = Toolbox.getListBanks("ALL");
                                for (MoneySource bank: bankList) {
                                    if (bank.bankCode.equals(bankCode)) bank.mobileStatus = "1";
                                }
                                UserSession.getInstance().bankListJson = new Gson().toJson(bankList);
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
                showError("Thông báo", errorDescription);
            }
        });
    }

    /**
     * Registers automatic payment for myBuild. If no template has its address, it creates one
     * through addMyBuild: type becomes the customer name, providerCode the provider id, pinOrCmt
     * the meter reading and serialCard the customer code. Otherwise it updates the template
     * isNotInMyBuilds just found, sending pinOrCmt as the customer code; serialCard and type are
     * not sent. SMS OTP is chosen when BaseActivity.otpType is "SMS".
     */
    public void saveAutoPayment(String bankCode, String pinOrCmt, String serialCard, String providerCode, String type) {
        if (isNotInMyBuilds(myBuild.address)) {
            boolean sms = "SMS".equals(BaseActivity.otpType);
            addMyBuild("Đăng ký thanh toán tự động thành công", sms, false, bankCode, myBuild.address, myBuild.serviceType,
                    type, providerCode, null, "", pinOrCmt, serialCard, "");
        } else updateMyBuild("SMS".equals(BaseActivity.otpType), false, bankCode, myBuildName, myBuildCode, providerCode, pinOrCmt, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.FRAGMENT_SUCCESS, container, false);
        ButterKnife.bind(this, rootView);
        // setupViews runs only after binding, because it reads the bound views.
        setupViews();
        return rootView;
    }

    /**
     * Runs the release hook if still set and removes the back override. Then it posts a FINISH
     * ActionEvent and a ServicesLoadedEvent so other screens react to this one closing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destroyCallback != null) {
            destroyCallback.release();
        }
        ((BaseActivity) getActivity()).setOnBackPressed(null);
        EventBus.getDefault().post(new ActionEvent("FINISH"));
        EventBus.getDefault().post(new ServicesLoadedEvent());
    }

    /**
     * Dismisses and forgets the progress dialog and marks the views not ready, so no progress
     * dialog is shown for a view that is gone. resetInfo runs only when the host is a
     * MainFragmentActivity; for any other host the cast throws, and the exception is caught and
     * printed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
        progressDialog = null;
        try {
            ((MainFragmentActivity) getActivity()).resetInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        viewsReady = false;
    }

    /**
     * Removes all menu items so this screen shows none, and sets the title.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        setTitle("Giao dịch thành công");
    }

    /**
     * returnToEtc runs in the dismiss listener, so closing the dialog in any way leads back to
     * ETCActivity.
     */
    @Override
    public void onSessionTimedOut() {
        new MaterialDialog.Builder(getContext())
                .content(StringIds2.sessionTimedOut)
                .positiveText(android.R.string.ok)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        returnToEtc();
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves a bill template under a fresh order id from Toolbox.getOrderId. With resend false (a
     * first try or an OTP resend), the new id is kept in otpOrderId and the old id is sent empty.
     * With resend true (an OTP confirmation), the stored otpOrderId is sent as the old id and then
     * cleared. For example, a first call with new id A sends (A, ""); the confirmation that
     * follows, with new id B, sends (B, A). First tries pass "" as customerPhone, and
     * AddMyBuildOtpListener passes the typed code in that position.
     */
    public void addMyBuild(String message, boolean sms, boolean resend, String bankCode, String address, String serviceType,
                           String customerName, String serviceProviderId, String totalAmount, String billingPeriod,
                           String meterReading, String customerCode, String customerPhone) {
        String orderId;
        String oldOrderId;
        orderId = Toolbox.getOrderId();
        if (resend) {
            oldOrderId = otpOrderId;
            otpOrderId = "";
        } else {
            // After this chained assignment, otpOrderId holds the new id for the OTP dialog, and
            // oldOrderId ends up empty.
            otpOrderId = oldOrderId = orderId;
            oldOrderId = "";
        }
        // MyBuildParams takes the values in its own order: bankCode, orderId and oldOrderId come
        // after totalAmount, and billingPeriod comes last.
        MyBuildParams paramsEntity = new MyBuildParams(sms, address, serviceType, customerName,
                serviceProviderId, totalAmount, bankCode, orderId, oldOrderId,
                customerPhone, meterReading, customerCode, billingPeriod);

        // The callback receives the same values, so the OTP step can repeat this call with them.
        API.addMyBuild(paramsEntity, new AddMyBuildCallback(SuccessFragment.this, SuccessFragment.this,
                message, bankCode, sms, address, serviceType, customerName, serviceProviderId, totalAmount, meterReading, customerCode, billingPeriod));
    }

    /**
     * Lists the banks that support automatic payment, with a subtitle naming them. The chosen bank
     * goes to onMoneySourceSelected.
     */
    public void showSelectBankDialog(List<MoneySource> listBank) {
        SelectBankCheckSpFragment.newInstance(listBank, "Chọn ngân hàng thực hiện", getString(StringIds2.supportedBanksFormat, "thanh toán tự động", Toolbox.getListBankNameSp(PrefsStore.getLstBankSupportAutoPay())), new SelectBankCheckSpFragment.BankSelectListener() {
                    @Override
                    public void onBankSelected(MoneySource selectedBank) {
                        onMoneySourceSelected(selectedBank);
                    }
                })
                .show(getFragmentManager(), "");
    }

    public void setMyBuild(ServiceBill myBuild) {
        this.myBuild = myBuild;
    }

    public void setHistory(Beneficiary myBuild) {
        this.history = myBuild;
    }

    /**
     * Does nothing without myBuild. Only banks listed as supporting automatic payment are offered.
     */
    @OnClick(3460)
    void saveAutoPay() {
        if (myBuild != null) {
            showSelectBankDialog(Toolbox.getListBanks(PrefsStore.getLstBankSupportAutoPay()));
        }
    }

    /**
     * Asks for a template name. With myBuild set, it calls addMyBuild with no bank code and no
     * OTP, passing the typed name as the customer name, "0" as the provider id, and the bill's
     * totalAmount and ownerName as amount and billing period. With only history set, it saves
     * through saveHistoryAsMyBuild; with neither, it does nothing.
     */
    @OnClick(3461)
    void saveMyBuild() {
        InputParamFragment.newInstance("Vui lòng nhập tên của giao dịch", "Tên giao dịch", "Thêm", null, new InputParamFragment.ResultListener() {
                    @Override
                    public void onResult(String customerPhone) {
                        if (myBuild != null) {
                            boolean sms = "SMS".equals(BaseActivity.otpType);
                            addMyBuild("Lưu mẫu giao dịch thành công", sms, false, null, myBuild.address, myBuild.serviceType, customerPhone,
                                    "0", myBuild.totalAmount, myBuild.ownerName, null, null, "");
                        } else if (history != null) {
                            saveHistoryAsMyBuild(history, customerPhone);
                        }
                    }
                })
                .show(getFragmentManager(), "");
    }

    @Override
    public MaterialDialog showAlert(String message) {
        return new MaterialDialog.Builder(getContext()).content(message).positiveText(android.R.string.ok).show();
    }

    /**
     * The success paths in this package also use this dialog, with a null title.
     */
    @Override
    public MaterialDialog showError(String title, String message) {
        return new MaterialDialog.Builder(getContext()).content(message).positiveText(android.R.string.ok).title(title).show();
    }

    /**
     * Clears destroyCallback first so that destruction during goHome does not run the release
     * hook. It then posts ServicesLoadedEvent and returns to ETCActivity.
     */
    @OnClick(3471)
    void showHistory() {
        destroyCallback = null;
        EventBus.getDefault().post(new ServicesLoadedEvent());
        goHome();
    }

    @Override
    public MaterialDialog showMessageWithAction(String message, String desc, String buttonTitle, DialogInterface.OnDismissListener listener, boolean result) {
        return ((BaseActivity) getActivity()).showMessageWithAction(message, desc, buttonTitle, listener, result);
    }

    /**
     * Touching outside does not close it. The positive button dials the given number through
     * callPhone.
     */
    @Override
    public MaterialDialog showMsgAndCall(String title, String message, String number) {
        return new MaterialDialog.Builder(getContext())
                .title(title)
                .content(message)
                .positiveText("GỌI TỔNG ĐÀI HỖ TRỢ").canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> callPhone(number, dialog, which))
                .negativeText("ĐÓNG")
                .show();
    }

    @Override
    public MaterialDialog showMsgAndCallWithAction(String message, String desc, String buttonTitle, boolean result, DialogInterface.OnDismissListener listener) {
        return ((BaseActivity) getActivity()).showMsgAndCallWithAction(message, desc, buttonTitle, result, listener);
    }

    @Override
    public MaterialDialog showProgressDialog() {
        return showProgressDialog(StringIds2.progressMessage);
    }

    @Override
    public MaterialDialog showProgressDialog(int id) {
        return showProgressDialog(getString(id));
    }

    /**
     * Shows nothing and returns null until setupViews has run. The first call builds an
     * indeterminate, non-cancelable dialog that does not auto-dismiss. Later calls reuse that
     * dialog, replace its text and show it again.
     */
    @Override
    public MaterialDialog showProgressDialog(String message) {
        if (!viewsReady) {
            return null;
        }
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .content(message).show();
        } else {
            progressDialog.setContent(message);
            progressDialog.show();
        }

        return progressDialog;
    }

    @Override
    public MaterialDialog showSetPinDialog() {
        return new MaterialDialog.Builder(getContext())
                .title("Chưa thiết lập mật khẩu")
                .content("Vui lòng gọi *998# để thiết lập mật khẩu cho tài khoản ViettelPaynkplus.")
                .positiveText("Thiết lập mật khẩu (*998#)").canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The # is URL-encoded because an unencoded # in a URI starts the fragment
                        // part and would be cut from the number. Like callPhone, it dials only
                        // when CALL_PHONE is already granted.
                        callIntent.setData(Uri.parse("tel:" + "*998" + Uri.encode("#")));
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            getActivity().startActivity(callIntent);
                        }
                    }
                })
                .negativeText(StringIds2.setPinDialogButton)
                .show();
    }

    /**
     * Shows a long snackbar of up to five lines on the activity content view, with an OK action
     * that has no handler of its own. Any exception, such as a missing activity, is caught and
     * printed, so no snackbar appears.
     */
    @Override
    public void showToastMsg(String message) {
        try {
            hideKeyboard();
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            snackbar.setActionTextColor(Color.parseColor("#FDB043"));
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showWarningPassword(String message, String data) {

    }

    /**
     * Splits reference on "#". With at least three parts, part 0 is the token id, part 1 the end
     * date and part 2 the start date; with fewer parts, all three stay null. For example, "T#E#S"
     * gives tokenId T, endDate E and startDate S. A reference that Toolbox.isEmpty rejects is
     * replaced by "" before the split. A non-empty locationCode replaces the default note.
     */
    public void saveHistoryAsMyBuild(Beneficiary bill, String customerPhone) {
        String MAC = bill.reference;
        if (Toolbox.isEmpty(bill.reference)){
            MAC = "";
        }
        String[] macs = MAC.split("#");
        String startDate = null, endDate = null, tokenId = null;
        if (macs.length > 2) {
            startDate = macs[2];
            endDate = macs[1];
            tokenId = macs[0];
        }
        String serviceType = Toolbox.getHistoryServiceType(bill);

        String note = "Chuyen tien tu the dien tu";
        if (!Toolbox.isEmpty(bill.locationCode)){
            note = bill.locationCode;
        }
        // On success it shows the confirmation and sets the load-my-build flag. Unlike addMyBuild,
        // this path has no OTP step and posts no RefreshEvent.
        API.addMyBuildTransfer(customerPhone, bill.payerName, bill.displayName, null, bill.providerCode,
                startDate, endDate, tokenId, bill.serviceName, bill.subType, serviceType,
                UserSession.getInstance().accountId, bill.phoneNumber, note, bill.serviceCode, bill.billingPeriod, new RequestCallback<AddHistoryResponse>(SuccessFragment.this) {
                    @Override
                    public void onSuccess(AddHistoryResponse response) {
                        showError(null, "Lưu mẫu giao dịch thành công");
                        PrefsStore.setLoadMyBuild(true);
                    }

                    @Override
                    public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
                        showError("Thông báo", errorDescription);
                    }
                });
    }

    /**
     * An empty message shows nothing and returns null. Any other message cancels the previous
     * toast first.
     */
    @Override
    public Toast toast(String message) {
        hideKeyboard();
        if (!Toolbox.isEmpty(message)) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
            currentToast.show();
            return currentToast;
        } else {
            return null;
        }
    }

    /**
     * Same as the String version, but without the empty check.
     */
    @Override
    public void toast(int resid) {
        hideKeyboard();
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(getContext(), resid, Toast.LENGTH_LONG);
        currentToast.show();
    }

    public void setEVoucherPending(boolean eVoucherPending) {
        this.eVoucherPending = eVoucherPending;
    }

    /**
     * Order ids are handled as in addMyBuild. resend false keeps the fresh id in otpOrderId and
     * sends an empty old id; resend true sends the stored id as the old one and clears it.
     * UpdateMyBuildOtpListener passes the OTP code in the customerPhone position.
     */
    public void updateMyBuild(boolean sms, boolean resend, String bankCode, String myBuildName, String myBuildCode, String providerCode,
                              String customerCode, String customerPhone) {
        String orderId;
        String oldOrderId;
        orderId = Toolbox.getOrderId();
        if (resend) {
            oldOrderId = otpOrderId;
            otpOrderId = "";
        } else {
            otpOrderId = oldOrderId = orderId;
            oldOrderId = "";
        }
        // The API takes orderId and oldOrderId before customerPhone, and customerCode after it.
        API.updateMyBuild(sms, bankCode, myBuildName, myBuildCode, providerCode, orderId, oldOrderId,
                customerPhone, customerCode, new UpdateMyBuildCallback(SuccessFragment.this,
                        SuccessFragment.this, bankCode, sms, myBuildName, myBuildCode,
                        providerCode, customerCode));
    }

    /**
     * Replaces the account grid items, keeping only those with a non-empty value. Call this before
     * the view is created, because setupViews reads the list once.
     */
    public void setAccountItems(InfoItem... accountItems) {
        this.accountItems.clear();
        for (InfoItem item : accountItems) {
            if (!Toolbox.isEmpty(item.value)) this.accountItems.add(item);
        }
    }

    /**
     * PinConfirmListener passes the ID digits as newPin and the new PIN as newCmt, so API.setPin
     * receives the bank code, the new PIN and then the ID digits. On success, once the message is
     * dismissed, it sets pinStatus "1" on this bank in the full bank list and writes the list back
     * to the session as JSON.
     */
    public void setPin(String bankCode, String newPin, String newCmt) {
        API.setPin(bankCode, newCmt, newPin, new RequestCallback<Response>(SuccessFragment.this) {
            @Override
            public void onSuccess(Response response) {
                new MaterialDialog.Builder(getContext())
                        .content("Thiết lập thành công!")
                        .positiveText("Đóng")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                List<MoneySource> bankList = Toolbox.getListBanks("ALL");
                                for (MoneySource bank: bankList) {
                                    if (bank.bankCode.equals(bankCode)) bank.pinStatus = "1";
                                }
                                UserSession.getInstance().bankListJson = new Gson().toJson(bankList);
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
                showError("Thông báo", errorDescription);
            }
        });
    }

    /**
     * Chooses how to collect credentials for the selected source before registering auto-pay. A
     * money source first calls changeMoneySource, then calls saveAutoPayment with bank code "VTT".
     * A bank account goes by mobileStatus: "0" starts activation; "1" asks for ID digits when
     * pinStatus is "0" and for the PIN otherwise; "2" asks for the PIN; "3", "6" and any other
     * value show an account error.
     */
    public void onMoneySourceSelected(MoneySource source) {
        if (source.isMoneySource) {
            if (source.bankCode == null ||
                    (!"VTT".equals(source.bankCode) && !"MB".equals(source.bankCode) && !"BMC".equals(source.bankCode) && !"CBS".equals(source.bankCode) && !"CRE".equals(source.bankCode))
            ) {
                // Banks outside VTT, MB, BMC, CBS and CRE take two values in the PIN dialog
                Bank bank = Bank.fromCode(source.bankCode);
                // The two entries are not compared. The first goes to changeMoneySource as the
                // PIN, and both reach saveAutoPayment, the second as its serialCard argument.
                InputTwoPinFragment.newInstance(getString(StringIds2.enterPinTitle),
                                getString(StringIds2.enterBankPinFormat, bank.getName()),
                                new InputTwoPinFragment.TwoPinListener() {
                                    @Override
                                    public void onPinsEntered(String newPin, String confirmPin) {
                                        API.changeMoneySource(source.accountNumber, source.bankCode, newPin, new RequestCallback<Response>(SuccessFragment.this) {
                                            @Override
                                            public void onSuccess(Response response) {
                                                saveAutoPayment("VTT", newPin, confirmPin, "1", "Thanh toán tự động");
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
                                                showError("Thông báo", errorDescription);
                                            }
                                        });
                                    }
                                })
                        .show(getFragmentManager(), "");
            } else {
                // Here a single PIN entry is enough, and no serialCard value is passed on.
                InputPinFragment.newInstance(getString(StringIds2.enterPinTitle), new InputPinFragment.OnPinEnteredListener() {
                    @Override
                    public void onPinEntered(String pinOrNull) {
                        API.changeMoneySource(source.accountNumber, source.bankCode, pinOrNull, new RequestCallback<Response>(SuccessFragment.this) {
                            @Override
                            public void onSuccess(Response response) {
                                saveAutoPayment("VTT", pinOrNull, null, "1", "Thanh toán tự động");
                            }

                            @Override
                            public void onError(String errorCode, String errorDescription, String originalResponse, String resultCode, Response mResponse) {
                                showError("Thông báo", errorDescription);
                            }
                        });
                    }
                }).show(getFragmentManager(), "");
            }
        } else {
            Bank bank = Bank.fromCode(source.bankCode);
            // VTT gets the generic PIN title; any other bank gets a title with its name.
            String warningTitle = "VTT".equals(source.bankCode) ? getString(StringIds2.enterPinTitle) : getString(StringIds2.enterBankPinFormat, bank.getName());
            // mobileStatus must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (source.mobileStatus) {
                case "0":
                    showActivatePinDialog(source.bankCode);
                    break;
                case "1":
                    if ("0".equals(source.pinStatus)) {
                        showCmtPinDialog(source.bankCode);
                    } else {
                        InputPinFragment.newInstance(warningTitle, new InputPinFragment.OnPinEnteredListener() {
                            @Override
                            public void onPinEntered(String pinOrNull) {
                                saveAutoPayment(source.bankCode, pinOrNull, null, "1", "Thanh toán tự động");
                            }
                        }).show(getFragmentManager(), "");
                    }
                    break;
                case "2":
                    InputPinFragment.newInstance(warningTitle, new InputPinFragment.OnPinEnteredListener() {
                        @Override
                        public void onPinEntered(String pinOrNull) {
                            saveAutoPayment(source.bankCode, pinOrNull, null, "1", "Thanh toán tự động");
                        }
                    }).show(getFragmentManager(), "");
                    break;
                case "3":
                    showError("Lỗi tài khoản", getString(StringIds2.accountErrorStatus3));
                    break;
                case "6":
                    showError("Lỗi tài khoản", getString(StringIds2.accountErrorStatus6));
                    break;
                default:
                    showError("Lỗi tài khoản", getString(StringIds2.accountErrorDefault));
                    break;
            }
        }
    }
}
