/*
 * Bind entry for DialogShowInfoVoucher. The constructor looks up a required TextView by the title
 * id and casts it, throwing with the field name if the view is missing or is not a TextView.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogShowInfoVoucher_ViewBinding implements Unbinder {

  @UiThread
  public DialogShowInfoVoucher_ViewBinding(DialogShowInfoVoucher target, View source) {
    TextView tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
