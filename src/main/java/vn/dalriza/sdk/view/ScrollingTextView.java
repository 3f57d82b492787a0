/*
 * A TextView that always reports itself focused and ignores focus losses, so behaviour gated on
 * focus, such as a marquee, keeps running.
 */
package vn.dalriza.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ScrollingTextView extends TextView {

    public ScrollingTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus is dropped here, and window focus losses below, so the superclass never
        // handles them.
        if(focused) super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if(focused) super.onWindowFocusChanged(focused);
    }

}
