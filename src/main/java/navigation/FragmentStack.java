package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The back stack of a fragment manager: the fragment on top, and popping the top entry (at once, or
 * when the manager next runs its transactions).
 */
public final class FragmentStack {

    private FragmentStack() {
    }

    /** The last added fragment that is still added, or null. */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    public static void popBackStack(FragmentManager fragmentManager, boolean immediate) {
        if (immediate) {
            fragmentManager.popBackStackImmediate();
        } else {
            fragmentManager.popBackStack();
        }
    }
}
