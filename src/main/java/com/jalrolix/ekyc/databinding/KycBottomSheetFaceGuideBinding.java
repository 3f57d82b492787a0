/*
 * Exposes the kyc_bottom_sheet_face_guide layout as final view fields: an understand button, a
 * title, two LinearLayoutCompat containers for the face guide and portrait, and the root
 * parentView. The inflate and bind overloads reduce to ViewDataBinding.inflateInternal or bind for
 * this layout id, and the shorter overloads use DataBindingUtil's default component. No binding
 * variables are declared.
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

public abstract class KycBottomSheetFaceGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnUnderstand;

  @NonNull
  public final LinearLayoutCompat lnFaceGuide;

  @NonNull
  public final LinearLayoutCompat lnFacePortrait;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final AppBoldTextView tvTitle;

  /**
   * lnFaceGuide and lnFacePortrait share a type, so swapping them in a subclass call still
   * compiles but exchanges the two containers.
   */
  protected KycBottomSheetFaceGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppButton btnUnderstand, LinearLayoutCompat lnFaceGuide,
      LinearLayoutCompat lnFacePortrait, ConstraintLayout parentView, AppBoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnderstand = btnUnderstand;
    this.lnFaceGuide = lnFaceGuide;
    this.lnFacePortrait = lnFacePortrait;
    this.parentView = parentView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static KycBottomSheetFaceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycBottomSheetFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root provides layout params for the inflated view; the view is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KycBottomSheetFaceGuideBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_face_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attachment, so the caller receives a detached view.
    return ViewDataBinding.<KycBottomSheetFaceGuideBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_face_guide, null, false, component);
  }

  public static KycBottomSheetFaceGuideBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycBottomSheetFaceGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from kyc_bottom_sheet_face_guide; the layout id selects the
    // binding that is cast here.
    return (KycBottomSheetFaceGuideBinding)bind(component, view, R.layout.kyc_bottom_sheet_face_guide);
  }
}
