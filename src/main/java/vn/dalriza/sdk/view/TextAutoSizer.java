package vn.dalriza.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import vn.dalriza.sdk.Attributes;

/**
 * Although this class does not seem to have any low-level dependency on {@link TextView} and
 * could be used with any {@link TextPaint}, it is coupled to {@link TextView} class
 * for simplicity.
 */
public class TextAutoSizer {
    private TextView textView;
    private float initialSize;

    /**
     * Re-use this {@link TextPaint} to seek most appropriate {@link TextPaint#getTextSize()}.
     */
    private TextPaint textPaint;

    /**
     * The max number of lines to occupy on a single layout.
     */
    private int maxLines;

    /**
     * The maximum and minimum sizes to restrict the auto sizing
     * to a specific upper and lower bounds.
     */
    private float minTextSize;

    private float maxTextSize;

    /**
     * Delta value for finding best fitting text size. A lower value will produce more
     * precise results where a higher value is likely to come significantly faster.
     * This value would equal to {@link TextPaint#getTextSize()} precision in text pixels and
     * defaults to 0.5.
     *
     * @see #searchTextSize(CharSequence, TextPaint, float, int, float, float, float, DisplayMetrics)
     * @see #fitTextToView(TextView, TextPaint, float, float, int, float)
     */
    private float precision;

    private boolean enabled;
    /**
     * A list of {@link OnSizeChangeListener} for listening
     * changes to {@link TextView}s text size.
     */
    private ArrayList<OnSizeChangeListener> sizeListeners;

    /**
     * A simple {@link TextWatcher} that will call for {@link #autoSize()} whenever
     * the {@link TextView} text changes.
     */
    private TextWatcher textChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        	autoSize();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Calls for {@link #autoSize()} whenever the {@link TextView} layout changes.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        	autoSize();
        }
    };
    /**
     * Flag to ignore {@link #setInitialTextSize(int, float)} calls
     * made while {@link #autoSize()} runs.
     */
    private boolean inAutoSize;

    /**
     * Listener callback class for catching
     * size changes.
     */
    public interface OnSizeChangeListener {
        void onSizeChanged(float newSize, float oldSize);
    }

    /**
     * Captures the view's current size as both the size restored on disable and the upper search
     * bound. The lower bound starts at 8sp, e.g. 16px at a scaled density of 2.
     */
    private TextAutoSizer(TextView textView) {
        final float sp_unit = textView.getContext().getResources().getDisplayMetrics().scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        applyInitialTextSize(textView.getTextSize());
        maxLines = getMaxLinesOf(textView);
        minTextSize = sp_unit * 8f;
        maxTextSize = initialSize;
        precision = 0.5f;
    }

    /**
     * Binary search, in pixels, for the largest size whose layout fills maxLines without exceeding
     * width. Each call halves the range, so 0..40 with precision 0.5 stops after about seven
     * levels. Callers search only when maxTextSize already overflows.
     */
    private static float searchTextSize(CharSequence text, TextPaint p, float width, int maxLines, float minTextSize, float maxTextSize, float precision, DisplayMetrics dm) {
        final float size = (minTextSize + maxTextSize) / 2f;
        // COMPLEX_UNIT_PX returns the size unchanged, so the paint gets raw pixels.
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, dm));

        final int lines;
        StaticLayout layout = null;
        // A single-line view never wraps, so no layout is built and only the measured width
        // decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, p, (int) width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            lines = layout.getLineCount();
        } else {
            lines = 1;
        }
        if (lines > maxLines) {
            // Once the range is narrower than precision, the lower bound is returned because it is
            // the side that fits.
            return (maxTextSize - minTextSize < precision) ? minTextSize : searchTextSize(text, p, width, maxLines, minTextSize, size, precision, dm);
        } else if (lines < maxLines) {
            return searchTextSize(text, p, width, maxLines, size, maxTextSize, precision, dm);
        }
        float maxLineWidth = 0;
        if (maxLines == 1) {
            maxLineWidth = p.measureText(text, 0, text.length());
        } else {
            for (int i = 0; i < lines; ++i) {
                if (layout.getLineWidth(i) > maxLineWidth) {
                    maxLineWidth = layout.getLineWidth(i);
                }
            }
        }

        // With an equal line count, the widest line against the target width picks the half to
        // keep.
        if ((maxTextSize - minTextSize < precision)) {
            return minTextSize;
        } else if (maxLineWidth > width) {
            return searchTextSize(text, p, width, maxLines, minTextSize, size, precision, dm);
        } else if (maxLineWidth < width) {
            return searchTextSize(text, p, width, maxLines, size, maxTextSize, precision, dm);
        } else {
            // On an exact width match the midpoint is returned as is.
            return size;
        }
    }

    /**
     * Gives 1 for a single-line transformation, the TextView's max lines on API 16 and above, and
     * -1 below that, which makes fitTextToView skip fitting.
     */
    private static int getMaxLinesOf(TextView textView) {
        final int lines;
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            lines = 1;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lines = textView.getMaxLines();
            } else {
                lines = -1;
            }
        }
        return lines;
    }

    /**
     * Leaves tp set to the given size as a side effect.
     */
    private static int countLines(CharSequence text, TextPaint tp, float size, float width, DisplayMetrics dm) {
        tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, dm));
        return new StaticLayout(text, tp, (int) width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getLineCount();
    }

    @SuppressWarnings("unused")
    public static TextAutoSizer create(TextView textView, AttributeSet attrs, int defStyleAttr) {
        TextAutoSizer autoSizer = new TextAutoSizer(textView);

        // Auto sizing stays on unless the XML attribute turns it off.
        boolean enabled = true;
        if (attrs != null) {
            final Context context = textView.getContext();
            // Truncated to whole pixels so it can serve as the getDimensionPixelSize default.
            final int def_min_size = (int) autoSizer.getMinTextSize();
            final float def_resize_granularity = autoSizer.getPrecision();
            TypedArray a;

            a = context.obtainStyledAttributes(attrs, Attributes.AUTO_SIZE_STYLEABLE, defStyleAttr, 0);
            enabled = a.getBoolean(Attributes.AUTO_SIZE_ENABLED, true);
            int minSize = a.getDimensionPixelSize(Attributes.AUTO_SIZE_MIN_TEXT_SIZE, def_min_size);
            float granularity = a.getFloat(Attributes.AUTO_SIZE_PRECISION, def_resize_granularity);
            a.recycle();

            // getDimensionPixelSize already yields pixels, hence COMPLEX_UNIT_PX.
            autoSizer.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minSize).setPrecision(granularity);
        }
        // The enabled field starts false, so passing true registers the watchers and runs the
        // first fit, while passing false changes nothing.
        autoSizer.setEnabled(enabled);
        return autoSizer;
    }

    /**
     * The list stays null until the first listener is added.
     */
    private void dispatchSizeChange(float newSize, float oldSize) {
        if (sizeListeners == null) {
            return;
        }
        for (OnSizeChangeListener listener : sizeListeners) {
            listener.onSizeChanged(newSize, oldSize);
        }
    }

    /**
     * Sets the view to the largest size that fits within maxLines, then clamps it from below by
     * minTextSize, so text can still overflow at the minimum.
     */
    private static void fitTextToView(TextView view, TextPaint tpSearcher, float minTextSize, float maxTextSize, int maxLines, float precision) {

        // With no usable line limit (-1 below API 16, 0, or unlimited), the size is left alone.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // Before the first layout the width is 0 and nothing is done; the layout listener calls
        // again later.
        final int targetWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = view.getText();
        TransformationMethod method = view.getTransformationMethod();

        // The displayed form of the text is measured, e.g. after a single-line transformation.
        if (method != null) {
            text = method.getTransformation(text, view);
        }

        Context context = view.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        DisplayMetrics dm = r.getDisplayMetrics();

        // Copies typeface and other paint settings so that measurements match the view.
        tpSearcher.set(view.getPaint());
        tpSearcher.setTextSize(maxTextSize);

        // The search runs only when the text overflows at maxTextSize; otherwise maxTextSize is
        // used directly. The search's lower bound is 0, not minTextSize.
        if ((maxLines == 1 && tpSearcher.measureText(text, 0, text.length()) > targetWidth) || countLines(text, tpSearcher, maxTextSize, targetWidth, dm) > maxLines) {
            maxTextSize = searchTextSize(text, tpSearcher, targetWidth, maxLines, 0, maxTextSize, precision, dm);
        }

        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * A different bound refits immediately, and the same value does nothing.
     */
    private void applyMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autoSize();
        }
    }

    /**
     * A different bound refits immediately, and the same value does nothing.
     */
    private void applyMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autoSize();
        }
    }

    /**
     * Only records the value; unlike the other setters it does not refit.
     */
    private void applyInitialTextSize(float initialSize) {
        if (this.initialSize != initialSize) {
            this.initialSize = initialSize;
        }
    }

    /**
     * Runs whether or not auto sizing is enabled, since the setters call it directly.
     */
    private void autoSize() {
        final float oldSize = textView.getTextSize();

        // While the flag is set, setInitialTextSize returns early, so a fitted size cannot become
        // the size restored on disable.
        inAutoSize = true;
        fitTextToView(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        inAutoSize = false;

        final float newSize = textView.getTextSize();
        // Listeners hear only real changes, with sizes in pixels.
        if (newSize != oldSize) {
            dispatchSizeChange(newSize, oldSize);
        }
    }

    /**
     * Register to listen for {@link TextView}s text size changes.
     *
     * @param listener The callback object.
     */
    public TextAutoSizer addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (sizeListeners == null) {
            sizeListeners = new ArrayList<>();
        }
        sizeListeners.add(listener);
        return this;
    }

    /**
     * @param enabled A flag to enable/disable the auto sizing functionality.
     */
    public TextAutoSizer setEnabled(boolean enabled) {
        // Repeating the current state is a no-op, so the watchers are never registered twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textChangeWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autoSize();
            } else {
                textView.removeTextChangedListener(textChangeWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                // Disabling restores the size captured at construction or by setInitialTextSize.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize);
            }
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * @param precision The Delta value for finding best fitting text size.
     *                  A lower value will produce more precise results
     *                  where a higher value is likely to come significantly faster.
     */
    @SuppressWarnings("unused")
    public TextAutoSizer setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoSize();
        }
        return this;
    }

    @SuppressWarnings("unused")
    public float getPrecision() {
        return precision;
    }

    /**
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @see TypedValue
     */
    public TextAutoSizer setMinTextSize(@SuppressWarnings("SameParameterValue") int unit, float size) {
        Context context = textView.getContext();
        // Falls back to system metrics when there is no context.
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        DisplayMetrics dm = r.getDisplayMetrics();
        // Converted to pixels, e.g. 12sp at a scaled density of 2 is 24px.
        float rawSize = TypedValue.applyDimension(unit, size, dm);
        applyMinTextSize(rawSize);
        return this;
    }

    /**
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @see TypedValue
     */
    public TextAutoSizer setMaxTextSize(@SuppressWarnings("SameParameterValue") int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        DisplayMetrics dm = r.getDisplayMetrics();
        float rawSize = TypedValue.applyDimension(unit, size, dm);
        applyMaxTextSize(rawSize);
        return this;
    }

    public TextAutoSizer setMaxTextSizeSp(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * A value of 0 or less, or Integer.MAX_VALUE, turns fitting off, and 1 switches to width-only
     * measuring.
     */
    public TextAutoSizer setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoSize();
        }
        return this;
    }

    /**
     * Records the size restored on disable; the call is ignored while a fit runs.
     */
    public void setInitialTextSize(int unit, float size) {
        if (inAutoSize) {
            return;
        }

        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        DisplayMetrics dm = r.getDisplayMetrics();
        float rawSize = TypedValue.applyDimension(unit, size, dm);
        applyInitialTextSize(rawSize);
    }
}
