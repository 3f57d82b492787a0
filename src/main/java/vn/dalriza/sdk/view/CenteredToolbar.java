/*
 * Replaces the toolbar's title handling with its own centered, single-line TextView, created on
 * first use and added to the toolbar. Both setTitle overloads, getTitle and setTypeface all go
 * through getCenteredTitleTextView, so the view exists after any of them runs.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import vn.dalriza.sdk.StyleIds;

public class CenteredToolbar extends Toolbar {

    /**
     * Null until the first title call; it then holds the one title view, so later calls reuse it
     * instead of adding another.
     */
    private TextView titleView;

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private TextView getCenteredTitleTextView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setTypeface(Typeface.SANS_SERIF);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextAppearance(getContext(), StyleIds.centeredTitleAppearance);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (Gravity.CENTER);
            titleView.setLayoutParams(layoutParams);
            addView(titleView);
        }
        return titleView;
    }

    @Override
    public CharSequence getTitle() {
        // Returns a String copy of the displayed text; before any title is set this is an empty
        // string.
        return getCenteredTitleTextView().getText().toString();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        getCenteredTitleTextView().setText(title);
    }

    public void setTypeface(Typeface typeface) {
        getCenteredTitleTextView().setTypeface(typeface);
    }


}
