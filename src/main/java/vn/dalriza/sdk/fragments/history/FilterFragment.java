/*
 * Filter screen for a history list with two parts: a horizontal row of the last twelve months and
 * a searchable list of features with checkboxes. Month taps and checkbox clicks only update fields
 * here. The apply button turns those fields into a date range, comma-separated code strings and a
 * mode, posts them as a `FilterAppliedEvent` on EventBus, then goes back. `newInstance` must be
 * used to create it: it stores the feature list in a field and the month and search positions in
 * the arguments. `onCreate` reads those positions back, and `onViewCreated` builds the search
 * watcher and both lists. A `FilterClosedEvent` is posted whenever the fragment is destroyed.
 */
package vn.dalriza.sdk.fragments.history;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.peltarix.model.MonthItem;

import event.FilterAppliedEvent;
import event.FilterClosedEvent;

import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.response.VtpFeature;
import vn.dalriza.sdk.utils.KeyboardHider;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends BaseFragment2 implements MonthAdapter.MonthSelectListener, FilterAdapter.ServiceCheckListener {
    @BindView(3535)
    RecyclerView rcvTime;
    @BindView(4109)
    RecyclerView rcvSearch;
    @BindView(4127)
    View rootView;

    @BindView(3621)
    MaterialEditText edtSearchservice;

    private MonthAdapter monthAdapter;
    private FilterAdapter filterAdapter;
    private List<MonthItem> months = new ArrayList<>();

    /**
     * Holds the same `VtpFeature` objects as `initialServices`, and is the full list given to
     * `FilterAdapter`. Checkbox toggles flip flags on these objects, so the caller's objects
     * change too.
     */
    private List<VtpFeature> serviceList = new ArrayList<>();
    /**
     * Set only by `newInstance`, not stored in the arguments Bundle.
     */
    private List<VtpFeature> initialServices = new ArrayList<>();
    private String fromDate = "";
    private String toDate = "";

    /**
     * Both strings hold the selected features' codes joined as "A, B". They keep their previous
     * values when nothing is selected at apply time.
     */
    String selectedNamesText = "";
    String selectedIdsText = "";

    private List<String> selectedIdList=new ArrayList<>();

    private List<String> selectedNameList=new ArrayList<>();

    /**
     * Index into `months`, where 0 is the current month; -1 means no month is chosen.
     */
    private int selectedMonthPosition = -1;
    private int searchPosition = -1;
    /**
     * After `applyClick` this is 2 when any feature is selected. Otherwise it is 1 when a month is
     * chosen, and otherwise it keeps its previous value.
     */
    private int filterMode = 1;
    private int lastCheckedId = 0;

    private void initView() {
        // The Handler is bound to the calling thread's looper, here the main thread, so the
        // overlay colour is applied there 300 ms later.
        new Handler().postDelayed(() -> setRootBackground(), 300);
        edtSearchservice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
// filter your list from your input
                filterAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * `position` is the month index to preselect and `searchPosition` the feature list position;
     * both default to -1 when absent in `onCreate`.
     */
    public static FilterFragment newInstance(int position, List<VtpFeature> initialServices, int searchPosition) {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        args.putInt("KEY_POSITION", position);
        args.putInt("KEY_POSITION_SEARCH", searchPosition);
        fragment.initialServices = initialServices;
        fragment.setArguments(args);
        return fragment;
    }

    private void setRootBackground() {
        rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.bg_filter_overlay));
    }

    private void setupServiceList() {
        // `addAll` copies references, not objects, so `setSelected` calls made here act on the
        // caller's `VtpFeature` instances.
        serviceList.addAll(initialServices);
        filterAdapter = new FilterAdapter(serviceList, getActivity());
        filterAdapter.setItemCheckListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcvSearch.setLayoutManager(layoutManager);
        rcvSearch.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
    }

    private void setupMonthList() {
        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so 1 is added to get 1 to 12.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentYear = cal.get(Calendar.YEAR);

        // The last 12 months, newest first
        for (int i = 0; i < 12; i++) {
            // Wraps to December of the previous year. For example, starting at March of year Y,
            // the loop yields 3/Y, 2/Y, 1/Y, 12/(Y-1), and so on down to 4/(Y-1).
            if (currentMonth <= 0) {
                currentMonth = 12;
                currentYear = currentYear - 1;
            }
            months.add(new MonthItem(currentMonth, currentYear, i == selectedMonthPosition));
            currentMonth--;
        }

        // The adapter keeps its own copy of the selected index; taps update it there and report
        // back through `onMonthSelected`.
        monthAdapter = new MonthAdapter(months, getActivity(), selectedMonthPosition);
        monthAdapter.setMonthSelectListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rcvTime.setLayoutManager(layoutManager);
        rcvTime.setAdapter(monthAdapter);
        monthAdapter.notifyDataSetChanged();
    }

    @OnClick(4127)
    void viewClick() {
    }

    @Override
    public void onServiceChecked(View v, int id, int position) {
        for (VtpFeature filterModel : serviceList) {
            if (filterModel.getFeatureId() == id) {
                filterModel.setSelected(!filterModel.isSelected());
            }
        }
        lastCheckedId = id;
        searchPosition = position;
    }

    @OnClick(3422)
    void applyClick() {
        // Cleared first so repeated applies do not accumulate codes from earlier calls.
        selectedIdList.clear();
        selectedNameList.clear();
        for (VtpFeature filterModel : serviceList) {
            if (filterModel.isSelected()) {
                // The id list collects `getListServiceCode()` values and the name list collects
                // `getListProcessCode()` values.
                selectedIdList.add(filterModel.getListServiceCode());
                selectedNameList.add(filterModel.getListProcessCode());
                // `List.toString` gives "[A, B]"; stripping the brackets leaves "A, B". Any
                // bracket inside a code is removed as well. The text is rebuilt on each selected
                // item, so the last pass holds the full join.
                selectedNamesText = selectedNameList.toString().replace("[", "");
                selectedIdsText = selectedIdList.toString().replace("[", "");
                selectedNamesText = selectedNamesText.replace("]", "");
                selectedIdsText = selectedIdsText.replace("]", "");
                filterMode=2;
            }
        }

        if (selectedMonthPosition != -1) {
            Calendar cal = Calendar.getInstance();
            int month = months.get(selectedMonthPosition).getMonth();
            int year = months.get(selectedMonthPosition).getYear();
            cal.set(Calendar.YEAR, year);
            // Day 1 is set so that a current day such as 31 cannot spill into the next month when
            // `getActualMaximum` computes the month's length.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month - 1);
            // For February in a leap year this is 29, giving "Y-02-01" to "Y-02-29". The last day
            // is always at least 28, so it never needs a leading zero.
            int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Pads single-digit months, so month 4 becomes "-04-" while month 11 stays "-11-".
            // With no month chosen, `fromDate` and `toDate` keep their previous values, initially
            // "".
            if (month <= 9) {
                fromDate = year + "-0" + month + "-" + "01";
                toDate = year + "-0" + month + "-" + lastDayOfMonth;
            } else {
                fromDate = year + "-" + month + "-" + "01";
                toDate = year + "-" + month + "-" + lastDayOfMonth;
            }

            filterMode=1;
        }

        // Runs after the month block so that a chosen month cannot override mode 2 when features
        // are also selected.
        for (VtpFeature filterModel : serviceList) {
            if (selectedMonthPosition != -1) {
                if (filterModel.isSelected()) {
                    filterMode = 2;
                }
            }

        }
        EventBus.getDefault().post(new FilterAppliedEvent(fromDate, toDate, selectedNamesText,selectedIdsText,selectedMonthPosition,filterMode,true,searchPosition));
        backFragment();
    }

    @OnClick(3427)
    void cancelClick() {
        // Resets selections in place and stays on screen. It posts no event and leaves the date
        // and code strings unchanged.
        filterMode = 1;
        selectedMonthPosition = -1;
        // Cleared before rebuilding; `setupMonthList` appends, so skipping this would leave 24
        // entries.
        months.clear();
        setupMonthList();
        for (int i = 0; i < serviceList.size(); i++) {
            serviceList.get(i).setSelected(false);
            filterAdapter.notifyDataSetChanged();
        }

        for (VtpFeature f : serviceList) {
            if(f.getFeatureId()==lastCheckedId){
                f.setSelected(false);
            }
        }
    }

    @OnClick(3710)
    void closeClick() {
        // The overlay is made transparent before going back. The selections are then cleared on
        // the shared feature objects, which also clears them for the caller.
        rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        backFragment();
        months.clear();
        setupMonthList();
        for (int i = 0; i < serviceList.size(); i++) {
            serviceList.get(i).setSelected(false);
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMonthSelected(View v, int position) {
        // `position` is -1 when the adapter reports a tap on the already selected month.
        selectedMonthPosition = position;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedMonthPosition = getArguments().getInt("KEY_POSITION", -1);
            searchPosition = getArguments().getInt("KEY_POSITION_SEARCH", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.vtp_fragment_filter, container, false);
        ButterKnife.bind(this, view);
        KeyboardHider.setupHideKeyboardOnTouch(view, getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, including after an apply.
        EventBus.getDefault().post(new FilterClosedEvent());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is printed and swallowed, so the screen can appear with some
        // lists not set up.
        try {
            initView();
            setupServiceList();
            setupMonthList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
