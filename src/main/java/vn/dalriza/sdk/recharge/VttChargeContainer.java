/*
 * Hosts the recharge and bank-linking screens in one fragment container and picks the first screen
 * from intent extras. onCreate reads the flags; showInitialFragment then chooses local-bank
 * linking, bank linking (intro or bank list, depending on hasMoneySources), recharge only (a
 * guideline screen when the stored count is below 1), or else the tabbed container fragment.
 * replaceFragment with tag "CONTAINER" swaps the content without history, while addFragment stacks
 * screens on the back stack. When the "action" extra is true, an ActionEvent with action "FINISH"
 * closes the activity.
 */
package vn.dalriza.sdk.recharge;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import events.ActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MenuIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.fragments.GuidelineFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.ServiceType;
import vn.dalriza.sdk.utils.Toolbox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VttChargeContainer extends BaseActivity {


    /**
     * Set only on the default path of showInitialFragment; otherwise it stays null.
     */
    VttChargeContainerFragment containerFragment;
    /**
     * Read from the "action" extra; it decides whether a FINISH event closes this activity.
     */
    private boolean actionFlag;
    @BindView(3648)
    FrameLayout frameLayout;
    /**
     * Starting tab for the container fragment, from the "KEY_PAGER" extra; 0 selects the
     * no-argument constructor.
     */
    private int pagerIndex;

    private boolean linkBank = false;
    private boolean linkBankLocal = false;
    private boolean onlyRecharge = false;

    /**
     * Holds the amount text RechargeFragment passes in before adding the next step; empty until
     * then.
     */
    private String titleText = "";

    /**
     * The checks are ordered, so when several flags are set only the first true one counts: with
     * both LinkBankLocal and OnlyRecharge true, the local-bank screen opens. Only the guideline
     * branch leaves the title empty.
     */
    private void showInitialFragment() {
        Fragment fragment = null;
        String title = "";

        if (linkBankLocal) { // for link local bank only
            fragment = new LinkLocalBankFragment();
            title = "Liên kết thẻ";
            ((LinkLocalBankFragment) fragment).setTitle(title);
        } else if (linkBank) {
            if (hasMoneySources()) {
                fragment = new LinkBankFragment();
                title = getString(StringIds2.title_vtt_charge);
            } else {
                fragment = new LinkIntroFragment();
                title = getString(StringIds2.title_vtt_charge);
            }
        } else if (onlyRecharge) {
            if (hasNoBalance(ServiceType.FUNDIN)) {
                fragment = new GuidelineFragment(getString(StringIds2.title_vtt_charge), ServiceType.FUNDIN);
            } else {
                fragment = new RechargeFragment()
                        .withOptionsMenu(true);
                title = getString(StringIds2.title_vtt_charge);
            }
        } else {
            // If reading the extra throws, the error is printed and pagerIndex keeps its current
            // value.
            try {
                pagerIndex = getIntent().getIntExtra("KEY_PAGER", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pagerIndex == 0) {
                containerFragment = new VttChargeContainerFragment();
            } else {
                containerFragment = new VttChargeContainerFragment(pagerIndex);
            }
            fragment = containerFragment;
            title = getString(StringIds2.title_vtt_charge);
        }

        replaceFragment("CONTAINER", title, fragment);
    }

    /**
     * Same descending-priority order as RechargeFragment's comparator: higher priority first.
     */
    private static int comparePriority(MoneySource ms1, MoneySource ms2) {
        int ms1Priority = ms1.priority;
        int ms2Priority = ms2.priority;

        return ms2Priority - ms1Priority;
    }

    /**
     * True when the int stored under the service code is below 1, e.g. 0 or any negative value.
     */
    private boolean hasNoBalance(ServiceType serviceType) {
        return PrefsStore.getIntPref(serviceType.getCode()) < 1;
    }

    /**
     * Gathers the same card, linked-bank, e-banking and napas sources as
     * RechargeFragment.collectMoneySources. It skips the type filter and the bank-code pass, so it
     * can be true while that method returns empty.
     */
    private boolean hasMoneySources() {
        List<MoneySource> moneySources = new ArrayList<>();
        Map<String, MoneySource> tmpMoneySources = new HashMap<>();

        // card sources of banks that support transfer
        String lstBankSupportTransferCard = PrefsStore.getLstBankSupportTransferCard();
        String moneySourceJson = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(moneySourceJson)) {
            List<MoneySource> lstCardSource = Arrays.asList(new Gson().fromJson(moneySourceJson, MoneySource[].class));
            if (lstCardSource.size() > 0) {
                for (MoneySource cardSource : lstCardSource) {
                    if (cardSource != null &&
                            !"".equals(cardSource.bankCode) &&
                            !"CBS".equals(cardSource.bankCode) &&
                            !"VTT".equals(cardSource.bankCode) &&
                            lstBankSupportTransferCard.contains(cardSource.bankCode)) {
                        tmpMoneySources.put(cardSource.bankCode, cardSource);
                    }
                }
            }
        }

        // linked banks other than VTT
        String lstBankLinkJson = UserSession.getInstance().linkedBanksJson;
        if (!Toolbox.isEmpty(lstBankLinkJson)) {
            List<MoneySource> moneySourceList = Arrays.asList(new Gson().fromJson(lstBankLinkJson, MoneySource[].class));
            MoneySource linkBankObj;
            if (moneySourceList.size() > 0) {
                for (MoneySource source : moneySourceList) {
                    if (source.bankCode.equals("VTT"))
                        continue;
                    linkBankObj = source;

                    linkBankObj.isMoneySource = true;
                    if ("CBS".equals(linkBankObj.bankCode) || ("MB".equals(linkBankObj.bankCode))) {
                        moneySources.add(linkBankObj);
                    } else {
                        tmpMoneySources.put(linkBankObj.bankCode, linkBankObj);
                    }
                }
            }
        }

        // e-banking links (cards linked through the app)
        moneySources.addAll(Toolbox.getListEbanking(UserSession.getInstance().ebankingJson));

        // Unlike RechargeFragment, e-banking entries share one list with the others here, so this
        // sort reorders them too; the order does not affect the result.
        if (tmpMoneySources.size() > 0) {
            for (Map.Entry<String, MoneySource> entry : tmpMoneySources.entrySet()) {
                moneySources.add(entry.getValue());
            }
            Collections.sort(moneySources, (moneySource1, moneySource2) -> comparePriority(moneySource1, moneySource2));
        }

        List<MoneySource> nMoneySources = Toolbox.getListNapasManager();
        if (nMoneySources != null && nMoneySources.size() > 0) {
            moneySources.addAll(nMoneySources);
        }

        // One source from any group is enough to make this true.
        return moneySources.size() != 0;
    }

    /**
     * Stores the amount chosen in RechargeFragment; it can be read back through getTitleText.
     */
    public void setTitleText(String title) {
        titleText = title;
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * The empty tag takes the back-stack path of replaceFragment, so the added screen goes over
     * the current one instead of replacing it.
     */
    public void addFragment(String title, Fragment fragment) {
        replaceFragment("", title, fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The layout must be set and bound before showInitialFragment commits into fragment_container,
     * and the flags must be read before it decides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_vtt_charge_container);

        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so events are received for the whole
        // activity lifetime.
        EventBus.getDefault().register(this);

        actionFlag = getIntent().getBooleanExtra("action", false);

        // The containsKey guards keep each flag false when its extra is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("LinkBank")) {
                linkBank = bundle.getBoolean("LinkBank", false);
            }
            if (bundle.containsKey("LinkBankLocal")) {
                linkBankLocal = bundle.getBoolean("LinkBankLocal", false);
            }
            if (bundle.containsKey("OnlyRecharge")) {
                onlyRecharge = bundle.getBoolean("OnlyRecharge", false);
            }
        }

        showInitialFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_container, menu);
        return true;
    }

    /**
     * Unregistering here ends delivery to onMessageEvent for this instance.
     */
    @Override
    protected void onDestroy() {
        hideKeyboard();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Null events, other actions, or a false action flag are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        if (actionFlag) {
            if (event != null) {
                if ("FINISH".equals(event.action)) {
                    finish();
                }
            }
        }
    }

    /**
     * Hides menu_action from the inflated menu_container each time the menu is prepared, so this
     * activity never shows it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item;
        item = menu.findItem(ViewIds.menu_action);
        item.setVisible(false);

        return true;
    }

    /**
     * Animations are passed in enter, exit, pop-enter, pop-exit order, and a null fragment commits
     * nothing. commitAllowingStateLoss lets the commit go through after state is saved, but the
     * change can be lost if the activity is restored.
     */
    public void replaceFragment(String tag, String title, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                AttrIds.anim_enter,
                AttrIds.anim_exit,
                AttrIds.anim_pop_enter,
                AttrIds.anim_pop_exit);
        if (null != fragment) {
            if ("CONTAINER".equals(tag)) {
                fragmentTransaction
                        .replace(ViewIds.fragment_container, fragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .addToBackStack(null)
                        .add(ViewIds.fragment_container, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }
}
