package material;

// Material ids: the message view of a Snackbar.
public final class MaterialIds {

    public static final int SNACKBAR_TEXT = com.google.android.material.R.id.snackbar_text;

    private MaterialIds() {
    }
}
