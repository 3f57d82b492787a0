/*
 * Holds resource ids, not colors; getting the color value needs a Context, as with
 * ContextCompat.getColor or Resources.getColor. Each field is set once when the class is
 * initialized and always equals the R.color id it copies.
 */
package vn.dalriza.sdk;

// Color resource ids, as aliases of the generated R.color values.
public final class ColorIds {

    /**
     * Upper-case, camelCase and snake_case names are mixed, and a field's name does not always
     * match its resource, so check the right-hand side before reusing one.
     */
    public static final int BUTTON_COLOR = R.color.button_color;
    public static final int COLOR_NORMAL = R.color.color_normal;
    public static final int COLOR_SELECTED = R.color.color_selected;
    public static final int DEFAULT_TEXT = R.color.default_text;
    public static final int FEE = R.color.fee;
    public static final int FREE_FEE = R.color.free_fee;
    public static final int HIGHLIGHTED = R.color.highlighted;
    public static final int ICON_FAILED = R.color.icon_failed;
    public static final int ICON_PENDING = R.color.icon_pending;
    public static final int ICON_SUCCESS = R.color.icon_success;
    public static final int NORMAL_TEXT = R.color.normal_text;
    public static final int SELECTED_TEXT = R.color.selected_text;
    /**
     * STATUS_FAILED, STATUS_PENDING and STATUS_SUCCESS are separate resources from the ICON_ ones
     * above, so changing a status color leaves the icons unchanged.
     */
    public static final int STATUS_FAILED = R.color.status_failed;
    public static final int STATUS_PENDING = R.color.status_pending;
    public static final int STATUS_SUCCESS = R.color.status_success;
    public static final int TITLE_COLOR = R.color.title_color;
    public static final int bg_filter_overlay = R.color.bg_filter_overlay;
    public static final int bg_provider_selected = R.color.bg_provider_selected;
    public static final int bg_provider_unselected = R.color.bg_provider_unselected;
    /**
     * From here the camelCase names differ from their resources: cancelColor is cancel_color,
     * notifiError is notifi_error, itemText is item_text.
     */
    public static final int cancelColor = R.color.cancel_color;
    public static final int colorAccent = R.color.color_accent;
    public static final int colorAmount = R.color.color_amount;
    public static final int colorDivider = R.color.color_divider;
    public static final int color_detail = R.color.color_detail;
    public static final int color_plate = R.color.color_plate;
    public static final int confirmColor = R.color.confirm_color;
    public static final int divider = R.color.divider;
    public static final int hint_search = R.color.hint_search;
    public static final int itemText = R.color.item_text;
    public static final int notifiError = R.color.notifi_error;
    public static final int notifiNormal = R.color.notifi_normal;
    public static final int pin_line = R.color.pin_line;
    public static final int pin_text = R.color.pin_text;
    public static final int registerText = R.color.register_text;
    /**
     * statusBarColor and status_bar read two different resources, status_bar_color and status_bar;
     * they are not aliases of one.
     */
    public static final int statusBarColor = R.color.status_bar_color;
    public static final int status_bar = R.color.status_bar;
    public static final int textHighlight = R.color.text_highlight;
    public static final int vn_jalrolix_color_blue = R.color.vn_jalrolix_color_blue;
    public static final int voucherButtonText = R.color.voucher_button_text;
    public static final int voucherCancelText = R.color.voucher_cancel_text;

    private ColorIds() {
    }
}
