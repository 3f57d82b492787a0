package vn.dalriza.sdk.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.FormItemView;

/**
 * A form row with the label and the value side by side (the form item layout); the value may also
 * be given as HTML.
 */
public class FormItemViewHorizontal2 extends FormItemView {

    public FormItemViewHorizontal2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHTMLText(String html) {
        TextView valueView = findViewById(ViewIds.formItemValue);
        valueView.setText(html == null ? null : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
