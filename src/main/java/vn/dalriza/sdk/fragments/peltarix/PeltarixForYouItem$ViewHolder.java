/*
 * Holds the views of one list row shown through a FlexibleAdapter: an image, a title, a subtitle,
 * a title layout and an apply button. The companion ViewBinding class fills these fields by id and
 * clears them again.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class PeltarixForYouItem$ViewHolder extends FlexibleViewHolder {

    @BindView(3768)
    ImageView ivItems;

    @BindView(4463)
    TextView tvTitle;

    @BindView(4458)
    TextView tvSubTitle;

    @BindView(3949)
    LinearLayout loTitle;

    @BindView(3422)
    Button btnApply;

    protected PeltarixForYouItem$ViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
