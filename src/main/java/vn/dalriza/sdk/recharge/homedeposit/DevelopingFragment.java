/*
 * A screen shown inside VttChargeContainer that inflates a fixed layout and binds a back control.
 * Tapping back resets the activity's action-bar title and calls back(). Enabling the options menu
 * makes onPrepareOptionsMenu run, and that is where this screen sets its own title.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.recharge.VttChargeContainer;

public class DevelopingFragment extends BaseFragment2 {
    private Unbinder unbinder;

    @OnClick(3424)
    void goBack() {
        ((VttChargeContainer) getActivity()).setActionBarTitle("Nạp tiền vào thẻ điện tử");
        back();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragmentDeveloping, container, false);
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the click binding made in onCreateView before the view is torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setTitle("Nạp tiền mặt tại nhà");
    }
}
