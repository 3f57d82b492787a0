package vn.dalriza.sdk;

// Layout resource ids
public final class LayoutIds {

    /**
     * The values step by four, from 2131427400 to 2131427408, and are inlined into callers at
     * compile time.
     */
    public final static int LAYOUT_A = 2131427400;
    public final static int LAYOUT_B = 2131427404;
    public final static int LAYOUT_C = 2131427408;

    public LayoutIds() {
    }

}
