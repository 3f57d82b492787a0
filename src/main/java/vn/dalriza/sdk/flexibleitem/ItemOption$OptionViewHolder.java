/*
 * View holder for an option row with an icon, a name and a secondary name; its three fields are
 * filled by ItemOption$OptionViewHolder_ViewBinding.
 */
package vn.dalriza.sdk.flexibleitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ItemOption$OptionViewHolder extends FlexibleViewHolder {

  @BindView(3765)
  ImageView ivIcon;
  @BindView(4395)
  TextView tvNameOption;
  @BindView(4457)
  TextView tvSubName;


  protected ItemOption$OptionViewHolder(View view, FlexibleAdapter adapter) {
    super(view, adapter);
  }

}
