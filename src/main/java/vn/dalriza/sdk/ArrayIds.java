package vn.dalriza.sdk;

// Array resource ids
public final class ArrayIds {

    /**
     * A compile-time constant, inlined into callers, so changing it means recompiling them.
     */
    public final static int ARRAY_A = 2130903041;

    public ArrayIds() {
    }

}
