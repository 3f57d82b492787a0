/*
 * Holds ten view references for a swipeable history row with add and delete controls. Nothing is
 * bound in the constructor; the package-private fields are assigned and cleared by
 * MyBuildTelcoHistoryItem$MyBuildTelcoHistoryViewHolder_ViewBinding, which shares this package.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import vn.dalriza.sdk.R;
import de.hdodenhof.circleimageview.CircleImageView;

final class MyBuildTelcoHistoryItem$MyBuildTelcoHistoryViewHolder extends FlexibleViewHolder {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvCheckAutoPay)
    TextView tvCheckAutoPay;
    @BindView(R.id.civDate)
    CircleImageView civDate;
    @BindView(R.id.btnAdd)
    View btnAdd;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.btnDelete)
    TextView btnDelete;
    @BindView(R.id.swipeLayout)
    SwipeLayout swipeLayout;
    @BindView(R.id.mainLayout)
    ViewGroup mainLayout;

    protected MyBuildTelcoHistoryItem$MyBuildTelcoHistoryViewHolder(View view, FlexibleAdapter adapter) {
        // The row's view and adapter are passed up; the fields stay null until a binding assigns
        // them.
        super(view, adapter);
    }
}
