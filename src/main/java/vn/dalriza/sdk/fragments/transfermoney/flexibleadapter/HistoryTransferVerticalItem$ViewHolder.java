package vn.dalriza.sdk.fragments.transfermoney.flexibleadapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Provide a reference to the views for each data item.
 * <p>Complex data labels may need more than one view per item, and
 * you provide access to all the views for a data item in a view holder.</p>
 */
final class HistoryTransferVerticalItem$ViewHolder extends FlexibleViewHolder {
    /**
     * These fields are filled only by HistoryTransferVerticalItem$ViewHolder_ViewBinding.
     */
    @BindView(3686)
    CircleImageView contactIcon;
    @BindView(4346)
    TextView contactShortName;
    @BindView(4508)
    TextView title;
    @BindView(4507)
    TextView subtitle;
    @BindView(3886)
    RelativeLayout loBankIcon;

    /**
     * Built on the row's view and adapter. The binding class sets every field.
     */
    protected HistoryTransferVerticalItem$ViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
