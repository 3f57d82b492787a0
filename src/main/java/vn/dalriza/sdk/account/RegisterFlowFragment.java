/*
 * Runs a multi-step account registration screen. It swaps step fragments into a shared container,
 * collects the phone, name, code and OTP from them, and passes each to an AccountPresenter that
 * was built with this fragment as its AccountView. Step 1 checks or opens a session. Steps 2 and 4
 * collect a code and call register or setPin without an OTP, and steps 3 and 5 repeat that call
 * with the OTP. The step listeners read instance fields when they fire, so the registration data
 * must be stored before later steps run. After authentication it saves session data to preferences
 * and a Realm record, posts a RefreshEvent, and closes the activity once any notice is dismissed.
 */
package vn.dalriza.sdk.account;

import com.afollestad.materialdialogs.MaterialDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import app.peltarix.model.BankLabel;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.ValuePair;

import events.RefreshEvent;

import app.payment.AccountPresenter;
import app.payment.DalriZaPresenter;
import app.payment.AccountView;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogGoToApp;
import vn.dalriza.sdk.dialog.DialogGoToLogin;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.LocalFileStore;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.RealmManager;
import cymevan.SettingRecord;

import org.greenrobot.eventbus.EventBus;

public class RegisterFlowFragment extends BaseFragment2 implements AccountView {

    /**
     * Static, so every instance shares it. showStep sets it to the step it shows (1 to 5) and
     * leaves it unchanged for any other step number.
     */
    public static int currentStep = 1;
    private AccountPresenter presenter;
    private String phoneNumber;
    private String customerName;
    private String verifyCode;
    /**
     * These two keys are snapshots of UserSession's sessionCode and sessionKey, taken in
     * loadAccountInfo with null replaced by an empty string. Later changes to UserSession are not
     * seen through them.
     */
    private String sessionKeyA;
    private String sessionKeyB;
    /**
     * Decides whether every submit path calls presenter.setPin or presenter.register. It is set by
     * onRegisterRequested or setRegistrationData, and step 4 forces it to true.
     */
    private boolean isPortedFlow;
    private String registrationToken;
    /**
     * When this is empty, every submit path sends phoneNumber in its place. It is also stored as
     * the value of the Realm record keyed by phone.
     */
    private String alternatePhone;
    /**
     * Assigned in onCreateView from RealmManager.getLoginRealm and used only by savePhoneRecord
     * and upsertUserRecord.
     */
    private Realm database;

    @Override
    public void onRegisterRequested(String phone, boolean isPorted, String token, String alternate) {
        // The register file holds a device-wide count that handleLoginResult raises after each
        // authentication; an empty file means zero. At 2 or more this alert stops the flow: after
        // two registrations the file reads "2", so a third attempt ends here. The count is parsed
        // as an int, so non-numeric content throws NumberFormatException.
        if (!Toolbox.isEmpty(LocalFileStore.readRegisterFile()) && Integer.parseInt(LocalFileStore.readRegisterFile()) >= 2) {
            ((BaseActivity)getActivity()).showAlert("Đăng ký không thành công. Quý khách chỉ được đăng ký DemoWallet với tối đa 2 số thuê bao trên 1 thiết bị. Chi tiết LH 18000000.");
        } else {
            // The fields must be stored before step 2 is shown, because its listener and every
            // later step read them.
            this.phoneNumber = phone;
            this.isPortedFlow = isPorted;
            this.registrationToken = token;
            this.alternatePhone = alternate;
            showStep(2, "");
        }
    }

    @Override
    public void onForgotPasswordRequested() {
        DialogGoToLogin dialog = new DialogGoToLogin(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The first action opens the forgot-password screen and the second returns to login, each
        // with the phone number the dialog hands back.
        dialog.setPhoneNumber(phoneNumber).setListener(new DialogGoToLogin.OnLoginActionListener() {
            @Override
            public void onFirstAction(String phone) {
                openForgotPassword(phone);
            }

            @Override
            public void onSecondAction(String phone) {
                ((LoginRegisterActivity) getActivity()).goToLogin(phone);
            }
        }).show();
    }

    @Override
    public void onPasswordChanged(String phone, String otp) {
        DialogBase dialog = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitle("Đổi mật khẩu");
        dialog.setContent("Quý khách đã đổi mật khẩu thành công. Vui lòng đăng nhập để sử dụng dịch vụ");
        dialog.setTextConfirm("XONG");

        // Login is sent only when the user confirms; cancelling sends no request.
        dialog.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void onCancel() {
                // to do nothing
            }

            @Override
            public void confirm() {
                // Logs in again with the new credentials, reusing the session keys captured in
                // loadAccountInfo and passing false as the third argument.
                presenter.login(phone, otp, false, sessionKeyA, sessionKeyB);
            }
        });

        dialog.show();
    }

    @Override
    public void onLoginRedirect() {
        ((LoginRegisterActivity) getActivity()).goToLogin(phoneNumber);
    }

    @Override
    public void onRetryRequested() {
        showStep(2, "");
    }

    @Override
    public void showOtpDialog(String phone, String address, String id, boolean clearPassword, String otp, String struct, String extra) {
        DialogInputOTP dialog = new DialogInputOTP();
        dialog.bankCode = "VTT";
        dialog.msgConfirm = "Mã xác thực đã được gửi về số điện thoại " + phone + " dưới dạng tin nhắn.\nHãy nhập mã OTP này để hoàn tất đăng nhập.";
        // Confirm sends the typed code to verifyLoginOtp, and resend repeats the login call; both
        // pass this method's arguments through unchanged.
        dialog.mDialogResult = new DialogInputOTP.DialogResult() {
            @Override
            public void onConfirm(String otpString, String bankName) {
                presenter.verifyLoginOtp(phone, address, otpString, id, clearPassword, otp, struct);
            }

            @Override
            public void onResend(boolean isTimeout) {
                presenter.login(phone, address, clearPassword, otp, struct);
            }
        };
        // The dialog is shown and goToLogin is called right after, without waiting for the user to
        // enter a code.
        dialog.show(getActivity().getSupportFragmentManager(), "");
        ((LoginRegisterActivity) getActivity()).goToLogin(phone);
    }

    @Override
    public void onStepTwoRequested() {
        showStep(2, "");
    }

    @Override
    public void onFinalStepRequested(String phone, String name, String token, String alternate, String code, String otp) {
        // The parameters are not read here; step 5 builds its requests from the fields already
        // stored in this fragment.
        showStep(5, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.registerFlowLayout, container, false);

        presenter = new DalriZaPresenter(getActivity(), this);
        presenter.bindView();
        database = RealmManager.getLoginRealm();

        // Must run after the presenter and database are set, because it shows step 1, whose
        // listener calls the presenter.
        loadAccountInfo();

        return rootView;
    }

    @Override
    public void onSubmitRequested(boolean isPorted, boolean autoFilled) {
        // Both flags are ignored. It checks the stored phoneNumber with the captured session keys.
        presenter.checkAccount(phoneNumber, sessionKeyA, sessionKeyB);
    }

    @Override
    public void onLoginResult(UserSession session) {
        // Follows the same post-login steps as handleLoginResult, with three differences: it
        // leaves the register count alone, keys the Realm record by the phoneNumber field, and
        // finishes the activity directly instead of showing the go-to-app dialog.
        PrefsStore.setPushSms(true);
        PrefsStore.saveUserInfo(session);
        String listMoney = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(listMoney)) {
            Gson gson = new Gson();
            List<MoneySource> moneySourceList = Arrays.asList(gson.fromJson(listMoney, MoneySource[].class));
            if (moneySourceList.size() > 0) {
                for (MoneySource moneySource1 : moneySourceList) {
                    // Codes other than empty, CBS and VTT go to the first branch, where only MB is
                    // acted on. Null entries and VTT go to the else branch, where only VTT is
                    // acted on. For example, sources MB, VTT and CBS set the MB package and the VT
                    // package and skip CBS.
                    if (moneySource1 != null && !"".equals(moneySource1.bankCode) && !"CBS".equals(moneySource1.bankCode) && !"VTT".equals(moneySource1.bankCode)) {
                        if ("MB".equals(moneySource1.bankCode)) {
                            Toolbox.setMBPackage(moneySource1.bankPlusPackage);
                        }
                    } else {
                        if (moneySource1 != null && "VTT".equals(moneySource1.bankCode)) {
                            Toolbox.setVTPackage(moneySource1.bankPlusPackage);
                        }
                    }
                }
            }
        }
        // This RefreshEvent carries only the flag; the one in handleLoginResult also carries the
        // phone and username.
        EventBus.getDefault().post(new RefreshEvent(true));
        savePhoneRecord(new ValuePair(phoneNumber, this.alternatePhone));
        PrefsStore.setPackageVtt(Toolbox.getPackageVtt());
        BaseActivity.otpType = session.otpType;
        String result = "";
        // Gson returns null for a null bankListJson, and the null check covers that. Each label's
        // text is followed by a newline, so labels "A" and "B" give "A\nB\n".
        BankLabel[] array_bankLabel = new Gson().fromJson(session.bankListJson, BankLabel[].class);
        if (array_bankLabel != null && array_bankLabel.length > 0) {
            for (BankLabel bankLabel : array_bankLabel) {
                result = result + bankLabel.text + "\n";
            }
            // When there is a notice, the activity finishes only after this dialog is dismissed.
            new MaterialDialog.Builder(getContext()).title("Thông báo").content(result).negativeText("ĐÓNG").dismissListener(dialog -> {
                onFinishDialogDismissed(dialog);
            }).show();
        } else {
            // With no notice, a stored single bank other than VTT gets an activation prompt when
            // mobileStatus is "0", or a PIN prompt when mobileStatus is "1" and pinStatus is "0".
            // Any other pair shows nothing, and the activity finishes right after.
            if (!"".equals(PrefsStore.getSingerBank()) && !"VTT".equals(PrefsStore.getSingerBank())) {
                MoneySource bank = Toolbox.getBank(PrefsStore.getSingerBank());
                if (bank != null) {
                    String mobileStatus = bank.mobileStatus;
                    String pinStatus = bank.pinStatus;
                    if ("0".equals(mobileStatus)) {
                        ((BaseActivity) getActivity()).showActiveBank(bank.bankCode);
                    } else if ("1".equals(mobileStatus) && "0".equals(pinStatus)) {
                        ((BaseActivity) getActivity()).showCreatePin(bank.bankCode);
                    }
                }
            }
            getActivity().finish();
        }
        // First-login state moves in one direction: on a fresh install with no value it becomes
        // "first_login", on the next call it becomes "login_correct", and after that it stays
        // there.
        if ("1".equals(LocalFileStore.readInstallFile()) && Toolbox.isEmpty(PrefsStore.getFirstLogin())) {
            PrefsStore.setFirstLogin("first_login");
        } else if ("first_login".equals(PrefsStore.getFirstLogin())) {
            PrefsStore.setFirstLogin("login_correct");
        }
    }

    @Override
    public void onAuthenticated(UserInfoResponse resData, String username) {
        // Wraps the raw response in a UserSession; handleLoginResult does the rest of the work.
        UserSession session = new UserSession(resData);
        handleLoginResult(session, username);
    }

    // ===== Data Setters =====

    public void setPhoneNumber(String number) {
        this.phoneNumber = number;
    }

    public void setCustomerName(String name) {
        this.customerName = name;
    }

    public void setVerifyCode(String code) {
        this.verifyCode = code;
    }

    public void setRegistrationData(String phone, boolean isPorted, String token, String alternate) {
        this.phoneNumber = phone;
        this.isPortedFlow = isPorted;
        this.registrationToken = token;
        this.alternatePhone = alternate;
    }

    // ===== Flow Steps Management =====
    private void loadAccountInfo() {
        // Null session values become empty strings, so the presenter always receives non-null
        // keys.
        sessionKeyA = UserSession.getInstance().sessionCode == null ? "" : UserSession.getInstance().sessionCode;
        sessionKeyB = UserSession.getInstance().sessionKey == null ? "" : UserSession.getInstance().sessionKey;
        showStep(1, "");
    }

    public void showStep(int step, String data) {
        BaseFragment2 fragment = null;
        switch (step) {
            case 1:
                currentStep = 1;
                // The data argument prefills the phone in step 1. Its listener stores the phone
                // and name, then checks the account or starts a session.
                fragment = RegisterStep1Fragment.newInstance().setPhoneNumber(data)
                        .setListener((number, name) -> proceedWithCredentials(number, name));
                break;

            case 2:
                currentStep = 2;
                fragment = RegisterStep2Fragment.newInstance()
                        .setPasswordListener(code -> submitStep2Code(code));
                break;

            case 4:
                currentStep = 4;
                isPortedFlow = true;
                // Step 4 reuses the step-2 screen in change-password mode. Because isPortedFlow is
                // forced to true above, its submit always takes the setPin path.
                fragment = RegisterStep2Fragment.newInstance()
                        .setChangePasswordMode(true)
                        .setPasswordListener(code -> submitRegisterCode(code));
                break;

            case 3:
                currentStep = 3;
                RegisterStep3Fragment step3 = RegisterStep3Fragment.newInstance()
                        .setPhoneNumber(phoneNumber);
                fragment = step3.setListener(new RegisterStep3Fragment.OtpCallback() {
                    @Override
                    public void onBack() {
                        // Going back resends the request made at step 2, with an empty OTP and
                        // false as register's second argument.
                        boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
                        if (isPortedFlow) {
                            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, "");
                        } else {
                            presenter.register(isCtv, false, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, "");
                        }
                    }

                    @Override
                    public void onOtpSubmitted(String otp) {
                        // With the OTP, the ported flow calls setPin; otherwise it calls register
                        // with true as the second argument.
                        if (isPortedFlow) {
                            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, otp);
                        } else {
                            boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
                            presenter.register(isCtv, true, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, otp);
                        }
                    }
                });
                break;

            case 5:
                currentStep = 5;
                // Step 5 uses the same OTP screen and callbacks as step 3, with
                // setChangePassword(true) set on the screen.
                RegisterStep3Fragment step5 = RegisterStep3Fragment.newInstance()
                        .setChangePassword(true)
                        .setPhoneNumber(phoneNumber);
                fragment = step5.setListener(new RegisterStep3Fragment.OtpCallback() {
                    @Override
                    public void onBack() {
                        boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
                        if (isPortedFlow) {
                            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, "");
                        } else {
                            presenter.register(isCtv, false, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, "");
                        }
                    }

                    @Override
                    public void onOtpSubmitted(String otp) {
                        if (isPortedFlow) {
                            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, otp);
                        } else {
                            boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
                            presenter.register(isCtv, true, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, verifyCode, otp);
                        }
                    }
                });
                break;

            default:
                // Any step other than 1 to 5 returns here, leaving the current screen and
                // currentStep as they were.
                return;
        }

        this.replaceFragment(fragment);
    }

    private void proceedWithCredentials(String phone, String name) {
        setPhoneNumber(phone);
        setCustomerName(name);
        // Stored keys are reused unless the session code equals this constant. When there are no
        // keys, or the code matches, the keys and user info are cleared, Toolbox.getUUID is
        // called, and a new session is requested with false.
        if (PrefsStore.hasKeys() && (UserSession.getInstance().sessionCode == null || !"020000000000".equals(UserSession.getInstance().sessionCode))) {
            presenter.checkAccount(phone, sessionKeyA, sessionKeyB);
        } else {
            PrefsStore.resetKeys();
            PrefsStore.clearUserInfo();
            Toolbox.getUUID();
            presenter.initSession(false);
        }
    }

    private void submitStep2Code(String code) {
        setVerifyCode(code);
        // isCtv is true whenever Toolbox.isViettelNumber returns false for the stored phone.
        boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
        if (isPortedFlow) {
            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, code, "");
        } else {
            presenter.register(isCtv, false, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, code, "");
        }
    }

    /**
     * Its body matches submitStep2Code. It differs only in being the listener for step 4, where
     * isPortedFlow is already true.
     */
    private void submitRegisterCode(String code) {
        setVerifyCode(code);
        boolean isCtv = !Toolbox.isViettelNumber(phoneNumber);
        if (isPortedFlow) {
            presenter.setPin(phoneNumber, customerName, registrationToken, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, code, "");
        } else {
            presenter.register(isCtv, false, phoneNumber, customerName, Toolbox.isEmpty(alternatePhone) ? phoneNumber : alternatePhone, code, "");
        }
    }

    public void replaceFragment(Fragment fragment) {
        // getFragmentManager returns the manager this fragment is attached to, so each step
        // replaces the contents of ViewIds.fragmentContainer there. commitAllowingStateLoss lets
        // the commit go ahead even after state has been saved, but the change can be lost if the
        // activity is later restored.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fragmentContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void savePhoneRecord(ValuePair info) {
        // Realm's executeTransaction commits the write when the block returns and cancels it if
        // the block throws.
        database.executeTransaction(db -> upsertUserRecord(info, db));
    }

    private void upsertUserRecord(ValuePair info, Realm realm) {
        // Looks up the record by the "phone" field equal to info.key. If one exists, only the
        // first match has its value replaced; otherwise a new record is inserted, so the same
        // phone is not added twice through this path.
        SettingRecord existing = realm.where(SettingRecord.class).equalTo("phone", info.key).findFirst();
        if (existing != null) {
            existing.setValue(info.value);
        } else {
            SettingRecord record = new SettingRecord(info);
            database.insert(record);
        }
    }

    public void openForgotPassword(String phone) {
        Bundle args = new Bundle();
        // The target screen receives the phone under the "testNumberPhone" key.
        args.putString("testNumberPhone", Toolbox.getTextDefault(phone));
        Fragment fragment = new FragmentForgetPassword();
        fragment.setArguments(args);
        launchMainWithFragment(fragment);
    }

    @Override
    public void onStepThreeRequested(boolean isCtv, boolean withOtp, String phone, String name, String alternate, String code, String otp) {
        showStep(3, "");
    }

    void handleLoginResult(UserSession response, String username) {
        String number;
        // Raises the device register count that onRegisterRequested checks: an empty file becomes
        // "1", and "1" becomes "2".
        if (Toolbox.isEmpty(LocalFileStore.readRegisterFile())) {
            LocalFileStore.writeRegisterFile("1");
        } else {
            number = "" + (Integer.parseInt(LocalFileStore.readRegisterFile()) + 1);
            LocalFileStore.writeRegisterFile(number);
        }
        PrefsStore.setPushSms(true);
        PrefsStore.saveUserInfo(response);
        String listMoney = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(listMoney)) {
            Gson gson = new Gson();
            List<MoneySource> moneySourceList = Arrays.asList(gson.fromJson(listMoney, MoneySource[].class));
            if (moneySourceList.size() > 0) {
                for (MoneySource moneySource1 : moneySourceList) {
                    if (moneySource1 != null && !"".equals(moneySource1.bankCode) && !"CBS".equals(moneySource1.bankCode) && !"VTT".equals(moneySource1.bankCode)) {
                        if ("MB".equals(moneySource1.bankCode)) {
                            Toolbox.setMBPackage(moneySource1.bankPlusPackage);
                        }
                    } else {
                        if (moneySource1 != null && "VTT".equals(moneySource1.bankCode)) {
                            Toolbox.setVTPackage(moneySource1.bankPlusPackage);
                        }
                    }
                }
            }
        }

        // Unlike onLoginResult, the record is keyed by the phone in the response rather than the
        // phoneNumber field.
        savePhoneRecord(new ValuePair(response.phoneNumber, this.alternatePhone));

        PrefsStore.setPackageVtt(Toolbox.getPackageVtt());
        BaseActivity.otpType = response.otpType;

        EventBus.getDefault().post(new RefreshEvent(true, response.phoneNumber, username));
        String result = "";
        BankLabel[] array_bankLabel = new Gson().fromJson(response.bankListJson, BankLabel[].class);
        if (array_bankLabel != null && array_bankLabel.length > 0) {
            for (BankLabel bankLabel : array_bankLabel) {
                result = result + bankLabel.text + "\n";
            }

            // Dismissing the notice leads to the go-to-app dialog instead of finishing the
            // activity at once.
            new MaterialDialog.Builder(getContext()).title("Thông báo").content(result).negativeText("ĐÓNG").dismissListener(dialog -> {
                onNoticeDismissed(dialog);
            }).show();
        } else {
            if (!"".equals(PrefsStore.getSingerBank()) && !"VTT".equals(PrefsStore.getSingerBank())) {
                MoneySource bank = Toolbox.getBank(PrefsStore.getSingerBank());
                if (bank != null) {
                    String mobileStatus = bank.mobileStatus;
                    String pinStatus = bank.pinStatus;
                    if ("0".equals(mobileStatus)) {
                        ((BaseActivity) getActivity()).showActiveBank(bank.bankCode);
                    } else if ("1".equals(mobileStatus) && "0".equals(pinStatus)) {
                        ((BaseActivity) getActivity()).showCreatePin(bank.bankCode);
                    }
                }
            }
            showGoToAppDialog();
        }
    }

    private void showGoToAppDialog() {
        Dialog dialog = new DialogGoToApp(getContext(), android.R.style.Theme_Translucent_NoTitleBar)
                .setListener(() -> finishActivity());
        // Not cancelable, so back or an outside tap cannot close it; only its listener ends the
        // activity.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void finishActivity() {
        getActivity().finish();
    }

    public void launchMainWithFragment(Fragment fragment) {
        Intent intent = new Intent(getActivity(), MainFragmentActivity.class);
        // The fragment is handed over through the SdkSession singleton rather than the Intent, so
        // bind must run before startActivity.
        SdkSession.getInstance().bind(new ItemCatalog(), fragment);
        startActivity(intent);
    }

    private void onFinishDialogDismissed(DialogInterface dialog) {
        getActivity().finish();
    }

    private void onNoticeDismissed(DialogInterface dialog) {
        showGoToAppDialog();
    }
}
