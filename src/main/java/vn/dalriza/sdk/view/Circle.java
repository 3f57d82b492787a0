/*
 * Draws one filled, anti-aliased rounded rectangle of rectWidth by rectHeight pixels in the given
 * color, centered in the view whatever its size.
 */
package vn.dalriza.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {
    public float rectWidth = 60; // Default width
    public float rectHeight = 10; // Default height
    public int color = Color.GRAY; // Default color
    private final Paint paint = new Paint();
    public float cornerRadius;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        cornerRadius = 0;
    }

    /**
     * Restores the size and color defaults; cornerRadius is left as it is.
     */
    public void reset() {
        this.rectWidth = 60; // Default width
        this.rectHeight = 10; // Default height
        this.color = Color.GRAY; // Default color
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // Centers the rectangle: in a 100x40 view with the defaults this gives left 20, top 15,
        // right 80, bottom 25.
        RectF rect = new RectF((getWidth() - rectWidth) / 2, (getHeight() - rectHeight) / 2, (getWidth() + rectWidth) / 2, (getHeight() + rectHeight) / 2);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
