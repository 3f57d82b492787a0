/*
 * Binds the webView and btnLink fields of a PeltarixWebviewFragment by id. Clicks on btnLink go
 * through a debouncing listener to the fragment's onClick. Unbind clears both fields and the
 * listener, and it can run only once.
 */
package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PeltarixWebviewFragment_ViewBinding implements Unbinder {
    private PeltarixWebviewFragment target;

    private View clickView;

    public PeltarixWebviewFragment_ViewBinding(final PeltarixWebviewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, ViewIds.webView, "field 'webView'", WebView.class);
        // btnLink is looked up as a plain View and kept in clickView, so unbind can detach the
        // listener after the fragment's field has been cleared.
        clickView = Utils.findRequiredView(source, ViewIds.btnLink, "field 'btnLink' and method 'onClick'");
        target.btnLink = Utils.castView(clickView, ViewIds.btnLink, "field 'btnLink'", Button.class);
        // The debouncing listener ignores repeated taps that arrive while a click is still being
        // handled, so back() is not triggered twice by a double tap.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PeltarixWebviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.btnLink = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
