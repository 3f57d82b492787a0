/*
 * Scans QR codes with a BarcodeView and routes each decoded text by trying a fixed series of
 * format checks in test, taking the first that matches. Most matches either open a screen, post a
 * ScanResultEvent with a result code and an Intent after finishing the host activity, or send the
 * text to the server through requestQrEmv or requestMerchantInfo, whose replies are routed by
 * handleQrResponse. The requesting flag is shared by both request paths, the error dialog and the
 * ResetScanEvent handler. Subclasses only supply the layout; onCreateView binds views and
 * registers on EventBus, and onDestroyView undoes both.
 */
package vn.dalriza.sdk.fragments.scanqr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.obritec.vtpay.bcode.views.BarcodeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import events.ResetScanEvent;
import events.ScanResultEvent;

import navigation.FragmentStack;

import java.util.Arrays;
import java.util.Objects;

import app.peltarix.model.AccountSummary;
import app.peltarix.model.EmptyHolder;
import app.peltarix.model.EmptySerializable;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.ReceiptInfo;
import app.peltarix.model.TransactionDetail;
import app.peltarix.model.TransactionDetail2;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.activities.PaymentAcceptance;
import vn.dalriza.sdk.activities.PaymentAcceptanceNew;
import vn.dalriza.sdk.activities.WebViewShowActivity;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.fragments.schoolfee.FragmentSchoolFeeIntro;
import vn.dalriza.sdk.fragments.transfermoney.TransferMobileFragment;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.MerchantInfoResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.qrVNPay.QRVNPayInfoFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;
import cymevan.StringPredicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements StringPredicate so the BarcodeView can hand each decoded text to test; onViewCreated
 * and the ResetScanEvent handler register this fragment as the scanner's result listener.
 */
public abstract class BaseScanQRFragment extends BaseFragment2 implements StringPredicate {

  /**
   * Receives the raw scanned text in the school-fee branch of test, which checks it for null
   * before use.
   */
  private ScanResultListener resultListener;

  /**
   * These four views are assigned by BaseScanQRFragment_ViewBinding during ButterKnife.bind in
   * onCreateView and set to null by unbind in onDestroyView, so they can only be used between
   * those two calls.
   */
  @BindView(3473)
  protected RelativeLayout btnTurnOnFlash;
  @BindView(3763)
  protected ImageView ivFlashLight;
  @BindView(4124)
  protected RelativeLayout rlScanQr;
  @BindView(3390)
  protected BarcodeView barcodeView;

  /**
   * Each tap on the flash button flips flashOn, drives the torch through setFlashEnabled and swaps
   * the icon to match; an exception from the torch is only printed.
   */
  private void initControl() {
    btnTurnOnFlash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          if (flashOn) {
            flashOn = false;
            setFlashEnabled(false);
            ivFlashLight.setImageResource(DrawableIds.FLASH_OFF);
          } else {
            flashOn = true;
            setFlashEnabled(true);
            ivFlashLight.setImageResource(DrawableIds.FLASH_ON);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The extra is read as qrGen but stored under the key QRGen, which is the key the
   * TransferMobileFragment argument bundle uses; the main activity then opens that fragment from
   * home under ItemCatalog.OPTION_11.
   */
  private void openTransferMobile(Intent data) {
    String qrGen = data.getStringExtra("qrGen");

    Bundle bundle = new Bundle();
    bundle.putString("QRGen", qrGen);

    Fragment mTransferMobileFragment = new TransferMobileFragment();
    mTransferMobileFragment.setArguments(bundle);
    getMainActivity().fromHomeToFragment(ItemCatalog.OPTION_11, mTransferMobileFragment);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  private void onMessageEvent(ScanResultEvent event) {
    Intent intent = event.getData();
    // No result code needs any handling here.
    if (event.getCode() == 1111 && intent != null) {

    } else if (event.getCode() == 1112 && intent != null) {
    } else if (event.getCode() == -1111) {
    }
    else if (event.getCode() == 1113 && intent != null) {
    }
    else if (event.getCode() == 1114 && intent != null) {
    }
    else if (event.getCode() == 1115 && intent != null) {
    }
    else if (event.getCode() == 1119 && intent != null) {
    } else {
      event.getCode();
    }
  }

  /**
   * test and handleQrResponse call this together with finishActivity and a ScanResultEvent(-1111)
   * each time they reject a code.
   */
  private void showInvalidQrToast() {
    Toast.makeText(getMainActivity(), "Mã QRCode không hợp lệ", Toast.LENGTH_LONG).show();
  }

  /**
   * The host activity is finished right after PaymentAcceptanceNew starts, so the scanner is not
   * left behind the payment screen.
   */
  private void openMerchantInfo(String txt_data) {
    Intent intent = new Intent(getActivity(), PaymentAcceptanceNew.class);
    intent.putExtra("merchant_info", txt_data);
    startActivity(intent);
    finishActivity();
  }

  /**
   * True while a server lookup is running or the error dialog is showing; requestQrEmv and
   * requestMerchantInfo do nothing while it is set, and onComplete, the dialog's cancel action and
   * ResetScanEvent clear it.
   */
  private boolean requesting = false;

  /**
   * Called with each decoded text. Branch order decides which format wins when a text fits more
   * than one; for example, a text starting with http that also contains CONTRACT_ID opens the web
   * view. It returns false on most parse failures, on the verification notice and after the final
   * merchant lookup is started.
   */
  @Override
  public boolean test(String txt_data) {
    // Scanning stops before any branch runs. Only the verification notice's dismiss listener and
    // the error dialog's cancel action resume it; most other paths finish the host activity.
    barcodeView.stopScanning();
    LogUtils.d(txt_data);
    // With no '@' the whole text becomes the prefix, and "12@x" gives "12"; that prefix is checked
    // with contains against PrefsStore.getStartsWithSupportQrCode().
    String prefixPhone = txt_data.split("@")[0];
    if (PrefsStore.getStartsWithSupportQrCode().contains(prefixPhone)) {
      requestQrEmv(txt_data);
      return true;
    } else if (txt_data.contains("LIXIQR2020")) {
      try {
        Gson gson = new Gson();
        EmptySerializable event = gson.fromJson(txt_data, EmptySerializable.class);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        finishActivity();
        showInvalidQrToast();
        EventBus.getDefault().post(new ScanResultEvent(-1111));
        return false;
      }
    } else if (txt_data.startsWith("http")) {
      // Any text beginning with http, including https, opens as a URL in WebViewShowActivity, and
      // the scanner activity is not finished.
      Intent intent = new Intent(getActivity(), WebViewShowActivity.class);
      intent.putExtra("url", txt_data);
      startActivity(intent);
      return true;
    } else if (SdkSession.getInstance().fragment instanceof FragmentSchoolFeeIntro) {
      if (resultListener != null) {
        resultListener.onScanResult(txt_data);
      }
      FragmentStack.popBackStack(getActivity().getSupportFragmentManager(), true);
      return true;
    } else if (txt_data.contains("CONTRACT_ID") && txt_data.contains("ISDN")) {
      Intent intent = new Intent();
      if (txt_data.contains("CONTRACT_NO")) {
        intent.putExtra("flag", "existContractNo");
      } else {
        intent.putExtra("flag", "nullContractNo");
      }
      intent.putExtra("MyContract", txt_data);
      finishActivity();
      EventBus.getDefault().post(new ScanResultEvent(1115, intent));
      return true;
    } else if (txt_data.contains("TYPE") && txt_data.contains("RECEIVE")) {
      try {
        Gson gson = new Gson();
        AccountSummary accountSummary = gson.fromJson(txt_data, AccountSummary.class);
        if (accountSummary == null || Toolbox.isEmpty(accountSummary.getStatus())
            || Toolbox.isEmpty(accountSummary.getOwnerName()) || Toolbox.isEmpty(accountSummary.getAccountNo())
            || Toolbox.isEmpty(accountSummary.getBankName())) {
          finishActivity();
          showInvalidQrToast();
          EventBus.getDefault().post(new ScanResultEvent(-1111));
          return true;
        }
        Intent intent = new Intent();
        // The parsed object and the raw text are both sent, under Content and Data, with code
        // 1119.
        intent.putExtra("Content", accountSummary);
        intent.putExtra("Data", txt_data);
        finishActivity();
        EventBus.getDefault().post(new ScanResultEvent(1119, intent));
        return true;
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
        finishActivity();
        showInvalidQrToast();
        EventBus.getDefault().post(new ScanResultEvent(-1111));
        return false;
      }
    } else if (txt_data.startsWith("dalriza://qrgen?data=")) {
      txt_data = txt_data.replace("dalriza://qrgen?data=", "");
      try {
        Gson gson = new Gson();
        EmptyHolder qrGen = gson.fromJson(txt_data, EmptyHolder.class);
        if (qrGen != null) {
          Intent intent = new Intent();
          intent.putExtra("qrGen", txt_data);
          finishActivity();
          EventBus.getDefault().post(new ScanResultEvent(1116, intent));
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
        e.printStackTrace();
        finishActivity();
        showInvalidQrToast();
        EventBus.getDefault().post(new ScanResultEvent(-1111));
        return false;
      }
    }

    // A text whose first two characters are digits goes to the EMV lookup before the billing check
    // runs, so a configured billing prefix that starts with two digits is never matched here.
    if (hasNumericPrefix(txt_data)) {
      requestQrEmv(txt_data);
      return true;
    } else if (isBillingCode(txt_data) == true) {

      Intent intent = new Intent();
      intent.putExtra("billingCode", txt_data);
      finishActivity();
      EventBus.getDefault().post(new ScanResultEvent(1111, intent));
      return true;
    }

    {
      // Text that is not JSON makes this parse throw, so plain strings that matched nothing above
      // end here as invalid codes.
      ReceiptInfo receiptInfo = null;
      try {
        Gson gson = new Gson();
        receiptInfo = gson.fromJson(txt_data, ReceiptInfo.class);
      } catch (Exception e) {
        e.printStackTrace();
        finishActivity();
        showInvalidQrToast();
        EventBus.getDefault().post(new ScanResultEvent(-1111));
        return true;
      }
      // A ReceiptInfo whose amount is the literal MYQR is a transfer code. Any other ReceiptInfo
      // falls through to the TransactionDetail check.
      if (receiptInfo != null && "MYQR".equals(receiptInfo.amount)) {
        // A getNumberPackageVT value of -1 or 1 shows a notice instead of transferring; scanning
        // resumes when the notice is dismissed.
        if (Toolbox.getNumberPackageVT() == -1 || Toolbox.getNumberPackageVT() == 1) {
          showMessageWithAction("Thông báo",
              "Để sử dụng tính năng này, Quý khách vui lòng ra quầy Viettel gần nhất để xác thực thông tin", "Đóng",
              new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  barcodeView.resumeScanning();
                }
              }, false);
          return false;
        } else {
          // The transfer screen is opened here through openTransferMobile, and code 1113 is also
          // posted with the same qrGen extra.
          Intent intent = new Intent();
          intent.putExtra("qrGen", txt_data);
          finishActivity();
          openTransferMobile(intent);
          EventBus.getDefault().post(new ScanResultEvent(1113, intent));
          return true;
        }
      }
    }

    TransactionDetail pointDetail;
    try {
      Gson gson = new Gson();
      pointDetail = gson.fromJson(txt_data, TransactionDetail.class);
    } catch (Exception e) {
      e.printStackTrace();
      finishActivity();
      showInvalidQrToast();
      EventBus.getDefault().post(new ScanResultEvent(-1111));
      return false;
    }
    // Only a TransactionDetail with a non-empty fullName opens PaymentAcceptance; otherwise the
    // text is tried as a merchant.
    if (pointDetail != null && !Toolbox.isEmpty(pointDetail.fullName)) {
      Intent intent = new Intent(getActivity(), PaymentAcceptance.class);
      intent.putExtra("pointDetail", pointDetail);
      startActivity(intent);
      finishActivity();
      return true;
    }

    MerchantInfoResponse merchantShop;
    try {
      Gson gson = new Gson();
      merchantShop = gson.fromJson(txt_data, MerchantInfoResponse.class);
    } catch (Exception e) {
      e.printStackTrace();
      finishActivity();
      showInvalidQrToast();
      EventBus.getDefault().post(new ScanResultEvent(-1111));
      return false;
    }
    // A text containing CMS_ID or EVEN_CODE is rejected even when it parsed as a merchant.
    if (txt_data.contains("CMS_ID") || txt_data.contains("EVEN_CODE")) {
      finishActivity();
      showInvalidQrToast();
      EventBus.getDefault().post(new ScanResultEvent(-1111));
      return true;
    }

    // Only a merchant with a non-empty merchant code reaches requestMerchantInfo; test returns
    // false on both outcomes of this last step.
    if (merchantShop == null || Toolbox.isEmpty(merchantShop.getMerchantCode())) {
      finishActivity();
      showInvalidQrToast();
      EventBus.getDefault().post(new ScanResultEvent(-1111));
    } else {
      requestMerchantInfo(txt_data);
    }
    return false;
  }

  /**
   * Parses the server's data string as MerchantInfoResponse and routes it by qrType, then by
   * serviceType: VNPAYQR and PAYOOQR open QRVNPayInfoFragment, PAY_BILL goes back through a
   * ScanResultEvent, and anything else opens PaymentAcceptanceNew.
   */
  public void handleQrResponse(String data, int is_show_discount_code) {
    MerchantInfoResponse merchantShopDetail = Toolbox.gson().fromJson(data, MerchantInfoResponse.class);
    if (merchantShopDetail != null) {
      if (merchantShopDetail.qrType.equals("VNPAYQR") || merchantShopDetail.qrType.equals("PAYOOQR")) {
        getMainActivity().finish();
        QRVNPayInfoFragment qrvnPayInfoFragment = new QRVNPayInfoFragment();
        // The fragment receives both the reply JSON and the server's is_show_discount_code value.
        qrvnPayInfoFragment.setResponseJson(data);
        qrvnPayInfoFragment.setVoucherFlag(is_show_discount_code);
        getMainActivity().fromHomeToFragment(new ItemCatalog(), qrvnPayInfoFragment);
      } else if ("PAY_BILL".equals(merchantShopDetail.getServiceType())) {
        // The bill service is looked up in the local Realm store by service code. If none is
        // found, no event is posted and the activity stays open.
        TransactionDetail2 servicePayment = RealmManager.getServiceByCode(merchantShopDetail.getServiceCode());
        if (servicePayment != null) {
          Intent intent = new Intent();
          intent.putExtra("servicePayment", servicePayment);
          intent.putExtra("billingCode", merchantShopDetail.getBillCode());
          finishActivity();
          EventBus.getDefault().post(new ScanResultEvent(1112, intent));
        }
      } else {
        openMerchantInfo(data);
      }
    } else {
      finishActivity();
      showInvalidQrToast();
      EventBus.getDefault().post(new ScanResultEvent(-1111));
    }
  }

  /**
   * Torch state set by the flash button; the button picks the next state and icon from it.
   */
  protected boolean flashOn = false;

  /**
   * The flash button goes through this method, so a subclass can override it to change how the
   * torch is driven.
   */
  protected void setFlashEnabled(boolean enabled) {
    barcodeView.setTorch(enabled);
  }

  /**
   * Does nothing while requesting is true. This callback is bound to the fragment and drives the
   * progress dialog: onStart shows it and sets requesting, onSuccess hides it and routes the reply
   * through handleQrResponse, and onComplete hides it and clears requesting.
   */
  public void requestMerchantInfo(String data) {
    if (!requesting) {
      RequestCallback requestCallback = new RequestCallback<MerchantInfoResponse2>(this) {
        @Override
        public void onSuccess(MerchantInfoResponse2 object) {
          BaseScanQRFragment.this.hideProgressDialog();
          String data = object.data;
          handleQrResponse(data, object.is_show_discount_code);
        }

        @Override
        public void onComplete() {
          BaseScanQRFragment.this.hideProgressDialog();
          requesting = false;
        }

        @Override
        public void onError(String errId, String mess, String exceptionCode, String exceptionValue, Response object) {
          showErrorDialog(mess);
        }

        @Override
        public void onSpecialError(String errId, String mess) {
          showErrorDialog(mess);
        }

        @Override
        public void onStart() {
          BaseScanQRFragment.this.showProgressDialog();
          requesting = true;
        }
      };
      API.getMerchantInfoNew(data, requestCallback);
    }
  }

  /**
   * The configured EVN string is a comma-separated prefix list. The text is upper-cased but the
   * prefixes are not and are not trimmed, so the config "PE,PA" matches "pe123" and "PA9", while "
   * PA" would need a leading space. An empty config or text gives false.
   */
  public boolean isBillingCode(String txt_data) {
    String evnCode = PrefsStore.getEvnConfigForApp();
    if (!Toolbox.isEmpty(evnCode) && !Toolbox.isEmpty(txt_data)) {
      String services[] = evnCode.split(",");
      if (services.length > 0) {
        for (int i = 0; i < services.length; i++) {
          if (txt_data.toUpperCase().startsWith(services[i])) {
            return true;
          }
        }
      }

    }
    return false;
  }

  /**
   * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView.
   */
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Each subclass picks the layout, and it must contain every id that
    // BaseScanQRFragment_ViewBinding looks up.
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);

    // On Lollipop and later, the window draws the system bar background itself and the translucent
    // status flag is removed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getActivity().getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    // The isRegistered check keeps a recreated view from registering a second time, which EventBus
    // rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // initControl needs the views bound above.
    initControl();
    return view;
  }

  @Override
  public void onDestroyView() {
    // The torch is switched off while barcodeView is still bound, because unbind sets it to null
    // afterwards.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroyView();
    barcodeView.setTorch(false);
    unbinder.unbind();
  }

  public abstract int getLayoutId();

  /**
   * Clears the request guard and reattaches this fragment as the barcode listener so the next
   * result reaches test again. It does not resume scanning itself. showErrorDialog also calls it
   * directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ResetScanEvent event) {
    requesting = false;
    barcodeView.setBarcodeResultListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Restricts decoding to QR codes and registers this fragment as the listener for results.
    barcodeView.setFormats(Arrays.asList(new BarcodeFormat[]{BarcodeFormat.QR_CODE}));
    barcodeView.setBarcodeResultListener(this);
    barcodeView.bindFragment(this);
  }

  /**
   * Skipped while requesting is true. Unlike requestMerchantInfo, this callback is tied to the
   * main activity and calls the base onStart and onComplete instead of this fragment's progress
   * dialog. onSuccess keeps requesting set while handleQrResponse runs.
   */
  public void requestQrEmv(String txt_data) {
    if (requesting) {
      return;
    }
    RequestCallback<MerchantInfoResponse2> callBack = new RequestCallback<MerchantInfoResponse2>(getMainActivity()) {
      @Override
      public void onSuccess(MerchantInfoResponse2 object) {
        requesting = true;
        handleQrResponse(object.data, object.is_show_discount_code);
      }

      @Override
      public void onComplete() {
        super.onComplete();
        requesting = false;
      }

      @Override
      public void onError(String errId, String mess, String exceptionCode, String exceptionValue, Response object) {
        showErrorDialog(mess);
      }

      @Override
      public void onSpecialError(String errId, String mess) {
        showErrorDialog(mess);
      }

      @Override
      public void onStart() {
        super.onStart();
        requesting = true;
      }
    };
    API.getInfoQrEMV(txt_data, callBack);
  }

  public void finishActivity() {
    Activity activity = getActivity();
    // Throws NullPointerException when the fragment is no longer attached, instead of silently
    // finishing nothing.
    Objects.requireNonNull(activity);
    activity.finish();
  }

  // True if the text starts with a two-digit number from 00 to 99.
  public boolean hasNumericPrefix(String txt_data) {
    for (int i = 0; i < 100; i++) {
      // Builds "00" through "99": i=7 gives "07" and i=42 gives "42".
      String prefixPhone = i < 10 ? "0" + i + "" : i + "";
      if (txt_data.startsWith(prefixPhone)) {
        return true;
      }
    }
    return false;
  }

  public void showErrorDialog(String message) {
    // requesting is set before the dialog shows, so no new lookup starts while it is up. Only the
    // cancel action clears it, resumes scanning and calls the ResetScanEvent handler directly to
    // reattach the listener.
    requesting = true;
    new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar).setTitle("Thông báo")
        .setContent(message).setTextCancel("Thoát").
        setOnResult(new DialogBase.OnResultListener() {
          @Override
          public void confirm() {
          }

          @Override
          public void onCancel() {
            requesting = false;
            barcodeView.resumeScanning();
            onMessageEvent(new ResetScanEvent());
          }
        }).show();
  }

  /**
   * Used by the school-fee branch of test to receive the raw scanned text.
   */
  public interface ScanResultListener {
    void onScanResult(String result);
  }
}
