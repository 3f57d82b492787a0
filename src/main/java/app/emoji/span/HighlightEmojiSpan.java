package app.emoji.span;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiMetadata;

/**
 * EmojiSpan that draws the emoji and, when enabled, a highlight rectangle behind it.
 */
public final class HighlightEmojiSpan extends EmojiSpan {
    /**
     * Shared by every instance and created once, so the colour is read from EmojiCompat.get().getEmojiSpanIndicatorColor() only on
     * first use.
     */
    private static Paint highlightPaint;

    public HighlightEmojiSpan(EmojiMetadata metadata) {
        super(metadata);
    }

    // Lazily created fill paint for the highlight rectangle
    private static Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new TextPaint();
            highlightPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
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
        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            // Spans the width cached by the last getSize, from line top to bottom. It is drawn
            // first so the emoji stays on top.
            canvas.drawRect(x, top, x + getWidth(), bottom, getHighlightPaint());
        }
        getMetadata().draw(canvas, x, y, paint);
    }
}
