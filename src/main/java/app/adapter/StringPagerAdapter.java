/*
 * Pager adapter that turns each string of the list into a new ArticleFragment page.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.web.ArticleFragment;

import java.util.ArrayList;

public class StringPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> items;

    public StringPagerAdapter(FragmentManager fm, ArrayList<String> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return new ArticleFragment(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {

        Fragment f = (Fragment) item;

        // Removes the page's fragment through its own manager in a committed transaction before
        // the base class handles the page.
        FragmentManager fm = f.getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.remove(f);
        trans.commit();

        super.destroyItem(container, position, item);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages after
        // notifyDataSetChanged, so edits to items show.
        return POSITION_NONE;
    }
}
