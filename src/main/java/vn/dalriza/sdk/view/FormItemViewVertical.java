/*
 * Same form row inflated from another layout, which must hold the three view ids the parent's
 * binding requires.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import vn.dalriza.sdk.ViewIds2;

public class FormItemViewVertical extends FormItemView {

    public FormItemViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return ViewIds2.FORM_ITEM_VIEW_VERTICAL;
    }
}
