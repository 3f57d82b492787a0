/*
 * Binds MainFragmentActivity's `panel` field to its LinearLayout, and `unbind` clears it once.
 */
package vn.dalriza.sdk;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainFragmentActivity_ViewBinding implements Unbinder {
  private MainFragmentActivity target;

  public MainFragmentActivity_ViewBinding(MainFragmentActivity target, View source) {
    this.target = target;

    target.panel = Utils.findRequiredViewAsType(source, ViewIds.panel, "field 'panel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainFragmentActivity target = this.target;
    // A second `unbind` call throws, because `this.target` was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panel = null;
  }
}
