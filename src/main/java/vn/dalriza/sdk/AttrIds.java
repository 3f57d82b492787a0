package vn.dalriza.sdk;

// Attribute resource ids
public final class AttrIds {

    /**
     * These are compile-time constants, so callers inline the values. Changing one means
     * recompiling every caller.
     */
    public final static int ATTR_A = 2130772047;
    public final static int ATTR_B = 2130772048;
    public final static int ATTR_C = 2130772055;
    public final static int ATTR_D = 2130772056;

}
