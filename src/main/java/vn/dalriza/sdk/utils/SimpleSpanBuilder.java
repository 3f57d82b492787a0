package vn.dalriza.sdk.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each piece gets its spans (click, colour, ...) over its own
 * characters only.
 */
public class SimpleSpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimpleSpanBuilder append(CharSequence text, Object... spans) {
        int start = builder.length();
        builder.append(text == null ? "" : text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * The piece followed by a space.
     */
    public SimpleSpanBuilder appendWithSpace(CharSequence text, Object... spans) {
        append(text, spans);
        builder.append(' ');
        return this;
    }

    /**
     * The piece followed by a line break.
     */
    public SimpleSpanBuilder appendWithLineBreak(CharSequence text, Object... spans) {
        append(text, spans);
        builder.append('\n');
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
