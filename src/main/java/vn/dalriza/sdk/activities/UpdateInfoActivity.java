/*
 * Shows the fragment held in SdkSession inside this activity's container, with the opening slide
 * animation; if the session holds none, the container stays empty.
 */
package vn.dalriza.sdk.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.SdkSession;

public class UpdateInfoActivity extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(AttrIds.slide_in_left_sdk_activity, AttrIds.slide_out_left_sdk_activity);
		setContentView(LayoutIds.activity_main_sdk);
		if (SdkSession.getInstance().fragment != null) {
			addFragment(SdkSession.getInstance().fragment);
		}
	}

	/**
	 * Null is ignored. The first fragment replaces the container without animation or back stack.
	 * Later fragments are added with slide animations and pushed onto the back stack, so Back
	 * returns to the previous one. commitAllowingStateLoss avoids an exception after state is
	 * saved.
	 */
	@Override public void addFragment(Fragment f) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (f != null) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null && fragments.size() != 0) {
				transaction.setCustomAnimations(AttrIds.slide_in_left_sdk_activity, AttrIds.slide_out_left_sdk_activity, AttrIds.close_enter_sdk_activity, AttrIds.close_exit_sdk_activity);
				transaction.addToBackStack(null).add(ViewIds.fragment_container, f);
			} else {
				transaction.replace(ViewIds.fragment_container, f);
			}
			transaction.commitAllowingStateLoss();
		}
	}
}
