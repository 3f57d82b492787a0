/*
 * Holds style resource ids; several entries are alternate spellings of one style.
 */
package vn.dalriza.sdk;

// Style resource ids, as aliases of the generated R.style values.
public final class StyleIds {

    /**
     * BOTTOM_SHEET and BOTTOM_SHEET_DIALOG are styles separate from BottomSheetDialogTheme.
     */
    public static final int BOTTOM_SHEET = R.style.BottomSheet;
    public static final int BOTTOM_SHEET_DIALOG = R.style.BottomSheetDialog;
    /**
     * BottomSheetDialogTheme and bottomSheetDialogTheme are equal, as are DialogAnimation and
     * dialogAnimation, DialogTheme and dialogTheme, and dialogStyle and dialog_style, which both
     * read R.style.DialogStyle.
     */
    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int DialogAnimation = R.style.DialogAnimation;
    public static final int DialogListMyBuildAnimation = R.style.DialogListMyBuildAnimation;
    public static final int DialogListMyBuildTheme = R.style.DialogListMyBuildTheme;
    public static final int DialogPhoneLinkedTheme = R.style.DialogPhoneLinkedTheme;
    public static final int DialogTheme = R.style.DialogTheme;
    public static final int MaterialDialogSheetTransparent = R.style.MaterialDialogSheetTransparent;
    public static final int bottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int centeredTitleAppearance = R.style.CenteredTitleAppearance;
    public static final int dialogAnimation = R.style.DialogAnimation;
    public static final int dialogStyle = R.style.DialogStyle;
    public static final int dialogTheme = R.style.DialogTheme;
    public static final int dialog_style = R.style.DialogStyle;

    private StyleIds() {
    }
}
