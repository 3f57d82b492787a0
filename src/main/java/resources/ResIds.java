package resources;

// Material ids: the bottom sheet view of a BottomSheetDialog.
public final class ResIds {

    public static final int designBottomSheet = com.google.android.material.R.id.design_bottom_sheet;

    private ResIds() {
    }
}
