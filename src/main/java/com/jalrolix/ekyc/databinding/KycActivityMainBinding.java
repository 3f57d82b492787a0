/*
 * Gives typed access to the kyc_activity_main layout, its root ConstraintLayout and a
 * MainViewModel variable through Android Data Binding. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.kyc_activity_main, and the shorter
 * overloads supply DataBindingUtil's default component. Setting the view model is left to the
 * concrete subclass through the abstract setViewModel.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.main.MainViewModel;

public abstract class KycActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Bindable
  protected MainViewModel mViewModel;

  protected KycActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KycActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KycActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KycActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KycActivityMainBinding>inflateInternal(inflater, R.layout.kyc_activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KycActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view whose layout params come from no
    // parent, so the caller must attach it.
    return ViewDataBinding.<KycActivityMainBinding>inflateInternal(inflater, R.layout.kyc_activity_main, null, false, component);
  }

  public static KycActivityMainBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from kyc_activity_main, because the layout id is what
    // selects the binding that is cast here.
    return (KycActivityMainBinding)bind(component, view, R.layout.kyc_activity_main);
  }
}
