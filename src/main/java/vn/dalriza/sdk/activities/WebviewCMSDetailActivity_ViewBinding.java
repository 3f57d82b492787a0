/*
 * Binds WebviewCMSDetailActivity's confirm button and button row, and routes confirm clicks to
 * onViewClicked through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * clears both fields and detaches the listener, and may be called only once.
 */
package vn.dalriza.sdk.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

public class WebviewCMSDetailActivity_ViewBinding implements Unbinder {
  private WebviewCMSDetailActivity target;

  private View confirmButtonView;

  public WebviewCMSDetailActivity_ViewBinding(WebviewCMSDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same instance serves as both the field and
    // the click source.
    target.confirm_btn = Utils.castView(view = Utils.findRequiredView(source, ViewIds.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'"), ViewIds.confirm_btn, "field 'confirm_btn'", TextView.class);
    // The raw view is kept so that unbind can later remove its click listener.
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ll_button = Utils.findRequiredViewAsType(source, ViewIds.ll_button, "field 'll_button'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebviewCMSDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_btn = null;
    target.ll_button = null;

    // Detaching the listener stops a late click from reaching the activity after unbinding.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
