/*
 * Shows a list of bank code strings as bank icons. For each row the holder resolves the code to a
 * Bank, maps its icon name to a drawable id and loads that id with Glide. The image is
 * fit-centered and sized to fixed width and height dimension resources. The list and layout
 * inflater come from the inherited base adapter.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import app.peltarix.model.Bank;

import com.bumptech.glide.request.RequestOptions;

import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;

import app.adapter.BaseListAdapter;

public class BankListGuideAdapter extends BaseListAdapter<String, BankListGuideAdapter.ViewHolder> {

  /**
   * Kept for reading the icon size dimensions in each holder.
   */
  private Context context;

  public BankListGuideAdapter(Context context, List<String> list) {
    super(context, list);
    this.context = context;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.loadIcon(items.get(position), position);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(ViewIds2.ITEM_BANK_LIST_GUIDE, parent, false));
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(ViewIds.imv_icon)
    ImageView imv_icon;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void loadIcon(String bankItem, int position) {
      try {
        Bank bank = Bank.fromCode(bankItem);
        // getDimension returns pixels as a float; the casts drop any fraction, so 48.7 px becomes
        // 48.
        RequestOptions options =
            new RequestOptions()
                .fitCenter()
                .override(
                    (int) context.getResources().getDimension(DimenIds.BANK_ICON_WIDTH),
                    (int) context.getResources().getDimension(DimenIds.BANK_ICON_HEIGHT));
        Glide.with(imv_icon)
            .setDefaultRequestOptions(options)
            .load(Toolbox.getImageId(itemView.getContext(), bank.getIconName()))
            .into(imv_icon);

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
