package vn.dalriza.sdk.dialog;

import android.app.Dialog;

public class DialogGoToRegister extends Dialog {
  /**
   * Passes a null Context to Dialog.
   */
  protected DialogGoToRegister() {
    super(null);
  }
}
