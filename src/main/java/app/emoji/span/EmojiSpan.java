package app.emoji.span;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.emoji2.text.EmojiMetadata;

import androidx.core.util.Preconditions;

/**
 * Base class for emoji spans.
 *
 * An emoji span has enough information to replace the characters it covers with an emoji from the
 * font. Subclasses can provide additional customizations.
 */
public abstract class EmojiSpan extends ReplacementSpan {
    private final EmojiMetadata metadata;

    // Temporary (for efficiency) internal holder for Paint.FontMetricsInt value.
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /**
     * Both stay -1 until getSize first runs, and getWidth returns this cached value.
     */
    private short width = -1;
    private short height = -1;
    private float scale = 1.0f;

    EmojiSpan(EmojiMetadata metadata) {
        Preconditions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    /**
     * @return the metadata for this emoji
     */
    public final EmojiMetadata getMetadata() {
        return metadata;
    }

    /**
     * Returns the width of the emoji as last computed in {@link #getSize}.
     */
    final int getWidth() {
        return width;
    }

    @Override
    public int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(fontMetrics);
        // Fits the glyph to the paint's line. With ascent -40 and descent 10 the span is 50. If
        // metadata.getHeight() is 100, scale is 0.5 and height 50, and a getWidth() of 120 gives width 60.
        scale = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0f
                / metadata.getHeight();
        height = (short) (metadata.getHeight() * scale);
        width = (short) (metadata.getWidth() * scale);
        // Copying the paint's own metrics keeps the emoji from changing the line's height.
        if (fm != null) {
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }
}
