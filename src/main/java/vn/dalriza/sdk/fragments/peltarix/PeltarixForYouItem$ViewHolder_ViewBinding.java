/*
 * Fills the fields of a PeltarixForYouItem$ViewHolder from the row's root view, and clears them
 * again on unbind. All five lookups run once, in the constructor, so every field is set before the
 * holder is used. Unbind can run only once: the second call finds target already null and throws.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class PeltarixForYouItem$ViewHolder_ViewBinding implements Unbinder {
    private PeltarixForYouItem$ViewHolder target;

    public PeltarixForYouItem$ViewHolder_ViewBinding(PeltarixForYouItem$ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is missing from
        // the row layout or the view has another type.
        target.ivItems = Utils.findRequiredViewAsType(source, ViewIds.ivItems, "field 'ivItems'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, ViewIds.tvSubTitle, "field 'tvSubTitle'", TextView.class);
        target.loTitle = Utils.findRequiredViewAsType(source, ViewIds.loTitle, "field 'loTitle'", LinearLayout.class);
        target.btnApply = Utils.findRequiredViewAsType(source, ViewIds.btnApply, "field 'btnApply'", Button.class);
    }

    @Override
    public void unbind() {
        PeltarixForYouItem$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first uses up this binding, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.ivItems = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.loTitle = null;
        target.btnApply = null;
    }
}
