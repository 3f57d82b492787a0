/*
 * Clickable span that, when tapped, runs a fixed accessibility action on the given node and passes
 * its span id in a bundle, so the node's handler can tell which span in the text was activated.
 */
package app.a11y;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickableSpan
        extends ClickableSpan {
    private final int spanId;
    private final AccessibilityNodeInfoCompat delegate;
    private final int actionId;

    public AccessibleClickableSpan(int spanId, AccessibilityNodeInfoCompat delegate, int actionId) {
        this.spanId = spanId;
        this.delegate = delegate;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.delegate.performAction(this.actionId, bundle);
    }
}
