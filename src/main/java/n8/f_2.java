package n8;

// Material ids: the message view of a Snackbar.
public final class f_2 {

    public static final int N = com.google.android.material.R.id.snackbar_text;

    private f_2() {
    }
}
