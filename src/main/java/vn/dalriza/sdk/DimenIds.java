/*
 * Holds dimension resource ids; the size itself comes from Resources, for example getDimension or
 * getDimensionPixelSize, which convert it to pixels for the current display.
 */
package vn.dalriza.sdk;

// Dimension resource ids, as aliases of the generated R.dimen values.
public final class DimenIds {

    public static final int BACKGROUND_HEIGHT = R.dimen.background_height;
    public static final int BACKGROUND_WIDTH = R.dimen.background_width;
    public static final int BANK_ICON_HEIGHT = R.dimen.bank_icon_height;
    public static final int BANK_ICON_WIDTH = R.dimen.bank_icon_width;
    public static final int DATE_TEXT_SIZE = R.dimen.date_text_size;
    public static final int DEBIT_TEXT_SIZE = R.dimen.debit_text_size;
    public static final int ICON_HEIGHT = R.dimen.icon_height;
    public static final int ICON_WIDTH = R.dimen.icon_width;
    public static final int IMAGE_HEIGHT = R.dimen.image_height;
    public static final int IMAGE_WIDTH = R.dimen.image_width;
    /**
     * ITEM_SPACING, itemSpacing and item_spacing all hold R.dimen.item_spacing, so the three are
     * equal, and changing that resource changes every place that uses any of them.
     */
    public static final int ITEM_SPACING = R.dimen.item_spacing;
    /**
     * TEXT_SIZE_BOLD, TEXT_SIZE_NORMAL, valueTextSize and valueTextSizeCompact are four separate
     * resources; none is derived from another here.
     */
    public static final int TEXT_SIZE_BOLD = R.dimen.text_size_bold;
    public static final int TEXT_SIZE_NORMAL = R.dimen.text_size_normal;
    public static final int contactIconSize = R.dimen.contact_icon_size;
    public static final int iconSize = R.dimen.icon_size;
    public static final int itemSpacing = R.dimen.item_spacing;
    public static final int item_corner_radius = R.dimen.item_corner_radius;
    public static final int item_spacing = R.dimen.item_spacing;
    public static final int keyboard_padding = R.dimen.keyboard_padding;
    public static final int listItemSpacing = R.dimen.list_item_spacing;
    public static final int paddingDefault = R.dimen.padding_default;
    public static final int qrButtonPadding = R.dimen.qr_button_padding;
    public static final int spacingNormal = R.dimen.spacing_normal;
    public static final int valueTextSize = R.dimen.value_text_size;
    public static final int valueTextSizeCompact = R.dimen.value_text_size_compact;

    /**
     * Private constructor: only static ids, no instances.
     */
    private DimenIds() {
    }
}
