/*
 * Stand-in for com.rengwuxian.materialedittext.MaterialAutoCompleteTextView (library 2.1.4): the
 * served AAR extends android.support.v7.widget.AppCompatAutoCompleteTextView from the old support
 * library, which is not on this build's class path (see MaterialEditText.java). The code uses it as
 * a plain auto-complete text view.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public MaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }
}
