/*
 * Assigns lvInfo and wires btnDismiss to onViewClicked with a debouncing listener. unbind clears
 * both, and a second call throws IllegalStateException.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogBillDetail_ViewBinding implements Unbinder {
  private DialogBillDetail target;

  /**
   * The target has no field for btnDismiss, so this is the only reference kept for clearing its
   * listener.
   */
  private View dismissView;

  public DialogBillDetail_ViewBinding(DialogBillDetail target, View source) {
    this.target = target;

    View view;
    target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lvInfo, "field 'lvInfo'", RecyclerView.class);
    // Looked up only to attach the click; it throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.btnDismiss, "method 'onViewClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogBillDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvInfo = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
