/*
 * Lists guide steps, one row each: a title, a message rendered from HTML, an icon looked up by
 * name, an optional notice icon, and a dotted connector that is hidden on the final row. The list
 * passed in is kept both by the base adapter and in guides, and binding reads positions from
 * guides.
 */
package vn.dalriza.sdk.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.peltarix.model.GuideItem;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.DottedLine;

import app.adapter.BaseListAdapter;

public class GuideAdapter extends BaseListAdapter<GuideItem, GuideAdapter.ViewHolder> {
    /**
     * The same list handed to the superclass; its size decides which row is last.
     */
    List<GuideItem> guides;

    public GuideAdapter(Context context, List<GuideItem> list) {
        super(context, list);
        this.guides = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindGuide(guides.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(ViewIds2.ITEM_GUIDE, parent, false));
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.title)
        TextView title;
        @BindView(ViewIds.message)
        TextView message;
        @BindView(ViewIds.imv_icon)
        ImageView imv_icon;
        @BindView(ViewIds.dottedLine)
        DottedLine dottedLine;

        @BindView(ViewIds.imv_pay_notice)
        ImageView imv_pay_notice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindGuide(GuideItem guideItem, int position) {
            title.setText(guideItem.getTitle());
            // API 24 and up use the flag-taking fromHtml; older releases fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.setText(Html.fromHtml(guideItem.getMessage(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                message.setText(Html.fromHtml(guideItem.getMessage()));
            }
            // A failed icon lookup is printed and skips the rest of this block, so the notice
            // icon's visibility is then not updated for this bind.
            try {
                imv_icon.setBackgroundResource(Toolbox.getImageId(itemView.getContext(), guideItem.getIconName()));
                // A non-empty notice icon name shows the notice view; otherwise it is set to GONE
                // so a recycled row does not keep an earlier notice.
                if (!Toolbox.isEmpty(guideItem.getNoticeIcon())) {
                    imv_pay_notice.setVisibility(View.VISIBLE);
                    imv_pay_notice.setBackgroundResource(Toolbox.getImageId(itemView.getContext(), guideItem.getNoticeIcon()));
                } else {
                    imv_pay_notice.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The last item has no connecting line below it
            if (position == guides.size() - 1) {
                dottedLine.setVisibility(View.GONE);
            } else {
                dottedLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
