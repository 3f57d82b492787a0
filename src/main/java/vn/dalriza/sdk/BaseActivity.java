/*
 * Base screen that the SDK's activities share. It routes fragments into one container, shows
 * dialogs, toasts and a single reused progress dialog, and runs the contact and phone-call
 * permission flows through fixed request codes. On resume and restart it checks the session,
 * refreshing the token for one error code. It also picks a money source: checkUserStatus gates the
 * source, a PIN or two-value dialog collects input, changeMoneySource may be called, and
 * MoneySourceCallback gets the result. Shared state orders the calls: phoneCall must be set before
 * checkPerCall, and callbackContactResult before a contact is picked.
 */
package vn.dalriza.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse;
import com.google.gson.Gson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import events.RefreshEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.lifecycle.ActivityTracker;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import models.FeeItem;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.ServiceBill;

import vn.dalriza.sdk.account.FragmentForgetPassword;
import vn.dalriza.sdk.activities.AccountBankSaveActivity;
import vn.dalriza.sdk.activities.LinkCardToVTTActivity;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogChoosePhoneNumber;
import vn.dalriza.sdk.dialog.DialogTimeOut;
import vn.dalriza.sdk.etc.CheckRegisterDalriZa;
import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.etc.LoginETCFragment;
import vn.dalriza.sdk.etc.ResultNotifiFragment;
import vn.dalriza.sdk.etc.linkETC.ConfirmLinkETCFragment;
import vn.dalriza.sdk.etc.model.object.DataTicket;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputParamDialogFragment;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.payment.InputTwoPinFragment;
import vn.dalriza.sdk.payment.NewSuccessFragment;
import vn.dalriza.sdk.payment.SuccessFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.utils.ActiveUtils;
import vn.dalriza.sdk.utils.LinkCardHelper;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.LoadingView;

/**
 * Base Activity for all activities
 */
@Keep
public abstract class BaseActivity extends AppCompatActivity implements BaseView, LoadingView {

    /**
     * Marker type with no methods; instances are only stored and returned through
     * setDoActionDeepLink and getDoActionDeepLink.
     */
    public interface DeepLinkAction {
    }

    /**
     * When a listener is set, onBackPressed calls onBackAction instead of the default back
     * handling, but only after the ETC fragment checks have not matched.
     */
    public interface BackPressedListener {
        void onBackAction();
    }

    /**
     * Has no methods; getReceiverAccountInfoList stores one in callbackAccountResult before
     * starting the saved-account screen for result.
     */
    public interface AccountResultCallback {
    }

    /**
     * The fourth argument depends on the path in rqChangeMoneySource: it is null for plain PIN
     * paths, the second value from the two-field dialog in changeSourceWithBank, or the typed
     * value in changeSourceWithSub, where pin is null instead.
     */
    public interface MoneySourceCallback {
        void onSourceChosen(MoneySource source, String bankCode, String pin, String cmt);
    }

    /**
     * Receives a phone number from either the contact picker extra or the contacts query in
     * getContactResult.
     */
    public interface ContactResultCallback {
        void onContactSelected(String phoneNumber);
    }

    /**
     * checkFee calls this once per request with the same two lists it was given, whether or not
     * fees were merged into them.
     */
    public interface FeeCallback {
        void onFeesLoaded(List<MoneySource> bankSources, List<MoneySource> vttSources);
    }

    /**
     * In checkSession onRefreshFailed shows the timeout and onRefreshed renews the web service's
     * session.
     */
    public interface RefreshTokenCallback {
        void onRefreshed(UserSession userSession);

        void onRefreshFailed(String errorMsg);
    }

    /**
     * Set by askForContactPermission before any picker opens. It is read for request code 1 with a
     * null check, and through notifyContactPicked for request code 0 without one.
     */
    public ContactResultCallback callbackContactResult;

    public AccountResultCallback callbackAccountResult;

    /**
     * Only stored and returned here, through setActionDeepLink and getActionDeepLink.
     */
    protected String actionDeepLink;
    protected DeepLinkAction doActionDeepLink;
    /**
     * True between onStart and onComplete of the checkSession request; onResume and onRestart skip
     * starting another check while one is in flight.
     */
    private boolean isChecking;
    /**
     * Found in setContentView; stays null when the layout lacks the toolbar view, and then
     * setActionBarTitle and setSubtitle do nothing.
     */
    public Toolbar toolbar;
    private BackPressedListener onBackPressed;
    /**
     * Set true in onCreate and false in onDestroy. showProgressDialog reads this field, while
     * showAlert, showAlertBv and toast call isValid(), which checks the finishing and destroyed
     * state instead.
     */
    private boolean isValid = false;
    /**
     * One dialog per activity: created by the first showProgressDialog, reused and re-shown by
     * later calls, dismissed by hideProgressDialog, and dropped in onDestroy.
     */
    private MaterialDialog progressDialog;
    /**
     * Number dialled by callPhone. It must be stored before checkPerCall, because the permission
     * result for code 4 later calls callPhone with whatever value is stored at that moment.
     */
    private String phoneCall;
    private String title = "";
    /**
     * Time of the last touch onTouchEvent let through; used to swallow repeats within one second.
     */
    private long mLastClickTime;
    /**
     * When false, onResume and onRestart skip checkSession; toggled through disableCheckSession
     * and enableCheckSession.
     */
    private boolean isEnableCheckSession = true;
    /**
     * Last toast shown, kept so the next toast call can cancel it before showing its own.
     */
    private Toast toast;

    /**
     * Static, so every activity shares it; clearStaticData sets it back to true.
     */
    public static boolean checkBalance;

    /**
     * Static and shared across activities; clearStaticData resets it to an empty string on logout.
     */
    public static String userBalance;
    public static String otpType;
    /**
     * Read in setContentView to choose sensor landscape or sensor portrait for every screen set up
     * after it changes.
     */
    public static boolean IS_SCREEN_LANDSCAPE = false;
    public static String MMBalance = "";
    public static final String TAG = "BaseActivity";

    /**
     * Calls the listener with a null DialogInterface and ignores the dialog and button. A listener
     * given to showMsgAndCallWithAction therefore must not use its argument.
     */
    private static void runDismissListener(DialogInterface.OnDismissListener listener, MaterialDialog d,
                                           DialogAction which) {
        listener.onDismiss(null);
    }

    static {
        // Runs once when the class loads, before any subclass instance exists, so vector resources
        // work through the compat layer for every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Instance bridge used as a method reference in onActivityResult; callbackContactResult must
     * be non-null when a request-code-0 result arrives.
     */
    private void notifyContactPicked(String phoneNumber) {
        callbackContactResult.onContactSelected(phoneNumber);
    }

    /**
     * Request code 4 matches the case in onRequestPermissionsResult that calls callPhone on grant.
     */
    private void requestCallPermission(DialogInterface dialog) {
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 4);
    }

    /**
     * Same as callPhoneAfterDialog: it stores the number, then runs the permission flow, which may
     * dial now or after the user grants the permission.
     */
    private void callPhoneAfterPrompt(String phone, MaterialDialog dialog, DialogAction button) {
        phoneCall = phone;
        checkPerCall();
    }

    private void callPhoneAfterDialog(String phone, MaterialDialog dialog, DialogAction button) {
        phoneCall = phone;
        checkPerCall();
    }

    /**
     * Uses the session's phone number; codeNo is the four digits typed into the dialog from
     * showCreatePin.
     */
    private void showPinCreateFor(String bankCode, String codeNo) {
        showInputPinCreate(UserSession.getInstance().phoneNumber, bankCode, codeNo);
    }

    /**
     * The two entries must be equal. On a mismatch the user sees an error and no request is sent.
     * On a match, createPin receives codeNo in its cardNumber position and empty strings for cmt,
     * serial and expDate.
     */
    private void confirmPinAndCreate(String phone, String bankCode, String codeNo, String enteredPin,
                                     String confirmation) {
        if (!confirmation.equals(enteredPin)) {
            showToastMsg("Mật khẩu nhập lại không đúng");
            return;
        }
        createPin(phone, "", bankCode, codeNo, enteredPin, "", "");
    }

    private static void notifyContact(ContactResultCallback callback, String phone) {
        callback.onContactSelected(phone);
    }

    /**
     * Always reports the fixed code string rather than source.bankCode, with null as the fourth
     * value.
     */
    private static void sendVttSource(MoneySourceCallback callback, MoneySource source, String pin) {
        callback.onSourceChosen(source, "VTT", pin, null);
    }

    /**
     * With useApi false the callback runs at once. With it true, changeMoneySource runs first and
     * the callback fires only from onSuccess, so a failed request leaves the caller without a
     * callback.
     */
    private void changeSourceVtt(boolean useApi, MoneySourceCallback callback, MoneySource source, String bankCode, String enteredPin) {
        if (!useApi) {
            callback.onSourceChosen(source, "VTT", enteredPin, null);
        } else {
            API.changeMoneySource(source.accountNumber, bankCode, enteredPin,
                    new RequestCallback<Response>(this) {
                        @Override
                        public void onSuccess(Response response) {
                            callback.onSourceChosen(source, "VTT", enteredPin, null);
                        }
                    });
        }
    }

    /**
     * Strips every hyphen from the chosen entry, for example "012-345-6789" becomes "0123456789".
     */
    private static void onNumberChosen(final CharSequence[] numbers, ContactResultCallback callback, DialogInterface dialog, int which) {
        callback.onContactSelected(numbers[which].toString().replace("-", ""));
    }

    /**
     * Caps the system font scale at 1.0 so enlarged text cannot grow the layouts. A scale of 1.3
     * becomes 1.0 and scaledDensity becomes density times 1.0. Scales at or below 1.0 are left as
     * they are.
     */
    private void adjustFontScale() {
        Configuration configuration = getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        if (fontScale > 1.0f) {
            String.format(SdkConstants.VI_LOCALE, "Changing font scale from %.2f to %.2f", fontScale, 1.0f);
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Unlike sendVttSource, this passes the source's own bankCode through to the callback.
     */
    private static void sendBankSource(MoneySourceCallback callback, MoneySource source, String pin) {
        callback.onSourceChosen(source, source.bankCode, pin, null);
    }

    /**
     * The API call uses source.bankCode, but the callback reports the fixed code string and passes
     * the second dialog value as the fourth argument.
     */
    private void changeSourceWithBank(boolean useApi, MoneySourceCallback callback, MoneySource source, String pin, String otp) {
        if (!useApi) {
            callback.onSourceChosen(source, "VTT", pin, otp);
        } else {
            API.changeMoneySource(source.accountNumber, source.bankCode, pin,
                    new RequestCallback<Response>(this) {
                        @Override
                        public void onSuccess(Response response) {
                            callback.onSourceChosen(source, "VTT", pin, otp);
                        }
                    });
        }
    }

    /**
     * Reports a null pin and puts the typed value in the fourth position; the API call still sends
     * it as the pin.
     */
    private void changeSourceWithSub(boolean useApi, MoneySourceCallback callback, MoneySource source, String bankCode, String enteredPin) {
        if (!useApi) {
            callback.onSourceChosen(source, "VTT", null, enteredPin);
        } else {
            API.changeMoneySource(source.accountNumber, bankCode, enteredPin,
                    new RequestCallback<Response>(this) {
                        @Override
                        public void onSuccess(Response response) {
                            callback.onSourceChosen(source, "VTT", null, enteredPin);
                        }
                    });
        }
    }

    /**
     * Does nothing when phoneCall is empty or when the permission is not granted at this moment,
     * so a denied request never starts a call.
     */
    private void callPhone() {
        if (!Toolbox.isEmpty(phoneCall)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneCall));

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }

    /**
     * Resets the shared static fields; called by every logout variant.
     */
    public static void clearStaticData() {
        userBalance = "";
        checkBalance = true;
    }

    /**
     * Mode 2 is passed to ContactActivity, and request code 1 makes onActivityResult read the
     * "PhoneNumber" extra from its result.
     */
    private void getContact() {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("Mode", 2);
        startActivityForResult(intent, 1);
    }

    /**
     * Delegates to ActiveUtils; the callback receives either the new session or an error message.
     */
    private void refreshToken(RefreshTokenCallback callback) {
        ActiveUtils.refreshToken(callback);
    }

    private void setCheckSession(boolean isEnableCheckSession) {
        this.isEnableCheckSession = isEnableCheckSession;
    }

    /**
     * The second field must repeat the first. confirmPinAndCreate checks this, and code ends up as
     * the card number that createPin sends.
     */
    private void showInputPinCreate(String phone, String bankCode, String code) {
        InputTwoPinFragment
                .newInstance("Mời nhập mật khẩu", "Nhập lại mật khẩu",
                        new InputTwoPinFragment.TwoPinListener() {
                            @Override
                            public void onPinsEntered(String firstPin, String secondPin) {
                                confirmPinAndCreate(phone, bankCode, code, firstPin, secondPin);
                            }
                        })
                .show(getSupportFragmentManager(), "");
    }


    /**
     * Kich hoat Pin voi BankCode + pin, confirm pin
     */
    public void activePin(final String bankCode, final String pin, final String confirmPin) {
        // confirmPin here receives the new password from ConfirmPinCallback, while pin is the
        // current one. On success, closing the dialog sets mobileStatus "1" on every listed source
        // whose bankCode matches, then writes the list back into UserSession.bankListJson.
        API.activeAccount(bankCode, pin, confirmPin, Toolbox.getOrderId(),
                (new RequestCallback<Response>(this) {
                    @Override
                    public void onSuccess(Response response) {
                        new MaterialDialog.Builder(BaseActivity.this)
                                .content("Kích hoạt thành công!")
                                .positiveText("Đóng")
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        List<MoneySource> mList =
                                                Toolbox.getListBanks("ALL");
                                        for (MoneySource source : mList) {
                                            if (source.bankCode.equals(bankCode)) {
                                                source.mobileStatus = "1";
                                            }
                                        }
                                        UserSession.getInstance().bankListJson = new Gson().toJson(mList);
                                    }
                                })
                                .show();
                    }
                }));
    }

    /**
     * Add fragment to container (screen component)
     */
    public void addFragment(Fragment fragment) {
        // Animations are set before the null check, so a null fragment begins a transaction that
        // is never committed. add keeps the previous fragment under the new one, and the
        // back-stack entry lets back remove it. commitAllowingStateLoss permits a commit after
        // state saving.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(AttrIds.ENTER, AttrIds.EXIT, AttrIds.POP_ENTER, AttrIds.POP_EXIT);
        if (fragment != null) {
            // add to backstack
            ft.addToBackStack(null);
            ft.add(ViewIds.FRAGMENT_CONTAINER, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Only the exact ItemCatalog.NO_BACK_STACK reference takes the replace path, because ==
     * compares identity. A fresh instance such as new ItemCatalog("", 2) always goes to the
     * add-with-back-stack path.
     */
    public void addFragment(ItemCatalog type, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(AttrIds.ENTER, AttrIds.EXIT, AttrIds.POP_ENTER, AttrIds.POP_EXIT);
        if (fragment != null) {
            if (type == ItemCatalog.NO_BACK_STACK) {
                // dont add to backstack
                ft.replace(ViewIds.FRAGMENT_CONTAINER, fragment).commitAllowingStateLoss();
            } else {
                // add to backstack
                ft.addToBackStack(null);
                ft.add(ViewIds.FRAGMENT_CONTAINER, fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same routing as addFragment(ItemCatalog, Fragment), plus a tag so the fragment can be found
     * later by findFragmentByTag.
     */
    public void addFragmentWithTag(ItemCatalog type, Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(AttrIds.ENTER, AttrIds.EXIT, AttrIds.POP_ENTER, AttrIds.POP_EXIT);
        if (fragment != null) {
            if (type == ItemCatalog.NO_BACK_STACK) {
                // dont add to backstack
                ft.replace(ViewIds.FRAGMENT_CONTAINER, fragment, tag).commitAllowingStateLoss();
            } else {
                // add to backstack
                ft.addToBackStack(null);
                ft.add(ViewIds.FRAGMENT_CONTAINER, fragment, tag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Request Contact permission
     */
    public void askForContactPermission(ContactResultCallback callback) {
        // Stored first because the contact arrives later, through onActivityResult after the
        // picker or permission dialog returns.
        callbackContactResult = callback;

        // Below API 23 the permission is granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    //This is called if user has denied the permission before
                    //In this case I am just asking the permission again
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Cần có quyền truy cập Danh bạ");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Vui lòng xác nhận truy cập danh bạ");
                    // The positive button has no click listener, so any way of closing the
                    // explanation dialog fires the permission request with code 1.
                    builder.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                                }
                            });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }
            } else {
                getContact();
            }
        } else {
            getContact();
        }
    }

    /**
     * Builds one FeeItem per source, the vttSources list first, and sends them as one JSON array.
     * Vtt entries carry the fixed code as bankCode and the source's code as sourceBankCode. Bank
     * entries carry their own bankCode and a null sourceBankCode.
     */
    public void checkFee(String productCode, String serviceCode, final String billCode, final List<MoneySource> bankSources, final List<MoneySource> vttSources,
                         final FeeCallback callback) {
        List<FeeItem> feeItemList = new ArrayList<>();
        for (MoneySource vttSource : vttSources) {
            FeeItem feeItem = new FeeItem();
            feeItem.bankCode = "VTT";
            feeItem.accountNo = billCode;
            feeItem.channelCode = serviceCode;
            feeItem.paymentType = productCode;
            feeItem.bankPlusPackage = vttSource.bankPlusPackage;
            feeItem.sourceBankCode = vttSource.bankCode;
            feeItemList.add(feeItem);
        }

        for (MoneySource bankPlusSource : bankSources) {
            FeeItem feeItem = new FeeItem();
            feeItem.bankCode = bankPlusSource.bankCode;
            feeItem.accountNo = billCode;
            feeItem.channelCode = serviceCode;
            feeItem.paymentType = productCode;
            feeItem.bankPlusPackage = bankPlusSource.bankPlusPackage;
            feeItem.sourceBankCode = null;
            feeItemList.add(feeItem);
        }

        API.getFeePayment(new Gson().toJson(feeItemList),
                productCode, "", productCode, "", new RequestCallback<SixStringResponse>(this) {
                    @Override
                    public void onSuccess(SixStringResponse response) {
                        // The first field of the response holds the fee items as a JSON array,
                        // parsed back with Gson.
                        String strFeeItems = response.first;
                        FeeItem[] feeItems = new Gson().fromJson(strFeeItems, FeeItem[].class);
                        // Matching mirrors how the request was built: bank sources match on
                        // bankCode, vtt sources on sourceBankCode. A vtt source with code "X" was
                        // sent as sourceBankCode "X", so the item returned with sourceBankCode "X"
                        // sets its fee and discount. Sources with no matching item keep their
                        // previous values.
                        if (feeItems != null && feeItems.length > 0) {
                            for (FeeItem feeItem : feeItems) {
                                for (MoneySource bankPlusSrc : bankSources) {
                                    if (bankPlusSrc.bankCode.equals(feeItem.bankCode)) {
                                        bankPlusSrc.fee = feeItem.fee;
                                        bankPlusSrc.discount = feeItem.discount;
                                    }
                                }

                                for (MoneySource vttSource : vttSources) {
                                    if (vttSource.bankCode.equals(feeItem.sourceBankCode)) {
                                        vttSource.fee = feeItem.fee;
                                        vttSource.discount = feeItem.discount;
                                    }
                                }
                            }
                        }
                        callback.onFeesLoaded(bankSources, vttSources);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg,
                                        String errorMsgServer, String errorMsgParam,
                                        Response response) {
                        // Every failure path hands back the lists unchanged, so the caller
                        // continues with whatever fees they already held.
                        callback.onFeesLoaded(bankSources, vttSources);
                    }

                    @Override
                    public void onSpecialError(String errorCode, String errorMsg) {
                        callback.onFeesLoaded(bankSources, vttSources);
                    }

                    @Override
                    public void onException(Exception e) {
                        callback.onFeesLoaded(bankSources, vttSources);
                    }
                });
    }

    /**
     * Request CALL_PHONE permission
     */
    public void checkPerCall() {
        // Mirrors askForContactPermission with request code 4. When the permission is already
        // granted, or the API is below 23, it dials at once using the stored phoneCall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //This is called if user has denied the permission before
                    //In this case I am just asking the permission again
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Cần có quyền thực hiện cuộc gọi");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Vui lòng xác nhận");
                    builder.setOnDismissListener(BaseActivity.this::requestCallPermission);
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            } else {
                // Permission has already been granted
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * Pushed with addFragment, so back returns to the current screen. While it is on top,
     * onBackPressed posts a cancel event and finishes the activity.
     */
    public void checkRegisterVtp(String contractId, DataTicket dataTicket) {
        CheckRegisterDalriZa checkRegisterDalriZa = new CheckRegisterDalriZa();
        checkRegisterDalriZa.setContractId(contractId);
        checkRegisterDalriZa.setDataTicket(dataTicket);
        addFragment(checkRegisterDalriZa);
    }


    /**
     * Goi check session
     */
    public void checkSession() {
        // Without a session id there is nothing to verify, so no request is made and isChecking
        // stays false.
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            return;
        }
        API.checkSession(new RequestCallback<Response>() {
            @Override
            public void onStart() {
                super.onStart();
                // Raised here and cleared in onComplete, so onResume and onRestart do not start an
                // overlapping check.
                isChecking = true;
            }

            @Override
            public void onSuccess(Response response) {
                String serviceChargeRmk = response.msgConfirm;
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorMsgServer,
                                String errorMsgParam, Response response) {
                super.onError(errorCode, errorMsg, errorMsgServer, errorMsgParam, response);
            }

            @Override
            public void onSpecialError(String errorCode, String errorMsg) {
                // Only error code "09" leads to a token refresh; any other special error code is
                // ignored here.
                if ("09".equals(errorCode)) {
                    BaseActivity.this.refreshToken(new RefreshTokenCallback() {
                        @Override
                        public void onRefreshFailed(String errorMsg) {
                            // A failed refresh shows the timeout dialog, which ETC screens skip.
                            BaseActivity.this.onSessionTimedOut();
                        }

                        @Override
                        public void onRefreshed(UserSession userSession) {
                            // the web service's session is renewed with the refreshed token
                            API.getDataCDCN(new RequestCallback<vn.dalriza.sdk.model.response.UserInfoReponse>(BaseActivity.this) {
                                // After a successful refresh the user info is fetched again and
                                // saved through PrefsStore.
                                @Override
                                public void onSuccess(vn.dalriza.sdk.model.response.UserInfoReponse response) {
                                    PrefsStore.saveUserInfo(new UserSession(response));
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                isChecking = false;
            }
        });
    }

    /**
     * Returns true only when the status is "1" or "2" and pinStatus is not "0". Every other
     * outcome shows a dialog and returns false, so the caller must start again after activation or
     * PIN setup. For example, mobileStatus "2" with pinStatus "0" opens showCreatePin and returns
     * false.
     */
    public boolean checkUserStatus(MoneySource source) {
        boolean canContinue = false;
        // A null source, or one that is neither a money source nor a token source and has no
        // status, is rejected before the switch, so msisdnStatus is never null there.
        if (source == null || (!source.isMoneySource && !source.isNapasToken && source.mobileStatus == null)) {
            showError("Lỗi tài khoản", getString(StringIds2.strStatusError));
            return false;
        }

        // Money and token sources are forced to status "1", which changes the caller's object, so
        // only their pinStatus decides the result.
        if (source.isMoneySource || source.isNapasToken) {
            source.mobileStatus = "1";
        }

        // 0: Chưa kích hoạt, 1: Đã kích hoạt
        String msisdnStatus = source.mobileStatus;

        // Xử lý mobi status
        switch (msisdnStatus) {
            // Status "0" opens the activation dialog; its flow ends in activePin, which marks the
            // cached source active.
            case "0":
                // chua kich hoat -> kich hoat
                // Popup kich hoat voi Pin
                showActiveBank(source.bankCode);
                break;

            case "1":
            case "2":
                // da kich hoat, kiem tra them pin
                if ("0".equals(source.pinStatus)) {
                    showCreatePin(source.bankCode);
                } else {
                    canContinue = true;
                }
                break;
            case "3":
                showError("Lỗi tài khoản", getString(StringIds2.strStatusThreeError));
                break;
            case "8":
                showError("Lỗi tài khoản", getString(StringIds2.strStatusError));
                break;
            case "6":
                showError("Lỗi tài khoản", getString(StringIds2.strStatusSixError));
                break;
            case "9":
            case "4":
                showError("Lỗi tài khoản", getString(StringIds2.strStatusError));
                break;
            default:
                showError("Lỗi tài khoản", getString(StringIds2.strStatusError));
                break;
        }


        return canContinue;
    }

    /**
     * Endpoint tao PIN
     */
    public void createPin(String phone, String cmt, final String bankCode,
                          String cardNumber,
                          String pin, String serial, String expDate) {
        // Sends only the bank code, pin and card number. After the success dialog closes, every
        // listed source with this bankCode gets pinStatus "1" and bankListJson is rewritten.
        API.setPin(bankCode, pin, cardNumber, new RequestCallback<Response>(this) {
            @Override
            public void onSuccess(Response response) {
                new MaterialDialog.Builder(BaseActivity.this)
                        .content("Thiết lập thành công!")
                        .positiveText("Đóng")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                List<MoneySource> mList =
                                        Toolbox.getListBanks("ALL");
                                for (MoneySource source : mList) {
                                    if (source.bankCode.equals(bankCode)) {
                                        source.pinStatus = "1";
                                    }
                                }
                                UserSession.getInstance().bankListJson = new Gson().toJson(mList);
                            }
                        })
                        .show();
            }
        });
    }

    public void disableCheckSession() {
        setCheckSession(false);
    }

    public void enableCheckSession() {
        setCheckSession(true);
    }

    /**
     * Mat khau co van de
     */
    public void forgotPassword(String phone) {
        // Inside MainFragmentActivity the fragment is pushed directly. Otherwise it is bound to
        // SdkSession with a fresh ItemCatalog before MainFragmentActivity starts.
        Bundle bundle = new Bundle();
        bundle.putString("testNumberPhone", Toolbox.getTextDefault(phone));
        Fragment fragment = new FragmentForgetPassword();
        fragment.setArguments(bundle);
        if (this instanceof MainFragmentActivity) {
            ((MainFragmentActivity) this).addFragment(fragment);
        } else {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            SdkSession.getInstance().bind(new ItemCatalog(), fragment);
            startActivity(intent);
        }
    }

    public void fromHomeToFragment(ItemCatalog type, Fragment fragment) {
        // The fragment is bound to SdkSession before the new activity starts, so it is in place
        // when that activity is created.
        Intent homeActivityIntent = new Intent(this, MainFragmentActivity.class);
        SdkSession.getInstance().bind(type, fragment);
        startActivity(homeActivityIntent);
    }

    public String getActionDeepLink() {
        return actionDeepLink;
    }

    /**
     * Reads every phone number of the picked contact, using the URI's last path segment as
     * CONTACT_ID. The finally block still delivers a result after an exception: with more than one
     * number a chooser opens, otherwise the callback gets the last number read, or "" when none,
     * with hyphens removed.
     */
    public void getContactResult(Intent data, ContactResultCallback callback) {
        List<String> listPhones = new ArrayList<>();
        Cursor cursor = null;
        String phoneSelected = "";
        try {
            // getData() method will have the Content Uri of the selected contact
            Uri uriContact = data.getData();
            // Query and loop for every phone number of the contact
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{uriContact.getLastPathSegment()}, null);
            if (cursor != null) {
                int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (cursor.moveToFirst()) {
                    // Each row is one number of the same contact; phoneSelected ends holding the
                    // last one, which the single-number case sends.
                    while (!cursor.isAfterLast()) {
                        phoneSelected = cursor.getString(phoneIdx);
                        listPhones.add(phoneSelected);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // Convert to an array
            CharSequence[] numbers = listPhones.toArray(new String[listPhones.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose a number");
            builder.setItems(numbers, (dialog, which) -> onNumberChosen(numbers, callback, dialog, which));
            // A number picked from the chooser reaches the callback as DialogChoosePhoneNumber
            // returns it, without the hyphen removal used in the single-number case.
            if (listPhones.size() > 1) {
                DialogChoosePhoneNumber dialogChoosePhoneNumber =
                        new DialogChoosePhoneNumber(BaseActivity.this,
                                listPhones,
                                selectedPhone -> notifyContact(callback, selectedPhone));
                dialogChoosePhoneNumber.show();
            } else {
                callback.onContactSelected(phoneSelected.replace("-", ""));
            }
        }
    }

    public DeepLinkAction getDoActionDeepLink() {
        return doActionDeepLink;
    }

    /**
     * Stored in the CymeVanConfig.INSTANCE singleton, so the value is shared by every activity,
     * not kept per screen.
     */
    public EVoucherResponse getEVoucherResponse() {
        return CymeVanConfig.INSTANCE.getEVoucherResponse();
    }

    /**
     * Get listener onBackPressed
     */
    public BackPressedListener getOnBackPressed() {
        return onBackPressed;
    }

    public void getReceiverAccountInfoList(String type, List<Beneficiary> historyData,
                                           AccountResultCallback callback) {
        // historyData is cast to Serializable, so the list passed in must be serializable, for
        // example an ArrayList, or the cast throws. The result comes back with request code 11112.
        this.callbackAccountResult = callback;
        AccountBankSaveActivity savedAccountActivity = new AccountBankSaveActivity();
        Intent intent = new Intent(BaseActivity.this, savedAccountActivity.getClass());
        intent.putExtra("HISTORY_TYPE", type);
        intent.putExtra("DATA", (Serializable) historyData);
        startActivityForResult(intent, 11112);
    }

    /**
     * Hide Keyboard
     */
    public void hideKeyboard() {
        // Uses the window token of the content view; any exception, such as a missing view, is
        // printed and ignored.
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getWindow().findViewById(android.R.id.content)
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Hide progress dialog
     */
    @Override
    public MaterialDialog hideProgressDialog() {
        // Returns the instance even after dismissing it, or null when none was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    /**
     * Check if activity in valid state
     *
     */
    @Override
    public boolean isValid() {
        // From API 17 a destroyed activity also counts as invalid; older versions can only check
        // finishing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isFinishing() && !isDestroyed() : !isFinishing();
    }

    /**
     * Logout
     */
    public void logout() {
        // Reload user info
        PrefsStore.reloadUserInfo();

        // Clear static data
        clearStaticData();

        // Update UI
        EventBus.getDefault().post(new RefreshEvent());

        // Chuyen sang trang Login
        startActivity(new Intent(this, vn.dalriza.sdk.account.LoginRegisterActivity.class));
        // The login screen starts first, then every tracked BaseActivity instance is finished,
        // including this one.
        ActivityTracker.getInstance().finishAllOf(BaseActivity.class);

        Toast.makeText(getApplicationContext(), "Hết phiên giao dịch. Mời đăng nhập lại.", Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike logout(), this opens ETCActivity and finishes only when the current screen is an
     * ETCActivity.
     */
    public void logout(String type) {
        // Reload user info
        PrefsStore.reloadUserInfo();

        // Clear static data
        clearStaticData();

        // Update UI
        EventBus.getDefault().post(new RefreshEvent());
        startActivity(new Intent(this, ETCActivity.class));
        if (this instanceof ETCActivity) {
            finish();
        }
        Toast.makeText(getApplicationContext(), "Hết phiên giao dịch. Mời đăng nhập lại.", Toast.LENGTH_LONG).show();
    }

    /**
     * Clears session state and refreshes listeners without navigating or finishing; the
     * password-lock dialogs in showWarningPassword use it.
     */
    public void logoutApp() {
        // Reload user info
        PrefsStore.reloadUserInfo();

        // Clear static data
        clearStaticData();

        // Update UI
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Same order as the dialog helpers: store the number, then let the permission flow dial it.
     */
    public void makeCall(String phoneNumber) {
        phoneCall = phoneNumber;
        checkPerCall();
    }


    // Listener activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, request code 0 goes through the contacts query and code 1 reads the
        // picker's "PhoneNumber" extra; other codes are ignored. Without RESULT_OK, only code
        // 10001 with result 10002 opens the link-card flow, and closing that flow starts recharge.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode != 0) {
                if (requestCode == 1 && data.getExtras() != null) {
                    String phoneNumber = data.getExtras().getString("PhoneNumber");
                    if (callbackContactResult != null) {
                        callbackContactResult.onContactSelected(phoneNumber);
                    }
                }
            } else {
                getContactResult(data, this::notifyContactPicked);
            }
        } else if (requestCode == 10001 && resultCode == 10002) {
            BaseActivity that = this;
            LinkCardHelper.openLinkCardFlow(UserSession.getInstance().phoneNumber, that,
                    new LinkCardToVTTActivity.OnCloseListener() {
                        @Override
                        public void onClose() {
                            recharge();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {

        // The fragment in the container must be a BaseFragment2 or absent, because the cast runs
        // before any check. The ETC fragments are tested before the custom listener, so the
        // listener never sees back presses on them.
        BaseFragment2 fragment =
                (BaseFragment2) this.getSupportFragmentManager().findFragmentById(ViewIds.FRAGMENT_CONTAINER);
        if (fragment instanceof ConfirmLinkETCFragment) {
            // Posts a cancel event and then falls through to the default back handling, unlike the
            // two fragments below, which finish the activity.
            EventBus.getDefault().post(new ContractInfoResponse("CANCEL_REQUEST"));
        } else if (fragment instanceof ResultNotifiFragment) {
            EventBus.getDefault().post(new ContractInfoResponse("RESULT"));
        } else if (fragment instanceof CheckRegisterDalriZa
                || fragment instanceof LoginETCFragment) {
            EventBus.getDefault().post(new ContractInfoResponse("CANCEL_REQUEST"));
            finish();
            return;
        } else if (onBackPressed != null) {
            onBackPressed.onBackAction();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before subclasses inflate their layouts, so those layouts already use the capped
        // font scale.
        adjustFontScale();


        isValid = true;

        setStatusBarColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toString();
        hideProgressDialog();
        // Dropped so no later call reuses a dialog tied to the destroyed window; isValid turning
        // false below also makes showProgressDialog return null.
        progressDialog = null;
        finish();
        isValid = false;
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow hides the keyboard, then runs the same onBackPressed logic as the
        // hardware back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Toolbox.clearError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The cases match request codes 1 and 4 used by the two permission flows; a cancelled
        // request arrives with empty arrays and counts as denied.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    Toast.makeText(this, "Bạn không có quyền truy cập danh bạ", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(this, "Bạn không có quyền thực hiện cuộc gọi", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both onRestart and onResume run this check, so returning to the screen usually tries
        // both; isChecking stops the second one while the first is in flight.
        if (!isEnableCheckSession) {
            return;
        }

        if (!isChecking)
            checkSession();
    }

    /**
     * Check authen user
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isEnableCheckSession) {
            return;
        }

        if (!isChecking) {
            checkSession();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Show session timeout popup
     */
    @Override
    public void onSessionTimedOut() {
        // ETC screens never show the timeout dialog. Elsewhere, closing the dialog runs logout(),
        // which returns to the login screen.
        if (this instanceof ETCActivity)
            return;
        DialogTimeOut dlg = new DialogTimeOut();
        dlg.dismissListener = this::logout;
        dlg.show(getFragmentManager(), "");
    }

    // prevent double click

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches within 1000 ms of the last accepted one are consumed, and the timestamp is not
        // updated for them. With an accepted touch at 5000, a touch at 5600 is swallowed and one
        // at 6000 passes, since 1000 is not less than 1000.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime < 1000) {
            return true;
        }
        mLastClickTime = currentTimeMillis;
        return super.onTouchEvent(event);
    }

    public void recharge() {
        Intent vttRecharge = new Intent(this, VttChargeContainer.class);
        // The "OnlyRecharge" extra is set to true for VttChargeContainer.
        vttRecharge.putExtra("OnlyRecharge", true);
        startActivity(vttRecharge);
    }

    /**
     * Clear attach Fragment
     */
    public void removeFragment(Fragment fragment) {
        // The remove commits first, then popBackStack is queued asynchronously, undoing the most
        // recent back-stack entry as well.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.remove(fragment);
        trans.commit();
        fragmentManager.popBackStack();
    }

    /**
     * Replace Fragment
     */
    public void replaceFragment(Fragment fragment) {
        // No back-stack entry is added, so back does not return to the replaced fragment.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.FRAGMENT_CONTAINER, fragment).commitAllowingStateLoss();
    }

    public void requestLoginETC(DataTicket data, String phoneNumber,
                                ContractInfoResponse responseLinkETC, String service,
                                String etcOrderId) {
        // Pushed onto the back stack; while it is on top, back posts a cancel event and finishes
        // the activity.
        LoginETCFragment loginFragment = new LoginETCFragment();
        loginFragment.etcOrderId = etcOrderId;
        loginFragment.setData(data);
        loginFragment.setPhone(phoneNumber);
        loginFragment.setResponseLink(responseLinkETC);
        loginFragment.setService(service);
        addFragment(loginFragment);
    }

    public void requestLoginToLinkETC(String contractId, String phone, String service,
                                      String accountId,
                                      String requestId,
                                      ContractInfoResponse responseLinkETC) {
        LoginETCFragment loginETCFragment = new LoginETCFragment();
        loginETCFragment.setContractId(contractId);
        loginETCFragment.setPhone(phone);
        loginETCFragment.setService(service);
        loginETCFragment.setResponseLink(responseLinkETC);
        loginETCFragment.requestId = requestId;
        loginETCFragment.setAccountId(accountId);
        addFragment(loginETCFragment);
    }

    public void requestLoginToUnlinkETC(String service, String contractId, String phone,
                                        String token,
                                        DataTicket data) {
        LoginETCFragment loginETCFragment = new LoginETCFragment();
        loginETCFragment.setContractId(contractId);
        loginETCFragment.setPhone(phone);
        loginETCFragment.setToken(token);
        loginETCFragment.setService(service);
        loginETCFragment.setData(data);
        addFragment(loginETCFragment);
    }

    public void resetInfo() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Request PIN or OTP -> updateSource->Callback
     * parameters (moneySource, callback)
     */
    public void rqChangeMoneySource(MoneySource source, MoneySourceCallback callback) {
        // Defaults: no visible PIN text, the two-value dialog for banks outside the listed codes,
        // and the source update sent to the server.
        rqChangeMoneySource(source, callback, true);
    }

    public void rqChangeMoneySource(MoneySource source, MoneySourceCallback callback, boolean useOtpMode) {
        rqChangeMoneySource(false, source, callback, useOtpMode);
    }

    public void rqChangeMoneySource(boolean clearTextVisibility, MoneySource source, final MoneySourceCallback callback) {
        rqChangeMoneySource(clearTextVisibility, source, callback, true);
    }

    public void rqChangeMoneySource(boolean clearTextVisibility, final MoneySource source, final MoneySourceCallback callback,
                                    boolean useOtpMode) {
        rqChangeMoneySource(clearTextVisibility, source, callback, useOtpMode, true);
    }

    /**
     * Chooses how to collect input and whether to call changeMoneySource first. shouldUpdate false
     * skips the API call. Non-money sources never call it, and on that path useOtpMode has no
     * effect either.
     */
    public void rqChangeMoneySource(boolean clearTextVisibility, final MoneySource source, final MoneySourceCallback callback,
                                    boolean useOtpMode, boolean shouldUpdate) {
        InputPinFragment inputDialog;
        // A null source skips this branch, and checkUserStatus then shows an error and stops the
        // flow.
        if (source != null && "AIRTIME".equals(source.bankCode)) {
            String message = this.getString(StringIds2.strEnterPin);
            inputDialog = InputPinFragment.newInstanceWithOptions(clearTextVisibility, message,
                    pin -> {
                        sendVttSource(callback, source, pin);
                    });
        } else {
            // Check user status
            if (!checkUserStatus(source)) {
                return;
            }

            // Neu la NapasToken/CMB pin da duoc luu cache -> ko can update
            if (source.isNapasToken && !Toolbox.isEmpty(source.pin)) {

                if (!shouldUpdate) {
                    callback.onSourceChosen(source, "VTT", source.pin, null);
                } else {
                    API.changeMoneySource(source.accountNumber, "VTT", source.pin,
                            new RequestCallback<Response>(this) {
                                @Override
                                public void onSuccess(Response response) {
                                    callback.onSourceChosen(source, "VTT", source.pin, null);
                                }
                            });
                }
                return;
            }

            // neu source la ngan hang
            if (source.isMoneySource) {
                final String bankCode = source.bankCode;
                // These five codes take a single PIN dialog; any other money source asks for a
                // bank-specific PIN.
                if ("VTT".equals(bankCode) || "MB".equals(bankCode) || "BMC".equals(bankCode)
                        || "CBS".equals(bankCode) || "CRE".equals(bankCode)) {

                    inputDialog = InputPinFragment
                            .newInstanceWithOptions(clearTextVisibility,
                                    this.getString(StringIds2.strEnterPin),
                                    pin -> {
                                        changeSourceVtt(shouldUpdate, callback, source, bankCode, pin);
                                    });
                } else {
                    Bank bank = Bank.fromCode(source.bankCode);
                    String message = this.getString(StringIds2.strEnterBankPin, bank.getName());
                    if (useOtpMode) {
                        InputTwoPinFragment.newInstance(this.getString(StringIds2.strEnterPin),
                                message,
                                (pin, otp) -> {
                                    changeSourceWithBank(shouldUpdate, callback, source, pin, otp);
                                })
                                .show(getSupportFragmentManager(), "");
                        // The two-value dialog is shown here and inputDialog stays unset, so
                        // returning is needed to skip the final show.
                        return;
                    }

                    inputDialog = InputPinFragment
                            .newInstance(message,
                                    pin -> {
                                        changeSourceWithSub(shouldUpdate, callback, source, bankCode, pin);
                                    });
                }

            } else {
                Bank bank = Bank.fromCode(source.bankCode);

                String message;

                // Non-money sources with the fixed code get the generic PIN message; others get
                // one naming their bank, and their input goes to sendBankSource.
                if ("VTT".equals(source.bankCode)) {
                    message = this.getString(StringIds2.strEnterPin);
                } else {
                    message = this.getString(StringIds2.strEnterBankPin, bank.getName());
                }

                inputDialog = InputPinFragment
                        .newInstanceWithOptions(clearTextVisibility, message,
                                pin -> {
                                    sendBankSource(callback, source, pin);
                                });

            }
        }

        // Every path that reaches this line has assigned inputDialog.
        inputDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * An empty bankCode leaves the dialog untouched. Money sources show the source's name, with a
     * fixed label for one bank code, and others show the bank named by bankCode. myBuild wins over
     * history when both are given.
     */
    public void setAccInfoForSuccessDialog(SuccessFragment dialog, ServiceBill myBuild, Beneficiary history, MoneySource source, String bankCode) {
        if (Toolbox.isEmpty(bankCode)) {
            return;
        }   // Get sdt
        String phone = "";
        if (!Toolbox.isEmpty(UserSession.getInstance().phoneNumber)) {
            phone = Toolbox.formatPhoneNumber(UserSession.getInstance().phoneNumber);
        }

        if (source != null && source.isMoneySource) {
            Bank bank = Bank.fromCode(source.bankCode);

            String sourceName;
            if ("MB".equals(source.bankCode)) {
                sourceName = "Thẻ MB Active Plus";
            } else {
                sourceName = bank.getName();
            }
            dialog.setAccountItems(new InfoItem("Số điện thoại", phone),
                    new InfoItem("Nguồn tiền", sourceName));
        } else {
            // Get bank nguon tien
            String bankName = Bank.fromCode(bankCode).getName();
            dialog.setAccountItems(new InfoItem("Số điện thoại", phone),
                    new InfoItem("Ngân hàng", bankName));
        }

        if (myBuild != null)
            dialog.setMyBuild(myBuild);
        else if (history != null)
            dialog.setHistory(history);
    }

    public void setActionBarTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setActionDeepLink(String actionDeepLink) {
        this.actionDeepLink = actionDeepLink;
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // The toolbar becomes the action bar with an up arrow whenever the layout has one; the
        // orientation is then fixed from the static landscape flag.
        toolbar = (Toolbar) findViewById(ViewIds.TOOLBAR);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        setOrientation(IS_SCREEN_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void setDoActionDeepLink(DeepLinkAction doActionDeepLink) {
        this.doActionDeepLink = doActionDeepLink;
    }

    public void setEVoucherResponse(EVoucherResponse eVoucherResponse) {
        CymeVanConfig.INSTANCE.setEVoucherResponse(eVoucherResponse);
    }

    /**
     * Set listener onBackPressed
     */
    public void setOnBackPressed(BackPressedListener onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    /**
     * Values other than the two sensor orientations are ignored. Translucent status is switched on
     * when the configuration at this moment is landscape.
     */
    void setOrientation(int orientation) {
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            return;
        }
        setRequestedOrientation(orientation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTranslucentModeOn();
        }
    }

    /**
     * Set phone number
     */
    public void setPhoneCall(String phone) {
        this.phoneCall = phone;
    }

    /**
     * API 21 and up only: the bars are made transparent and draw over the window background
     * drawable set here.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background =
                    getResources().getDrawable(DrawableIds.STATUS_BAR_BG);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    protected void setSubtitle(int subtitle) {
        if (toolbar != null)
            toolbar.setSubtitle(subtitle);
    }

    protected void setSubtitle(String subtitle) {
        if (toolbar != null)
            toolbar.setSubtitle(subtitle);
    }

    public void setTranslucentModeOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }


    /**
     * A null bankCode shows nothing. The typed value goes to ActivePinStep, which asks for the new
     * password twice before activePin runs.
     */
    public void showActiveBank(final String bankCode) {
        if (bankCode == null) {
            return;
        }
        Bank bank = Bank.fromCode(bankCode);

        InputParamDialogFragment dialog = InputParamDialogFragment.newInstance(
                "Tài khoản Bankplus ngân hàng " + bank.getName()
                        + " chưa được kích hoạt. Mời nhập mật khẩu để kích hoạt!",
                "Mật khẩu Bankplus", "Tiếp tục",
                "PIN",
                new ActivePinStep(this, bankCode));
        dialog
                .show(getSupportFragmentManager(), "");
    }

    public MaterialDialog showAlert(int resId) {
        return showAlert(getString(resId));
    }

    /**
     * Returns null without showing anything when the activity is finishing or destroyed.
     */
    public MaterialDialog showAlert(String message) {
        MaterialDialog dlgResult = null;
        if (!isValid()) {
            return dlgResult;
        }

        dlgResult = new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(android.R.string.ok)
                .show();

        return dlgResult;
    }

    public MaterialDialog showAlertBv(String title, String message) {
        MaterialDialog dlgResult = null;
        if (!isValid()) {
            return dlgResult;
        }

        dlgResult = new MaterialDialog.Builder(this)
        .content(message).positiveText(android.R.string.ok).title(title)
                .titleColor(ContextCompat.getColor(this, ColorIds.TITLE_COLOR))
                .contentColor(ContextCompat.getColor(this, ColorIds.BUTTON_COLOR)).show();
        return dlgResult;
    }

    /**
     * Tao pin
     */
    public void showCreatePin(final String bankCode) {
        // For the fixed code, the last four characters of the cached source's identify are used
        // without asking; "ABC123456" gives "3456". A missing source, or an identify shorter than
        // four characters, shows nothing. Other banks ask the user to type the four digits.
        if (bankCode == null) {
            return;
        }

        Bank bank = Bank.fromCode(bankCode);

        if ("VTT".equals(bankCode)) {
            String code = "";
            MoneySource vttSource = Toolbox.getBank("VTT");
            if (vttSource != null) {
                code = vttSource.identify;
            }
            if (code == null || code.length() < 4) {
                return;
            }
            code = code.substring(code.length() - 4);
            showInputPinCreate(UserSession.getInstance().phoneNumber, bankCode, code);
        } else {
            InputParamDialogFragment dialog = InputParamDialogFragment.newInstance(
                    "Ngân hàng " + bank.getName()
                            + " chưa được thiết lập mật khẩu. Mời nhập 4 số cuối CMT để thiết lập!",
                    "4 số cuối CMT", "Tiếp tục", "CMT", code -> {
                        showPinCreateFor(bankCode, code);
                    });
            dialog.show(getSupportFragmentManager(), "");
        }

    }

    /**
     * Dialog tao pin bankplus
     */
    public void showCreatePin(String phone, String cmt, String cardNumber) {
        // cmt goes into the bankCode position of showInputPinCreate, and the last four characters
        // of cardNumber become the card number createPin sends; a null cmt or a cardNumber under
        // four characters shows nothing.
        if (cmt == null) {
            return;
        }
        if (cardNumber == null || cardNumber.length() < 4) {
            return;
        }
        cardNumber = cardNumber.substring(cardNumber.length() - 4);
        showInputPinCreate(phone, cmt, cardNumber);
    }

    /**
     * USSD Dialog
     */
    @Override
    public void showDialogUSSD(String ussdContent) {
    }

    @Override
    public MaterialDialog showError(String title, String msg) {
        MaterialDialog dlgResult = null;
        // Only isFinishing is checked, so unlike showAlert this can still try to show on a
        // destroyed activity.
        if (isFinishing()) {
            return dlgResult;
        }

        dlgResult = new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText(android.R.string.ok)
                .title(title)
                .show();

        return dlgResult;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }


    @Override
    public void showMessage(String message) {
        showAlert(message);
    }

    public MaterialDialog showMessageWithAction(String title, String message,
                                              String positiveBtnName,
                                              MaterialDialog.SingleButtonCallback positiveListener,
                                              String negativeBtnName,
                                              MaterialDialog.SingleButtonCallback negativeListener) {
        // Not cancelable, so the user must pick one of the two buttons to close it.
        return new MaterialDialog.Builder(this).title(title)
                .content(message)
                .cancelable(false)
                .positiveText(positiveBtnName)
                .onPositive(positiveListener)
                .negativeText(negativeBtnName)
                .onNegative(negativeListener)
                .show();
    }

    public MaterialDialog showMessageWithAction(String title, String message,
                                              String positiveBtnName,
                                              DialogInterface.OnDismissListener listener,
                                              boolean cancelAble) {
        // The text passed as positiveBtnName appears on the negative button, and the listener runs
        // on any dismissal, including a back press when cancelAble is true.
        return new MaterialDialog.Builder(this).title(title)
                .content(message)
                .cancelable(cancelAble).dismissListener(listener)
                .negativeText(positiveBtnName)
                .show();
    }

    @Override
    public MaterialDialog showMsgAndCall(String title, String message, String phone) {
        // Not cancelable; the positive button stores the number and starts the call-permission
        // flow, and the negative button just closes the dialog.
        return new MaterialDialog.Builder(this).title(title)
                .content(message)
                .positiveText("GỌI TỔNG ĐÀI HỖ TRỢ")
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    callPhoneAfterDialog(phone, dialog, which);
                })
                .negativeText("ĐÓNG")
                .show();
    }

    public MaterialDialog showMsgAndCallWithAction(String title, String message, String phone,
                                                 boolean cancelable,
                                                 DialogInterface.OnDismissListener listener) {
        return new MaterialDialog.Builder(this).title(title)
                .content(message)
                .positiveText("GỌI TỔNG ĐÀI HỖ TRỢ")
                .cancelable(cancelable)
                .onPositive((dialog, which) -> {
                    callPhoneAfterPrompt(phone, dialog, which);
                })
                .negativeText("ĐÓNG")
                .onNegative((dialog, which) -> {
                    // The negative button runs the listener, and runDismissListener hands it a
                    // null dialog.
                    runDismissListener(listener, dialog, which);
                })
                .show();
    }

    @Override
    public MaterialDialog showProgressDialog() {
        return showProgressDialog(StringIds2.strLoading);
    }

    public MaterialDialog showProgressDialog(int resId) {
        return showProgressDialog(this.getString(resId));
    }

    /**
     * Show progress dialog with text
     */
    public MaterialDialog showProgressDialog(String msg) {
        try {
            // The isValid field is false before onCreate and after onDestroy, so no dialog is
            // shown then. A second call reuses the dialog and only swaps its text. Any exception
            // is printed and null is returned.
            if (!isValid) {
                return null;
            }
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(this)
                        .autoDismiss(false).canceledOnTouchOutside(false).progress(true, 0).content(msg).show();
            } else {
                progressDialog.setContent(msg);
                progressDialog.show();
            }

            return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MaterialDialog showSetPinDialog() {
        return new MaterialDialog.Builder(this)
                .title("Chưa thiết lập mật khẩu")
                .content("Vui lòng gọi *998# để thiết lập mật khẩu cho tài khoản Bankplus.")
                .positiveText("Thiết lập mật khẩu (*998#)")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The '#' is encoded as "%23" because a raw '#' in a tel: URI would start
                        // a fragment and be cut from the number.
                        phoneCall = "*998" + Uri.encode("#");
                        checkPerCall();
                    }
                })
                .negativeText(StringIds2.strSetPinNegative).show();
    }

    public void showSuccessful(ServiceBill myBuild, Beneficiary history,
                               MoneySource source, String bankCode, String alertMessage,
                               boolean isOpenEVoucher, SuccessFragment.DestroyCallback callback, InfoItem... extras) {
        // The fragment is built before the bankCode check, so an empty bankCode returns with
        // nothing shown. On the non-money path alertMessage must not be null, since equals is
        // called on it.
        SuccessFragment dialog = SuccessFragment.newInstance(callback, extras);
        if (Toolbox.isEmpty(bankCode)) {
            return;
        }   // Get sdt
        String phoneNumber = "";
        if (!Toolbox.isEmpty(UserSession.getInstance().phoneNumber)) {
            phoneNumber = Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber);
        }
        dialog.alertMessage = alertMessage;
        String name = "";
        if (Toolbox.isEmpty(UserSession.getInstance().fullName)) {
            name = "";
        } else {
            name = UserSession.getInstance().fullName;
        }
        if (source != null && source.isMoneySource) {
            Bank bank = Bank.fromCode(source.bankCode);
            String sourceName;
            if ("MB".equals(source.bankCode)) {
                sourceName = "Thẻ MB Active Plus";
            } else {
                sourceName = bank.getName();
            }
            dialog.setAccountItems(new InfoItem("Số điện thoại", phoneNumber),
                    new InfoItem("Tài khoản", sourceName));
        } else {
            // Get bank nguon tien
            String bankName = Bank.fromCode(bankCode).getName();
            // For e-banking sources two bank codes get fixed display names, then a prefix is added
            // to whatever name results.
            if (source != null && source.isEBanking) {
                switch (bankCode) {
                    case "BIDV":
                        bankName = "BIDV";
                        break;
                    case "BVB":
                        bankName = "Bảo Việt";
                        break;
                }
                bankName = "Ngân hàng " + bankName;
            }
            InfoItem sender;
            // When alertMessage equals the recipient-name resource, the second row shows the
            // user's full name instead of the bank.
            if (alertMessage.equals(getResources()
                    .getString(StringIds2.strShowRecipientName))) {
                sender = new InfoItem("Tên người nhận", name);
            } else {
                sender = new InfoItem("Ngân hàng", bankName);
            }
            dialog.setAccountItems(new InfoItem("Số điện thoại", phoneNumber), sender);
        }

        if (myBuild != null) {
            dialog.setMyBuild(myBuild);
        } else if (history != null) {
            dialog.setHistory(history);
        }
        dialog.setEVoucherPending(isOpenEVoucher);

        // The new ItemCatalog is never the NO_BACK_STACK constant, so the fragment is added with a
        // back-stack entry. Outside MainFragmentActivity it is bound to SdkSession before that
        // activity starts.
        if (this instanceof MainFragmentActivity) {
            addFragment(new ItemCatalog("", 2), dialog);
        } else {
            SdkSession.getInstance().bind(new ItemCatalog("", 2), dialog);
            Intent i = new Intent(this, MainFragmentActivity.class);
            startActivity(i);
        }
    }

    public void showSuccessful(ServiceBill myBuild, MoneySource source, String bankCode,
                               String alertMessage,
                               SuccessFragment.DestroyCallback callback, InfoItem... extras) {
        showSuccessful(myBuild, null, source, bankCode, alertMessage, false, callback,
                extras);
    }

    public void showSuccessful(ServiceBill myBuild, MoneySource source, String bankCode,
                               String alertMessage,
                               boolean isOpenEVoucher, SuccessFragment.DestroyCallback callback, InfoItem... extras) {
        showSuccessful(myBuild, null, source, bankCode, alertMessage, isOpenEVoucher, callback,
                extras);
    }

    public void showSuccessful(Beneficiary history, MoneySource source,
                               String bankCode, String alertMessage,
                               SuccessFragment.DestroyCallback callback, InfoItem... extras) {
        showSuccessful(null, history, source, bankCode, alertMessage, false, callback,
                extras);
    }

    /**
     * Fragment thanh cong
     */
    public void showSuccessful(MoneySource source, String bankCode,
                               String alertMessage,
                               SuccessFragment.DestroyCallback callback, InfoItem... infoItems) {

        showSuccessful(null, null, source, bankCode,
                alertMessage, false,
                callback, infoItems);
    }

    public void showSuccessfulNew(ServiceBill myBill, Beneficiary history,
                                  MoneySource source, String bankCode, String fee,
                                  String note, boolean isEVoucherEnabled,
                                  NewSuccessFragment.OnCloseListener callback, InfoItem... infoItems) {
        // Same flow as showSuccessful, but note plays the role of alertMessage and must not be
        // null on the non-money path.
        NewSuccessFragment dialog = NewSuccessFragment.newInstance(callback, infoItems);
        if (Toolbox.isEmpty(bankCode)) {
            return;
        }   // Get sdt
        String phoneNumber = "";
        if (!Toolbox.isEmpty(UserSession.getInstance().phoneNumber)) {
            phoneNumber = Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber);
        }
        dialog.note = note;
        String name = "";
        if (Toolbox.isEmpty(UserSession.getInstance().fullName)) {
            name = "";
        } else {
            name = UserSession.getInstance().fullName;
        }
        if (source != null && source.isMoneySource) {
            Bank bank = Bank.fromCode(source.bankCode);
            String sourceName;
            if ("MB".equals(source.bankCode)) {
                sourceName = "Thẻ MB Active Plus";
            } else {
                sourceName = bank.getName();
            }
            dialog.setExtraItems(new InfoItem("Số điện thoại", phoneNumber),
                    new InfoItem("Tài khoản", sourceName));
        } else {
            // Get bank nguon tien
            String bankName = Bank.fromCode(bankCode).getName();
            if (source != null && source.isEBanking) {
                switch (bankCode) {
                    case "BIDV":
                        bankName = "BIDV";
                        break;
                    case "BVB":
                        bankName = "Bảo Việt";
                        break;
                }
                bankName = "Ngân hàng " + bankName;
            }
            InfoItem sender;
            if (note.equals(getResources()
                    .getString(StringIds2.strShowRecipientName))) {
                sender = new InfoItem("Tên người nhận", name);
            } else {
                sender = new InfoItem("Ngân hàng", bankName);
            }
            dialog.setExtraItems(new InfoItem("Số điện thoại", phoneNumber), sender);
        }

        // myBill wins over history when both are given; the fee and e-voucher flag are set
        // afterwards either way.
        if (myBill != null) {
            dialog.handleNotice(myBill);
        } else if (history != null) {
            dialog.setPaymentInfo(history);
        }
        dialog.setEVoucherEnabled(isEVoucherEnabled);
        dialog.setFee(fee);

        if (this instanceof MainFragmentActivity) {
            addFragment(new ItemCatalog("", 2), dialog);
        } else {
            SdkSession.getInstance().bind(new ItemCatalog("", 2), dialog);
            Intent i = new Intent(this, MainFragmentActivity.class);
            startActivity(i);
        }
    }

    public void showSuccessfulNew(ServiceBill myBuild, MoneySource source, String bankCode,
                                  String fee, String note,
                                  NewSuccessFragment.OnCloseListener callback,
                                  InfoItem... extras) {
        showSuccessfulNew(myBuild, null, source, bankCode, fee, note, false,
                callback, extras);
    }

    public void showSuccessfulNew(ServiceBill myBuild, MoneySource source, String bankCode,
                                  String fee, String note,
                                  boolean isEVoucherEnabled,
                                  NewSuccessFragment.OnCloseListener callback,
                                  InfoItem... extras) {
        showSuccessfulNew(myBuild, null, source, bankCode,
                fee, note, isEVoucherEnabled, callback, extras);
    }

    public void showSuccessfulNew(Beneficiary history, MoneySource source,
                                  String bankCode, String fee, String note,
                                  NewSuccessFragment.OnCloseListener callback, InfoItem... extras) {
        showSuccessfulNew(null, history, source, bankCode, fee, note, false,
                callback, extras);
    }

    public void showSuccessfulNew(MoneySource source, String bankCode, String fee, String note,
                                  NewSuccessFragment.OnCloseListener callback,
                                  InfoItem... infoItems) {

        showSuccessfulNew(null, null, source, bankCode,
                fee, note, false,
                callback, infoItems);
    }

    /**
     * Show Timeout session
     */
    public void showTimeoutDialog(String phone) {
        // The phone argument is not used; this only runs onSessionTimedOut, which ETC screens
        // skip.
        onSessionTimedOut();
    }

    @Override
    public void showToastMsg(String msg) {
        // Shows a titled dialog rather than an Android toast, so it blocks until dismissed.
        showError("Thông báo", msg);
    }

    public void showWarningPassword(String errCode, String errMessage) {
        DialogBase dialog = new DialogBase(this, android.R.style.Theme_Translucent_NoTitleBar);
        // P31 to P35 title the failed attempt count, for example P33 gives "(3/5)" with a close
        // button. P35 and P18 add a second button, and both of their buttons call logoutApp. Any
        // other code shows a plain error dialog and returns before the DialogBase is shown.
        switch (errCode) {
            case "P31":
                dialog.setTitle("Sai mật khẩu (1/5)");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("ĐÓNG");
                break;
            case "P32":
                dialog.setTitle("Sai mật khẩu (2/5)");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("ĐÓNG");
                dialog.setOnResult(new DialogBase.OnResultListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "P33":
                dialog.setTitle("Sai mật khẩu (3/5)");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("ĐÓNG");
                break;
            case "P34":
                dialog.setTitle("Sai mật khẩu (4/5)");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("ĐÓNG");
                dialog.setOnResult(new DialogBase.OnResultListener() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "P35":
                dialog.setTitle("Sai mật khẩu (5/5)");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("TÌM CỬA HÀNG");
                dialog.setTextCancel("ĐÓNG");
                dialog.setOnResult(new DialogBase.OnResultListener() {
                    @Override
                    public void confirm() {
                        logoutApp();

                    }

                    @Override
                    public void onCancel() {
                        logoutApp();
                    }
                });
                break;
            case "P18":
                dialog.setTitle("Thông báo");
                dialog.setContent(errMessage);
                dialog.setTextConfirm("TÌM CỬA HÀNG");
                dialog.setTextCancel("ĐÓNG");
                dialog.setOnResult(new DialogBase.OnResultListener() {
                    @Override
                    public void confirm() {
                        logoutApp();
                    }

                    @Override
                    public void onCancel() {
                        logoutApp();
                    }
                });
                break;
            default:
                showError("Thông báo", errMessage);
                return;
        }
        dialog.show();
    }

    /**
     * Show toast - use toast to display small messages
     */
    public Toast toast(String msg) {
        // Returns null when the activity is not valid. The keyboard is hidden first so it cannot
        // cover the toast. An empty message shows nothing and leaves any earlier toast running.
        Toast res = null;

        if (!isValid()) {
            return res;
        }
        // Hide keyboard
        hideKeyboard();

        if (!Toolbox.isEmpty(msg)) {
            ///Cancel existed toast before showing new toast
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
            res = toast;
        }

        return res;
    }

    /**
     * Unlike toast(String) there is no empty check, so any resource id is shown after the earlier
     * toast is cancelled.
     */
    public void toast(int resId) {
        if (!isValid()) {
            return;
        }
        hideKeyboard();

        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
        toast.show();
    }
}
