/*
 * Holds int resource ids under fixed names: four literal attribute ids, then aliases that copy
 * values from the generated R class. Those aliases give callers another way to reach the animation
 * resources. Nothing is computed here; other code reads each static field directly.
 */
package vn.dalriza.sdk;

// Attribute resource ids
public final class AttrIds {

    /**
     * These ids are literal numbers rather than R references, so they do not follow R if the
     * resource table is regenerated.
     */
    public final static int ATTR_A = 2130772047;
    public final static int ATTR_B = 2130772048;
    public final static int ATTR_C = 2130772055;
    public final static int ATTR_D = 2130772056;

    /**
     * The names the code uses besides the numbered ids above, as aliases of the generated R values.
     */
    public final static int BACK_ENTER = R.anim.back_enter;
    /**
     * Every alias below reads an R.anim entry, not an attribute, even though it sits in the
     * attribute class.
     */
    public final static int BACK_EXIT = R.anim.back_exit;
    public final static int CLOSE_ENTER = R.anim.close_enter;
    public final static int CLOSE_EXIT = R.anim.close_exit;
    public final static int ENTER = R.anim.enter;
    public final static int EXIT = R.anim.exit;
    public final static int OPEN_ENTER = R.anim.open_enter;
    public final static int OPEN_EXIT = R.anim.open_exit;
    public final static int POP_ENTER = R.anim.pop_enter;
    public final static int POP_EXIT = R.anim.pop_exit;
    public final static int anim_enter = R.anim.anim_enter;
    public final static int anim_exit = R.anim.anim_exit;
    public final static int anim_pop_enter = R.anim.anim_pop_enter;
    public final static int anim_pop_exit = R.anim.anim_pop_exit;
    /**
     * backEnter through openExit repeat the values already held by BACK_ENTER through OPEN_EXIT,
     * so both names compare equal for the same resource, and renaming that resource means changing
     * both lines.
     */
    public final static int backEnter = R.anim.back_enter;
    public final static int backExit = R.anim.back_exit;
    public final static int closeEnter = R.anim.close_enter;
    public final static int closeExit = R.anim.close_exit;
    public final static int close_enter_sdk_activity = R.anim.close_enter_sdk_activity;
    public final static int close_exit_sdk_activity = R.anim.close_exit_sdk_activity;
    public final static int openEnter = R.anim.open_enter;
    public final static int openExit = R.anim.open_exit;
    public final static int slide_in_left_sdk_activity = R.anim.slide_in_left_sdk_activity;
    public final static int slide_out_left_sdk_activity = R.anim.slide_out_left_sdk_activity;

}
