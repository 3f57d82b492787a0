/*
 * Shows a searchable list of provinces loaded from the server and passes the one the user picks to
 * a ProvinceListener. The user can pick by tapping a row or by pressing the location button, which
 * turns the device position into a province name. onCreateView binds the views, builds the
 * adapter, and starts both a location request and the province download. The text watcher filters
 * the adapter, and the location button uses currentLatLng, which requestLocation and
 * onLocationChanged fill in. Location updates are registered with this fragment as the listener
 * and removed in onDestroyView.
 */
package vn.dalriza.sdk.fragments.service.upgrade;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.rengwuxian.materialedittext.MaterialEditText;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.KeyValue;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.BaseFragment2;
import eu.davidea.flexibleadapter.items.IFlexible;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ItemListResponse;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ListProvinceFragment extends BaseFragment2 implements FlexibleAdapter.OnItemClickListener, LocationListener {
    @BindView(R.id.W5)
    View loading;
    @BindView(R.id.v7)
    MaterialEditText searchBox;
    @BindView(R.id.h0)
    LinearLayout btn_get_my_location;
    @BindView(R.id.O4)
    RecyclerView rcvProvider;
    /**
     * Created in initList over items. The text watcher and onItemClick both use it, so initList
     * must run before any text change or click.
     */
    private FlexibleAdapter adapter;
    /**
     * Rows backing the adapter. loadProvinces appends to this list and never clears it.
     */
    private List<ItemProvinceAdapter> items = new ArrayList<>();
    /**
     * Set by the host through setListener. onItemClick checks it for null, but
     * selectCurrentProvince calls it directly.
     */
    private ProvinceListener listener;
    /**
     * Province pairs from the last successful load, used to match the geocoded name. It is empty
     * until then, so the location button finds no match.
     */
    private List<KeyValue> provinces = new ArrayList<>();
    protected LocationManager locationManager;
    /**
     * Null until a last-known fix or a live update arrives. While it is null,
     * selectCurrentProvince returns without doing anything.
     */
    private LatLng currentLatLng = null;

    private Location lastLocation;


    private void initControl() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = editable.toString();
                // hasNewFilter skips filtering again when the text equals the query already
                // applied.
                if (adapter.hasNewFilter(query)) {
                    adapter.setFilter(query);
                    adapter.filterItems();
                }
            }
        });
        btn_get_my_location.setOnClickListener(this::selectCurrentProvince);
    }

    /**
     * Calls requestLocation first, so a missing permission or disabled GPS is prompted for. It
     * then returns early unless GPS is on and a position is already known. New registrations
     * deliver fixes asynchronously, so a click with no last-known fix selects nothing.
     */
    private void selectCurrentProvince(View view) {
        requestLocation();
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || currentLatLng == null)
            return;
        List<Address> addressList = null;
        Geocoder geocoder = new Geocoder(getActivity());
        boolean selected = false;
        try {
            // Asks for at most one address. The Geocoder call can throw IOException, which is
            // caught below and only logged.
            addressList = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                String subAdminArea = "";
                // Prefers the admin area and falls back to the locality. If both are null, the
                // loop never runs and the toast below is shown.
                if (addressList.get(0).getAdminArea() == null) {
                    subAdminArea = addressList.get(0).getLocality();
                } else {
                    subAdminArea = addressList.get(0).getAdminArea();
                }
                // Case-insensitive substring match, where the first province containing the name
                // wins. For example, a value "Tinh Alpha" and an admin area "ALPHA" become "tinh
                // alpha" and "alpha", so contains is true, that province is chosen, and the loop
                // stops.
                for (int i = 0; subAdminArea != null && i < provinces.size(); i++) {
                    String provinceName = provinces.get(i).value.toLowerCase();
                    subAdminArea = subAdminArea.toLowerCase();
                    if (provinceName.contains(subAdminArea)) {
                        selected = true;
                        listener.onProvinceSelected(provinces.get(i));
                        // With three back-stack entries, the toolbar is updated for index 2 and
                        // the entry at index 2 is popped inclusively, so only the topmost entry is
                        // removed. With an empty back stack, nothing is popped.
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
                            ((MainFragmentActivity) getActivity()).updateToolbar(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
                            getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        break;
                    }
                }
                // Reached only when an address was returned but no province matched it.
                if (!selected) {
                    toast("Tỉnh/Thành phố của bạn chưa triển khai dịch vụ này");
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * setHasOptionsMenu lets onPrepareOptionsMenu run for this fragment. The adapter starts empty
     * and loadProvinces fills it later. Location is requested here so a last-known fix may be
     * ready before the button is pressed.
     */
    private void initList() {
        setHasOptionsMenu(true);
        adapter = new FlexibleAdapter(items, this);
        adapter.setDisplayHeadersAtStartUp(true).expandItemsAtStartUp();
        rcvProvider.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity(), SmoothScrollLinearLayoutManager.VERTICAL, false));
        rcvProvider.setAdapter(adapter);
        requestLocation();
        loadProvinces();
    }

    /**
     * Stops at the first missing step: with no location permission it asks for one, and with GPS
     * off it offers the settings screen. Only when both are in place does it register for updates
     * and seed currentLatLng. Results come back through fields, not a return value.
     */
    private void requestLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Entered only when neither fine nor coarse location is granted, so having coarse
        // permission alone skips this branch.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                new MaterialDialog.Builder(getActivity())
                        .title("Cấp quyền ứng dụng")
                        .content("Cho phép ExampleWallet quyền truy cập vào vị trí của bạn để sử dụng tính năng Vị trí của tôi.")
                        .positiveText("ĐÓNG")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ActivityCompat
                                        .requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                321);
                            }
                        })
                        .show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                321);


            }
            // Returns without waiting for the permission result, so a later call has to pick up
            // the granted permission.
            return;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new MaterialDialog.Builder(getActivity())
                    .title("Thông báo")
                    .content("Bật GPS để sử dụng tính năng chỉ đường.")
                    .positiveText("BẬT GPS")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .negativeText("HỦY")
                    .show();
            return;
        } else {
            // Zero minimum time and zero minimum distance, so every fix reaches
            // onLocationChanged. The fragment registers again on each call.
            String updateProvider = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Registers only when the chosen provider is enabled. For example, with coarse
            // permission only and the network provider disabled, no updates are requested.
            if (locationManager.getProviders(true).contains(updateProvider)) {
                locationManager.requestLocationUpdates(updateProvider, 0, 0, this);
            }
            // Seeding is skipped once a position exists, so an older cached fix never replaces a
            // live update.
            if (currentLatLng == null) {
                Location bestLocation = null;
                if (locationManager != null) {
                    List<String> providers = this.locationManager.getProviders(true);

                    // keep the most accurate last known location of all enabled providers
                    for (String provider : providers) {
                        Location l = this.locationManager.getLastKnownLocation(provider);
                        if (l == null) {
                            continue;
                        }
                        // getAccuracy is a radius in metres, so the smaller value wins: a 20 m fix
                        // replaces a 65 m one. Providers with no cached fix are skipped.
                        if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                            bestLocation = l;
                        }
                    }

                    lastLocation = bestLocation;
                }
                if (lastLocation != null) {
                    currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            }

        }

    }

    /**
     * Only ItemProvinceAdapter rows react, and only when a listener is set. The province is handed
     * over and back is called.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        IFlexible item = (IFlexible) adapter.getItem(position);
        if (item instanceof ItemProvinceAdapter) {
            if (listener != null) {
                listener.onProvinceSelected(((ItemProvinceAdapter) item).getProvince());
                back();
            }
        }
        return false;
    }

    public void setListener(ProvinceListener listener) {
        this.listener = listener;
    }

    /**
     * Binding must come first because initList and initControl use the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.O0, container, false);
        ButterKnife.bind(this, v);
        initList();
        initControl();
        return v;
    }

    /**
     * Stops location updates before the view goes, so no further fixes reach this fragment.
     */
    @Override
    public void onDestroyView() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
    }


    public interface ProvinceListener {
        void onProvinceSelected(KeyValue province);
    }

    /**
     * Assumes the host menu contains all four ids and the activity is a BaseActivity.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem topup = menu.findItem(R.id.h6);
        MenuItem withdraw = menu.findItem(R.id.o6);
        MenuItem payment = menu.findItem(R.id.q6);
        topup.setVisible(false);
        withdraw.setVisible(false);
        payment.setVisible(false);
        menu.findItem(R.id.n6).setVisible(false);
        ((BaseActivity) getActivity()).setActionBarTitle("Chọn tỉnh/thành phố");
    }

    /**
     * Requests the list with the argument "1". On success it replaces provinces and appends one
     * numbered row per item, so three items become rows "1", "2" and "3", then hands items to the
     * adapter. A null items field leaves everything unchanged, and errors go to the base callback.
     */
    public void loadProvinces() {
        API.getListProvinceSupportWaterNew("1", new RequestCallback<ItemListResponse>(this) {
            @Override
            public void onSuccess(ItemListResponse response) {
                if (response.items != null) {
                    provinces = response.items;
                    for (int i = 0; i < response.items.size(); i++) {
                        ItemProvinceAdapter viewItem = new ItemProvinceAdapter(String.valueOf(i + 1), response.items.get(i));

                        items.add(viewItem);
                    }
                    adapter.updateDataSet(items);
                }
            }

            @Override
            public void onError(String code, String message, String reason, String field, Response r) {
                super.onError(code, message, reason, field, r);
            }

            @Override
            public void onSpecialError(String code, String message) {
                super.onSpecialError(code, message);
            }
        });

    }
}
