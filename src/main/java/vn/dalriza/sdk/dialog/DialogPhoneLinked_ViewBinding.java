/*
 * Connects a DialogPhoneLinked to its inflated layout. It finds the bottom view, the content text
 * and the confirm button by id, and stores them in the target's fields. Clicks on the two text
 * views are routed to txtContentClick and actionConfirm. The constructor runs on the UI thread
 * after inflation, and unbind reverses all of it exactly once.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogPhoneLinked_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binder as already unbound, which is what the check
   * in unbind relies on.
   */
  private DialogPhoneLinked target;

  private View txtContentView;

  private View btnComfirmView;

  @UiThread
  public DialogPhoneLinked_ViewBinding(final DialogPhoneLinked target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout without these views fails at bind time rather than later.
    target.viewBottom = Utils.findRequiredView(source, ViewIds.view_bottom, "field 'viewBottom'");
    view = Utils.findRequiredView(source, ViewIds.txtContent, "field 'txtContent' and method 'txtContentClick'");
    target.txtContent = Utils.castView(view, ViewIds.txtContent, "field 'txtContent'", TextView.class);
    txtContentView = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a double tap calls txtContentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtContentClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnComfirm, "field 'btnComfirm' and method 'actionConfirm'");
    target.btnComfirm = Utils.castView(view, ViewIds.btnComfirm, "field 'btnComfirm'", TextView.class);
    btnComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPhoneLinked target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewBottom = null;
    target.txtContent = null;
    target.btnComfirm = null;

    // Detaching the listeners stops the views from reaching the target through the anonymous
    // listener classes.
    txtContentView.setOnClickListener(null);
    txtContentView = null;
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
  }
}
