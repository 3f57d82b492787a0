/*
 * Base fragment for screens hosted by BaseActivity. Most methods cast getActivity() to
 * BaseActivity and forward to it: dialogs, fee checks, money-source changes, success screens and
 * the session timeout. The fragment keeps some state of its own: one reusable progress dialog, one
 * current toast, a loading flag that enables or disables registered views, and a click timestamp
 * used to debounce taps. Before showing UI, the code checks attachment with isSafe or isValid. The
 * progress dialog is built on first use, reused afterwards, and released in onDestroy.
 */
package vn.dalriza.sdk;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.web.WebFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.payment.NewSuccessFragment;
import vn.dalriza.sdk.payment.SuccessFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;

public class BaseFragment2 extends Fragment implements BaseView {
    public static final String TAG = "BaseFragment";
    /**
     * Change this only through setLoading; writing the field directly leaves the registered views
     * in their old enabled state.
     */
    boolean isLoading = false;
    private MaterialDialog progressDialog;
    /**
     * Views disabled while loading is true. Adding the same view twice keeps two entries, which is
     * harmless because every entry gets the same enabled value.
     */
    private List<View> blockedOnLoading = new ArrayList<>();
    /**
     * Last toast shown by either toast overload. It is kept so the next toast can cancel it,
     * leaving at most one of this fragment's toasts on screen.
     */
    private Toast toast;

    /**
     * Registering a view does not apply the current loading state; the view keeps its enabled
     * state until the next setLoading call.
     */
    public void addBlockedOnLoadingView(View... view) {
        blockedOnLoading.addAll(Arrays.asList(view));
    }

    protected void askForContactPermission(BaseActivity.ContactResultCallback callback) {
        ((BaseActivity) getActivity()).askForContactPermission(callback);
    }

    /**
     * Returns silently when detached. Otherwise it hides the keyboard, then pops this fragment
     * manager's back stack, or finishes the activity when that stack is empty.
     */
    protected void back() {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).hideKeyboard();
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Same pop-or-finish rule as back(), but it uses the activity's support fragment manager. The
     * fragment must be attached, because getActivity() is dereferenced without a null check.
     */
    public void backFragment() {
        hideKeyboard();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    private long lastClickTime = 0;

    /**
     * Returns true only for a click that should be handled. Example: a click at 5000 ms is
     * accepted and stored; one at 5600 ms (600 < 1000) is rejected without updating the timestamp;
     * one at 6100 ms (1100 ≥ 1000) is accepted and stores 6100.
     */
    protected boolean checkClick() {
        // A detached fragment, or one without a view, rejects the click and leaves the timestamp
        // unchanged.
        if (!isSafe()) {
            return false;
        }
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock cannot open or close the
        // window.
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    protected void checkFee(String servicePorviderId, String serviceCode, String bankTransState, List<MoneySource> saveCardList, List<MoneySource> saveAccList, BaseActivity.FeeCallback callback) {
        ((BaseActivity) getActivity()).checkFee(servicePorviderId, serviceCode, bankTransState, saveCardList, saveAccList, callback);
    }

    public void forgotPassword(String userName) {

    }

    /**
     * Catching NullPointerException covers a detached fragment, where getActivity() is null, and
     * also any NullPointerException thrown inside the activity's getter. In both cases a new
     * EVoucherResponse(false) is returned.
     */
    public EVoucherResponse getEVoucherResponse() {
        try {
            return ((BaseActivity) getActivity()).getEVoucherResponse();
        } catch (NullPointerException exception) {
            return new EVoucherResponse(false);
        }
    }

    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Uses the window token of the activity's content root. Any exception, such as one from a
     * detached fragment, is printed and ignored, so callers need no guard.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MaterialDialog hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Unlike isValid, this requires an existing view, but it does not check hidden state or the
     * activity's own isValid.
     */
    protected boolean isSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    @Override
    public boolean isValid() {
        // Dialog and toast methods use this guard. It fails for a hidden fragment and whenever the
        // host BaseActivity reports itself invalid.
        return isAdded() && !isDetached() && !isRemoving() && !isHidden() && getActivity() != null && ((BaseActivity) getActivity()).isValid();
    }

    public void logoutApp() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toString();
        // Dismisses the dialog, then drops the reference so the dialog and the activity context it
        // was built with are not held after destroy.
        hideProgressDialog();
        progressDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        Toolbox.clearError();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onSessionTimedOut() {
        ((BaseActivity) getActivity()).onSessionTimedOut();
    }

    /**
     * Opens the video in a WebFragment through the activity. On the first open of a given id, the
     * id is stored in PrefsStore and the menu icon switches to DrawableIds.icVideoSeen; later
     * opens change neither.
     */
    public void openIntroductionVideo(MenuItem menuItem, String videoId) {
        WebFragment webFragment = new WebFragment(videoId);
        ((BaseActivity) getActivity()).addFragment(ItemCatalog.OPTION_9, webFragment);
        if (!PrefsStore.getVideoIntroductionList().contains(videoId)) {
            PrefsStore.addVideoIntroduction(videoId);
            menuItem.setIcon(DrawableIds.icVideoSeen);
        }
    }

    /**
     * Debounced through checkClick. If the host is not a BaseActivity, the click is still consumed
     * (timestamp updated) but nothing else happens.
     */
    public void recharge() {
        if (!checkClick()) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).recharge();
        }
    }

    protected void rqChangeMoneySource(MoneySource type, BaseActivity.MoneySourceCallback callback) {
        ((BaseActivity) getActivity()).rqChangeMoneySource(type, callback);
    }

    protected void rqChangeMoneySource(MoneySource type, BaseActivity.MoneySourceCallback callback, boolean isInside) {
        ((BaseActivity) getActivity()).rqChangeMoneySource(type, callback, isInside);
    }

    protected void rqChangeMoneySource(boolean rq, MoneySource type, BaseActivity.MoneySourceCallback callback) {
        ((BaseActivity) getActivity()).rqChangeMoneySource(rq, type, callback);
    }

    protected void setAccInfoForSuccessDialog(SuccessFragment successFragment, ServiceBill serviceBill, Beneficiary beneficiary, MoneySource moneySource, String payType) {
        ((BaseActivity) getActivity()).setAccInfoForSuccessDialog(successFragment, serviceBill, beneficiary, moneySource, payType);
    }

    public void setEVoucherResponse(EVoucherResponse eVoucherResponse) {
        ((BaseActivity) getActivity()).setEVoucherResponse(eVoucherResponse);
    }

    /**
     * Sets every registered view to the opposite of the flag. Example: setLoading(true) disables
     * them all; setLoading(false) enables them all, including any that were disabled for another
     * reason.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        for (View view : blockedOnLoading) {
            view.setEnabled(!this.isLoading);
        }
    }

    /**
     * Does nothing when the menu has no ViewIds.menuVideo item. Otherwise it shows the item, with
     * the icon chosen from the same PrefsStore list that openIntroductionVideo updates.
     */
    public void setMenuItemVideo(Menu menu, String videoId) {
        final MenuItem videoItem = menu.findItem(ViewIds.menuVideo);
        if (videoItem != null) {
            videoItem.setVisible(true);
            videoItem.setIcon(PrefsStore.getVideoIntroductionList().contains(videoId) ? DrawableIds.icVideoSeen : DrawableIds.icVideo);
        }
    }

    public void setTitle(final int titleId) {
        setTitle(getString(titleId));
    }

    public void setTitle(final CharSequence title) {
        ((BaseActivity) getActivity()).setActionBarTitle(title);
    }

    /**
     * Returns null instead of building a dialog when the fragment is not valid, so callers must
     * check the result for null.
     */
    public MaterialDialog showAlert(String message) {
        if (!isValid()) {
            return null;
        }
        return new MaterialDialog.Builder(getActivity())
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }

    @Override
    public void showDialogUSSD(String code) {
        ((BaseActivity) getActivity()).showDialogUSSD(code);
    }

    @Override
    public MaterialDialog showError(String title, String msg) {
        // Same guard as showAlert: null is returned when the fragment is not valid.
        if (!isValid()) {
            return null;
        }
        return new MaterialDialog.Builder(getActivity())
                .content(msg)
                .positiveText(android.R.string.ok)
                .title(title)
                .show();
    }

    public MaterialDialog showMessageWithAction(String titleID, String msg, String titleButton, MaterialDialog.SingleButtonCallback buttonListener, String nameCancelID, MaterialDialog.SingleButtonCallback l) {
        return ((BaseActivity) getActivity()).showMessageWithAction(titleID, msg, titleButton, buttonListener, nameCancelID, l);
    }

    public MaterialDialog showMessageWithAction(String titleID, String msg, String titleButton, final DialogInterface.OnDismissListener onDismissListener, final boolean isFinish) {
        return ((BaseActivity) getActivity()).showMessageWithAction(titleID, msg, titleButton, onDismissListener, isFinish);
    }

    @Override
    public MaterialDialog showMsgAndCall(String title, String message, final String phone) {
        return ((BaseActivity) getActivity()).showMsgAndCall(title, message, phone);
    }

    public MaterialDialog showMsgAndCallWithAction(String title, String message, final String phone, final boolean isGoBack,
                                                 final DialogInterface.OnDismissListener onDismissListener) {
        return ((BaseActivity) getActivity()).showMsgAndCallWithAction(title, message, phone, isGoBack, onDismissListener);
    }

    @Override
    public MaterialDialog showProgressDialog() {
        return showProgressDialog(StringIds2.strLowerW1);
    }

    /**
     * isValid is checked before getString, because Fragment.getString throws IllegalStateException
     * when no context is attached.
     */
    public MaterialDialog showProgressDialog(int progressStringId) {
        if (!isValid()) {
            return null;
        }
        return showProgressDialog(getString(progressStringId));
    }

    /**
     * The first call builds a non-cancelable, indeterminate dialog. Later calls only replace the
     * text and show the same instance again. The keyboard is hidden first. Any exception is
     * printed and the result is null.
     */
    public MaterialDialog showProgressDialog(String progressString) {
        try {
            if (!isValid()) {
                return null;
            }
            ((BaseActivity) getActivity()).hideKeyboard();
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(getActivity())
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .progress(true, 0)
                        .content(progressString)
                        .show();
            } else {
                if (isValid()) {
                    progressDialog.setContent(progressString);
                    progressDialog.show();
                }
            }

            return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * autoDismiss(false) keeps the dialog open after a button press, which is why the negative
     * button dismisses it explicitly.
     */
    public MaterialDialog showSetPinDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title("Chưa thiết lập mật khẩu")
                .content("Vui lòng gọi *998# để thiết lập mật khẩu cho tài khoản thẻ điện tử.")
                .positiveText("Thiết lập mật khẩu (*998#)")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                        // '#' must be percent-encoded in a tel: URI; otherwise Uri.parse treats it
                        // as a fragment marker and it is lost from the dialed number.
                        phoneIntent.setData(Uri.parse("tel:" + "*998" + Uri.encode("#")));
                        // The call starts only if CALL_PHONE is already granted; otherwise the tap
                        // does nothing, because no permission request is made here.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            getActivity().startActivity(phoneIntent);
                        }
                    }
                })
                .negativeText(StringIds2.strR)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The bill overload passes a null beneficiary, and the beneficiary overload below passes a
     * null bill; both set showRateBtn to false.
     */
    public void showSuccessful(ServiceBill serviceBill, MoneySource moneySource, String title, String message, SuccessFragment.DestroyCallback onDestroyCallback, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessful(serviceBill, null, moneySource, title, message, false, onDestroyCallback, extraInfo);
    }

    public void showSuccessful(ServiceBill serviceBill, MoneySource moneySource, String title, String message, boolean showRateBtn, SuccessFragment.DestroyCallback onDestroyCallback, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessful(serviceBill, moneySource, title, message, showRateBtn, onDestroyCallback, extraInfo);
    }

    public void showSuccessful(Beneficiary beneficiary, MoneySource moneySource, String title, String message, SuccessFragment.DestroyCallback onDestroyCallback, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessful(null, beneficiary, moneySource, title, message, false, onDestroyCallback, extraInfo);
    }

    public void showSuccessful(MoneySource moneySource, String title, String message, SuccessFragment.DestroyCallback onDestroyCallback, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessful(moneySource, title, message, onDestroyCallback, extraInfo);
    }

    /**
     * Same null-filling pattern as showSuccessful, with payType passed through to the activity.
     */
    public void showSuccessfulNew(ServiceBill serviceBill, MoneySource moneySource, String title, String message, String payType, NewSuccessFragment.OnCloseListener listener, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessfulNew(serviceBill, null, moneySource, title, message, payType, false, listener, extraInfo);
    }

    public void showSuccessfulNew(ServiceBill serviceBill, MoneySource moneySource, String title, String message, String payType, boolean showRateBtn, NewSuccessFragment.OnCloseListener listener, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessfulNew(serviceBill, moneySource, title, message, payType, showRateBtn, listener, extraInfo);
    }

    public void showSuccessfulNew(Beneficiary beneficiary, MoneySource moneySource, String title, String message, String payType, NewSuccessFragment.OnCloseListener listener, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessfulNew(null, beneficiary, moneySource, title, message, payType, false, listener, extraInfo);
    }

    public void showSuccessfulNew(MoneySource moneySource, String title, String message, String payType, NewSuccessFragment.OnCloseListener listener, InfoItem... extraInfo) {
        ((BaseActivity) getActivity()).showSuccessfulNew(moneySource, title, message, payType, listener, extraInfo);
    }

    @Override
    public void showToastMsg(final String msg) {
        ((BaseActivity) getActivity()).showToastMsg(msg);
    }

    /**
     * Toggles the home-as-up arrow only when the activity has a support action bar.
     */
    public void showToolBarIcon(final boolean show) {
        if (((BaseActivity) getActivity()).getSupportActionBar() != null)
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }

    public void showWarningPassword(String message, String titleID) {
        ((BaseActivity) getActivity()).showWarningPassword(message, titleID);
    }

    /**
     * Hides the keyboard when valid. Returns null and shows nothing when the fragment is invalid
     * or Toolbox.isEmpty reports the message empty. Otherwise it cancels the previous toast and
     * shows a long one.
     */
    public Toast toast(String message) {
        if (isValid()) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
        if (!isValid() || Toolbox.isEmpty(message)) {
            return null;
        }

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    /**
     * Resource-id variant with the same single-toast replacement. It has no empty-text check and
     * returns nothing.
     */
    public void toast(int resId) {
        if (isValid()) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
        if (!isValid()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), resId, Toast.LENGTH_LONG);
        toast.show();
    }
}
