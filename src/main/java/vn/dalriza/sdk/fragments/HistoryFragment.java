/*
 * Shows a paged list of account transactions in a RecyclerView, fetched with API.getListHistoryVTP
 * using date range, month, code and type filters held in fields. Once the view exists, it fetches
 * the service list, and that success starts the first history load through the ReloadHistoryEvent
 * handler. Swipe-to-refresh, scrolling to the bottom and FilterAppliedEvent also call loadHistory.
 * loadHistory fills the shared transactions list that the adapter displays, and only a successful
 * response advances page and hasMore. Tapping a row opens a detail screen and posts a sticky event
 * with the list and position. The filter menu item is hidden while the filter screen is open and
 * shown again on FilterClosedEvent.
 */
package vn.dalriza.sdk.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.transaction.detail.TransactionAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.peltarix.model.MonthItem;
import app.peltarix.model.TransactionResponse;

import event.FilterAppliedEvent;
import event.FilterClosedEvent;
import event.ReloadHistoryEvent;
import events.ServicesLoadedEvent;
import event.TransactionSelectedEvent;

import org.greenrobot.eventbus.ThreadMode;

import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.fragments.history.FilterAdapter;
import vn.dalriza.sdk.fragments.history.FilterFragment;
import vn.dalriza.sdk.fragments.history.HistoryDetailFragment;
import vn.dalriza.sdk.fragments.history.MonthAdapter;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListServiceVTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.VtpTransactionHistoryResponse;
import vn.dalriza.sdk.model.response.VtpFeature;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Registered as the click listener for transaction rows, month items and service checkboxes; the
 * three callbacks are implemented further down.
 */
public class HistoryFragment extends BaseFragment2 implements TransactionAdapter.OnItemClickListener, MonthAdapter.MonthSelectListener, FilterAdapter.ServiceCheckListener {
    @BindView(R2.id.emptyWarning)
    TextView emptyWarning;

    @BindView(R2.id.container)
    RelativeLayout container;

    @BindView(R2.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R2.id.swiperefreshlayout_new)
    SwipeRefreshLayout swipeRefreshLayoutNew;

    @BindView(R2.id.rcv_history)
    RecyclerView rcvHistory;

    @BindView(R2.id.rcv_recent)
    RecyclerView rcvRecent;

    @BindView(R2.id.ln_image)
    LinearLayout lnImage;

    @BindView(R2.id.ln_no_internet)
    LinearLayout lnNoInternet;

    @BindView(R2.id.loading)
    View loading;

    @BindView(R2.id.vSd)
    View vSd;

    @BindView(R2.id.view)
    View view;

    private TransactionAdapter transactionAdapter;
    private FilterAdapter serviceAdapter;
    private MenuItem filterMenuItem;

    /**
     * Handed to TransactionAdapter and to TransactionSelectedEvent; it is changed in place with
     * clear and addAll, followed by notifyDataSetChanged.
     */
    private List<TransactionResponse> transactions = new ArrayList<>();
    private List<MonthItem> months = new ArrayList<>();
    /**
     * Filled by loadServices, passed to FilterFragment and toggled item by item in
     * onServiceChecked.
     */
    private List<VtpFeature> services = new ArrayList<>();

    /**
     * hasMore is true when the last response held exactly 20 rows; page is the zero-based page the
     * next request asks for.
     */
    private boolean hasMore = false;
    private int page = 0;

    /**
     * Current filter values reused by reload, refresh and scroll loads; they stay empty until a
     * FilterAppliedEvent or onMonthSelected sets them.
     */
    private String fromDate = "";
    private String toDate = "";
    private String filterCode = "";
    private String filterType = "";
    /**
     * True from the start of a history request until its success or error; the scroll listener
     * checks it so onScrolled, which fires many times, starts only one request.
     */
    boolean isLoading = false;

    /**
     * Kept in step with each VtpFeature's selected flag by onServiceChecked: added on check, first
     * match removed on uncheck.
     */
    private List<String> selectedCodes = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    /**
     * filterMonth is sent to the API as a string; filterTypeId and filterId stay -1 until a filter
     * is applied and are passed back into FilterFragment.newInstance.
     */
    private int filterMonth = 1;
    private int filterTypeId = -1;
    private int filterId = -1;


    /**
     * The null check is needed because filterMenuItem is only captured in onPrepareOptionsMenu,
     * which may not have run yet.
     */
    private void hideFilterMenu() {
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ViewIds2.fragment_history, container, false);
        ButterKnife.bind(this, v);
        ButterKnife.bind(this, v);
        // Enables onPrepareOptionsMenu, which captures the filter item and sets the title.
        setHasOptionsMenu(true);
        setupRecentAdapter();
        setupRecentScroll();
        setupRefresh();
        // Registered only after the adapter and listeners are set up, so event handlers find
        // rcvRecent and transactionAdapter ready; unregistering happens in onDestroy.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterAppliedEvent event) {
        // Stores every filter value so later refresh, reload and scroll loads reuse it; page is
        // reset and the list cleared so the response starts a fresh list and "0" is sent as the
        // page.
        filterTypeId = event.filterTypeId;
        filterId = event.filterId;
        fromDate = event.fromDate;
        toDate = event.toDate;
        filterCode = event.filterCode;
        filterType = event.filterType;
        page = 0;
        transactions.clear();
        filterMonth = event.filterMonth;
        loadHistory(event.fromDate, event.toDate, String.valueOf(event.filterMonth), event.filterCode, event.filterType, String.valueOf(page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServicesLoadedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadHistoryEvent event) {
        // Reloads page 0 with the stored filters; loadServices also calls this handler directly
        // once services arrive.
        transactions.clear();
        page = 0;
        loadHistory(fromDate, toDate, String.valueOf(filterMonth), filterCode, filterType, String.valueOf(page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterClosedEvent event) {
        showFilterMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_filter) {
            // The filter icon is hidden after opening the filter screen and comes back through
            // FilterClosedEvent.
            FilterFragment filterFragment = FilterFragment.newInstance(filterTypeId, services, filterId);

            getMainActivity().addFragment(filterFragment);

            hideFilterMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    // ── Set up the recent transactions adapter ────────────────────────────────
    private void setupRecentAdapter() {
        transactions.clear();
        transactionAdapter = new TransactionAdapter(transactions, getActivity());
        transactionAdapter.setOnItemClickListener(this);
        rcvRecent.setAdapter(transactionAdapter);

    }

    // ── Options menu setup ────────────────────────────────────────────────────
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setTitle("Lịch sử giao dịch");
        filterMenuItem = menu.findItem(ViewIds.menu_filter);
        MenuItem printMenuItem = menu.findItem(ViewIds.menu_print);
        // The print item is hidden on this screen, and the filter item is made visible each time
        // the menu is prepared.
        if(printMenuItem != null)printMenuItem.setVisible(false);
        showFilterMenu();
    }

    private void showFilterMenu() {
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(true);
        }
    }

    // ── Swipe to refresh ──────────────────────────────────────────────────────
    private void setupRefresh() {
        // Resets page to 0 without clearing the list; onSuccess clears it because page is 0, so
        // old rows stay visible until new ones arrive.
        swipeRefreshLayoutNew.setOnRefreshListener(this::reloadFirstPage);
    }

    // ── Infinite scroll — recent list ─────────────────────────────────────────
    private void setupRecentScroll() {
        rcvRecent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is requested only when the last row is fully shown, the previous
                // response was full, and no request is in flight.
                if (isAtBottom(rcvRecent) && hasMore) {
                    if (!isLoading) {
                        loadHistory(fromDate, toDate, String.valueOf(filterMonth), filterCode, filterType, String.valueOf(page));
                    }
                }
            }
        });
    }

    private void reloadFirstPage() {
        page = 0;
        loadHistory(fromDate, toDate, String.valueOf(filterMonth), filterCode, filterType, String.valueOf(page));
    }

    /**
     * The page argument is only what gets sent; onSuccess reads the page field, not this string,
     * to decide whether to clear.
     */
    private void loadHistory(String fromDate, String toDate, String filterMonth, String filterCode, String filterType, String page) {
        showProgressDialog();
        MoneySource moneySrc = Toolbox.getMoneySrc("VTT");
        // With no money source found, the spinners stop and an alert is shown; isLoading is not
        // set, so a later scroll or refresh can try again.
        if(moneySrc == null){
            hideProgressDialog();
            swipeRefreshLayoutNew.setRefreshing(false);
            showAlert("Lỗi dữ liệu");
            return;
        }
        String vtpAccountSrc = moneySrc.accountNumber;
        isLoading = true;
         API.getListHistoryVTP(vtpAccountSrc, fromDate, toDate, filterMonth, filterCode, filterType, page, new RequestCallback<VtpTransactionHistoryResponse>() {
            @Override
            public void onSuccess(VtpTransactionHistoryResponse response) {
                // Clearing happens here rather than before the request, so a refresh keeps the old
                // rows until the reply comes.
                if(HistoryFragment.this.page == 0)transactions.clear();
                transactions.addAll(response.listVTPTransactionHistory);
                isLoading = false;
                hideProgressDialog();
                // An empty result hides the list and shows the image panel; markDateHeaders runs
                // only in the non-empty branch because it reads index 0.
                if (transactions.size() == 0) {
                    view.setVisibility(View.GONE);
                    swipeRefreshLayoutNew.setVisibility(View.GONE);
                    lnImage.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    swipeRefreshLayoutNew.setVisibility(View.VISIBLE);
                    lnImage.setVisibility(View.GONE);
                    markDateHeaders();
                }
                transactionAdapter.notifyDataSetChanged();
                // Example: page 0 returns 20 rows, so page becomes 1 and hasMore is true, and the
                // next scroll sends "1"; if that returns 7 rows, page becomes 2 and hasMore is
                // false, so scrolling stops loading.
                HistoryFragment.this.page++;

                if (response.listVTPTransactionHistory.size() == 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the swipe animation whatever the outcome.
                swipeRefreshLayoutNew.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message, String title, String detail, vn.dalriza.sdk.model.response.Response response) {
                super.onError(code, message, title, detail, response);
                hideProgressDialog();
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                // page is left unchanged on error, so the next scroll or refresh asks for the same
                // page again.
                isLoading = false;
            }

            @Override
            public void onSpecialError(String errorCode, String message) {
                super.onSpecialError(errorCode, message);
                hideProgressDialog();
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                isLoading = false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View vw, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(vw, savedInstanceState);
        // The services request starts after the view exists; its success triggers the first
        // history load.
        loadServices();
    }

    private void loadServices() {
        showProgressDialog();
         API.getListServiceVTP(new RequestCallback<ListServiceVTP>(getMainActivity()) {
            @Override
            public void onSuccess(ListServiceVTP response) {
                hideProgressDialog();
                services.addAll(response.listVTPFeature);

                // The handler is called directly instead of posting an event, so the first history
                // page loads only after services arrive; on error no history load starts here.
                HistoryFragment.this.onMessageEvent(new ReloadHistoryEvent());
            }

            @Override
            public void onError(String code, String message, String title, String detail, vn.dalriza.sdk.model.response.Response response) {
                super.onError(code, message, title, detail, response);
                hideProgressDialog();
            }

            @Override
            public void onSpecialError(String errorCode, String message) {
                super.onSpecialError(errorCode, message);
                hideProgressDialog();
            }
        });
    }

    /**
     * Returns true only when the last attached child is the adapter's last item and its bottom is
     * not below the RecyclerView's bottom; any exception while measuring counts as false.
     */
    private static boolean isAtBottom(RecyclerView recyclerView) {
        int lastVisibleItem = recyclerView.getChildAdapterPosition(
                recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // Example: with 20 items, a last child at position 19 passes (19 >= 19), and its bottom
        // edge is then compared.
        if (lastVisibleItem >= recyclerView.getAdapter().getItemCount() - 1) {
            try {
                int lastChildBottom = recyclerView
                        .getChildAt(recyclerView.getChildCount() - 1)
                        .getBottom();
                int recyclerBottom = recyclerView.getBottom();
                return !(lastChildBottom > recyclerBottom);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // ── Checkbox interactions ─────────────────────────────────────────────────
    @Override
    public void onServiceChecked(View view, int position, int payload) {
        // Flips the selected flag first, then adds or removes the service and process codes
        // according to the new state.
        services.get(position).setSelected(!services.get(position).isSelected());

        if (services.get(position).isSelected()) {
            selectedCodes.add(services.get(position).getListServiceCode());
            selectedNames.add(services.get(position).getListProcessCode());
        } else {
            selectedCodes.remove(services.get(position).getListServiceCode());
            selectedNames.remove(services.get(position).getListProcessCode());
        }
        serviceAdapter.notifyDataSetChanged();
    }

    // ── Open detail fragment ──────────────────────────────────────────────────
    @Override
    public void onItemClick(View view, int position) {
        // The detail screen is added before the event is posted; because the event is sticky, a
        // subscriber that registers afterwards still receives the list and position.
        getMainActivity()
                .addFragment(new HistoryDetailFragment());
        EventBus.getDefault().postSticky(new TransactionSelectedEvent(transactions, position));
    }

    // ── Month changed → update date range ─────────────────────────────────────
    @Override
    public void onMonthSelected(View view, int position) {
        Calendar mCal = Calendar.getInstance();
        int month = months.get(position).getMonth();
        int year = months.get(position).getYear();
        mCal.set(Calendar.YEAR, year);
        // The day is set to 1 before the month so that a current day such as 31 cannot roll the
        // date into the next month; MONTH is zero-based, hence month - 1.
        mCal.set(Calendar.DAY_OF_MONTH, 1);
        mCal.set(Calendar.MONTH, month - 1);
        int daysInMonth = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Months up to 9 get a leading zero; for example, month 2 in a leap year gives "-02-01" to
        // "-02-29". Only the fields change here, and no reload is started.
        if (month <= 9) {
            fromDate = year + "-0" + month + "-01";
            toDate = year + "-0" + month + "-" + daysInMonth;
        } else {
            fromDate = year + "-" + month + "-01";
            toDate = year + "-" + month + "-" + daysInMonth;
        }
    }

    // ── Mark first item of each month group ───────────────────────────────────
    private void markDateHeaders() {
        // Flags index 0 as both confirmed and saved, then flags as confirmed each row whose month
        // differs from the row before it. Only the MM value is compared, not the year.
        int previousMonth = getTransactionMonth(transactions.get(0));
        transactions.get(0).setConfirmed(true);
        transactions.get(0).setSaved(true);
        for (int i = 0; i < transactions.size(); i++) {
            if (previousMonth != getTransactionMonth(transactions.get(i))) {
                transactions.get(i).setConfirmed(true);
                previousMonth = getTransactionMonth(transactions.get(i));
            }
        }
    }

    /**
     * Takes MM out of a "yyyy-MM-dd HH:mm:ss" time string; Integer.parseInt throws
     * NumberFormatException if the result is not numeric.
     */
    private int getTransactionMonth(TransactionResponse transaction) {
        return Integer.parseInt(
                Toolbox.formatDate(
                        transaction.getTransactionTime(),
                        "yyyy-MM-dd HH:mm:ss", "MM"));
    }
}
