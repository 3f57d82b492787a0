/*
 * Finds lvListPhone under the given view and assigns it, throwing if it is missing or not a
 * ListView. unbind clears it once and throws on a second call.
 */
package vn.dalriza.sdk.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import vn.dalriza.sdk.R;

import butterknife.internal.Utils;

public class DialogChoosePhoneNumber_ViewBinding implements Unbinder {
  private DialogChoosePhoneNumber target;

  public DialogChoosePhoneNumber_ViewBinding(DialogChoosePhoneNumber target, View source) {
    this.target = target;

    target.lvListPhone = Utils.findRequiredViewAsType(source, R.id.lvListPhone, "field 'lvListPhone'", ListView.class);
  }

  @Override
  public void unbind() {
    DialogChoosePhoneNumber target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvListPhone = null;
  }
}
