/*
 * Each index is a position in its own array, so read a TypedArray obtained with FormItemView only
 * with the FormItemView_ indexes, and one obtained with AUTO_SIZE_STYLEABLE only with the
 * AUTO_SIZE_ indexes; mixing them reads the wrong attribute.
 */
package vn.dalriza.sdk;

// Styleable attribute arrays and indexes of the SDK's custom views (FormItemView, TextAutoSizer), as
// aliases of the generated R.styleable values.
public final class Attributes {

    public static final int[] FormItemView = R.styleable.FormItemView;
    public static final int FormItemView_label = R.styleable.FormItemView_label;
    public static final int FormItemView_labelTextColor = R.styleable.FormItemView_labelTextColor;
    public static final int FormItemView_labelTextSize = R.styleable.FormItemView_labelTextSize;
    public static final int FormItemView_value = R.styleable.FormItemView_value;
    public static final int FormItemView_valueTextColor = R.styleable.FormItemView_valueTextColor;
    public static final int FormItemView_valueTextSize = R.styleable.FormItemView_valueTextSize;
    public static final int FormItemView_valueTextStyle = R.styleable.FormItemView_valueTextStyle;

    /**
     * The TextAutoSizer group is exposed under AUTO_SIZE_ names instead of its resource names.
     */
    public static final int[] AUTO_SIZE_STYLEABLE = R.styleable.TextAutoSizer;
    public static final int AUTO_SIZE_ENABLED = R.styleable.TextAutoSizer_autoSizeEnabled;
    public static final int AUTO_SIZE_MIN_TEXT_SIZE = R.styleable.TextAutoSizer_autoSizeMinTextSize;
    public static final int AUTO_SIZE_PRECISION = R.styleable.TextAutoSizer_autoSizePrecision;

    /**
     * Private constructor: the class holds only static ids and is never instantiated.
     */
    private Attributes() {
    }
}
