/*
 * Hosts a service menu: a recycler lists one item per service type, and a tap either starts a
 * container activity or hands a payment fragment to another activity through the SDK session. A
 * header shows the signed-in user's name and a masked or revealed balance, or a description line
 * when no session id is set, and onResume and onPrepareOptionsMenu both redraw it. Tapping the
 * money icon reveals the balance and spins the icon while a balance inquiry runs, and every
 * callback path ends in refreshBalanceText, which stops the spinner. Logout asks for confirmation,
 * then resets local user data whatever the server answers.
 */
package vn.dalriza.sdk;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.TransactionDetail2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.davidea.flexibleadapter.items.IFlexible;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import animation.ViewAnimation;

import vn.dalriza.sdk.flexibleitem.DalriZaItem;
import vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.telcopayment.TelcoPaymentFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.telcopayment.buycard.TelcoCardPaymentFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.AccountRecord;
import cymevan.RealmManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Registers itself as the adapter's item click listener, so taps arrive in onItemClick with the
 * adapter position.
 */
public class DalriZaActivity extends BaseActivity implements FlexibleAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FlexibleAdapter adapter;
    /**
     * Filled from the "PhoneNumber" extra in onCreate and stays empty when the extra is absent.
     */
    private String phoneNumber = "";
    private List<DalriZaItem> items = new ArrayList<>();
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.view_money)
    ImageView viewMoney;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.user_layout)
    ViewGroup userLayout;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tv_3)
    TextView tv3;

    /**
     * The logout entry, captured in onPrepareOptionsMenu; it is null until the menu is prepared,
     * so updateAccountView checks it before changing visibility.
     */
    private MenuItem menuItem;

    /**
     * Non-null only while a balance request is in flight; toggleShowMoney ignores taps while it is
     * set, and refreshBalanceText cancels and clears it.
     */
    private ViewAnimation moneyAnimator;
    /**
     * Opened in onCreate after init and only queried when an item is clicked.
     */
    private Realm realm;
    private boolean showMoney = false;
    /**
     * Set true just before building the MOBILE_CARD item and reset after every item, so only that
     * item receives true as its second constructor argument.
     */
    private boolean hasMobileCardItem = false;

    /**
     * The adapter is built over the same list that is then cleared and refilled with one item per
     * ServiceType in enum order before updateDataSet pushes it.
     */
    private void init() {
        adapter = new FlexibleAdapter<>(items, this);
        recyclerView.setAdapter(adapter);
        items.clear();
        for (DalriZaItem.ServiceType serviceType : DalriZaItem.ServiceType.values()) {
            if (serviceType.equals(DalriZaItem.ServiceType.MOBILE_CARD)) {
                hasMobileCardItem = true;
            }
            DalriZaItem item = new DalriZaItem(serviceType, hasMobileCardItem);
            items.add(item);
            hasMobileCardItem = false;
        }
        adapter.updateDataSet(items);
    }

    /**
     * Routes clicks on the menu's action view to the same handling as selecting the item, which
     * opens the logout confirmation.
     */
    private void onActionViewClicked(View v) {
        onOptionsItemSelected(menuItem);
    }

    private void updateAccountView() {
        // A non-empty session id counts as signed in; the name text is replaced only when fullName
        // is non-empty, otherwise the previous text stays.
        if (!Toolbox.isEmpty(UserSession.getInstance().sessionId)) { // already login
            if (!Toolbox.isEmpty(UserSession.getInstance().fullName)) {
                username.setText(UserSession.getInstance().fullName);
            }
            refreshBalanceText();
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
            userLayout.setVisibility(View.VISIBLE);
            description.setVisibility(View.GONE);
        } else {
            if (menuItem != null) {
                menuItem.setVisible(false);
            }

            // LinkMovementMethod is needed for clickable spans in the text to react to taps.
            description.setMovementMethod(LinkMovementMethod.getInstance());
            SimpleSpanBuilder ssb = new SimpleSpanBuilder();
            Color.parseColor("#FFF8E71C");
            description.setText(ssb.build());
            userLayout.setVisibility(View.GONE);
            description.setVisibility(View.VISIBLE);
        }
        // The download line is rebuilt on every call, signed in or not; its clickable span opens
        // the store link from NativeCall.
        tv3.setMovementMethod(LinkMovementMethod.getInstance());
        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        int linkColor = Color.parseColor("#17adb0");

        ssb.append("tại đây", new ForegroundColorSpan(linkColor), new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NativeCall.getCHPlayLink())));
                } catch (ActivityNotFoundException e) {
                    // Used only when no activity can handle the first link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallet")));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(linkColor);
                ds.setUnderlineText(true); // set to false to remove underline
            }
        });
        ssb.appendWithSpace(" để tải app.");
        tv3.setText(ssb.build());
    }

    /**
     * Without a "VTT" money source no request is made; the header is redrawn from the stored
     * balance, which also stops the spinner started by toggleShowMoney.
     */
    private void loadBalance() {
        String refId = Toolbox.getOrderId();
        MoneySource moneySrc = Toolbox.getMoneySrc("VTT");
        if (moneySrc == null) {
            refreshBalanceText();
            return;
        }
        API.getBalanceInquiry(moneySrc.accountNumber, moneySrc.bankCode, refId, UserSession.getInstance().accountId, UserSession.getInstance().sessionId, new RequestCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse response) {
                String balance = response.balance;
                // A null balance leaves the stored value untouched, so the redraw shows the
                // previous text or the "..." placeholder.
                if (balance != null) {
                    userBalance = balance;
                    checkBalance = false;
                    // The balance is stored already formatted; refreshBalanceText only appends the
                    // currency suffix.
                    PrefsStore.setBalance(Toolbox.formatMoneyWithD(userBalance));
                    PrefsStore.setPhoneNumber(UserSession.getInstance().phoneNumber);
                }
                refreshBalanceText();
            }

            @Override
            public void onError(String errorCode, String message, String errorDetail, String packet, Response res) {
                // Error paths still redraw so the spinning icon does not keep running after a
                // failed inquiry.
                super.onError(errorCode, message, errorDetail, packet, res);
                refreshBalanceText();
            }

            @Override
            public void onSpecialError(String code, String message) {
                super.onSpecialError(code, message);
                refreshBalanceText();
            }
        });
    }

    private void confirmLogout() {
        (new MaterialDialog.Builder(DalriZaActivity.this)).content(StringIds2.logout_confirm).positiveText("ĐĂNG XUẤT")
                .negativeText("HỦY").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // All three callbacks perform the same reload, clear and redraw, so the
                        // local sign-out happens whether the server call succeeds, fails or
                        // returns a special error.
                        API.logout(new RequestCallback<Response>(DalriZaActivity.this) {

                            @Override
                            public void onSuccess(Response response) {
                                PrefsStore.reloadUserInfo();
                                clearStaticData();
                                updateAccountView();
                            }

                            @Override
                            public void onError(String errorCode, String message, String errorDetail, String packet, Response res) {
                                PrefsStore.reloadUserInfo();
                                clearStaticData();
                                updateAccountView();
                            }

                            @Override
                            public void onSpecialError(String code, String message) {
                                PrefsStore.reloadUserInfo();
                                clearStaticData();
                                updateAccountView();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Returns true for any DalriZaItem, including types the switch does not handle.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        Toolbox.isEmpty(UserSession.getInstance().sessionId);
        IFlexible flexibleItem = adapter.getItem(position);

        if (flexibleItem instanceof DalriZaItem) {
            DalriZaItem item = (DalriZaItem) flexibleItem;
            Intent intent;
            BaseFragment2 fragment;
            TelcoServicePaymentFragment serviceFragment;
            TransactionDetail2 service;
            // RECHARGE and LINK_BANK start VttChargeContainer directly; the other handled types go
            // through openFragment.
            switch (item.getType()) {
                case TELCO:
                    fragment = new TelcoPaymentFragment();
                    openFragment(fragment);
                    break;
                case RECHARGE:
                    intent = new Intent(this, VttChargeContainer.class);
                    startActivity(intent);
                    break;
                case LINK_BANK:
                    intent = new Intent(this, VttChargeContainer.class);
                    // Same container as RECHARGE, told by the "LinkBank" extra to open in
                    // bank-linking mode.
                    intent.putExtra("LinkBank", true);
                    startActivity(intent);
                    break;
                case VIETTEL_CAB:
                    serviceFragment = new TelcoServicePaymentFragment();
                    // Takes the first stored record with service code "000003" and type
                    // "DIGITAL3"; when found it becomes the fragment's service, and the fragment
                    // opens either way.
                    AccountRecord entity = realm.where(AccountRecord.class).equalTo("serviceCode", "000003").equalTo("serviceType", "DIGITAL3").findFirst();
                    if (entity != null) {
                        service = new TransactionDetail2(entity);
                        serviceFragment.setService(service);
                        openFragment(serviceFragment);
                    } else openFragment(serviceFragment);
                    break;
                case MOBILE_CARD:
                    fragment = new TelcoCardPaymentFragment();
                    openFragment(fragment);
                    break;
                case INTERNET_VT:
                    serviceFragment = new TelcoServicePaymentFragment();
                    // Same lookup as VIETTEL_CAB but with service type "TELCO2".
                    entity = realm.where(AccountRecord.class).equalTo("serviceCode", "000003").equalTo("serviceType", "TELCO2").findFirst();
                    if (entity != null) {
                        service = new TransactionDetail2(entity);
                        serviceFragment.setService(service);
                        openFragment(serviceFragment);
                    } else openFragment(serviceFragment);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            if (list == null || list.size() == 0) {
                ft = ft.replace(ViewIds.container_main_tablet, fragment);
            } else {
                ft = ft.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.pop_enter, AnimIds.pop_exit);
                ft.addToBackStack(null);
                ft = ft.add(ViewIds.container_main_tablet, fragment);
            }
            // Allowing state loss lets the commit run after the activity's state is saved, at the
            // cost of the change possibly not surviving a restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_viettel_pay);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PhoneNumber")) {
                phoneNumber = bundle.getString("PhoneNumber", "");
            }
        }
        // init needs only the bound views; realm is opened afterwards because it is first used on
        // item clicks.
        init();
        realm = RealmManager.getServiceRealm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.menu_viettel_pay, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_logout) {
            confirmLogout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuItem = menu.findItem(ViewIds.menu_logout);
        if (menuItem != null) {
            // Made visible first; updateAccountView then hides it again when no session exists.
            menuItem.setVisible(true);
            if (menuItem.getActionView() != null) {
                menuItem.getActionView().setOnClickListener(v -> onActionViewClicked(v));
            }
            updateAccountView();
        }
        MenuItem face = menu.findItem(ViewIds.menu_face);
        // The face entry is hidden on this screen regardless of session state.
        face.setVisible(false);
        setActionBarTitle(getResources().getString(StringIds2.viettel_pay_title));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountView();
    }

    public void openFragment(Fragment fragment) {
        // The fragment travels through SdkSession instead of the intent, so the binding has to be
        // made before startActivity.
        Intent i = new Intent(DalriZaActivity.this, MainFragmentActivity.class);
        SdkSession.getInstance().bind(new ItemCatalog(), fragment);
        startActivity(i);
    }

    /**
     * Stops any running spinner and resets its rotation before setting the icon, so the icon is
     * drawn upright; shown mode prints the stored text plus " VNĐ" or "... VNĐ" when nothing is
     * stored, hidden mode prints a fixed mask.
     */
    public void refreshBalanceText() {
        if (moneyAnimator != null) {
            viewMoney.setRotation(0f);
            moneyAnimator.cancel();
            moneyAnimator = null;
        }
        String balanceText = PrefsStore.getBalance();
        if (showMoney) {
            viewMoney.setImageResource(DrawableIds.ic_money_shown);
            if (Toolbox.isEmpty(balanceText)) {
                balance.setText("... VNĐ");
            } else {
                balance.setText(String.format("%s VNĐ", balanceText));
            }
        } else {
            viewMoney.setImageResource(DrawableIds.ic_money_hidden);
            balance.setText("****** VNĐ");
        }
    }

    @OnClick(R.id.view_money)
    void toggleShowMoney() {
        if (moneyAnimator != null) {
            return;
        }
        showMoney = !showMoney;
        refreshBalanceText();
        if (showMoney) {
            viewMoney.setImageResource(DrawableIds.ic_loading);
            moneyAnimator = ViewAnimation.animate(viewMoney).rotation(360f)
                    .duration(500).repeatCount(-1).start();
            loadBalance();
        }
    }
}
