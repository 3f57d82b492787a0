package vn.dalriza.sdk;

// Layout resource ids, as aliases of the generated R.layout values.
public final class Layouts {

    public static final int fragmentPeltarixWebview = R.layout.fragment_peltarix_webview;

    private Layouts() {
    }
}
