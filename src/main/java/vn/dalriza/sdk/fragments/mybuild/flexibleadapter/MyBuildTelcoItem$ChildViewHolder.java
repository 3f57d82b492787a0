/*
 * Holds the same eleven view references as the row holder nested in MyBuildTelcoItem, but as a
 * top-level class in this package. Its constructor binds nothing;
 * MyBuildTelcoItem$ChildViewHolder_ViewBinding here assigns the package-private fields.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import vn.dalriza.sdk.R;
import de.hdodenhof.circleimageview.CircleImageView;

final class MyBuildTelcoItem$ChildViewHolder extends FlexibleViewHolder {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDebit)
    TextView tvDebit;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.tvAutoBank)
    TextView tvAutoBank;
    @BindView(R.id.btnDebit)
    View btnDebit;
    @BindView(R.id.arrow)
    View arrow;
    @BindView(R.id.loAutoPay)
    View loAutoPay;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.civDate)
    CircleImageView civDate;

    protected MyBuildTelcoItem$ChildViewHolder(View view, FlexibleAdapter adapter) {

        // The row's view and adapter are passed up; the fields stay null until a binding assigns
        // them.
        super(view, adapter);
    }
}
