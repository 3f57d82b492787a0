/*
 * Pager adapter with one page that always holds the same RechargeFragment, created on first
 * request and then reused; any other position gets an empty Fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vn.dalriza.sdk.recharge.RechargeFragment;

public class RechargePagerAdapter extends FragmentStatePagerAdapter {

    private RechargeFragment rechargeFragment;

    public RechargePagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // Cached, so repeated getItem calls for page 0 return the same instance.
                if (rechargeFragment == null)
                    rechargeFragment = new RechargeFragment();
                return rechargeFragment;
            }
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return 1;
    }
}
