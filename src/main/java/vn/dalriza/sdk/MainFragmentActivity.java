/*
 * Hosts SDK screens as fragments in a single container and keeps the toolbar in step with the
 * screen type. `onCreate` takes the starting fragment, its optional tag and its ItemCatalog from
 * the SdkSession singleton and adds it. It also opens a service Realm and registers on EventBus,
 * and `onDestroy` unregisters. The add methods either replace into an empty container or stack
 * over existing fragments with a back-stack entry, then call `updateToolbar` with the catalog's
 * type. `navigateTo` maps short screen codes either to new fragments pushed through `addFragment`
 * or to other activities.
 */
package vn.dalriza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.TransactionDetail2;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.RefreshEvent;

import vn.dalriza.sdk.activities.WebViewShowActivity;
import vn.dalriza.sdk.fragments.autopay.AddAutoPayServiceFragment;
import vn.dalriza.sdk.fragments.autopay.AddAutoPayTelcoFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.RealmManager;

public class MainFragmentActivity extends BaseActivity {
	private Realm realm;

	@BindView(4059)
	LinearLayout panel;

	@Override
	public void addFragment(ItemCatalog itemCatalog, Fragment fragment) {
		// With no fragments yet, the first one is put in by replace without a back-stack entry, so
		// Back does not pop to an empty container. Later fragments are added on top with a
		// back-stack entry, so Back returns to the one beneath.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
			if (fragmentList != null && fragmentList.size() != 0) {
				transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
				transaction.addToBackStack(null);
				transaction.add(ViewIds.fragmentContainer, fragment);
			} else
				transaction.replace(ViewIds.fragmentContainer, fragment);
			// `commitAllowingStateLoss` does not throw when called after the activity has saved
			// its state, but such a transaction can be lost if the activity is recreated.
			transaction.commitAllowingStateLoss();
		}
		// The toolbar is updated even when `fragment` is null, so a caller can pass a null
		// fragment to change only the toolbar.
		if (itemCatalog != null)
			updateToolbar(itemCatalog.type);
	}

	@Override
	public void addFragmentWithTag(ItemCatalog itemCatalog, Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
			// Unlike `addFragment`, the animations here are set before the branch, so they apply
			// to the replace path too.
			transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
			if (fragmentList != null && fragmentList.size() != 0) {
				transaction.addToBackStack(null);
				transaction.add(ViewIds.fragmentContainer, fragment, tag);
			} else
				transaction.replace(ViewIds.fragmentContainer, fragment, tag);
			transaction.commitAllowingStateLoss();
		}
		if (itemCatalog != null)
			updateToolbar(itemCatalog.type);
	}

	/**
	 * Always false.
	 */
	public boolean isNavigationLocked() {
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// Closing plays the pop animations, so leaving this activity looks like popping a
		// fragment.
		overridePendingTransition(AnimIds.popEnter, AnimIds.popExit);
	}

	// Opens the screen that belongs to the given screen code.
	public void navigateTo(String screenCode, TransactionDetail2 detail) {
		// Codes that match no case do nothing. A null `screenCode` throws NullPointerException, as
		// any switch on a null String does.
		switch (screenCode) {
			case "01":
				setFragmentAnimations(StringIds2.defaultType);
				break;
			case "05":
				// Code "05" starts VttChargeContainer with `LinkBankLocal` set to true instead of
				// using a fragment.
				Intent intent = new Intent(this, VttChargeContainer.class);
				intent.putExtra("LinkBankLocal", true);
				startActivity(intent);
				break;
			case "14":
				AddAutoPayTelcoFragment addAutoPayTelcoFragment = new AddAutoPayTelcoFragment();
				addAutoPayTelcoFragment.applyService(detail);
				// A fresh ItemCatalog is passed, so `updateToolbar` receives whatever type a new
				// ItemCatalog carries.
				ItemCatalog itemCatalog = new ItemCatalog();
				addFragment(itemCatalog, addAutoPayTelcoFragment);
				break;
			case "15":
				AddAutoPayServiceFragment addAutoPayServiceFragment = new AddAutoPayServiceFragment();
				addAutoPayServiceFragment.setServiceInfo(detail);

				ItemCatalog itemCatalog2 = new ItemCatalog();
				addFragment(itemCatalog2, addAutoPayServiceFragment);
				break;
			case "18":
				// Code "18" opens the web view only when the reference is non-empty. The reference
				// becomes the URL and the remark becomes the title. `detail` must not be null
				// here.
				if (!Toolbox.isEmpty(detail.getReference())) {
					Intent mIntent = new Intent(this, WebViewShowActivity.class);
					mIntent.putExtra("url", detail.reference);
					mIntent.putExtra("title", detail.remark);
					startActivity(mIntent);
				}
				break;
		}
	}

	public void replaceFragment(ItemCatalog itemCatalog, Fragment fragment) {
		// Replaces whatever is in the container without a back-stack entry, so Back cannot return
		// to the replaced screen.
		getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, fragment).commitAllowingStateLoss();
		if (itemCatalog != null)
			updateToolbar(itemCatalog.type);
	}

	public void setFragmentAnimations(int type) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(AnimIds.enter, AnimIds.exit);
		setContentView(ViewIds2.activityMainFragment);
		ButterKnife.bind(this);
		// If the session has both a fragment and a name, the name becomes the fragment tag. If it
		// has a fragment but no name, the fragment is added untagged. If it has no fragment,
		// nothing is added and the container stays empty.
		if ((SdkSession.getInstance().fragment != null) && (SdkSession.getInstance().name != null)) {
			addFragmentWithTag(SdkSession.getInstance().callback, SdkSession.getInstance().fragment, SdkSession.getInstance().name);
		} else {
			if (SdkSession.getInstance().fragment != null) {
				addFragment(SdkSession.getInstance().callback, SdkSession.getInstance().fragment);
			}
		}

		realm = RealmManager.getServiceRealm();
		// Registration pairs with the unregister in `onDestroy`. Without that unregister, EventBus
		// would keep the destroyed activity as a subscriber.
		EventBus.getDefault().register(MainFragmentActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.mainMenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Runs on the main thread, and `resetInfo` is called only when the event's `reset` flag is
		// true.
		if(event.reset){
			resetInfo();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem nfcMenu = menu.findItem(ViewIds.menuNfc);
		MenuItem scanCodeQrPay = menu.findItem(ViewIds.menuScanCodeQrPay);
		MenuItem paymentMethods = menu.findItem(ViewIds.menuPaymentMethods);
		MenuItem personInformation = menu.findItem(ViewIds.menuPersonInformation);
		MenuItem appSetting = menu.findItem(ViewIds.menuAppSetting);

		// All five items are hidden each time the menu is prepared, so `mainMenu` never shows them
		// here.
		nfcMenu.setVisible(false);
		scanCodeQrPay.setVisible(false);
		paymentMethods.setVisible(false);
		personInformation.setVisible(false);
		appSetting.setVisible(false);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to the fragment currently shown in the container, if there is
		// one.
		Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
		if (fragment != null) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// Types 1 to 3 show the toolbar; type 0 hides it for a non-VTT bank, other types hide it.
	public void updateToolbar(int type) {
		hideKeyboard();
		if (toolbar != null) {
			if (toolbar.getTitle() != null) {
				String text = toolbar.getTitle().toString();
			}
			toolbar.setLogo(null);
		}
		// For type 0 with the bank "VTT" or an empty bank, the title is cleared but the toolbar
		// keeps its current visibility. For example, bank "ABC" hides it.
		switch (type) {
			case 0:
				setTitle("");
				if (toolbar != null) {
					if (!Toolbox.isEmpty(PrefsStore.getSingerBank()) && !"VTT".equals(PrefsStore.getSingerBank())) {
						setToolbarVisible(0);
						break;
					}
				}
				break;
			case 1:
				if (toolbar != null)
				setToolbarVisible(1);
				break;
			case 2:
				if (toolbar != null)
				setToolbarVisible(1);
				break;
			case 3:
				if (toolbar != null)
				setToolbarVisible(1);
				break;
			default:
				// Any type outside 0 to 3, for example 7, clears the title and hides the toolbar.
				setTitle("");
				if (toolbar != null)
				setToolbarVisible(0);
				break;
		}
		if (this.toolbar != null)
			toolbar.setSubtitle(null);
	}

	/**
	 * Flag 0 hides the toolbar (GONE), flag 1 shows it, and any other flag does nothing. `toolbar`
	 * must be non-null, which is why every caller checks it first.
	 */
	public void setToolbarVisible(int flag) {
		switch (flag) {
			case 0:
				toolbar.setVisibility(View.GONE);
				return;
			case 1:
				toolbar.setVisibility(View.VISIBLE);
				return;
		}
	}
}
