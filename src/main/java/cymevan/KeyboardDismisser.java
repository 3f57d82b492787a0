/*
 * Hides the soft keyboard when the user touches any part of a view tree other than a text field.
 * install walks the given view and its descendants once, giving every view that is not an EditText
 * a touch listener that hides the keyboard and then lets the touch continue. Views added to the
 * tree after install get no listener.
 */
package cymevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hỗ trợ view. Khi nhấn ra ngoài thì sẽ đóng keyboard.
 */
public class KeyboardDismisser {
    private Context context;

    private KeyboardDismisser(Context context, View view) {
        this.context = context;
        setupTouchListeners(view);
    }

    public static void install(Context context, View view) {
        new KeyboardDismisser(context, view);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hiding needs the window token of the focused view; failures such as a context
                // that is not an Activity, or no focused view, throw and are caught below.
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup touch listener for every view except EditText.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners(View view) {
        // EditText views are skipped so that tapping a text field does not hide the keyboard it
        // needs.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> handleTouch(v, event));
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses into every child, so nested containers at any depth get listeners,
            // including EditTexts inside them being skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }

    private boolean handleTouch(View view, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view's own clicks and scrolling
        // still work after the keyboard is hidden.
        return false;
    }
}
