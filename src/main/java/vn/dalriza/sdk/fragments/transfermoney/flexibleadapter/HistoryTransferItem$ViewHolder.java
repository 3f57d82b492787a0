package vn.dalriza.sdk.fragments.transfermoney.flexibleadapter;

import android.view.View;
import android.widget.ImageView;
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
final class HistoryTransferItem$ViewHolder extends FlexibleViewHolder {
    /**
     * These fields are filled only by HistoryTransferItem$ViewHolder_ViewBinding.
     */
    @BindView(3886)
    RelativeLayout loBankIcon;
    @BindView(4346)
    TextView contactShortName;
    @BindView(3529)
    CircleImageView contactIcon;
    @BindView(4045)
    TextView name;
    @BindView(3733)
    ImageView imvDelete;

    /**
     * Built on the row's view and adapter. Its fields exist only once the binding class has set
     * them.
     */
    protected HistoryTransferItem$ViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
