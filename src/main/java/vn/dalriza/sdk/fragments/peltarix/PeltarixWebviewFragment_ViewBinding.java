package vn.dalriza.sdk.fragments.peltarix;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;

import y1.b_2;
import y1.c_2;

public class PeltarixWebviewFragment_ViewBinding implements Unbinder {
    private PeltarixWebviewFragment target;

    private View clickView;

    public PeltarixWebviewFragment_ViewBinding(final PeltarixWebviewFragment target, View source) {
        this.target = target;

        target.webView = c_2.c(source, ViewIds.webView, "field 'webView'", WebView.class);
        // btnLink is looked up once as a plain View, so that one reference carries the click
        // listener and can be released in unbind.
        clickView = c_2.b(source, ViewIds.btnLink, "field 'btnLink' and method 'onClick'");
        target.btnLink = c_2.a(clickView, ViewIds.btnLink, "field 'btnLink'", Button.class);
        clickView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PeltarixWebviewFragment target = this.target;
        // Unbinding twice throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.btnLink = null;

        // The listener holds target, so it is detached along with the field references.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
