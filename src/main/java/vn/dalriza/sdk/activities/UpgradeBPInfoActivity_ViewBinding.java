/*
 * Binds UpgradeBPInfoActivity's toolbar from the source view and clears it on unbind. The lookup
 * fails if the view is absent or of another type.
 */
package vn.dalriza.sdk.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

public class UpgradeBPInfoActivity_ViewBinding implements Unbinder {
  private UpgradeBPInfoActivity target;

  public UpgradeBPInfoActivity_ViewBinding(UpgradeBPInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UpgradeBPInfoActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
