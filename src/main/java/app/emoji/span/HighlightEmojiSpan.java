package app.emoji.span;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.emoji2.text.e_2;
import androidx.emoji2.text.g_2;

/**
 * EmojiSpan that draws the emoji and, when enabled, a highlight rectangle behind it.
 */
public final class HighlightEmojiSpan extends EmojiSpan {
    /**
     * Shared by every instance and created once, so the colour is read from e_2.b().c() only on
     * first use.
     */
    private static Paint highlightPaint;

    public HighlightEmojiSpan(g_2 metadata) {
        super(metadata);
    }

    // Lazily created fill paint for the highlight rectangle
    private static Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new TextPaint();
            highlightPaint.setColor(e_2.b().c());
            highlightPaint.setStyle(Paint.Style.FILL);
        }
        return highlightPaint;
    }

    @Override
    public void draw(
            Canvas canvas,
            @SuppressLint("UnknownNullness") CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        if (e_2.b().i()) {
            // Spans the width cached by the last getSize, from line top to bottom. It is drawn
            // first so the emoji stays on top.
            canvas.drawRect(x, top, x + getWidth(), bottom, getHighlightPaint());
        }
        getMetadata().a(canvas, x, y, paint);
    }
}
