/*
 * Shows the recharge screen: linked money sources, filtered to one bank code, above fixed options
 * for other ways to pay, and routes a chosen source to one of several payment flows. Sources are
 * parsed from JSON in UserSession. Fees are fetched when the shown count changes and written into
 * the held source objects, and then the list is rebuilt. Each flow calls the API with a callback
 * class that keeps the request data, so an "OTP" error can resend it through a dialog listener;
 * orderId is shared with those callbacks. Location code takes one position fix and asks for nearby
 * points.
 */
package vn.dalriza.sdk.recharge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import athome.RechargeAtHomeItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import events.ActionEvent;
import event.MoneySourceChangedEvent;

import com.google.android.gms.location.LocationListener;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.peltarix.model.BankInfo;
import app.peltarix.model.CardPaymentRequest;
import model.FeePaymentTransfer;
import app.peltarix.model.InfoItem;

import org.greenrobot.eventbus.ThreadMode;

import params.BankRechargeParams;
import params.FeePaymentParams;

import places.Places;

import presenter.wallet.RechargeView;
import presenter.wallet.WalletPresenter;
import presenter.wallet.WalletView;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.DimenIds;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.activities.ChangeBpMBServiceActivity;
import vn.dalriza.sdk.activities.ChangeBpServiceActivity;
import vn.dalriza.sdk.activities.WebviewNapasPaymentActivity;
import vn.dalriza.sdk.dialog.DialogBase;
import vn.dalriza.sdk.dialog.DialogShowFee;
import vn.dalriza.sdk.dialog.DialogShowFeeNapas;
import vn.dalriza.sdk.flexibleitem.DeletableItem;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ServiceMessages;
import vn.dalriza.sdk.model.response.SingleValueResponse3;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.model.response.ThreeStringResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.recharge.flexibleadapter.RechargeDirectItem;
import vn.dalriza.sdk.recharge.flexibleadapter.RechargeMoneySourceItem;
import vn.dalriza.sdk.recharge.flexibleadapter.RechargeTitleItem;
import vn.dalriza.sdk.recharge.flexibleadapter.RechargeWithListItem;
import vn.dalriza.sdk.recharge.homedeposit.DevelopingFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.GridSpacingDecoration;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;
import vn.dalriza.sdk.ws.WebServiceClient;

import org.greenrobot.eventbus.EventBus;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class RechargeTypeFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener, RechargeMoneySourceItem.MoneySourceListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,RechargeView{
    /**
     * Backing list of the adapter. buildItems refills it, and refreshMoneySources finds the source
     * item in it by the id "MoneySource".
     */
    private List<DeletableItem> items = new ArrayList<>();
    private FlexibleAdapter adapter;
    /**
     * Sources shown in the source item, after the single-bank-code filter. loadMoneySources and
     * refreshMoneySources clear and refill it.
     */
    private List<MoneySource> displayedSources = new ArrayList<>();
    /**
     * Copy of the last shown list, used only to compare its size and decide whether a new fee
     * request is needed.
     */
    private List<MoneySource> cachedSources = new ArrayList<>();
    /**
     * True when the filtered list is non-empty. buildItems uses it to add the source rows and pick
     * the title text, and onItemClick uses it to pick the link screen.
     */
    private boolean hasLinkedSources = false;
    @BindView(R2.id.list_type)
    RecyclerView listType;
    /**
     * Order id shared with the callback classes, which show it in the OTP dialog. initBidvTransfer
     * and first attempts of transferToBank and rechargeVtt set it; retries and initBidvOtp clear
     * it.
     */
    String orderId;
    private Unbinder unbinder;

    /**
     * Recharge amount as text, read from the host's title in setupViews and used by every payment
     * flow.
     */
    String amount = "";
    private GoogleApiClient apiClient;
    private LocationManager locationManager;
    private LatLng userLocation;

    /**
     * Token-card source of the current token payment; openNapasPayment, openNapasWebview and
     * onMessageEvent read it.
     */
    private MoneySource napasSource;

    /**
     * Presenter for the fee-then-recharge ebanking flow; onResult can replace it.
     */
    private WalletView tracker;
    /**
     * Source kept for onRechargeSuccess, which reads it when building the result screen.
     */
    private MoneySource bvbSource;
    /**
     * Fee set by showRechargeFee and shown again by onRechargeSuccess.
     */
    private String fee;
    private CardPaymentRequest napasRequest;
    /**
     * Parsed lists are kept so fetchFees can write fees into these same objects and
     * refreshMoneySources can rebuild from them without parsing again.
     */
    private List<MoneySource> moneySources = new ArrayList<>();
    private List<MoneySource> bankSources = new ArrayList<>();
    private List<MoneySource> napasSources = new ArrayList<>();
    /**
     * Updates every 10,000 ms, no faster than every 5,000 ms; locationCallback removes them after
     * the first fix anyway.
     */
    LocationRequest locationRequest = new LocationRequest()
            .setInterval(10 * 1000).setFastestInterval(5 * 1000)
            .setPriority(100);
    /**
     * One-shot listener: the first fix sets userLocation and asks for nearby points.
     */
    LocationListener locationCallback = new LocationListener() {
        @Override
        public void onLocationChanged(Location locationResult) {
            // Updates are removed before the isSafe check, so they stop after one fix even when
            // the fragment can no longer be used.
            com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback);
            if (!isSafe()) {
                return;
            }
            double longitude = locationResult.getLongitude();
            double latitude = locationResult.getLatitude();
            userLocation = new LatLng(latitude, longitude);
            loadNearbyPoints(userLocation);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs after super, so the views bound in onCreateView exist.
        setupViews();
        // The isRegistered(this) guard keeps registration to at most once when the view is recreated.
        // onDestroyView undoes it with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
        if (!isSafe()) {
            return;
        }
    }
    @Override
    public void onConnectionFailed(@NonNull com.google.android.gms.common.ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Closes the limit dialog from its negative button. That dialog sets autoDismiss(false), so
     * its buttons must dismiss it themselves.
     */
    private static void dismissDialog(com.afollestad.materialdialogs.MaterialDialog mDialogResult, com.afollestad.materialdialogs.DialogAction mDialogCallback) {
        mDialogResult.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(ViewIds2.fragmentRechargeType, container, false);
        // Binding must happen here, before onViewCreated, because setupViews uses listType.
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter gets this fragment as its view and starts its work at once.
        tracker = new WalletPresenter(this);
        tracker.perform();
        return rootView;
    }

    /**
     * The adapter is attached before loadMoneySources and buildItems, because buildItems pushes
     * the items through adapter.updateDataSet.
     */
    private void setupViews() {
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            // The host must be a VttChargeContainer; its title text becomes the amount.
            amount = ((VttChargeContainer) getActivity()).getTitleText();
        }
        adapter = new FlexibleAdapter<>(items, this);
        listType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        int space = (int) getResources().getDimension(DimenIds.spacingNormal);
        GridSpacingDecoration decoration = new GridSpacingDecoration(space, space, space, 0);
        listType.addItemDecoration(decoration);
        listType.setAdapter(adapter);

        // loadMoneySources sets hasLinkedSources, which buildItems reads, so this order matters.
        // It may also start the fee request whose reply updates the adapter.
        loadMoneySources();
        buildItems();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, no API client is built.
        if (locationManager == null) {
            return;
        }
        // Built once per fragment instance. onDestroy disconnects it, not onDestroyView, so a
        // recreated view reuses it.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi((Api) com.google.android.gms.location.LocationServices.API).build();
            apiClient.connect();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs on each menu preparation, which setHasOptionsMenu(true) in setupViews enables.
        setTitle("Nạp tiền vào thẻ điện tử");
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads sources on each resume, so changes made on other screens show up.
        refreshItems();
    }

    /**
     * Parses bank, money-source, ebanking and token-card sources from UserSession and rebuilds
     * displayedSources. Supported banks go into a map by bank code, and money sources other than
     * "CBS" and "MB" overwrite same-code entries there. The map values then join the list and the
     * list is sorted. Ebanking and token sources are appended, and everything outside the one kept
     * bank code is dropped.
     */
    private void loadMoneySources() {
        displayedSources.clear();
        // Keyed by bank code, so a later put replaces an earlier one: a money source with code X
        // replaces a bank entry with code X.
        Map<String, MoneySource> moneySourceMap = new HashMap<>();
        // The supported codes form one string, and contains tests each code as a substring of it.
        String lstBankSupport = PrefsStore.getLstBankSupportTransferCard();
        //1. Bank
        String bankJson = UserSession.getInstance().bankListJson;
        if (!Toolbox.isEmpty(bankJson)) {
            Gson gson = new Gson();
            // Arrays.asList gives a fixed-size list; the field is replaced, not extended.
            bankSources = Arrays.asList(gson.fromJson(bankJson, MoneySource[].class));
            if (bankSources.size() > 0) {
                for (MoneySource item : bankSources) {
                    // The flag set here lets onMoneySourceSelected show a server message for this
                    // bank code before continuing.
                    if ("VCB".equals(item.bankCode)) {
                        item.setBank(true);
                    }
                    // Entries with an empty code, the "CBS" or "VTT" code, or a code not in the
                    // supported string are left out.
                    if (!"".equals(item.bankCode) && !"CBS".equals(item.bankCode) && !"VTT".equals(item.bankCode) && lstBankSupport.contains(item.bankCode)) {
                        moneySourceMap.put(item.bankCode, item);
                    }
                }
            }
        }

        //2. cbs moneysource
        String moneySourceJson = UserSession.getInstance().moneySources;
        if (!Toolbox.isEmpty(moneySourceJson)) {
            Gson gson = new Gson();
            moneySources = Arrays.asList(gson.fromJson(moneySourceJson, MoneySource[].class));
            if (moneySources.size() > 0) {
                for (MoneySource it : moneySources) {
                    if (it.bankCode.equals("VTT")) {
                        continue;
                    }
                    // submitRecharge and the limit message test this flag to treat the source as a
                    // money source.
                    it.isMoneySource = true;
                    // These two codes are added directly, with no deduplication by code.
                    if ("CBS".equals(it.bankCode) || "MB".equals(it.bankCode)) {
                        displayedSources.add(it);
                    } else {
                        moneySourceMap.put(it.bankCode, it);
                    }
                }
            }
        }

        if(moneySourceMap.size() > 0){
            for (Map.Entry<String, MoneySource> it : moneySourceMap.entrySet()) {
                displayedSources.add(it.getValue());
            }
            // Sorts the whole list by descending priority, including the entries added directly
            // above; for example, priorities 1, 5, 3 become 5, 3, 1. Collections.sort is stable,
            // so ties keep HashMap iteration order. No sort runs when the map is empty.
            Collections.sort(displayedSources, (lhs, rhs) -> {
                return rhs.priority - lhs.priority;
            });
        }

        // Ebanking and token sources are appended after the sort, in their own order.
        String lstEbankingJson = UserSession.getInstance().ebankingJson;
        if(!Toolbox.isEmpty(lstEbankingJson)) {
            ArrayList<MoneySource> ebankinglist = Toolbox.getListEbanking(lstEbankingJson);
            displayedSources.addAll(ebankinglist);
        }

        //3. napas token card
        napasSources.clear();
        // Token sources come from Toolbox and replace the contents of napasSources on each load.
        List<MoneySource> lst = Toolbox.getListNapasManager();
        displayedSources.addAll(lst);
        // Kept separately so fetchFees can give token sources the shared fee.
        napasSources.addAll(lst);

        // Only VIETINBANK sources are offered here
        List<MoneySource> lstVNPNew = new ArrayList<>();
        for(MoneySource item: displayedSources) {
            if(item.bankCode.equals("VIETINBANK")) {
                lstVNPNew.add(item);
            }
        }
        displayedSources.clear();
        displayedSources.addAll(lstVNPNew);

        if (displayedSources.size() == 0) {
            hasLinkedSources = false;
        } else {
            hasLinkedSources = true;
        }
        // Fees are refetched only when the count changes. The first load with two sources (cached
        // 0) sends a request and caches two; a later load with two different sources sends none.
        // With both lists empty, no request is sent.
        if(cachedSources.size() != displayedSources.size()){
            buildFeeRequest();
            cachedSources.clear();
            cachedSources.addAll(displayedSources);
        }
    }

    /**
     * Rebuilds all rows. When linked sources exist it adds a title and the source item first. Then
     * come a second title, whose text depends on that flag, and the at-home, direct and link rows,
     * and the list goes to the adapter.
     */
    private void buildItems() {
        items.clear();

        DeletableItem titleItem1 = new RechargeTitleItem("Title_1");
        if (hasLinkedSources) {
            titleItem1.setTitle("NẠP TỪ CÁC NGUỒN TIỀN ĐÃ LIÊN KẾT");
            items.add(titleItem1);

            RechargeMoneySourceItem moneySourceItem = new RechargeMoneySourceItem("MoneySource");
            // The source item gets the displayedSources list itself.
            moneySourceItem.setMoneySources(displayedSources);
            moneySourceItem.setListener(this);
            items.add(moneySourceItem);
        }
        DeletableItem titleItem2 = new RechargeTitleItem("Title_2");
        titleItem2.setTitle(hasLinkedSources ? "HOẶC CHỌN  HÌNH THỨC NẠP TIỀN KHÁC" : "CHỌN  HÌNH THỨC NẠP TIỀN");
        items.add(titleItem2);
        RechargeAtHomeItem athomeItem = new RechargeAtHomeItem("AtHome");
        items.add(athomeItem);
        RechargeDirectItem directItem = new RechargeDirectItem("Direct");
        items.add(directItem);
        RechargeWithListItem linksItem = new RechargeWithListItem("Link");
        // onItemClick uses this type to open the link screens.
        linksItem.rechargeType = RechargeWithListItem.RechargeType.LINK;
        items.add(linksItem);
        adapter.updateDataSet(items);
    }

    private void refreshItems() {
        // Skipped before the adapter exists or when the fragment is detached.
        if ((adapter != null) && (getActivity() != null)) {
            loadMoneySources();
            eu.davidea.flexibleadapter.items.IFlexible currentItem = adapter.getItem(0);
            // The item at position 0 is updated only if it is the source item.
            if (currentItem instanceof RechargeMoneySourceItem) {
                ((RechargeMoneySourceItem) currentItem).setMoneySources(displayedSources);
                adapter.updateItem(currentItem);
            }
        }
    }

    /**
     * Asks for fine location through TedPermission; only a grant continues, to
     * requestLocationUpdates.
     */
    private void requestLocationPermission(){
        com.gun0912.tedpermission.TedPermission.with(getActivity()).setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                requestLocationUpdates();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // Do nothing...
            }
        }).setPermissions(Manifest.permission.ACCESS_FINE_LOCATION).check();
    }

    /**
     * There are four outcomes. Without permission, either a rationale dialog whose button asks
     * again, or a direct request. With permission but GPS off, a dialog that opens the location
     * settings. Otherwise updates are requested, but only while apiClient reports isConnected() true. The
     * permission check above is what justifies the lint suppression.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (!com.gun0912.tedpermission.TedPermission.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .title("Cấp quyền ứng dụng")
                        .content("Cho phép DalriZa quyền truy cập vào vị trí của bạn để sử dụng tính năng chỉ đường.")
                        .positiveText("Đóng")
                        .onPositive((dialog, action) -> retryLocationPermission(dialog, action))
                        .show();
            } else {
                requestLocationPermission();
            }
        } else {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .title("Thông báo")
                        .content("Bật GPS để sử dụng tính năng chỉ đường.")
                        .positiveText("BẬT GPS")
                        .onPositive((dialog, action) -> openLocationSettings(dialog, action))
                        .negativeText("HỦY")
                        .show();
            } else {
                if (apiClient.isConnected()) {
                    com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationCallback);
                }
            }
        }
    }

    private void retryLocationPermission(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        requestLocationPermission();
    }

    private void openLocationSettings(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        // Request code 321 ties the settings screen to onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 321);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 321:
                // Only a canceled result is handled. Any non-null provider string leads back to
                // requestLocationUpdates, which checks GPS again and shows the GPS dialog once
                // more if GPS is still off.
                if (resultCode == Activity.RESULT_CANCELED) {
                    String providers = Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                    if (providers != null) {
                        requestLocationUpdates();
                    }
                }
                break;
        }
    }

    private void loadNearbyPoints(LatLng userLocation) {
        // Coordinates go as decimal strings; the other arguments are fixed.
        API.getLstViettelPointNew(String.valueOf(userLocation.latitude), String.valueOf(userLocation.longitude), "1", "", "3",
                new RequestCallback<SingleValueResponse3>() {
                    @Override
                    public void onSuccess(SingleValueResponse3 data) {
                        if (!RechargeTypeFragment.this.isSafe()) {
                            return;
                        }
                        // Adapter changes are made on the UI thread.
                        RechargeTypeFragment.this.getActivity().runOnUiThread(() -> {
                            Gson gson = new Gson();
                            if ((data != null) && (!Toolbox.isEmpty(data.value))) {
                                // data.value holds the points as JSON.
                                Places viettelPoints = gson.fromJson(data.value, Places.class);
                                // Replace data in View Point Item
                                int size = adapter.getItemCount();
                                for (int i = 0; i < size; i++) {
                                    eu.davidea.flexibleadapter.items.IFlexible p = adapter.getItem(i);
                                    if (p instanceof RechargeWithListItem) {
                                        RechargeWithListItem item = (RechargeWithListItem) p;
                                        // Only the first row of the matching type gets the points
                                        // and the stored user location.
                                        if (item != null && item.rechargeType != null && item.rechargeType == RechargeWithListItem.RechargeType.VIETTEL) {
                                            ((RechargeWithListItem) p).setLocations(viettelPoints, RechargeTypeFragment.this.userLocation);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
                        super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
                    }

                    @Override
                    public void onSpecialError(String errCode, String msgErr) {
                        super.onSpecialError(errCode, msgErr);
                    }
                });
    }

    /**
     * When checkClick() returns false, the click is ignored. Rows typed VIETTEL are consumed with
     * no action. A LINK row opens LinkBankFragment when linked sources exist and LinkIntroFragment
     * otherwise. An at-home row opens DevelopingFragment but still returns false, as do other
     * rows.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        if (item == null || !checkClick()) {
            return false;
        }
        if (item instanceof RechargeWithListItem) {
            RechargeWithListItem pvItem = (RechargeWithListItem) item;
            switch (pvItem.rechargeType) {
                case VIETTEL:
                    return true;
                case LINK:
                    BaseFragment2 fragment = hasLinkedSources ? new LinkBankFragment() : new LinkIntroFragment();
                    ((VttChargeContainer) getActivity()).addFragment("", fragment);
                    return true;
            }
        } else if( item instanceof RechargeAtHomeItem) {
            ((VttChargeContainer) getActivity()).addFragment("", new DevelopingFragment());
        }
        return false;
    }

    /**
     * Routes a tapped source, and "CBS" sources are ignored. Ebanking sources go by bank code to
     * the presenter fee flow, to initBidvTransfer, or to a PIN prompt and then
     * rechargeEbankingWithPin; other ebanking codes do nothing. Token cards go to fetchNapasFee.
     * The rest must pass a limit check and then go to rqChangeMoneySource, whose callback is
     * submitRecharge.
     */
    @Override
    public void onMoneySourceSelected(MoneySource src) {
        if (src == null || !checkClick()) {
            return;
        }
        if(src.bankCode.equals("CBS")) {
            return;
        }
        hideKeyboard();
        if (src.isEBanking) {
            if ("BVB".equals(src.bankCode)) {
                tracker.loadRechargeFee();
                // Kept for onRechargeSuccess, which reads it when building the result screen.
                bvbSource = src;
            } else if ("BIDV".equals(src.bankCode)) {
                initBidvTransfer(amount, src);
            } else if (Toolbox.isSpLinkBankNewBase(src.bankCode)) {
                InputPinFragment inputPinFragment = InputPinFragment.newInstanceWithTitleRes(StringIds2.titleInputPinBank,
                        pinCode -> rechargeEbankingWithPin(src, pinCode));
                inputPinFragment.show(getFragmentManager(), "");
            }
            return;
        }

        if (src.isNapasToken) {
            napasSource = src;
            // Built fresh for each token payment; fetchNapasFee reads its fields.
            napasRequest = new CardPaymentRequest(amount, "RECHARGE", "VIETTEL", "VIETTEL", "");
            // true makes requestNapasPayment ask for the PIN before opening the payment page.
            fetchNapasFee(src, true);
            return;
        }

        // Over the limit, a message names the source; for two codes it also gets a button to raise
        // the limit.
        if (!Toolbox.checkTransferLimit(amount, src.limitPerRequest)) {
            String msgNo = "";
            // Money sources are named "DalriZa" in the limit message; banks are named by their
            // code.
            if(src.isMoneySource) {
                msgNo = "DalriZa";
            } else {
                msgNo = src.bankCode;
            }
            com.afollestad.materialdialogs.MaterialDialog.Builder builder;
            // autoDismiss(false) means both buttons close the dialog themselves, through
            // dismissDialog and showChangeBankService.
            if ("MB".equals(src.bankCode) || "VTT".equals(src.bankCode)) {
                builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .content(getString(StringIds2.msgTransferLimit, msgNo, src.limitPerRequest))
                        .title("Thông báo")
                        .negativeText("ĐÓNG")
                        .positiveText("NÂNG HẠN MỨC")
                        .autoDismiss(false)
                        .onPositive((dialog, action) -> showChangeBankService(src, dialog, action))
                        .onNegative((dialog, action) -> dismissDialog(dialog, action));
            } else {
                builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .content(getString(StringIds2.msgTransferLimit, msgNo, src.limitPerRequest))
                        .title("Thông báo")
                        .negativeText("ĐÓNG");
            }
            builder.show();
            return;
        }
        Gson gson = new Gson();
        String userPrefVcb = UserSession.getInstance().serviceMessageJson;
        // For the flagged bank code with a stored service message, a non-empty recharge message
        // from the first entry is shown first. Otherwise, and for all other sources,
        // rqChangeMoneySource runs directly.
        if("VCB".equals(src.bankCode) && !Toolbox.isEmpty(userPrefVcb) && src.isBank) {
            ServiceMessages[] serviceMessages = gson.fromJson(userPrefVcb, ServiceMessages[].class);
            if(serviceMessages.length > 0 && !Toolbox.isEmpty(serviceMessages[0].getMessageRecharge())) {
                showLinkCardDialog(serviceMessages[0].getMessageRecharge(), src, (MoneySource source, String bankCode, String pin, String cardPin) -> submitRecharge(source, bankCode, pin, cardPin));
                return;
            }

            ((BaseActivity) getActivity()).rqChangeMoneySource(false, src, (MoneySource source, String bankCode, String pin, String cardPin) -> {submitRecharge(source, bankCode, pin, cardPin);}, false, false);
        } else {
            ((BaseActivity) getActivity()).rqChangeMoneySource(false, src, (MoneySource source, String bankCode, String pin, String cardPin) -> {submitRecharge(source, bankCode, pin, cardPin);}, false, false);
        }
    }

    /**
     * Stores a new orderId before the call, so BidvOtpCallback can show it in the OTP dialog, then
     * sends the transfer from the "VTT" source's account. With no such source nothing is sent,
     * though orderId has already changed.
     */
    private void initBidvTransfer(String amount, MoneySource src) {
        orderId = Toolbox.getOrderId();
        MoneySource fromSource = Toolbox.getMoneySrc("VTT");
        if (fromSource == null) {
            return;
        }
        API.initBIDV(fromSource.accountNumber, amount, new BidvOtpCallback(this, this, src, amount));
    }

    private void rechargeEbankingWithPin(MoneySource src, String pin) {
        // First attempt, so both OTP fields are empty; the description names the bank by its short
        // name.
        rechargeBank(src, pin, "DALRIZA", "VTT", src.bankCode, src.typeEbanking, src.accountNumber, amount, "VND", "Nap tien vao vi tu ngan hang " + Toolbox.getShortBankNameWithBankCode(src.bankCode), src.tokenId,
                "", "");
    }

    /**
     * With a null source, nothing happens. The OTP channel is SMS only when BaseActivity.otpType
     * is "SMS". Money sources go to rechargeVtt and others go to transferToBank, both as first
     * attempts with no OTP.
     */
    private void submitRecharge(MoneySource source, String bankCode, String pin, String cardPin) {
        if (source != null) {
            boolean useSms = "SMS".equals(BaseActivity.otpType);
            if (source.isMoneySource) {
                rechargeVtt(useSms, false, source, bankCode, pin, cardPin, "");
            } else {
                transferToBank(useSms, false, source, bankCode, pin, cardPin, "");
            }
        }
    }

    final void rechargeBank(MoneySource src, String pin, String channel, String agentCode, String bankCode, String bankType, String bankAccount, String amountValue, String currencyType, String content, String token, String otpOder, String otp) {
        // A local order id, so the orderId field is left unchanged; RechargeBankCallback takes the
        // dialog's order id from the response instead.
        String orderId = Toolbox.getOrderId();
        API.rechargeBank(new BankRechargeParams(channel, agentCode, bankCode, bankType, bankAccount, amountValue, currencyType, content, token, otpOder, otp, orderId, UserSession.getInstance().fullName), pin,
                new RechargeBankCallback(this, this, src, pin, channel, agentCode, bankCode, bankType, bankAccount, amountValue, currencyType, content, token));
    }

    /**
     * Fills the result screen from the response: second is the amount and fourth the fee, each
     * formatted with " VND" or left empty. It then posts a MoneySourceChangedEvent with the
     * current "VTT" source, skipped when there is none.
     */
    final void showBidvResult(QuadFieldResponse data, MoneySource fromSrc) {
        String money, fee, bonsplus;
        money = Toolbox.isEmpty(data.second) ? "" : Toolbox.formatMoney(data.second) + " VND";
        fee = Toolbox.isEmpty(data.fourth) ? "" : Toolbox.formatMoney(data.fourth) + " VND";
        bonsplus = Toolbox.isEmpty(data.third) ? "" : Toolbox.formatMoneyWithD(data.third);

        showSuccessful(fromSrc, "BIDV", "", null,
                new InfoItem("Số tiền nạp", money, true),
                new InfoItem("Ngân hàng nhận", "DalriZa"),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );
        MoneySource source = Toolbox.getMoneySrc("VTT");
        if (source == null) {
            return;
        }
        MoneySourceChangedEvent vttEvent = new MoneySourceChangedEvent();
        vttEvent.moneySource = source;
        EventBus.getDefault().post(vttEvent);
    }

    /**
     * The amount comes from the argument and the fee from second; the event post follows as in
     * showBidvResult.
     */
    final void showBankResult(ThreeStringResponse data, MoneySource fromSrc, String amount) {
        String moneyVal = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        String fee = Toolbox.isEmpty(data.second) ? "" : Toolbox.formatMoney(data.second) + " VND";
        String balance = Toolbox.isEmpty(data.third) ? "" : Toolbox.formatMoneyWithD(data.third);

        showSuccessful(fromSrc, fromSrc.bankCode, "", null,
                new InfoItem("Số tiền nạp", moneyVal, true),
                new InfoItem("Ngân hàng nhận", "DalriZa"),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );
        MoneySource source = Toolbox.getMoneySrc("VTT");
        if (source == null) {
            return;
        }
        MoneySourceChangedEvent vttEvent = new MoneySourceChangedEvent();
        vttEvent.moneySource = source;
        EventBus.getDefault().post(vttEvent);
    }

    /**
     * Every call sends a fresh order id. A first attempt stores it in orderId for the OTP dialog.
     * A retry instead sends the stored id as the previous order id and clears orderId. For
     * example, a first call with id A stores A; after an "OTP" error, confirming sends new id B
     * with previous A and leaves orderId empty.
     */
    final void transferToBank(boolean useSms, boolean isRetry, MoneySource source, String bankCode, String pin, String cardPin, String otp) {
        String newOrderId = Toolbox.getOrderId();
        // A retry sends the order id of the request that asked for the OTP
        String previousOrderId;
        if (isRetry) {
            previousOrderId = orderId;
            orderId = "";
        } else {
            orderId = newOrderId;
            previousOrderId = "";
        }
        // The from-account is the "VTT" source's account, or null when there is none. It is sent
        // either way and shown on the result screen.
        MoneySource fromSource = Toolbox.getMoneySrc("VTT");
        String fromAccount = fromSource != null ? fromSource.accountNumber : null;
        API.transferMoneyToBankPlusViettel(useSms, fromAccount, amount, "Nap tien vao the dien tu", null, null, bankCode, newOrderId, previousOrderId, otp, pin, cardPin,
                new TransferCallback(this, this, source, bankCode, fromAccount, useSms, pin, cardPin));
    }

    /**
     * Same order-id handling as transferToBank; it sends the chosen source's account and code
     * along with the target bankCode.
     */
    final void rechargeVtt(final boolean useSms, final boolean isRetry, final MoneySource source, final String bankCode, final String pin, final String cardPin, String otp) {
        String newOrderId = Toolbox.getOrderId();
        String previousOrderId = "";
        if (isRetry) {
            previousOrderId = orderId;
            orderId = "";
        } else {
            orderId = newOrderId;
        }
        API.getVttRecharge(useSms, amount, source.accountNumber, source.bankCode, bankCode, newOrderId, previousOrderId, otp, pin, cardPin,
                new VttRechargeCallback(this, this, source, bankCode, useSms, pin, cardPin));
    }

    private void fetchNapasFee(MoneySource src, boolean onlyToken) {
        // Sends the fields of napasRequest, so that request must be built first, as
        // onMoneySourceSelected does.
        API.getFeeNapas(napasRequest.amount, napasRequest.serviceType, napasRequest.serviceCode, napasRequest.custCode, napasRequest.tidNumber, "", new RequestCallback<SixStringResponse>((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(SixStringResponse data) {
                // Replies that arrive after the fragment stops being valid are dropped.
                if (!RechargeTypeFragment.this.isValid()) {
                    return;
                }
                showNapasFee(src, data, onlyToken);
            }

            @Override
            public void onError(String code, String msgErr, String dialogErr, String msg, Response baseResponse) {
                if (!RechargeTypeFragment.this.isValid()) {
                    return;
                }
                // The server's dialogErr is replaced with the fixed value "2".
                super.onError(code, msgErr, "2", msg, baseResponse);
            }
        });
    }

    private void showNapasFee(MoneySource src, SixStringResponse data, boolean onlyToken) {
        // second holds bank details as JSON; without them, no dialog appears.
        String json = data.second;
        BankInfo bankInfo = Toolbox.gson().fromJson(json, BankInfo.class);
        if (bankInfo == null) {
            return;
        }
        DialogShowFeeNapas dialogFeeNapas = new DialogShowFeeNapas();
        dialogFeeNapas.info = bankInfo;
        // The save checkbox is offered only for sources flagged isBtnAddNapas, and it starts
        // checked.
        dialogFeeNapas.showSave = src.isBtnAddNapas;
        dialogFeeNapas.saveChecked = true;
        dialogFeeNapas.listener = (saveTokenCard) -> openNapasPayment(data, src, onlyToken, saveTokenCard);
        dialogFeeNapas.show(getFragmentManager(), "");
    }

    /**
     * Builds the payment URL from baseUrl, a page path and userInfo: the user's full name, "__", a
     * new UUID, "__" and data.third. When napasSource is flagged isBtnAddNapas, another page is
     * used, and a mode marker chosen by saveTokenCard sits between the UUID and third. For
     * example, name N, UUID U, third T and no save give "N__U__PAY__T". Otherwise saveToken is
     * forced to false.
     */
    private void openNapasPayment(SixStringResponse data, MoneySource src, boolean onlyToken, boolean saveTokenCard) {
        String url;
        String tokenId = "";
        boolean saveToken = saveTokenCard;
        String napasTkCrNew = WebServiceClient.baseUrl
                + "napas/payWithToken.jsp?userInfo=";
        String param = UserSession.getInstance().fullName + "__"
                + Toolbox.getUUID();
        String userInfo = param + "__" + data.third;
        // napasSource and src are the same object on the path from onMoneySourceSelected.
        if (napasSource != null && napasSource.isBtnAddNapas) {
            napasTkCrNew = WebServiceClient.baseUrl + "napas/napasPayment.jsp?userInfo=";
            userInfo = param + "__"
                    + (saveTokenCard ? "PAY_WITH_RETURNED_TOKEN" : "PAY") + "__" + data.third;
            url = napasTkCrNew + userInfo;
            tokenId = src.tokenId;
        } else {
            url = napasTkCrNew + userInfo;
            tokenId = src.tokenId;
            saveToken = false;
        }

        requestNapasPayment(url, tokenId, saveToken, onlyToken);
    }

    private void requestNapasPayment(String url, String tokenId, boolean saveToken, boolean onlyToken) {
        // The only caller chain passes true, so payment always goes through the PIN prompt.
        if (onlyToken) {
            InputPinFragment inputPinFragment = InputPinFragment.newInstanceWithOptions(false, getString(StringIds2.titleInputPinNapas), pinCode -> openNapasWebview(url, tokenId, saveToken, pinCode));
            inputPinFragment.show(getFragmentManager(), "");
        } else {
            Intent intent = new Intent(getActivity(), WebviewNapasPaymentActivity.class);
            intent.putExtra("url_payment_by_napas_token", url);
            // The token id is encoded with Toolbox.encodeStr before it goes into the intent.
            intent.putExtra("token_id_payment_by_napas_token", Toolbox.encodeStr(tokenId));
            intent.putExtra("save_token_payment_by_napas_token", saveToken);
            getActivity().startActivity(intent);
        }
    }

    private void openNapasWebview(String url, String tokenId, boolean saveToken, String pinCode) {
        // The raw PIN is kept on napasSource; only the encoded form goes into the intent.
        napasSource.pin = pinCode;
        String pin = Toolbox.encodeStr(pinCode);
        Intent intent = new Intent(getActivity(), WebviewNapasPaymentActivity.class);
        intent.putExtra("pin_payment_by_napas_token", pin);
        intent.putExtra("url_payment_by_napas_token", url);
        intent.putExtra("token_id_payment_by_napas_token", Toolbox.encodeStr(tokenId));
        intent.putExtra("save_token_payment_by_napas_token", saveToken);
        getActivity().startActivity(intent);
    }

    /**
     * Clears orderId, then sends the entered OTP and the tid number for the pending transfer from
     * the "VTT" source's account. Success shows the result as for the first request. This callback
     * has no "OTP" branch, so every error goes to the default handler.
     */
    final void initBidvOtp(String amount, String otp, String tidNumber, MoneySource source) {
        orderId = "";
        MoneySource fromSource = Toolbox.getMoneySrc("VTT");
        if (fromSource == null) {
            return;
        }
        API.initBIDVOtp(fromSource.accountNumber, amount, otp, tidNumber, new RequestCallback<QuadFieldResponse>(this) {
            @Override
            public void onSuccess(QuadFieldResponse data) {
                showBidvResult(data, source);
            }

            @Override
            public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
                super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
            }

            @Override
            public void onSpecialError(String errCode, String msgErr) {
                super.onSpecialError(errCode, msgErr);
            }
        });
    }

    /**
     * Hides the progress dialog, then shows a message with two buttons. The confirm button
     * continues with rqChangeMoneySource and the given callback. The cancel button opens
     * VttChargeContainer in link-bank mode, but only when the user's full name is set.
     */
    public void showLinkCardDialog(String message, MoneySource source, BaseActivity.MoneySourceCallback callback) {
        hideProgressDialog();
        final DialogBase dialog = new DialogBase(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setTitle(StringIds2.titleNotify);
        dialog.setContent(message);
        dialog.setTextConfirm("ĐÓNG");
        dialog.setTextCancel("LIÊN KẾT THẺ");
        dialog.setOnResult(new DialogBase.OnResultListener() {
            @Override
            public void confirm() {
                ((BaseActivity) getActivity()).rqChangeMoneySource(false, source, callback, false, false);
            }

            @Override
            public void onCancel() {
                if (!Toolbox.isEmpty(UserSession.getInstance().fullName)) {
                    Intent intent = new Intent(getActivity(), VttChargeContainer.class);
                    intent.putExtra("LinkBank", true);
                    startActivity(intent);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Result screen for the presenter's recharge. It needs bvbSource and fee, set in
     * onMoneySourceSelected and showRechargeFee, and its event post matches showBidvResult.
     */
    @Override
    public void onRechargeSuccess() {
        String moneyStr = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        String feeStr = Toolbox.isEmpty(fee) ? "" : Toolbox.formatMoney(fee) + " VND";
        showSuccessful(bvbSource, bvbSource.bankCode, "", null,
                new InfoItem("Số tiền nạp", moneyStr, true),
                new InfoItem("Phí giao dịch", feeStr),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );

        MoneySource source = Toolbox.getMoneySrc("VTT");
        if (source == null) {
            return;
        }
        MoneySourceChangedEvent vttEvent = new MoneySourceChangedEvent();
        vttEvent.moneySource = source;
        EventBus.getDefault().post(vttEvent);
    }

    /**
     * Called with the fee; stores it and shows a dialog with amount and fee, whose confirmation
     * starts the recharge through trackCardRecharge.
     */
    @Override
    public void showRechargeFee(String value) {
        fee = value;
        DialogShowFee dialogFee = new DialogShowFee();
        dialogFee.withTotalAmount(amount);
        dialogFee.withFee(fee);
        dialogFee.withLabel("Số tiền nạp: ");
        dialogFee.listener = (useSms) -> trackCardRecharge(useSms);
        dialogFee.show(getFragmentManager(), "");
    }

    private void trackCardRecharge(boolean useSms) {
        // Sends the recharge through the presenter with a fixed description.
        tracker.recharge(amount, "Nap tien vao the dien tu");
    }

    /**
     * Runs on the main thread. A non-empty "PAYMENT_NAPAS_SAVE_TOKEN" value reloads sources and
     * rebuilds the list, if the fragment is valid. A non-empty "PAYMENT_NAPAS" value is stored as
     * the order id of napasSource, and a success message is shown through showError. Any other
     * event, or one with an empty value, is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        if(event != null && "PAYMENT_NAPAS_SAVE_TOKEN".equals(event.action) && !"".equals(event.value)) {
            if(isValid()) {
                loadMoneySources();
                buildItems();
            }
            return;
        } else if(event == null || !"PAYMENT_NAPAS".equals(event.action) || "".equals(event.value)) {
            return;
        }
        napasSource.napas_order_id = event.value;

        showError("Thông báo","Quý khách đã nạp tiền thành công.");
    }


    /**
     * Closes the limit dialog itself, since it does not auto-dismiss. Then it opens the limit
     * screen for money sources, or the bank one otherwise.
     */
    private void showChangeBankService(MoneySource src, com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
        if (src.isMoneySource) {
           getActivity().startActivity(new Intent(getActivity(), ChangeBpServiceActivity.class));
        } else {
            getActivity().startActivity(new Intent(getActivity(), ChangeBpMBServiceActivity.class));
        }
    }

    /**
     * Builds one fee entry per money source, from "VTT" with transfer type "8" and the source code
     * as target. It adds one per bank other than "VTT", from that bank's code, typed "1" for two
     * codes and "2" otherwise. For example, two money sources and banks "VTT", "MB" and Y give
     * four entries, with the bank ones typed "1" and "2". The list goes as JSON with the raw
     * amount.
     */
    public void buildFeeRequest() {
        List<FeePaymentTransfer> feePaymentTransfers = new ArrayList<>();

        String amountTmp = "";
        // Entries carry the amount only when it passes Toolbox.checkNumber; otherwise they carry
        // an empty string.
        if (Toolbox.checkNumber(amount)) {
            amountTmp = amount;
        }

        // This loop does not skip "VTT" money sources, unlike the display code.
        for (MoneySource s : moneySources) {
            FeePaymentTransfer feePaymentTransfer = new FeePaymentTransfer();
            feePaymentTransfer.fromBankCode = "VTT";
            feePaymentTransfer.accountNumber = null;
            feePaymentTransfer.amount = amountTmp;
            feePaymentTransfer.packageCode = PrefsStore.getPackageVtt();
            feePaymentTransfer.transferType = "8";
            feePaymentTransfer.toBankCode = s.bankCode;
            feePaymentTransfers.add(feePaymentTransfer);
        }
        for (MoneySource bank : bankSources) {
            if (!"VTT".equals(bank.bankCode)) {
                FeePaymentTransfer bankTransfer = new FeePaymentTransfer();
                bankTransfer.fromBankCode = bank.bankCode;
                bankTransfer.transferType = "MB".equals(bankTransfer.fromBankCode) || "BMC".equals(bank.bankCode) ? "1" : "2";
                bankTransfer.accountNumber = null;
                bankTransfer.amount = amountTmp;
                bankTransfer.packageCode = bank.bankPlusPackage;
                bankTransfer.toBankCode = null;
                feePaymentTransfers.add(bankTransfer);
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(feePaymentTransfers);
        FeePaymentParams feePaymentParams = new FeePaymentParams(json, amount, "VIETTEL", "VIETTEL", "RECHARGE", "");
        fetchFees(feePaymentParams);
    }

    /**
     * Prices the entries from buildFeeRequest and writes the results into the held source objects.
     */
    private void fetchFees(FeePaymentParams params) {
        API.getFeePaymentAll(params,
                new RequestCallback<SixStringResponse>(this) {
                    @Override
                    public void onSuccess(SixStringResponse data) {
                        if (!RechargeTypeFragment.this.isValid()) {
                            return;
                        }
                        // data.first is the JSON array of priced entries.
                        String json = data.first;
                        FeePaymentTransfer[] feePaymentTransfers = new Gson().fromJson(json, FeePaymentTransfer[].class);

                        if (feePaymentTransfers != null && feePaymentTransfers.length > 0) {
                            // Bank sources match on fromBankCode and money sources on toBankCode.
                            // Every match, not just the first, gets fee, discount and limit.
                            for (FeePaymentTransfer transfer : feePaymentTransfers) {
                                for (MoneySource bank : bankSources) {
                                    if (bank.bankCode.equals(transfer.fromBankCode)) {
                                        bank.fee = transfer.fee;
                                        bank.discount = transfer.discount;
                                        bank.limitPerRequest = transfer.limitPerRequest;
                                    }
                                }
                                for (MoneySource item : moneySources) {
                                    if (item.bankCode.equals(transfer.toBankCode)) {
                                        item.fee = transfer.fee;
                                        item.discount = transfer.discount;
                                        item.limitPerRequest = transfer.limitPerRequest;
                                    }
                                }
                            }
                        }

                        // Every token source gets the same fee and discount, from fifth and sixth.
                        for (MoneySource napas : napasSources) {
                            napas.fee = data.fifth;
                            napas.discount = data.sixth;
                        }

                        // Rebuilds from the updated objects without parsing again, so the fees
                        // just written stay.
                        refreshMoneySources();
                    }

                    @Override
                    public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
                        super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
                    }
                });
    }

    /**
     * Same selection, sort and filter as loadMoneySources, but built from the held lists, with
     * token sources reused rather than reloaded. It does not touch cachedSources or call
     * buildFeeRequest, so a fee reply cannot trigger another fee request. Only an existing item
     * with id "MoneySource" is updated; the titles, and whether that item exists, stay as
     * buildItems left them.
     */
    private void refreshMoneySources(){
        displayedSources.clear();
        Map<String, MoneySource> moneySourceMap = new HashMap<>();
        String lstBankSupport = PrefsStore.getLstBankSupportTransferCard();
        //1. Bank
        if (bankSources.size() > 0) {
            for (MoneySource item : bankSources) {
                // Null entries are skipped here.
                if (item != null && !"".equals(item.bankCode) && !"CBS".equals(item.bankCode) && !"VTT".equals(item.bankCode) && lstBankSupport.contains(item.bankCode)) {
                    moneySourceMap.put(item.bankCode, item);
                }
            }
        }

        //2. cbs moneysource
        if (moneySources.size() > 0) {
            for (MoneySource it : moneySources) {
                if (it.bankCode.equals("VTT")) {
                    continue;
                }
                it.isMoneySource = true;
                if ("CBS".equals(it.bankCode) || "MB".equals(it.bankCode)) {
                    displayedSources.add(it);
                } else {
                    moneySourceMap.put(it.bankCode, it);
                }
            }
        }

        if(moneySourceMap.size() > 0){
            for (Map.Entry<String, MoneySource> it : moneySourceMap.entrySet()) {
                displayedSources.add(it.getValue());
            }
            Collections.sort(displayedSources, (lhs, rhs) -> {
                return rhs.priority - lhs.priority;
            });
        }

        String lstEbankingJson = UserSession.getInstance().ebankingJson;
        if(!Toolbox.isEmpty(lstEbankingJson)) {
            ArrayList<MoneySource> ebankinglist = Toolbox.getListEbanking(lstEbankingJson);
            displayedSources.addAll(ebankinglist);
        }

        //3. napas token card
        if(napasSources != null && napasSources.size() > 0){
            displayedSources.addAll(napasSources);
        }

        // Only VIETINBANK sources are offered here
        List<MoneySource> lstVNPNew = new ArrayList<>();
        for(MoneySource item: displayedSources) {
            if(item.bankCode.equals("VIETINBANK")) {
                lstVNPNew.add(item);
            }
        }
        displayedSources.clear();
        displayedSources.addAll(lstVNPNew);

        if (displayedSources.size() == 0) {
            hasLinkedSources = false;
        } else {
            hasLinkedSources = true;
        }

        for (int i = 0; i < items.size(); i++) {
            if ("MoneySource".equals(items.get(i).getId())) {
                ((RechargeMoneySourceItem) (items.get(i))).setMoneySources(displayedSources);
            }
        }
        adapter.updateDataSet(items);
    }

    /**
     * A view object passed in here replaces tracker.
     */
    @Override
    public void onResult(WalletView walletView) {
        this.tracker = walletView;
    }
}
