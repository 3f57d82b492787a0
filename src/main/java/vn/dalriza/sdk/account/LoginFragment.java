/*
 * Drives a phone-and-six-digit-PIN login screen: it binds the views, shows each typed digit as a
 * dot in a horizontal list, and hands checked input to a presenter, which answers through the
 * LoginView callbacks. attemptLogin is the entry for submitting, reached from the login button,
 * the keyboard Done action and the sixth typed digit. It either resets stored keys and calls
 * presenter.startLogin, or goes straight to submitLoginRequest; onLoginChecked later routes to a
 * password login or an OTP request. On success handleLoginInfo stores the session, caches phone
 * and token in Realm, applies bank packages and then shows a notice dialog or finishes the
 * activity. The phone, password, token, sessionCode and sessionKey fields carry state between
 * these calls.
 */
package vn.dalriza.sdk.account;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.BankLabel;
import app.peltarix.model.DotPassModel;
import app.peltarix.model.ValuePair;

import app.payment.LoginPresenter;
import app.payment.LoginPresenterImpl;
import app.payment.LoginView;

import events.RefreshEvent;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.adapter.DotPassAdapter;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.LocalFileStore;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.RealmManager;
import cymevan.SettingRecord;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment2 implements LoginView {

    /**
     * Preset by initPhoneField and overwritten by each attemptLogin; reused by submitLoginRequest,
     * resendOtp and as the Realm cache key in handleLoginInfo.
     */
    private String phone;

    /**
     * Created and started in onCreateView; every login, OTP and forgot-password request goes
     * through it.
     */
    private LoginPresenter presenter;

    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;

    @BindView(R.id.rcv_dot)
    RecyclerView rcvDot;
    /**
     * Draws one dot per typed digit. Its enabled flag is cleared by showOtpMessage and set again
     * by the next typed digit; while it is cleared, attemptLogin refuses to submit and the
     * show-password tap empties the field.
     */
    private DotPassAdapter dotAdapter;
    /**
     * Read from the password field by attemptLogin and reused for OTP requests and resends.
     */
    private String password;
    /**
     * Value read from the Realm cache by attemptLogin and written back with the phone in
     * handleLoginInfo.
     */
    private String token;
    private Realm realm;
    private Handler handler;
    /**
     * Time of the last accepted attemptLogin call, used for its one-second debounce.
     */
    private long lastClickTime;
    /**
     * Filled with six entries by setupViews, one per PIN digit.
     */
    private ArrayList<DotPassModel> dotList = new ArrayList<>();

    @BindView(R.id.lo_password)
    RelativeLayout loPassword;

    @BindView(R.id.ic_clear_phone_number)
    ImageView icClearPhoneNumber;

    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    /**
     * Set by showOtpMessage and shown as a toast when attemptLogin is blocked by disabled dots;
     * null before that.
     */
    private String otpMessage;
    /**
     * Copied from the current UserSession in setupViews, with null turned into an empty string.
     */
    private String sessionKey;
    private String sessionCode;

    /**
     * Runs from a delayed handler post, so the view may already be unbound by then; the null check
     * stops it touching a destroyed view.
     */
    private void focusPasswordField() {
        if (edtPassword == null) {
            return;
        }
        edtPassword.setFocusableInTouchMode(true);
        edtPassword.requestFocus();
        // Puts the cursor after any existing text before the soft keyboard opens.
        edtPassword.setSelection(edtPassword.getText().toString().length());
        Toolbox.showSoftKeyboard(getActivity(), edtPassword);
    }

    private void initPhoneField() {
        // Casts the host activity, so this fragment must be hosted by LoginRegisterActivity or a
        // ClassCastException follows.
        phone = ((LoginRegisterActivity)getActivity()).getPhoneNumber();
        edtPhoneNumber.setText(phone);
        edtPhoneNumber.setSelection(edtPhoneNumber.getText().toString().length());
        // Focuses the password field 100 ms later through the handler rather than at once.
        handler.postDelayed(() -> focusPasswordField(), 100);
    }
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptLogin();
        }
        // Returning false lets the keyboard's default handling of the action still run after the
        // login attempt.
        return false;
    }

    private void initControl() {
        // This is the password field's own layout params object, so setting its width in the
        // watcher changes the field itself.
        ViewGroup.MarginLayoutParams  params = (ViewGroup.MarginLayoutParams )edtPassword.getLayoutParams();
        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone empties the password, so a PIN typed for one number is not
                // sent with another; this also triggers the password watcher with an empty text.
                edtPassword.setText("");
            }

            public void afterTextChanged(Editable s) {
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With digits present the field shrinks to 1 pixel wide and turns fully
                // transparent, so only the dot row shows while the field keeps focus and input.
                // For example, typing "123" sets the dot count to 3.
                if (edtPassword.getText().toString().length()>0) {
                    loPassword.setVisibility(View.VISIBLE);
                    dotAdapter.setDotCount(s.length());
                    dotAdapter.setDotsEnabled(true);
                    dotAdapter.notifyDataSetChanged();
                    params.width = 1;
                    edtPassword.setAlpha(0f);
                } else {
                    // Empty text restores the full-width, visible field and hides the dot layout.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    loPassword.setVisibility(View.GONE);
                    edtPassword.setAlpha(1f);
                }
                // A complete 6-digit password submits the login right away
                if (s.length()==6) {
                    attemptLogin();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        edtPassword.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Closes the hosting activity once the bank notice dialog is dismissed.
     */
    private void onDialogClosed(DialogInterface dialog) {
        getActivity().finish();
    }

    private void savePhoneToCache(ValuePair item) {
        // Runs the upsert inside a Realm transaction, so the lookup and the write happen together.
        realm.executeTransaction(real -> upsertUser(item, real));
    }
    private void upsertUser(ValuePair item, Realm real) {
        // Matches on the phone field: an existing record gets its value replaced, otherwise a new
        // record is built from the pair and copied into Realm.
        SettingRecord record = real.where(SettingRecord.class).equalTo("phone", item.key).findFirst();
        if (record != null) { // update
            record.setValue(item.value);
        } else {
            record = new SettingRecord(item);
            realm.copyToRealm(record);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ViewIds2.LOGIN_FRAGMENT, container, false);
        // Binding must come first, because every later setup step uses the bound views.
        unbinder = ButterKnife.bind(this, v);
        presenter = new LoginPresenterImpl(this);
        presenter.start();
        realm = RealmManager.getLoginRealm();
        // The handler must exist before initPhoneField posts the delayed focus to it.
        this.handler = new Handler();
        setupViews();
        // The watchers are attached after setupViews creates dotAdapter and before initPhoneField
        // sets the phone text, so that text change already clears the password.
        initControl();
        initPhoneField();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why focusPasswordField and
        // setPhoneText check for null.
        unbinder.unbind();
    }

    /**
     * Routes all five bound click targets by view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forgot_password, R.id.ic_show_password, R.id.ic_clear_password_number, R.id.ic_clear_phone_number})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_login) {
            attemptLogin();
        } else if (i == R.id.tv_forgot_password) {
            // The forgot-password path formats the typed phone, checks it, and asks the presenter
            // for an OTP with an empty password and the final flag set to true.
            String phone = Toolbox.getDefaultPhoneFormat(edtPhoneNumber.getText().toString().trim());
            if (Toolbox.isEmpty(phone)) {
                Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneEmpty));
            } else if (!Toolbox.validatePhoneNew(Toolbox.formatMobileHead0(phone))) {
                Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneInvalid));
            } else {
                presenter.requestOtp(phone, sessionCode, "", sessionKey, true);
            }
        } else if (i == R.id.ic_show_password) {
            // After an OTP message has disabled the dots, this tap wipes the typed digits before
            // refocusing the field.
            if (!dotAdapter.isDotsEnabled()) {
                edtPassword.setText("");
            }
            edtPassword.setFocusableInTouchMode(true);
            edtPassword.requestFocus();
            edtPassword.setSelection(edtPassword.getText().toString().length());
            Toolbox.showSoftKeyboard(getActivity(), edtPassword);
        } else if (i == R.id.ic_clear_password_number) {
            edtPassword.setText("");
            edtPassword.requestFocus();
        } else if (i == R.id.ic_clear_phone_number) {
            edtPhoneNumber.setText("");
            edtPhoneNumber.requestFocus();
        }
    }
    /**
     * Returns the value of the first record for the phone, or an empty string when there is none.
     */
    private String getCachedToken(String phone) {
        SettingRecord record = realm.where(SettingRecord.class).equalTo("phone", phone).findFirst();
        if (record == null) {
            return "";
        }
        return record.getValue();
    }
    /**
     * True when at least one cached record matches the phone.
     */
    private boolean hasCachedUser(String phone) {
        RealmResults<SettingRecord> list = realm.where(SettingRecord.class).equalTo("phone", phone).findAll();
        return list != null && list.size() > 0;
    }

    /**
     * True sends a password login with the stored password; false requests an OTP, passing the
     * typed password along.
     */
    private void submitLoginRequest(boolean isUsePass) {
        if (isUsePass) {
            presenter.login(phone, password, true, sessionCode, sessionKey);
        } else {
            presenter.requestOtp(phone, sessionCode, password, sessionKey, false);
        }
    }

    @Override
    public void onLoginChecked(boolean isUsePass, boolean byPass) {
        // Only byPass decides the route; isUsePass is not read.
        submitLoginRequest(byPass);
    }
    /**
     * Persists the session and resets the cached balance state before reading bank data from
     * UserSession.current().
     */
    private void handleLoginInfo(UserSession session) {
        PrefsStore.setPushSms(true);
        PrefsStore.saveUserInfo(session);
        BaseActivity.userBalance = "";
        BaseActivity.checkBalance = false;
        String bankJson = UserSession.current().moneySources;
        if (!Toolbox.isEmpty(bankJson)) {
            List<MoneySource> moneySources = Arrays.asList(new Gson().fromJson(bankJson, MoneySource[].class));
            if (moneySources.size()>0) {
                for (MoneySource m : moneySources) {
                    // Entries that are null or have an empty, CBS or VTT bank code are skipped; a
                    // VTT entry first stores its package. For example, a list holding VTT and MB
                    // entries sets both the VT and MB packages.
                    if (m==null || "".equals(m.bankCode) || "CBS".equals(m.bankCode) || "VTT".equals(m.bankCode)){
                        if (m!=null) {
                            if ("VTT".equals(m.bankCode)) {
                                Toolbox.setVTPackage(m.bankPlusPackage);
                            }
                        }
                        continue;
                    }
                    if ("MB".equals(m.bankCode)) {
                        Toolbox.setMBPackage(m.bankPlusPackage);
                    }
                }
            }
        }

        // Stores the token read from the cache in attemptLogin, which is null if the last lookup
        // failed or found no record.
        savePhoneToCache(new ValuePair(phone, token));
        String packageName = Toolbox.getPackageVtt();
        // Stores in preferences whatever package Toolbox reports after the loop above.
        PrefsStore.setPackageVtt(packageName);
        BaseActivity.otpType = session.otpType;
        String resultRegister = session.bankListJson;
        // Labels come from the session's bankListJson. When any are present, their texts are
        // joined one per line into a dialog whose dismissal finishes the activity.
        BankLabel[] labels = new Gson().fromJson(resultRegister, BankLabel[].class);
        if (labels!=null && labels.length > 0) {

            StringBuilder sb = new StringBuilder();
            for (BankLabel label : labels) {
                sb.append(label.text);
                sb.append("\n");
            }

            new MaterialDialog.Builder(getContext())
                    .title("Thông báo")
                    .content(sb.toString())
                    .negativeText("ĐÓNG")
                    .dismissListener(dialog -> onDialogClosed(dialog))
                    .show();
        } else {
            // With no labels, a stored single bank other than VTT may prompt a follow-up step:
            // mobileStatus "0" opens activation, and mobileStatus "1" with pinStatus "0" opens PIN
            // creation. The activity is finished in either case.
            if (!"".equals(PrefsStore.getSingerBank()) && !"VTT".equals( PrefsStore.getSingerBank())) {
                MoneySource bank = Toolbox.getBank(PrefsStore.getSingerBank());
                if (bank!=null) {
                    String mobileStatus = bank.mobileStatus;
                    String pinStatus = bank.pinStatus;
                    if ("0".equals(mobileStatus)) {
                        ((BaseActivity)getActivity()).showActiveBank(bank.bankCode);
                    }else if ("1".equals(mobileStatus)){
                        if ("0".equals(pinStatus)){
                            ((BaseActivity)getActivity()).showCreatePin(bank.bankCode);
                        }
                    }
                }
            }
            getActivity().finish();
        }
        // Moves the first-login marker one step per successful login: empty becomes "first_login"
        // when the install file reads "1", and "first_login" becomes "login_correct" on the next
        // login.
        String installFile = LocalFileStore.readInstallFile();
        if ("1".equals(installFile) && Toolbox.isEmpty(PrefsStore.getFirstLogin())) {
            PrefsStore.setFirstLogin("first_login");
        }else if ("first_login".equals(PrefsStore.getFirstLogin())) {
            PrefsStore.setFirstLogin("login_correct");
        }
        // Posted last, after the session and preferences have been updated.
        EventBus.getDefault().post(new RefreshEvent(true));
    }

    @Override
    public void onLoginSuccess(UserSession session) {
        handleLoginInfo(session);
    }

    /**
     * No action is taken for this callback here.
     */
    @Override
    public void onLoginSkipped(String sessionKey, boolean isLoadKey, String username, String displayName) {
    }

    /**
     * Public so the host can prefill a phone; it does nothing once the views are unbound, and the
     * text change also empties the password through the watcher.
     */
    public void setPhoneText(String phone){
        if (edtPassword!=null) {
            edtPhoneNumber.setText(phone);
            edtPassword.setText("");
            edtPhoneNumber.requestFocus();
            edtPhoneNumber.setSelection(edtPhoneNumber.getText().toString().length());
        }
    }
    private void setupViews() {
        Toolbox.autoFormatEditTextPhone(edtPhoneNumber);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvDot.setLayoutManager(layoutManager);
        // Builds the six dot entries to match the fixed six-digit PIN length that attemptLogin
        // enforces.
        for (int i = 0; i < 6; i++) {
            dotList.add(new DotPassModel(2));
        }
        dotAdapter = new DotPassAdapter(getContext(), dotList);
        dotAdapter.setDotCount(0);
        dotAdapter.setDotsEnabled(true);
        rcvDot.setAdapter(dotAdapter);
        sessionCode = UserSession.current().sessionCode == null ? "" : UserSession.current().sessionCode;
        sessionKey = UserSession.current().sessionKey == null ? "" : UserSession.current().sessionKey;
        Toolbox.setCursorDrawableColor(edtPhoneNumber, Color.WHITE);
        Toolbox.setCursorDrawableColor(edtPassword, Color.WHITE);
    }

    @Override
    public void resendOtp() {
        // Resends by repeating the login request with the flag set to false.
        presenter.login(phone, password, false, sessionCode, sessionKey);
    }

    @Override
    public void showOtpMessage(String msg) {
        // Disabling the dots blocks attemptLogin until a new digit is typed; the message is kept
        // for the toast it shows.
        dotAdapter.setDotsEnabled(false);
        dotAdapter.notifyDataSetChanged();
        this.otpMessage = msg;
    }

    @Override
    public void showOtpDialog(String phone, String sessionCode, String password, boolean isChange, String oldPassword, String newPassword, String message) {
        DialogInputOTP dialog = new DialogInputOTP();
        dialog.bankCode = "VTT";
        dialog.msgConfirm = "Mã xác thực đã được gửi về số điện thoại " + phone + " dưới dạng tin nhắn.\n" +
                "Hãy nhập mã OTP này để hoàn tất đăng nhập.";
        dialog.mDialogResult = new DialogInputOTP.DialogResult() {
            @Override
            public void onConfirm(String otp, String message) {
                // Forwards the entered OTP together with every value this callback received.
                presenter.confirmOtp(phone, sessionCode, otp, password, isChange, oldPassword, newPassword);
            }

            @Override
            public void onResend(boolean isSmartOTP) {
                presenter.login(phone, password, false, sessionCode, sessionKey);
            }
        };
        // Shown with an empty tag through the fragment manager.
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void forgotPassword(String message) {
        // Passes the presenter's message argument on as the phone number to check.
        validateForgotPhone(message);
    }

    @Override
    public void showChangePasswordDialog(String phone, boolean isChange, String oldPassword, String newPassword) {
        DialogBase dialogMsg = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialogMsg.setTitle("Thông báo");
        dialogMsg.setContent("Quý khách vui lòng thực hiện đổi mật khẩu mặc định để sử dụng dịch vụ");
        dialogMsg.setTextConfirm("ĐỔI MẬT KHẨU");
        dialogMsg.setTextCancel("ĐÓNG");
        // Confirming opens the change-password screen in LoginRegisterActivity with the given
        // values; cancelling only closes the dialog.
        dialogMsg.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void confirm() {
                ((LoginRegisterActivity)getActivity()).openChangePassword(phone, isChange, oldPassword, newPassword);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogMsg.show();
    }

    /**
     * Runs the same empty and format checks as the forgot-password tap, but on success hands the
     * phone to the activity instead of the presenter.
     */
    public void validateForgotPhone(String phone) {
        if (Toolbox.isEmpty(phone)) {
            Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneEmpty));
        } else if (!Toolbox.validatePhoneNew(Toolbox.formatMobileHead0(phone))) {
            Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneInvalid));
        } else {
            ((BaseActivity) getActivity()).forgotPassword(phone);
        }
    }

    void attemptLogin() {
        // Debounce: a call within 1000 ms of the last accepted one is ignored. For example, with
        // the last call at 5000, a call at 5800 returns (800 < 1000) and one at 6000 goes through.
        // The time is stored before validation, so failed attempts also restart the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;

        boolean cancel = false;

        // Every check below runs without returning early, so phone and password errors can appear
        // together.
        phone = Toolbox.getTextDefault(edtPhoneNumber);
        if (Toolbox.isEmpty(phone)) {
            Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneEmpty));
            cancel = true;
        } else if (!Toolbox.validatePhoneNew(phone)) {
            Toolbox.setViewError(edtPhoneNumber, getResources().getString(StringIds2.strPhoneInvalid));
            cancel = true;
        }

        password = Toolbox.getTextDefault(edtPassword);
        if (Toolbox.isEmpty(password)) {
            Toast.makeText(getContext(), getString(StringIds2.strPasswordEmpty), Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (password.length() != 6) {
            Toast.makeText(getContext(), getString(StringIds2.strPasswordLength), Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!dotAdapter.isDotsEnabled()) {
            Toast.makeText(getContext(), otpMessage, Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!cancel) {
            // If the cache lookup fails or finds no record, token is left null and the login continues.
            token = null;
            // A failed cache read is only logged, so it never stops the login.
            try {
                if (hasCachedUser(phone)) {
                    token = getCachedToken(phone);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Clear user info and keys, then start a fresh login
            if (!PrefsStore.hasKeys() 
                    || (UserSession.current().sessionCode != null && "020000000000".equals(UserSession.current().sessionCode)) ) {
                PrefsStore.clearUserInfo();
                PrefsStore.resetKeys();
                // The result of getUUID is not kept here.
                Toolbox.getUUID();
                // The login is restarted through the presenter after the stored user info and keys
                // have been cleared.
                presenter.startLogin(false);
            } else {
                // With keys already stored, this skips startLogin and requests an OTP with the
                // typed password.
                submitLoginRequest(false);
            }
        }
    }
}
