/*
 * Entry screen for school-fee payment. It shows the provider name, the logo and an HTML guide,
 * lists the user's recent matching payments, and lets the user type or pick a payment code and
 * query its fees. onCreateView binds the views, fills the header from information (set beforehand
 * through setService), starts loading recent payments and attaches the adapter. The recent list
 * arrives as a JSON string and is filtered to entries whose serviceType is "DTSOFT". Tapping one,
 * or choosing one from the menu dialog, copies its address into the payment-code field, and the
 * check button sends that code with providerCode to the fee-list API.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogListMyBuild;
import vn.dalriza.sdk.model.response.DetailResponse;
import vn.dalriza.sdk.model.response.EmptyDetail;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.HttpFetchTask;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.KeyboardDismisser;

public class FragmentSchoolFeeIntro extends BaseFragment2 implements PaymentAdapter.OnItemClickListener {
    @BindView(R2.id.iv_logo)
    ImageView ivLogo;
    @BindView(R2.id.tv_provider_name)
    TextView tvProviderName;
    @BindView(R2.id.edt_payment_code)
    MaterialEditText edtPaymentCode;
    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.rcv_recent_transaction)
    RecyclerView rcvRecentTransaction;
    @BindView(R2.id.sv_store_body)
    ScrollView scrollView;
    @BindView(R2.id.ln_recent_transaction)
    LinearLayout lnRecentTransaction;
    @BindView(R2.id.processBar)
    ProgressBar processBar;

    /**
     * Taken from information.agentCodeCustomer and sent with every fee query. It is "" for a null
     * value, and stays null if no service was set.
     */
    private String providerCode;
    private TransactionDetail2 information;
    /**
     * This list is shared with PaymentAdapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    private List<ServiceBill> recentTransactions = new ArrayList<>();
    /**
     * After each reply, this holds the last "DTSOFT" entry in it.
     */
    ServiceBill myBuild;
    PaymentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds2.fragment_school_fee_intro, container, false);
        // Must run before initView and loadRecentTransactions, which both touch bound views.
        ButterKnife.bind(this, view);
        KeyboardDismisser.install(getContext(), view);
        initView();
        // The request starts before setupRecyclerView creates the adapter. Its success handler
        // calls adapter.notifyDataSetChanged, so it relies on the reply arriving after
        // onCreateView returns.
        loadRecentTransactions();
        setupRecyclerView();
        return view;
    }

    private void initView() {
        setHasOptionsMenu(true);
        if (information != null) {
            String paymentCode = information.agentCodeCustomer;
            this.providerCode = paymentCode == null ? "" : paymentCode;
            String codeName = information.shopName;
            if (codeName == null) {
                codeName = "";
            }
            String name = information.customerName;
            if (name == null) {
                name = "";
            }
            // transactionTitle is passed to parseAPI as the URL to fetch the guide from, and
            // customerName is what Glide loads into the logo.
            String ivImage = information.transactionTitle;
            if (ivImage == null) {
                ivImage = "";
            }

            // An empty value leaves its view untouched, so no fetch or image load starts for it.
            if (!Toolbox.isEmpty(codeName)) {
                tvProviderName.setText(codeName);
            }
            if (!"".equals(ivImage)) {
                parseAPI(ivImage);
            }
            if (!Toolbox.isEmpty(name)) {
                Glide.with(ivLogo).load(name).into(ivLogo);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(ViewIds.menu_my_build);
        if (item != null) {
            item.setVisible(false);
        }
        ((BaseActivity) getActivity()).setActionBarTitle("Nộp học phí");
    }

    @OnClick(R2.id.iv_qr)
    void openQR() {

    }

    @OnClick(R2.id.btn_check)
    void check() {

        if (!Toolbox.isEmpty(edtPaymentCode)) {
            queryFees(edtPaymentCode.getText().toString());
        } else {
            Toolbox.setViewError(edtPaymentCode, "Vui lòng nhập mã thanh toán");
        }
    }

    private void fillFromTransaction(ServiceBill myBuild) {
        // Only entries whose serviceType is exactly "DTSOFT" fill the field; any other entry is
        // ignored without notice.
        if ("DTSOFT".equals(myBuild.serviceType)) {
            edtPaymentCode.setText(myBuild.address);
        }
    }


    public FragmentSchoolFeeIntro() {
    }

    public void setService(TransactionDetail2 service) {
        // Must be set before onCreateView; initView reads it for the header, guide, logo and
        // provider code.
        this.information = service;
    }

    private void queryFees(String paymentCode) {

        // The callback is tied to this fragment. The error overrides only pass through to the
        // default handling.
        API.getSchoolFeeList(providerCode, paymentCode, new RequestCallback<DetailResponse>(this) {
            @Override
            public void onSuccess(DetailResponse response) {
                EmptyDetail detail = response.detail;
                throw null;
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorDesc, String error, Response response) {
                super.onError(errorCode, errorMsg, errorDesc, error, response);
            }

            @Override
            public void onSpecialError(String actionName, String responseId) {
                super.onSpecialError(actionName, responseId);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is consumed even without a session id, in which case nothing is shown. The
        // dialog offers saved "DTSOFT" entries, and a null choice is ignored.
        if (item.getItemId() == ViewIds.menu_my_build) {
            if (!Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                DialogListMyBuild dialog = new DialogListMyBuild((BaseActivity) getActivity(), "DTSOFT", "0", new DialogListMyBuild.SelectListener() {
                    @Override
                    public void onSelect(ServiceBill myBuild) {
                        if (myBuild != null) {
                            fillFromTransaction(myBuild);
                        }
                    }
                });
                dialog.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadRecentTransactions() {
        // The progress bar is hidden again on success, error and special error. onStart and
        // onComplete do nothing here.
        processBar.setVisibility(View.VISIBLE);
        API.getListMyBuild("1", new RequestCallback<HistoryListResponse>(this) {
            @Override
            public void onSuccess(HistoryListResponse response) {
                String myBuilds = response.data;
                // The flag is reset on every successful reply, before the data is checked.
                PrefsStore.setLoadMyBuild(false);
                processBar.setVisibility(View.GONE);
                // An empty data string leaves the previous list and the visibility of the views as
                // they were.
                if (!Toolbox.isEmpty(myBuilds)) {
                    try {
                        // A bad JSON string throws here, before clear(), so the catch below leaves
                        // the old list in place.
                        List<ServiceBill> list = Arrays.asList(new Gson().fromJson(myBuilds, ServiceBill[].class));
                        recentTransactions.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).serviceType.equals("DTSOFT")) {
                                recentTransactions.add(list.get(i));
                                myBuild = list.get(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // With at least one match, the recent list replaces the scroll body; with
                        // none, the body is shown instead.
                        if (recentTransactions.size() != 0) {
                            lnRecentTransaction.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            lnRecentTransaction.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, String errorDesc, String error, Response response) {
                super.onError(errorCode, errorMsg, errorDesc, error, response);

                processBar.setVisibility(View.GONE);
            }

            @Override
            public void onSpecialError(String actionName, String responseId) {
                super.onSpecialError(actionName, responseId);

                processBar.setVisibility(View.GONE);
            }

        });
    }

    private void setupRecyclerView() {
        // The adapter gets recentTransactions itself, so changing that list in place and calling
        // notifyDataSetChanged is enough to refresh it.
        adapter = new PaymentAdapter(recentTransactions, getActivity());
        adapter.setListener(this);
        rcvRecentTransaction.setAdapter(adapter);
    }

    /**
     * Fetches the URL with HttpFetchTask and shows the first item's body as HTML in webView. An
     * empty reply, no items, or a null first data object leaves the web view as it was, and a null
     * body shows placeholder text instead. Parse errors are logged and otherwise ignored.
     */
    private void parseAPI(String url) {
        HttpFetchTask dialogGuid = new HttpFetchTask(new HttpFetchTask.ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String response) {
                if (response == null || response.equals("")) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    ResponseList data = gson.fromJson(response, ResponseList.class);
                    if (data.items == null || data.items.size() <= 0) {
                        return;
                    } else {
                        NotificationItem mBody = data.items.get(0).data;
                        if (mBody == null) {
                            return;
                        }
                        String bodyText = mBody.mBody;
                        if (bodyText == null) {
                            bodyText = "Chưa có dữ liệu.";
                        }
                        // The style prefix keeps inline images within the width of the view.
                        webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + bodyText, "text/html", "UTF-8", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogGuid.execute(url);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes recentTransactions directly, the same list the adapter shows, so the
        // two must stay in step.
        edtPaymentCode.setText(recentTransactions.get(position).address);
    }
}
