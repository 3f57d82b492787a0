/*
 * Binds the card preview screen's layout to typed view references and to an optional
 * CardPreviewViewModel. The constructor stores each view, and the static inflate and bind helpers
 * are the entry points that produce an instance. The no-component overloads pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads call ViewDataBinding with
 * R.layout.kyc_fragment_card_preview and cast the result to this type. The view model starts unset
 * and is reached through getViewModel and the abstract setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel;
import com.jalrolix.ekyc.ui.widget.AppBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppButton;
import com.jalrolix.ekyc.ui.widget.AppThemeTextView;
import com.jalrolix.ekyc.ui.widget.overlay.CardPreviewOverlayView;

/**
 * Abstract, so instances come only from the inflate and bind helpers below, which return a
 * concrete subclass cast to this type.
 */
public abstract class KycFragmentCardPreviewBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnRecapture;

  @NonNull
  public final AppButton btnUseImage;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView ivCard;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final LinearLayoutCompat lnPreview;

  @NonNull
  public final CardPreviewOverlayView overlayView;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final AppThemeTextView tvCardGuide;

  @NonNull
  public final AppBoldTextView tvTitle;

  @NonNull
  public final View viewFrame;

  /**
   * Stays null until a model is supplied, so getViewModel can return null and callers must check
   * for it.
   */
  @Bindable
  protected CardPreviewViewModel mViewModel;

  protected KycFragmentCardPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton btnRecapture, AppButton btnUseImage, ConstraintLayout header,
      AppCompatImageView ivCard, AppCompatImageView ivClose, AppCompatImageView ivGuide,
      LinearLayoutCompat lnPreview, CardPreviewOverlayView overlayView,
      ConstraintLayout previewLayout, AppThemeTextView tvCardGuide, AppBoldTextView tvTitle,
      View viewFrame) {
    // The base class receives the binding component, the root view and the local field count
    // before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecapture = btnRecapture;
    this.btnUseImage = btnUseImage;
    this.header = header;
    this.ivCard = ivCard;
    this.ivClose = ivClose;
    this.ivGuide = ivGuide;
    this.lnPreview = lnPreview;
    this.overlayView = overlayView;
    this.previewLayout = previewLayout;
    this.tvCardGuide = tvCardGuide;
    this.tvTitle = tvTitle;
    this.viewFrame = viewFrame;
  }

  /**
   * The concrete subclass decides how the given model, possibly null, reaches mViewModel and the
   * bound views.
   */
  public abstract void setViewModel(@Nullable CardPreviewViewModel viewModel);

  @Nullable
  public CardPreviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KycFragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no root, so the call ends in the four-argument overload with root null and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycFragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout id resolving to this binding type.
    return (KycFragmentCardPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.kyc_fragment_card_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached root view, which the caller must add
    // to a hierarchy itself.
    return (KycFragmentCardPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.kyc_fragment_card_preview, null, false, component);
  }

  @NonNull
  public static KycFragmentCardPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is paired with this layout id, so it should be the root of a
    // kyc_fragment_card_preview hierarchy that is already inflated.
    return (KycFragmentCardPreviewBinding)bind(component, view, R.layout.kyc_fragment_card_preview);
  }
}
