/*
 * Pager adapter that serves fragments and tab titles from two parallel lists filled by
 * addFragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // page count
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // page title
    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    // page fragment
    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    /**
     * Appends to both lists together, so the fragment and title at each index stay paired;
     * getCount follows the fragment list.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
