/*
 * Holds the views of one expandable header row in a FlexibleAdapter list: a title text, a didiver
 * view, a gap view and a load-more layout. The matching view binding class fills these fields.
 */
package vn.dalriza.sdk.fragments.mybuild.flexibleadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

class MyBuildTitleItem$ExpandableHeaderViewHolder extends ExpandableViewHolder {
    @BindView(4463)
    TextView title;
    @BindView(3573)
    View didiver;
    @BindView(3650)
    View gap;
    @BindView(3860)
    LinearLayout llLoadMore;

    protected MyBuildTitleItem$ExpandableHeaderViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter, false);
    }
}
