/*
 * Supplies a fixed pair of pages to a ViewPager: both fragments are built once in the constructor
 * and getItem returns the same two instances each time, so callers can reach them through the
 * getters.
 */
package telcodata;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.peltarix.model.TransactionDetail2;
import vn.dalriza.sdk.telcopayment.buydata.BuyMoreDataFragment;
import vn.dalriza.sdk.telcopayment.changedatapackage.TelcoDataPackageFragment;

/** The two tabs of the data purchase screen: page 0 buy-more list, page 1 own package. */
public class PagerAdapter extends FragmentPagerAdapter {
    private final BuyMoreDataFragment buyMoreFragment;
    private final TelcoDataPackageFragment dataPackageFragment;

    public PagerAdapter(FragmentManager fm, TransactionDetail2 transaction) {
        super(fm);
        buyMoreFragment = new BuyMoreDataFragment();
        // Only the package tab receives the transaction; the buy-more tab is created without
        // arguments.
        dataPackageFragment = TelcoDataPackageFragment.newInstance(transaction);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the package tab, though getCount limits positions to 0
        // and 1.
        return position == 0 ? buyMoreFragment : dataPackageFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public BuyMoreDataFragment getBuyMoreFragment() {
        return buyMoreFragment;
    }

    public TelcoDataPackageFragment getDataPackageFragment() {
        return dataPackageFragment;
    }
}
