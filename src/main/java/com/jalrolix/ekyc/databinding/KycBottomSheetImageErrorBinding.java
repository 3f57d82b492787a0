/*
 * Exposes the kyc_bottom_sheet_image_error layout as five final view fields: a recapture button, a
 * title and a content text, a content container and the root parentView. The inflate and bind
 * overloads all reduce to ViewDataBinding.inflateInternal or bind for this layout id, and the
 * shorter overloads supply DataBindingUtil's default component. No binding variables are declared,
 * so the class holds view references only.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.widget.AppBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppButton;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;

public abstract class KycBottomSheetImageErrorBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnRecapture;

  @NonNull
  public final LinearLayoutCompat lnContent;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final AppRegularTextView tvContent;

  @NonNull
  public final AppBoldTextView tvTitle;

  /**
   * Each argument is stored unchanged in the field of the same name, while the superclass keeps
   * _root and _localFieldCount.
   */
  protected KycBottomSheetImageErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppButton btnRecapture, LinearLayoutCompat lnContent,
      ConstraintLayout parentView, AppRegularTextView tvContent, AppBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecapture = btnRecapture;
    this.lnContent = lnContent;
    this.parentView = parentView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static KycBottomSheetImageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycBottomSheetImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a root, the view takes its layout params from it and is added to it only if
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KycBottomSheetImageErrorBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_image_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller gets a detached view and must add it.
    return ViewDataBinding.<KycBottomSheetImageErrorBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_image_error, null, false, component);
  }

  public static KycBottomSheetImageErrorBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycBottomSheetImageErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from kyc_bottom_sheet_image_error instead of inflating a new
    // one; the layout id selects the binding that is cast here.
    return (KycBottomSheetImageErrorBinding)bind(component, view, R.layout.kyc_bottom_sheet_image_error);
  }
}
