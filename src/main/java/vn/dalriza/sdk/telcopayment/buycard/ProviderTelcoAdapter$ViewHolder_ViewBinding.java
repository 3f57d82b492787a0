/*
 * Connects a ProviderTelcoAdapter.ViewHolder's radio field to the RadioButton with id
 * ViewIds.RADIO_PROVIDER in the row view, and clears that field on unbind.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;

public class ProviderTelcoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProviderTelcoAdapter.ViewHolder target;

  public ProviderTelcoAdapter$ViewHolder_ViewBinding(ProviderTelcoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.radio = Utils.findRequiredViewAsType(source, ViewIds.RADIO_PROVIDER, "field 'radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ProviderTelcoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
  }
}
