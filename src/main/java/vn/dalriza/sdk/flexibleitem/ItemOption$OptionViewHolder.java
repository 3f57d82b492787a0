package vn.dalriza.sdk.flexibleitem;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Option row views stay null until the matching ViewBinding fills them.
 */
public class ItemOption$OptionViewHolder extends FlexibleViewHolder {

  @BindView(3765)
  ImageView ivIcon;
  @BindView(4395)
  TextView tvNameOption;
  @BindView(4457)
  TextView tvSubName;


  protected ItemOption$OptionViewHolder() {
    super(null, null);
  }

}
