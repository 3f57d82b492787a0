/*
 * A WebView whose keyboard input is wrapped so that editor actions from the soft keyboard are
 * swallowed while all other input passes to the real connection.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        if (conn == null) {
            // No connection from the superclass means no text input, so nothing is wrapped.
            return null;
        }
        return new VanillaIcecreamInputConnection(conn, true);
    }

    private class VanillaIcecreamInputConnection extends InputConnectionWrapper {
        public VanillaIcecreamInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean performEditorAction(int actionCode) {
            // Returns true without calling the target, so the page never sees the action.
            return true; // Blocks the action
        }
    }
}
