/*
 * Connects TelcoDataPackageFragment's recycler view field to the rcv_data_package view, and the
 * constructor fails if the layout lacks that id.
 */
package vn.dalriza.sdk.telcopayment.changedatapackage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.MyRecycleView;

public class TelcoDataPackageFragment_ViewBinding implements Unbinder {
  private TelcoDataPackageFragment target;

  public TelcoDataPackageFragment_ViewBinding(TelcoDataPackageFragment target, View source) {
    this.target = target;

    target.rcvDataPackage = Utils.findRequiredViewAsType(source, ViewIds.rcv_data_package, "field 'rcvDataPackage'", MyRecycleView.class);
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target was cleared the first time, and clearing the
    // field drops the fragment's reference to the view.
    TelcoDataPackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDataPackage = null;
  }
}
