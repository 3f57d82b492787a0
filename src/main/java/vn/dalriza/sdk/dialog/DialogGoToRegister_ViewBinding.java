/*
 * Binding for DialogGoToRegister that never completes. The constructor looks up the required
 * tvContent view, which throws if it is absent, and then throws NullPointerException; unbind
 * always throws IllegalStateException.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class DialogGoToRegister_ViewBinding implements Unbinder {
  public DialogGoToRegister_ViewBinding(final DialogGoToRegister target, View source) {
    TextView tvContent = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'tvContent'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
