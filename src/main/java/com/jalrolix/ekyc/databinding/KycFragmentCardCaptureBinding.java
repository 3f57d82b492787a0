/*
 * Declares the typed view handles and the view-model slot for the card-capture layout, plus static
 * entry points that either inflate kyc_fragment_card_capture or attach to a view that is already
 * inflated. Every entry point funnels into ViewDataBinding.inflateInternal or bind with that
 * layout id, and each call returns the concrete subclass for the layout. That subclass supplies
 * the already-cast views to the constructor and implements setViewModel. Callers that pass no
 * component get DataBindingUtil's default one.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureViewModel;
import com.jalrolix.ekyc.ui.widget.AppBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;
import com.jalrolix.ekyc.ui.widget.AppSwitch;
import com.jalrolix.ekyc.ui.widget.AppThemeTextView;
import com.jalrolix.ekyc.ui.widget.AutoFitSurfaceView;
import com.jalrolix.ekyc.ui.widget.CardStateTextView;
import com.jalrolix.ekyc.ui.widget.overlay.CardCameraOverlayView;

public abstract class KycFragmentCardCaptureBinding extends ViewDataBinding {
  // views
  @NonNull
  public final AutoFitSurfaceView cameraView;

  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final FrameLayout flashEmulator;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final ConstraintLayout lnCamera;

  @NonNull
  public final LinearLayoutCompat lnFlash;

  @NonNull
  public final CardCameraOverlayView overlayView;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final AppSwitch switchMode;

  @NonNull
  public final CardStateTextView tvCameraGuide;

  @NonNull
  public final AppThemeTextView tvCardGuide;

  @NonNull
  public final AppRegularTextView tvFrameTime;

  @NonNull
  public final AppBoldTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValid;

  @NonNull
  public final View viewFrame;

  // variables
  @Bindable
  protected CardCaptureViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the subclass
   * passes 8, one per LiveData it watches. The views arrive in exactly this parameter order, so
   * the subclass's argument list must match it position by position.
   */
  protected KycFragmentCardCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AutoFitSurfaceView cameraView
      , ConstraintLayout clCamera
      , FrameLayout flashEmulator
      , ConstraintLayout header
      , AppCompatImageView ivClose
      , AppCompatImageView ivFlash
      , AppCompatImageView ivGuide
      , ConstraintLayout lnCamera
      , LinearLayoutCompat lnFlash
      , CardCameraOverlayView overlayView
      , ConstraintLayout parentView
      , AppSwitch switchMode
      , CardStateTextView tvCameraGuide
      , AppThemeTextView tvCardGuide
      , AppRegularTextView tvFrameTime
      , AppBoldTextView tvTitle
      , AppCompatTextView tvValid
      , View viewFrame
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is final and assigned only here, so a handle always points at the view that
    // was found when the binding was created.
    this.cameraView = cameraView;
    this.clCamera = clCamera;
    this.flashEmulator = flashEmulator;
    this.header = header;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.ivGuide = ivGuide;
    this.lnCamera = lnCamera;
    this.lnFlash = lnFlash;
    this.overlayView = overlayView;
    this.parentView = parentView;
    this.switchMode = switchMode;
    this.tvCameraGuide = tvCameraGuide;
    this.tvCardGuide = tvCardGuide;
    this.tvFrameTime = tvFrameTime;
    this.tvTitle = tvTitle;
    this.tvValid = tvValid;
    this.viewFrame = viewFrame;
  }

  /**
   * Implemented by the concrete subclass, which stores the model, marks it dirty and schedules a
   * rebind so the views pick up the new model's values.
   */
  public abstract void setViewModel(@Nullable CardCaptureViewModel viewModel);

  @Nullable
  public CardCaptureViewModel getViewModel() {
    // Returns the last model stored by setViewModel. It is null until one is set, including after
    // setViewModel(null).
    return mViewModel;
  }

  @NonNull
  public static KycFragmentCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only supplies layout params
    // and the caller adds the root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycFragmentCardCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned
    // binding's root view into a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Shared inflate path: inflateInternal inflates the card-capture layout and returns the
    // binding created for it, typed as this class.
    return  ViewDataBinding.<KycFragmentCardCaptureBinding>inflateInternal(inflater, R.layout.kyc_fragment_card_capture, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form, with the parent fixed to null and attachToRoot fixed to
    // false.
    return  ViewDataBinding.<KycFragmentCardCaptureBinding>inflateInternal(inflater, R.layout.kyc_fragment_card_capture, null, false, bindingComponent);
  }

  @NonNull
  public static KycFragmentCardCaptureBinding bind(@NonNull View view) {
    // Binds a hierarchy that is already inflated, using the default component instead of requiring
    // the caller to pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycFragmentCardCaptureBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view was inflated from kyc_fragment_card_capture. bind resolves the binding
    // class for that layout id, and a view from another layout yields a different binding type.
    return (KycFragmentCardCaptureBinding)bind(bindingComponent, view, R.layout.kyc_fragment_card_capture);
  }
}
