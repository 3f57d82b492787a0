package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogGoToRegister extends Dialog {
  /**
   * Passes the given Context to Dialog.
   */
  protected DialogGoToRegister(Context context) {
    super(context);
  }
}
