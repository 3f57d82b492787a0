package vn.dalriza.sdk;

// Raw resource ids
public final class RawIds {

    /**
     * A compile-time constant, inlined into callers, so changing it means recompiling them.
     */
    public final static int RAW_A = 2131755008;

}
