/*
 * Builds a labelled form row: it inflates the layout from getLayoutId into itself, binds the
 * label, value and sub-text TextViews with ButterKnife, then applies the XML attributes through
 * the public setters. The order in initView matters, because binding needs the inflated children
 * and the setters need the bound fields. Subclasses change only the layout, by overriding
 * getLayoutId.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.Attributes;

public class FormItemView extends LinearLayout {

    @BindView(3645)
    TextView mLabelTv;

    @BindView(3647)
    TextView mValueTv;

    @BindView(3646)
    TextView mSubTv;

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs, 0);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // getLayoutId is called from the constructor, so an override runs before the subclass's
        // own fields are initialized.
        inflate(getContext(), getLayoutId(), this);

        ButterKnife.bind(this);

        readAttributes(attrs, defStyleAttr);

        afterBind();
    }

    private void afterBind() {

    }

    protected int getLayoutId() {
        return ViewIds2.FORM_ITEM_VIEW;
    }

    /**
     * Label and value are always applied, so a missing attribute sets null text; colors, sizes and
     * style are applied only when present, and otherwise the layout's own values stay.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                Attributes.FormItemView,
                defStyleAttr, 0);

        setLabel(a.getString(Attributes.FormItemView_label));
        if (a.hasValue(Attributes.FormItemView_labelTextColor)) {
            setLabelTextColor(a.getColor(Attributes.FormItemView_labelTextColor, Color.parseColor("#757575")));
        }

        setValue(a.getString(Attributes.FormItemView_value));
        if (a.hasValue(Attributes.FormItemView_valueTextColor)) {
            setValueTextColor(a.getColor(Attributes.FormItemView_valueTextColor, Color.parseColor("#000000")));
        }

        // Sizes are read as plain floats and applied in dip, so a value of 13 gives 13dp text.
        if (a.hasValue(Attributes.FormItemView_valueTextSize)) {
            setValueTextSize(a.getFloat(Attributes.FormItemView_valueTextSize, 13));
        }

        if (a.hasValue(Attributes.FormItemView_labelTextSize)) {
            setLabelTextSize(a.getFloat(Attributes.FormItemView_labelTextSize, 12));
        }

        if (a.hasValue(Attributes.FormItemView_valueTextStyle)) {
            setValueTextStyle(a.getString(Attributes.FormItemView_valueTextStyle));
        }
        // Releases the TypedArray; it must not be read after this.
        a.recycle();
    }

    /**
     * Only "bold" and "italic" are recognized; any other string resets the value to normal style.
     */
    private void setValueTextStyle(String string) {
        if ("bold".equals(string)) {
            mValueTv.setTypeface(null, Typeface.BOLD);
        } else if ("italic".equals(string)) {
            mValueTv.setTypeface(null, Typeface.ITALIC);
        } else {
            mValueTv.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void setLabel(String string) {
        mLabelTv.setText(string);
    }

    public void setLabelTextColor(int color) {
        mLabelTv.setTextColor(color);
    }

    public void setLabelTextSize(float value) {
        mLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * Setting sub-text also makes the sub-text view visible; nothing here hides it again.
     */
    public void setSubText(String text) {
        mSubTv.setText(text);
        mSubTv.setVisibility(VISIBLE);
    }

    public void setValue(String string) {
        mValueTv.setText(string);
    }

    public void setValueTextColor(int color) {
        mValueTv.setTextColor(color);
    }

    public void setValueTextSize(float value) {
        mValueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
    }

}
