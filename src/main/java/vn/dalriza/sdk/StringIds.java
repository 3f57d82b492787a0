package vn.dalriza.sdk;

// String resource ids
public final class StringIds {

    /**
     * Three consecutive values, 2131951629 to 2131951631, that are inlined into callers at compile
     * time.
     */
    public final static int STRING_A = 2131951629;
    public final static int STRING_B = 2131951630;
    public final static int STRING_C = 2131951631;

}
