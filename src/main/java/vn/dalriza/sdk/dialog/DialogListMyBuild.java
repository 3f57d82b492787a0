/*
 * Shows a dialog pinned near the top of the screen. It lists the user's saved bills for one
 * service type and reports which one is tapped. All the work happens in the constructor: setupView
 * inflates and sizes the layout, then init calls loadData. loadData either reuses the bill lists
 * already held in ConfigLists or fetches them and refreshes that shared cache. It then calls
 * showItems, which turns the bills into MyBuildTelcoItem rows, binds them to a FlexibleAdapter and
 * toggles the empty-state view. onItemClick hands the tapped row's bill to the SelectListener and
 * closes the dialog.
 */
package vn.dalriza.sdk.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.ServiceBill;

import fp.ConfigLists;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.StyleIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.fragments.mybuild.MyBuildTelcoItem;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class DialogListMyBuild extends Dialog implements FlexibleAdapter.OnItemClickListener {

    /**
     * Sized in setupView to two thirds of the screen height. Any touch it receives dismisses the
     * dialog.
     */
    @BindView(3563)
    RelativeLayout loContainer;

    /**
     * Shown only when showItems ends with no rows. If the bills never load, it keeps whatever
     * visibility the layout gives it.
     */
    @BindView(4400)
    View tvNoItem;

    @BindView(3848)
    RecyclerView rcvMyBuild;

    private BaseActivity activity;

    /**
     * Either "TELCO", which keeps every bill outside a fixed set of service types, or one service
     * type matched exactly. It must be non-null for the exact-match branch, which calls equals on
     * it.
     */
    private String type;

    private FlexibleAdapter adapter;
    /**
     * Rows backing the adapter. showItems clears and refills them only when the bill source is
     * non-empty.
     */
    private List<MyBuildTelcoItem> items = new ArrayList<>();
    /**
     * Receives the chosen bill in onItemClick. It is called without a null check, so it must be
     * non-null.
     */
    private SelectListener listener;


    /**
     * Everything is inflated, sized and loaded here, before the caller ever calls show().
     */
    public DialogListMyBuild(BaseActivity activity, String type, String object, SelectListener listener) {
        super(activity, StyleIds.DialogListMyBuildTheme);
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        setupView();
        init();
    }


    private void loadData() {

        // Uses the cache only when the reload flag is off and ConfigLists.myBuilds already holds
        // bills. A set flag or an empty cache triggers the request instead.
        if (!PrefsStore.isLoadMyBuild() && !Toolbox.isEmpty(ConfigLists.myBuilds)) {
            showItems();
        } else {
            API.getListMyBuild("0", new RequestCallback<HistoryListResponse>(activity) {

                @Override
                public void onSuccess(HistoryListResponse response) {
                    // Clearing the flag and storing the three lists lets later dialogs skip the
                    // request.
                    PrefsStore.setLoadMyBuild(false);
                    ConfigLists.myBuilds = response.myBuilds;
                    ConfigLists.myBuildGroups = response.myBuildGroups;
                    ConfigLists.myBuildSettings = response.myBuildSettings;
                    // An empty response leaves the list without an adapter and the empty-state
                    // view as the layout defines it.
                    if (!Toolbox.isEmpty(ConfigLists.myBuilds)) {
                        showItems();
                    }
                }

                // Failures are ignored, so the dialog stays open with no rows bound.
                @Override
                public void onError(String responseCode, String description, String transid,
                                    String itemCode, Response response) {
                }

                @Override
                public void onSpecialError(String responseCode, String description) {
                }
            });
        }
    }

    private void setupView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = StyleIds.DialogListMyBuildAnimation;
        }
        setContentView(ViewIds2.dialog_list_my_build);

        ButterKnife.bind(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int widthLcl = displayMetrics.widthPixels;
        int heightLcl = displayMetrics.heightPixels;
        // Example: a display 1920 pixels high and 1080 wide gives a container of 1280 by 1080.
        loContainer.getLayoutParams().height = 2 * heightLcl / 3;
        loContainer.getLayoutParams().width = widthLcl;

        if (getWindow() != null) {

            // The window is shifted 39 dp down from the top, converted using the display's
            // vertical density.
            int bar_ident = Toolbox.dpToPxByYdpi(39);

            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.TOP;
            wlmp.x = 0;
            wlmp.y = bar_ident;
            getWindow().setAttributes(wlmp);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Returning true consumes the touch. Any touch that reaches the container without being
        // taken by a child closes the dialog.
        loContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    private void init() {
        loadData();
    }

    private void showItems() {
        // Bills come from Toolbox.getlistMyBuild, not straight from the response. A null or empty
        // result leaves items as they were and still rebinds the adapter.
        List<ServiceBill> billList = Toolbox.getlistMyBuild();
        if (billList != null && billList.size() > 0) {
            items.clear();
            if ("TELCO".equals(type)) {
                for (ServiceBill bill : billList) {
                    // Keeps a bill only when its service type is none of these six values; a null
                    // serviceType passes.
                    if (!"000003".equals(bill.serviceType)
                            && !"000004".equals(bill.serviceType)
                            && !"000006".equals(bill.serviceType)
                            && !"200000".equals(bill.serviceType)
                            && !"EVN".equals(bill.serviceType)
                            && !"NUOC".equals(bill.serviceType)) {
                        // Each kept bill is flagged prepaid, and its row hides the autopay and
                        // debit controls.
                        bill.prepaid = true;
                        MyBuildTelcoItem item = new MyBuildTelcoItem(bill.code);
                        item.hideAutoPay = true;
                        item.hideDebit = true;
                        item.bill = bill;
                        items.add(item);
                    }
                }
            } else {
                for (ServiceBill bill : billList) {
                    // Exact, case-sensitive match, so a bill with a null serviceType is skipped.
                    if (type.equals(bill.serviceType)) {
                        bill.prepaid = true;
                        MyBuildTelcoItem item = new MyBuildTelcoItem(bill.code);
                        item.hideAutoPay = true;
                        item.hideDebit = true;
                        item.bill = bill;
                        items.add(item);
                    }
                }
            }
        }
        // Every call sets a new adapter and layout manager, replacing any earlier ones.
        adapter = new FlexibleAdapter(items, this);
        rcvMyBuild.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcvMyBuild.setAdapter(adapter);
        if (items.size() > 0) {
            tvNoItem.setVisibility(View.GONE);
        } else {
            tvNoItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The cast holds because showItems adds only MyBuildTelcoItem rows.
        MyBuildTelcoItem item = (MyBuildTelcoItem) adapter.getItem(position);
        listener.onSelect(item.bill);
        dismiss();
        return true;
    }

    public interface SelectListener {
        void onSelect(ServiceBill bill);
    }
}
