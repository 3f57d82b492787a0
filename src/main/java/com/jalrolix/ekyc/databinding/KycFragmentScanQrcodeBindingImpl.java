/*
 * Builds the scan-QR binding from an inflated root. The static table maps each view id to a slot
 * in the bindings array. mapBindings fills the array from the root, with slot 0 being the root
 * layout, and the constructor casts each slot into the parent's fields. No layout expression uses
 * the view model, so executeBindings only clears the dirty flags that invalidateAll set.
 */
package com.jalrolix.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeViewModel;
import com.jalrolix.ekyc.ui.widget.AppButton;
import com.jalrolix.ekyc.ui.widget.overlay.QrCodeOverlayView;
import com.journeyapps.barcodescanner.BarcodeView;

public class KycFragmentScanQrcodeBindingImpl extends KycFragmentScanQrcodeBinding {
  /**
   * The slot numbers must match the casts in the private constructor, e.g. R.id.ivFlash goes to
   * slot 5 and is cast to AppCompatImageView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.zxingBarcodeScanner, 1);
    sViewsWithIds.put(R.id.overlayView, 2);
    sViewsWithIds.put(R.id.ivClose, 3);
    sViewsWithIds.put(R.id.lnFlash, 4);
    sViewsWithIds.put(R.id.ivFlash, 5);
    sViewsWithIds.put(R.id.instructionContainer, 6);
    sViewsWithIds.put(R.id.lnPreview, 7);
    sViewsWithIds.put(R.id.btnRecapture, 8);
    sViewsWithIds.put(R.id.btnUseImage, 9);
  }

  private long dirtyFlags = -1;

  public KycFragmentScanQrcodeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 slots: the root plus the nine id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private KycFragmentScanQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppButton) bindings[8]
        , (AppButton) bindings[9]
        , (LinearLayoutCompat) bindings[6]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[5]
        , (LinearLayoutCompat) bindings[4]
        , (LinearLayoutCompat) bindings[7]
        , (QrCodeOverlayView) bindings[2]
        , (BarcodeView) bindings[1]
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((ScanQRCodeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ScanQRCodeViewModel ViewModel) {
    // Only stored; no rebind is requested, as nothing in the layout reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
