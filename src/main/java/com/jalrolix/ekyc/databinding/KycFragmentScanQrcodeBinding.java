/*
 * Typed handles to the views of the kyc_fragment_scan_qrcode layout plus the ScanQRCodeViewModel
 * variable. inflate asks DataBindingUtil for the layout, which creates the concrete subclass. That
 * subclass finds each view and passes them to the protected constructor, so every field is set
 * once there. Readers use getViewModel, and the setter is left to the subclass, which stores into
 * mViewModel.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeViewModel;
import com.jalrolix.ekyc.ui.widget.AppButton;
import com.jalrolix.ekyc.ui.widget.overlay.QrCodeOverlayView;
import com.journeyapps.barcodescanner.BarcodeView;

/** Binding of kyc_fragment_scan_qrcode: the scanner, its frame, the flash, gallery and preview controls. */
public abstract class KycFragmentScanQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnRecapture;

  @NonNull
  public final AppButton btnUseImage;

  @NonNull
  public final LinearLayoutCompat instructionContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final LinearLayoutCompat lnFlash;

  @NonNull
  public final LinearLayoutCompat lnPreview;

  @NonNull
  public final QrCodeOverlayView overlayView;

  @NonNull
  public final BarcodeView zxingBarcodeScanner;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as set, null until then.
   */
  @Bindable
  protected ScanQRCodeViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the scanner layout passes
   * 0.
   */
  protected KycFragmentScanQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton btnRecapture, AppButton btnUseImage, LinearLayoutCompat instructionContainer,
      AppCompatImageView ivClose, AppCompatImageView ivFlash, LinearLayoutCompat lnFlash,
      LinearLayoutCompat lnPreview, QrCodeOverlayView overlayView, BarcodeView zxingBarcodeScanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecapture = btnRecapture;
    this.btnUseImage = btnUseImage;
    this.instructionContainer = instructionContainer;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.lnFlash = lnFlash;
    this.lnPreview = lnPreview;
    this.overlayView = overlayView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  public abstract void setViewModel(@Nullable ScanQRCodeViewModel viewModel);

  @Nullable
  public ScanQRCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KycFragmentScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout parameters; root may be null.
    return DataBindingUtil.inflate(inflater, R.layout.kyc_fragment_scan_qrcode, root, attachToRoot);
  }
}
