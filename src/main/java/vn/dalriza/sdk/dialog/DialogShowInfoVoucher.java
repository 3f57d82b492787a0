/*
 * A plain Dialog whose context-only constructor can be called only from this package or from
 * subclasses.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogShowInfoVoucher extends Dialog {

  protected DialogShowInfoVoucher(Context context) {
    super(context);
  }
}
