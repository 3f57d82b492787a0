/*
 * Stand-in for com.rengwuxian.materialedittext.MaterialEditText (library 2.1.4). The served AAR
 * extends android.support.v7.widget.AppCompatEditText from the old support library, which is not on
 * this build's class path. This one extends androidx's AppCompatEditText and keeps the members the
 * code calls: the floating label and helper texts, the clear button flag and setPaddings.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    private CharSequence floatingLabelText;
    private CharSequence helperText;
    private boolean showClearButton;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText;
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText == null ? getHint() : floatingLabelText;
        invalidate();
    }

    public String getHelperText() {
        return helperText == null ? null : helperText.toString();
    }

    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText == null ? null : helperText.toString();
        invalidate();
    }

    public boolean isShowClearButton() {
        return showClearButton;
    }

    public void setShowClearButton(boolean show) {
        this.showClearButton = show;
        invalidate();
    }

    /** Sets the inner paddings; the real view adds its label and bottom line space to them. */
    public void setPaddings(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
