/*
 * Gives typed access to the kyc_layout_loading_indicator layout and its one exposed view,
 * tvLoadingContent. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with that layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;

public abstract class KycLayoutLoadingIndicatorBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found for R.id.tvLoadingContent.
   */
  public final AppRegularTextView tvLoadingContent;

  protected KycLayoutLoadingIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppRegularTextView tvLoadingContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLoadingContent = tvLoadingContent;
  }

  public static KycLayoutLoadingIndicatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static KycLayoutLoadingIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycLayoutLoadingIndicatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<KycLayoutLoadingIndicatorBinding>inflateInternal(inflater, R.layout.kyc_layout_loading_indicator, root, attachToRoot, component);
  }

  @Deprecated
  public static KycLayoutLoadingIndicatorBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a view hierarchy itself.
    return ViewDataBinding.<KycLayoutLoadingIndicatorBinding>inflateInternal(inflater, R.layout.kyc_layout_loading_indicator, null, false, component);
  }

  public static KycLayoutLoadingIndicatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KycLayoutLoadingIndicatorBinding bind(View view,
      Object component) {
    // Passes the loading-indicator layout id with the view; the cast expects the view to come from
    // that layout.
    return (KycLayoutLoadingIndicatorBinding)bind(component, view, R.layout.kyc_layout_loading_indicator);
  }
}
