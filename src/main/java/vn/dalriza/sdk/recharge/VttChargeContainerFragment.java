/*
 * Hosts the recharge pages in a ViewPager. onCreateView inflates the layout, binds the annotated
 * views, then builds a RechargePagerAdapter on the child fragment manager and opens the page given
 * to the constructor (page 0 by default). When the options menu is prepared it casts the host
 * activity to VttChargeContainer to set the title, so it must be shown inside that activity.
 */
package vn.dalriza.sdk.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;

import app.adapter.RechargePagerAdapter;

@SuppressLint("ValidFragment")
public class VttChargeContainerFragment extends BaseFragment2 {

    @BindView(4533)
    ViewPager viewPager;
    private RechargePagerAdapter pagerAdapter;
    @BindView(3953)
    View vLoading;

    private int startItem = 0;

    public VttChargeContainerFragment(){}
    /**
     * Only this constructor selects another start page. When Android re-creates the fragment it
     * uses the no-argument constructor, which falls back to page 0.
     */
    public VttChargeContainerFragment(int startItem){
        this.startItem = startItem;
    }

    private void setupPager() {
        setHasOptionsMenu(true);
        pagerAdapter = new RechargePagerAdapter(getChildFragmentManager(), startItem);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(ViewIds2.fragmentVttChargeContainer, container, false);
        // Binding must come before setupPager, which dereferences the bound viewPager.
        ButterKnife.bind(this, root);

        setupPager();

        return root;
    }

    @Override
    public void onDestroyView() {
        hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((VttChargeContainer) getActivity()).setActionBarTitle("Nạp tiền vào thẻ điện tử");
    }

}
