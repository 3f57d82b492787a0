/*
 * Declares the typed binding for the image-valid bottom sheet: two buttons and a ConstraintLayout
 * root, each set once in the constructor. Every inflate and bind overload passes the same layout
 * resource to the data binding library, so the view it builds is cast to this type. The overloads
 * without a component argument fill in DataBindingUtil's default component and then forward to the
 * deprecated overloads that take one.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.widget.AppButton;

public abstract class KycBottomSheetImageValidBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnRecapture;

  @NonNull
  public final AppButton btnUseImage;

  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Called by the generated subclass after it has mapped the layout's views; the field count is
   * passed straight to ViewDataBinding.
   */
  protected KycBottomSheetImageValidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton btnRecapture, AppButton btnUseImage, ConstraintLayout parentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecapture = btnRecapture;
    this.btnUseImage = btnUseImage;
    this.parentView = parentView;
  }

  /**
   * Same as inflate(inflater, root, attachToRoot) with no parent and no attach, so the caller must
   * add the returned root view to the hierarchy.
   */
  @NonNull
  public static KycBottomSheetImageValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycBottomSheetImageValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetImageValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast works because the library builds the binding class registered for
    // kyc_bottom_sheet_image_valid.
    return (KycBottomSheetImageValidBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kyc_bottom_sheet_image_valid, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetImageValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (KycBottomSheetImageValidBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kyc_bottom_sheet_image_valid, null, false, component);
  }

  /**
   * For a view that is already inflated, such as one found by id, rather than a new inflation.
   */
  public static KycBottomSheetImageValidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycBottomSheetImageValidBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (KycBottomSheetImageValidBinding)bind(component, view, R.layout.kyc_bottom_sheet_image_valid);
  }
}
