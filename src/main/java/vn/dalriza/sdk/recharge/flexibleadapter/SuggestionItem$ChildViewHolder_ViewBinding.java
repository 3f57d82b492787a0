/*
 * Binds the single name text view of a SuggestionItem.ChildViewHolder by id from the source view,
 * and clears it again on unbind(), which throws if called a second time.
 */
package vn.dalriza.sdk.recharge.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public final class SuggestionItem$ChildViewHolder_ViewBinding implements Unbinder {
    private SuggestionItem.ChildViewHolder target;

    public SuggestionItem$ChildViewHolder_ViewBinding(SuggestionItem.ChildViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestionItem.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
