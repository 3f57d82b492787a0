package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.c_2;

public class PeltarixForYouItem$ViewHolder_ViewBinding implements Unbinder {
    private PeltarixForYouItem$ViewHolder target;

    /**
     * Looks up every view under source and assigns it to the holder, so all five fields are set
     * before this returns.
     */
    public PeltarixForYouItem$ViewHolder_ViewBinding(PeltarixForYouItem$ViewHolder target, View source) {
        this.target = target;

        target.ivItems = c_2.c(source, ViewIds.ivItems, "field 'ivItems'", ImageView.class);
        target.tvTitle = c_2.c(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = c_2.c(source, ViewIds.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.loTitle = c_2.c(source, ViewIds.loTitle, "field 'loTitle'", LinearLayout.class);
        target.btnApply = c_2.c(source, ViewIds.btnApply, "field 'btnApply'", Button.class);
    }

    @Override
    public void unbind() {
        PeltarixForYouItem$ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the check above.
        this.target = null;

        target.ivItems = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.loTitle = null;
        target.btnApply = null;
    }
}
