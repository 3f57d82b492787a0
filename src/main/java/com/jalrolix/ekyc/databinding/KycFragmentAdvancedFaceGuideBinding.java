/*
 * Declares the typed binding for the advanced face guide screen: image buttons, note icons, title
 * and note text views, a guide VideoView and the video container, each set once in the
 * constructor. It also holds an AdvancedFaceGuideViewModel in a @Bindable field. A generated
 * subclass sets that field through setViewModel and applies its values to the views. The inflate
 * and bind overloads pass kyc_fragment_advanced_face_guide to the data binding library and cast
 * the result. The overloads without a component argument fill in DataBindingUtil's default
 * component.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideViewModel;
import com.jalrolix.ekyc.ui.widget.AppExtraBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppPrimaryButton;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;

public abstract class KycFragmentAdvancedFaceGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnPlayVideo;

  @NonNull
  public final AppPrimaryButton btnStartRecording;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivNote1;

  @NonNull
  public final AppCompatImageView ivNote2;

  @NonNull
  public final AppCompatImageView ivNote3;

  @NonNull
  public final AppExtraBoldTextView tvNoteWhenRecording;

  @NonNull
  public final AppRegularTextView tvSubTitle;

  @NonNull
  public final AppExtraBoldTextView tvTitle;

  @NonNull
  public final AppExtraBoldTextView tvTitleNote1;

  @NonNull
  public final AppExtraBoldTextView tvTitleNote2;

  @NonNull
  public final AppExtraBoldTextView tvTitleNote3;

  @NonNull
  public final VideoView vdGuide;

  @NonNull
  public final LinearLayoutCompat videoContainer;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel reads it. It stays null
   * until a view model is supplied.
   */
  @Bindable
  protected AdvancedFaceGuideViewModel mViewModel;

  /**
   * The subclass supplies the views in this parameter order after mapping the layout. Swapping two
   * views of the same type, such as ivNote1 and ivNote2, would still compile but would wire the
   * wrong view.
   */
  protected KycFragmentAdvancedFaceGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnPlayVideo, AppPrimaryButton btnStartRecording,
      AppCompatImageView ivClose, AppCompatImageView ivNote1, AppCompatImageView ivNote2,
      AppCompatImageView ivNote3, AppExtraBoldTextView tvNoteWhenRecording,
      AppRegularTextView tvSubTitle, AppExtraBoldTextView tvTitle, AppExtraBoldTextView tvTitleNote1,
      AppExtraBoldTextView tvTitleNote2, AppExtraBoldTextView tvTitleNote3, VideoView vdGuide,
      LinearLayoutCompat videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayVideo = btnPlayVideo;
    this.btnStartRecording = btnStartRecording;
    this.ivClose = ivClose;
    this.ivNote1 = ivNote1;
    this.ivNote2 = ivNote2;
    this.ivNote3 = ivNote3;
    this.tvNoteWhenRecording = tvNoteWhenRecording;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleNote1 = tvTitleNote1;
    this.tvTitleNote2 = tvTitleNote2;
    this.tvTitleNote3 = tvTitleNote3;
    this.vdGuide = vdGuide;
    this.videoContainer = videoContainer;
  }

  /**
   * Implemented by the generated subclass, which stores the model in mViewModel and schedules a
   * rebind so the views pick up its values. A null argument is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable AdvancedFaceGuideViewModel viewModel);

  @Nullable
  public AdvancedFaceGuideViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Builds the layout with no parent and no attach, so the caller must attach the root view, for
   * example by returning it from a fragment's view creation.
   */
  @NonNull
  public static KycFragmentAdvancedFaceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this when a parent is known, so the root's layout parameters come from root even when
   * attachToRoot is false.
   */
  @NonNull
  public static KycFragmentAdvancedFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycFragmentAdvancedFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds whichever binding class the library registered for this layout id,
    // and that is what makes the downcast valid.
    return (KycFragmentAdvancedFaceGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kyc_fragment_advanced_face_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycFragmentAdvancedFaceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (KycFragmentAdvancedFaceGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.kyc_fragment_advanced_face_guide, null, false, component);
  }

  /**
   * Binds a view tree that was inflated elsewhere from this same layout, using the default
   * component.
   */
  public static KycFragmentAdvancedFaceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycFragmentAdvancedFaceGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind looks up the binding for this layout id, so the view must come from
    // kyc_fragment_advanced_face_guide for the cast to hold.
    return (KycFragmentAdvancedFaceGuideBinding)bind(component, view, R.layout.kyc_fragment_advanced_face_guide);
  }
}
