/*
 * Shows the result screen after a payment and lets the user share a screenshot of it. newInstance
 * filters the info rows, and the public setters store the payment, fee and e-voucher flag that
 * refreshView reads when onCreateView builds the view, so they take effect only if called before
 * the view is created. refreshView fills the list, amount, fee and money-source views, sets loaded
 * to true, posts a ServicesLoadedEvent and, when enabled, requests the e-voucher list. The loaded
 * flag gates showProgressDialog, so progress dialogs can appear only between refreshView and
 * onDestroyView. The share button passes through a rationale dialog and a permission check before
 * the window is captured, saved to the media store and offered in a share chooser.
 */
package vn.dalriza.sdk.payment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import material.MaterialIds;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.InfoItem;
import app.peltarix.model.ServiceBill;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.adapter.InfoSuccessAdapterNew;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import events.ActionEvent;
import events.ServicesLoadedEvent;

import cymevan.RealmManager;

import org.greenrobot.eventbus.EventBus;

public class NewSuccessFragment extends BaseFragment2 {

    @BindView(R.id.rcv_info_success)
    protected RecyclerView rcvInfoSuccess;
    @BindView(R.id.btn_share)
    protected Button btnShare;
    @BindView(R.id.tv_amount)
    protected TextView tvAmount;
    @BindView(R.id.tv_trans_fee)
    protected TextView tvTransFee;
    @BindView(R.id.tv_money_source)
    protected TextView tvMoneySource;
    @BindView(R.id.img_icon_bank)
    protected ImageView imgIconBank;
    @BindView(R.id.lo_info)
    protected View loInfo;
    /**
     * Read only by refreshView: subType is formatted as the amount and billingPeriod is used as
     * the bank code.
     */
    public Beneficiary paymentInfo;
    /**
     * Rows shown in the RecyclerView; newInstance fills it with entries whose value is empty
     * already dropped.
     */
    public List<InfoItem> items = new ArrayList<>();
    public List<InfoItem> extraItems = new ArrayList<>();
    public String fee;
    public String note;
    /**
     * Built once and reused by showProgressDialog; onDestroyView nulls it so a recreated view
     * builds a new dialog on the current context.
     */
    public MaterialDialog progressDialog;
    /**
     * Called from onDestroy, before the finish and services-loaded events are posted.
     */
    public OnCloseListener closeListener;
    /**
     * True from the end of refreshView until onDestroyView; while false, showProgressDialog
     * returns null and shows nothing.
     */
    public boolean loaded = false;
    /**
     * Read by refreshView, so it must be set before the view is created for the e-voucher request
     * to run.
     */
    private boolean eVoucherEnabled = false;
    /**
     * Kept so each new toast cancels the one still on screen instead of queueing behind it.
     */
    public Toast toast;

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Called to capture the screen into a bitmap.
     */
    private Bitmap captureView(View v) {
        //This is the bitmap we want to export
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        return returnedBitmap;
    }

    /**
     * Filters the varargs in order and drops any item whose value Toolbox.isEmpty reports as
     * empty. For example, three items where the second has an empty value leave items with two
     * entries. A null or empty array leaves items empty, so refreshView hides the info block.
     */
    public static NewSuccessFragment newInstance(OnCloseListener closeListener, InfoItem... items) {
        NewSuccessFragment fragment = new NewSuccessFragment();
        if (items != null && items.length > 0) {
            fragment.items.clear();
            for (InfoItem item : items) {
                if (!Toolbox.isEmpty(item.value)) {
                    fragment.items.add(item);
                }
            }
        }

        fragment.closeListener = closeListener;

        return fragment;
    }

    public void setPaymentInfo(Beneficiary paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void handleNotice(ServiceBill data) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(ViewIds2.FRAGMENT_NEW_SUCCESS, container, false);
        // Binding must come before refreshView, which writes straight into the bound view fields.
        ButterKnife.bind(this, v);
        refreshView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, so the listener hears about a close even when the fragment was
        // removed by the system and not by the user.
        if (closeListener != null)
            closeListener.onClose();

        EventBus.getDefault().post(new ActionEvent("FINISH"));
        EventBus.getDefault().post(new ServicesLoadedEvent());
    }

    @Override
    public void forgotPassword(String s) {

    }

    @Override
    public void hideKeyboard() {
        // Uses the window token of the activity's content view, so it needs the fragment to be
        // attached; with no activity, getActivity() is null and this throws.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
    }

    @Override
    public MaterialDialog hideProgressDialog() {
        // Dismisses the dialog but keeps it in the field so showProgressDialog can reuse it;
        // returns null if none was ever built.
        if (progressDialog != null)
            progressDialog.dismiss();
        return progressDialog;
    }

    @Override
    public boolean isValid() {
        // Valid only while the fragment is attached, not removing or hidden, and the host, which
        // is cast to BaseActivity, also reports itself valid.
        return isAdded() && !isDetached() && !isRemoving() && !isHidden() && getActivity() != null && ((BaseActivity) getActivity()).isValid();
    }

    @Override
    public void logoutApp() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
        // Nulled after dismissal because the old dialog is tied to the view's context; the next
        // showProgressDialog then builds a new one.
        progressDialog = null;

        // The cast to MainFragmentActivity fails under any other host; that exception is caught
        // and printed, so teardown goes on.
        try {
            ((MainFragmentActivity) getActivity()).resetInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops showProgressDialog until refreshView runs again for a new view.
        loaded = false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes any menu items added by the host or other fragments, so this screen shows only
        // its title.
        menu.clear();
        setTitle("Chi tiết giao dịch");
    }

    @Override
    public void onSessionTimedOut() {
        new MaterialDialog.Builder(getContext())
                .content(StringIds2.SESSION_TIMED_OUT)
                .positiveText(android.R.string.ok)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setEVoucherEnabled(boolean eVoucherEnabled) {
        this.eVoucherEnabled = eVoucherEnabled;
    }

    @OnClick(R.id.btn_share)
    void share() {
        // On Android 6.0 and later, it goes straight to the request when CAMERA is already granted
        // or the system needs no rationale. Otherwise it first shows an explanation. Older
        // versions grant permissions at install, so they go straight to the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (TedPermission.isGranted(getActivity(), Manifest.permission.CAMERA)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                requestPermissionAndShare();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Thông báo");
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setMessage("Vui lòng xác nhận cấp quyền cho ứng dụng");
                // The OK button has no handler of its own; the request starts from the dismiss
                // listener, so closing the dialog by any means, back key included, leads to the
                // permission request.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        requestPermissionAndShare();
                    }
                });
                builder.show();
            }
        } else {
            requestPermissionAndShare();
        }

    }

    @Override
    public MaterialDialog showAlert(String message) {
        return new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }

    @Override
    public MaterialDialog showError(String title, String message) {
        return new MaterialDialog.Builder(getContext())
                .content(message).positiveText(android.R.string.ok)
                .title(title)
                .show();
    }

    @Override
    public MaterialDialog showMessageWithAction(String title, String btnText, String message, DialogInterface.OnDismissListener dismissListener, boolean showIcon) {
        // Delegates to the host activity, which must be a BaseActivity for the cast to succeed.
        return ((BaseActivity) getActivity()).showMessageWithAction(title, btnText, message, dismissListener, showIcon);
    }

    @Override
    public MaterialDialog showMsgAndCall(String btnText, String message, String number) {
        // autoDismiss(false) keeps the dialog open after the call button is tapped; only the close
        // button dismisses it.
        return new MaterialDialog.Builder(getContext())
                .title(btnText)
                .content(message)
                .positiveText("GỌI TỔNG ĐÀI HỖ TRỢ")
                .autoDismiss(false)
                .onPositive((dlg, which) -> callPhone(number, dlg, which))
                .negativeText("ĐÓNG")
                .onNegative((dlg, which) -> dlg.dismiss())
                .show();
    }

    @Override
    public MaterialDialog showMsgAndCallWithAction(String btnText, String message, String number, boolean hasCancel, DialogInterface.OnDismissListener dismissListener) {
        return ((BaseActivity) getActivity()).showMsgAndCallWithAction(btnText, message, number, hasCancel, dismissListener);
    }

    @Override
    public MaterialDialog showProgressDialog() {
        // Chain of overloads: no argument uses the default processing string, a resource id is
        // resolved with getString, and both end in the String version.
        return showProgressDialog(StringIds2.PROCESSING);
    }

    @Override
    public MaterialDialog showProgressDialog(int resId) {
        return showProgressDialog(getString(resId));
    }

    @Override
    public MaterialDialog showProgressDialog(String message) {
        // Returns null before refreshView has run or after onDestroyView, so callers must allow a
        // null dialog.
        if (!loaded)
            return null;

        if (progressDialog == null) {
            // The dialog cannot be cancelled by back or an outside tap; only hideProgressDialog or
            // onDestroyView closes it.
            progressDialog = new MaterialDialog.Builder(getContext())
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .content(message)
                    .show();
        } else {
            // A reused dialog only has its message replaced and is shown again.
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
                .positiveText("Thiết lập mật khẩu (*998#)")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dlg, DialogAction which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The "#" is percent-encoded because a bare "#" in a URI begins the
                        // fragment, which would cut it from the dialed number.
                        intent.setData(Uri.parse("tel:" + "*998" + Uri.encode("#")));
                        // The call starts only when ContextCompat.checkSelfPermission returns 0 for CALL_PHONE. Otherwise the
                        // tap does nothing and the dialog stays open.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == 0) {
                            getActivity().startActivity(intent);
                        }
                    }
                })
                .negativeText(StringIds2.CANCEL)
                .onNegative((dlg, which) -> dlg.dismiss())
                .show();
    }

    /**
     * The dialog and button arguments are not used. The number goes into the tel: URI as given,
     * and the call starts only when CALL_PHONE is granted.
     */
    private void callPhone(String number, MaterialDialog dlg, DialogAction which) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == 0) {
            getActivity().startActivity(intent);

        }
    }

    @Override
    public void showToastMsg(String message) {
        // Any failure, such as no activity or a missing snackbar text view, is caught and printed,
        // and no message is shown.
        try {
            hideKeyboard();

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            snackbar.setActionTextColor(Color.parseColor("#FDB043"));

            TextView snackTextView = snackbar.getView().findViewById(MaterialIds.SNACKBAR_TEXT);
            // Raises the line limit so longer messages are not cut off after the default line
            // count.
            snackTextView.setMaxLines(5);

            snackbar.show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWarningPassword(String pin, String otp) {

    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Same empty-value filter as newInstance, but it clears first, so each call replaces the
     * previous extra items.
     */
    public void setExtraItems(InfoItem... items) {
        extraItems.clear();
        for (InfoItem item : items) {
            if (!Toolbox.isEmpty(item.value)) {
                extraItems.add(item);
            }
        }
    }

    @Override
    public Toast toast(String messageId) {
        hideKeyboard();
        if (!Toolbox.isEmpty(messageId)) {
            if (this.toast != null)
                this.toast.cancel();

            this.toast = Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG);
            this.toast.show();

            return this.toast;
        } else {
            return null;
        }

    }

    @Override
    public void toast(int resId) {
        hideKeyboard();
        if (this.toast != null)
            this.toast.cancel();

        this.toast = Toast.makeText(getContext(), resId, Toast.LENGTH_LONG);
        this.toast.show();
    }

    public void refreshView() {
        // Needed so onPrepareOptionsMenu is called and sets this screen's title.
        setHasOptionsMenu(true);
        RealmManager.getHistoryRealm();
        // These are static fields on BaseActivity, so resetting them affects every activity that
        // reads the balance after this screen appears.
        BaseActivity.userBalance = "";
        BaseActivity.checkBalance = true;

        // With no rows the whole info block is hidden, not just the list.
        if (items.size() > 0) {
            loInfo.setVisibility(View.VISIBLE);
            rcvInfoSuccess.setAdapter(new InfoSuccessAdapterNew(items));
            // Nested scrolling is off so the list scrolls together with its parent layout instead
            // of on its own.
            rcvInfoSuccess.setNestedScrollingEnabled(false);
        } else {
            loInfo.setVisibility(View.GONE);
        }

        if (paymentInfo != null) {
            // An empty subType leaves the amount blank; otherwise it is shown as a debit, for
            // example subType "50000" becomes "-" plus Toolbox.formatMoney("50000").
            tvAmount.setText(Toolbox.isEmpty(paymentInfo.subType) ? "" :  "-" +  Toolbox.formatMoney(paymentInfo.subType));
            // The fee gets a "đ" suffix after formatting, or stays blank when fee was never set or
            // is empty.
            tvTransFee.setText(!Toolbox.isEmpty(fee) ? Toolbox.formatMoney(fee) + "đ" : "");
            // The bank name and icon both come from the Bank that fromCode returns for
            // billingPeriod; the icon resource is looked up by name through Toolbox.getImageId.
            Bank bank = Bank.fromCode(paymentInfo.billingPeriod);
            tvMoneySource.setText(bank.getName());
            imgIconBank.setImageResource(Toolbox.getImageId(getActivity(), bank.getIconName()));
        }

        // Set before the event is posted, so any handler that triggers showProgressDialog already
        // sees loaded as true.
        loaded = true;

        EventBus.getDefault().post(new ServicesLoadedEvent());

        if (eVoucherEnabled) {
            loadEVoucher();
        }
    }

    private void loadEVoucher() {
        /* e Voucher*/
        API.getListEVoucher(new RequestCallback<EVoucherResponse>() {
            @Override
            public void onSuccess(EVoucherResponse response) {
                setEVoucherResponse(response);
            }

            @Override
            public void onError(String errorCode, String description, String url, String path, Response response) {
                super.onError(errorCode, description, url, path, response);
                getEVoucherResponse().code = errorCode;
            }
        });
    }

    private void requestPermissionAndShare() {
        // Storage and camera are requested together; sharing continues only when both are granted,
        // and a denial does nothing.
        TedPermission.with(getActivity()).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // When Toolbox reports no usable camera, an error dialog is shown and nothing is
                // shared.
                if (!Toolbox.isCameraAvailable()) {
                    new MaterialDialog.Builder(getActivity())
                            .content("Camera có lỗi").positiveText("Hủy").show();
                } else {
                    shareScreenshot();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        }).check();
    }

    private void shareScreenshot() {
        // Captures the window's root decor view, so the image includes the toolbar and everything
        // else drawn in the window, not only this fragment.
        Bitmap screenBitmap = captureView(getActivity().getWindow().getDecorView().getRootView());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap to the device gallery and returns the new image's content
        // URI as a string, which becomes the shared stream.
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), screenBitmap, "Title", null);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        // The chooser lets the user pick the receiving app each time instead of using a default.
        startActivity(Intent.createChooser(shareIntent, "Chia sẻ màn hình"));
    }
}
