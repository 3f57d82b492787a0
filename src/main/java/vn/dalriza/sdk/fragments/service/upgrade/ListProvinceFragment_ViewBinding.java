/*
 * Connects the four view fields of ListProvinceFragment to the inflated layout and clears them
 * again on unbind. Each lookup is required, so a layout missing one of these ids fails during
 * binding instead of leaving a null field.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import vn.dalriza.sdk.R;

import butterknife.internal.Utils;

public class ListProvinceFragment_ViewBinding implements Unbinder {
  private ListProvinceFragment target;

  @UiThread
  public ListProvinceFragment_ViewBinding(ListProvinceFragment target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredView(source, R.id.W5, "field 'loading'");
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.v7, "field 'searchBox'", MaterialEditText.class);
    target.btn_get_my_location = Utils.findRequiredViewAsType(source, R.id.h0, "field 'btn_get_my_location'", LinearLayout.class);
    target.rcvProvider = Utils.findRequiredViewAsType(source, R.id.O4, "field 'rcvProvider'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListProvinceFragment target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.searchBox = null;
    target.btn_get_my_location = null;
    target.rcvProvider = null;
  }
}
