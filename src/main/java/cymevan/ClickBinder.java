/*
 * Attaches one shared click listener to a fixed group of views.
 */
package cymevan;

import android.view.View;

/**
 * Sets one click listener on several views: ClickBinder.bind(a, b).onClick(listener).
 */
public class ClickBinder {
    private final View[] views;

    private ClickBinder(View[] views) {
        this.views = views;
    }

    public static ClickBinder bind(View... views) {
        return new ClickBinder(views);
    }

    public void onClick(View.OnClickListener listener) {
        // Each view gets the same listener object; an empty group does nothing.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
