/*
 * Exposes the kyc_bottom_sheet_card_move_to_back layout as four final view fields: an understand
 * button, a move-back image, a camera guide text and the root parentView. Every inflate and bind
 * overload reduces to ViewDataBinding.inflateInternal or bind for that layout id, and the shorter
 * overloads fill in DataBindingUtil's default component. No binding variables are declared, so
 * only view references are held.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.widget.AppButton;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;

public abstract class KycBottomSheetCardMoveToBackBinding extends ViewDataBinding {
  @NonNull
  public final AppButton btnUnderstand;

  @NonNull
  public final AppCompatImageView ivMoveBack;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final AppRegularTextView tvCameraGuide;

  /**
   * The root ConstraintLayout arrives as its own typed argument, separate from _root, which the
   * superclass receives as a plain View.
   */
  protected KycBottomSheetCardMoveToBackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppButton btnUnderstand, AppCompatImageView ivMoveBack,
      ConstraintLayout parentView, AppRegularTextView tvCameraGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnderstand = btnUnderstand;
    this.ivMoveBack = ivMoveBack;
    this.parentView = parentView;
    this.tvCameraGuide = tvCameraGuide;
  }

  @NonNull
  public static KycBottomSheetCardMoveToBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycBottomSheetCardMoveToBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A root supplies layout params; attachToRoot decides whether the view is also added to it or
    // left for the caller to add.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetCardMoveToBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KycBottomSheetCardMoveToBackBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_card_move_to_back, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycBottomSheetCardMoveToBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the returned view is detached and the caller must add
    // it.
    return ViewDataBinding.<KycBottomSheetCardMoveToBackBinding>inflateInternal(inflater, R.layout.kyc_bottom_sheet_card_move_to_back, null, false, component);
  }

  public static KycBottomSheetCardMoveToBackBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycBottomSheetCardMoveToBackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view rather than inflating one; it must have been inflated from
    // kyc_bottom_sheet_card_move_to_back for the cast to hold.
    return (KycBottomSheetCardMoveToBackBinding)bind(component, view, R.layout.kyc_bottom_sheet_card_move_to_back);
  }
}
