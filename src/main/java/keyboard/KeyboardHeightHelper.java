package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the height of the soft keyboard of an activity: each time the window's layout changes
 * the listener gets the part of the window the keyboard covers (0 when it is hidden).
 */
public final class KeyboardHeightHelper {

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private KeyboardHeightHelper() {
    }

    public static void observe(Activity activity, HeightListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            listener.onHeightChanged(Math.max(0, root.getHeight() - visible.bottom));
        });
    }
}
