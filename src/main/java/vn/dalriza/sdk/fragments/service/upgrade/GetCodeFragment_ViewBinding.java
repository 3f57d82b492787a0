/*
 * Fills the fragment's image view field from the inflated layout and throws if that view is
 * missing or is not an ImageView. unbind nulls the field again, and a second unbind on the same
 * binding throws IllegalStateException.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.Utils;

public class GetCodeFragment_ViewBinding implements Unbinder {
    private GetCodeFragment target;

    public GetCodeFragment_ViewBinding(GetCodeFragment target, View source) {
        this.target = target;

        target.img_template_get_code = Utils.findRequiredViewAsType(source, ViewIds.IMG_TEMPLATE_GET_CODE, "field 'img_template_get_code'", ImageView.class);
    }

    @Override
    public void unbind() {
        GetCodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_template_get_code = null;
    }
}
