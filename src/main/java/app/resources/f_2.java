package app.resources;

// Material ids: the bottom sheet view of a BottomSheetDialog.
public final class f_2 {

    public static final int f = com.google.android.material.R.id.design_bottom_sheet;

    private f_2() {
    }
}
