/*
 * Exposes the views of the kyc_bottom_sheet_card_guide layout as final fields: an understand
 * button, four guide images, a sample image, a content container and the root parentView. The
 * inflate and bind overloads all reduce to ViewDataBinding.inflateInternal or bind for that one
 * layout id, and the shorter overloads supply DataBindingUtil's default component. The class
 * declares no binding variables, so it carries view references only.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.widget.AppButton;

public abstract class KycBottomSheetCardGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnUnderstand;

  @NonNull
  public final AppCompatImageView ivGuide1;

  @NonNull
  public final AppCompatImageView ivGuide2;

  @NonNull
  public final AppCompatImageView ivGuide3;

  @NonNull
  public final AppCompatImageView ivGuide4;

  @NonNull
  public final AppCompatImageView ivSample;

  @NonNull
  public final LinearLayoutCompat lnContent;

  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Views are stored in the order they arrive; five arguments share the type AppCompatImageView,
   * so passing them in a different order still compiles but puts images in the wrong fields.
   */
  protected KycBottomSheetCardGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppButton btnUnderstand, AppCompatImageView ivGuide1,
      AppCompatImageView ivGuide2, AppCompatImageView ivGuide3, AppCompatImageView ivGuide4,
      AppCompatImageView ivSample, LinearLayoutCompat lnContent, ConstraintLayout parentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnderstand = btnUnderstand;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.ivGuide4 = ivGuide4;
    this.ivSample = ivSample;
    this.lnContent = lnContent;
    this.parentView = parentView;
  }

  @NonNull
  public static KycBottomSheetCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycBottomSheetCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the view takes its layout params from it; attachToRoot true also adds
    // the view to root, while false leaves adding it to the caller.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KycBottomSheetCardGuideBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_card_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null root and attachToRoot false, so the returned root view has no
    // parent.
    return ViewDataBinding.<KycBottomSheetCardGuideBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_card_guide, null, false, component);
  }

  public static KycBottomSheetCardGuideBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycBottomSheetCardGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one; the view must come
    // from kyc_bottom_sheet_card_guide for the cast to hold.
    return (KycBottomSheetCardGuideBinding)bind(component, view, R.layout.kyc_bottom_sheet_card_guide);
  }
}
