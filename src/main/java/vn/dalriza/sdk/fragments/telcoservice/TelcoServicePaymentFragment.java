/*
 * Lets a user look up a customer or phone code for one service, see the debt and name the server
 * returns, then pay either a typed current amount or a prepaid option picked from a list. The
 * service must be set through setService before the view is created. onCreateView binds views,
 * copies the service record into string fields, wires listeners and may prefill from a history
 * item. send validates the amount and opens a payment-confirm fragment, and the chosen money
 * source leads to submitCurrentPayment or submitPrepaidPayment. Their PaymentCallback or
 * PrepaidCallback read this fragment's package-visible fields. Past payments live in a Realm
 * instance and show as a short, swipe-to-delete list. A promotion banner or an HTML content page
 * may also load.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fp.ConfigLists;

import app.ui.BillAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.peltarix.model.BankWrapper;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.BillItem;
import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.ItemCatalog;
import app.peltarix.model.LabelValue;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.PromotionItem;
import app.peltarix.model.PromotionItem2;
import app.peltarix.model.RecordList;
import app.peltarix.model.ResponseList;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.account.LoginRegisterActivity;
import vn.dalriza.sdk.activities.WebviewCMSDetailActivity;
import vn.dalriza.sdk.dialog.DialogListMyBuild;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.PrepaidResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.HttpFetchTask;
import vn.dalriza.sdk.utils.MoneyWords;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SimpleSpanBuilder;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.view.MyRecycleView;
import vn.dalriza.sdk.view.OnItemClickListener;
import vn.dalriza.sdk.view.RecyclerTouchListener;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import cymevan.RealmManager;

public class TelcoServicePaymentFragment extends BaseFragment2 {
    @BindView(R2.id.spn_list_amount)
    Spinner spnListAmount;
    @BindView(R2.id.tv_provider_name)
    TextView tvProviderName;
    @BindView(R2.id.card_view)
    CardView card_view;
    @BindView(R2.id.txt_discount)
    TextView txt_discount;
    @BindView(R2.id.bg_discount)
    RelativeLayout bg_discount;
    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.iv_provider)
    ImageView ivProvider;
    @BindView(R2.id.rb_pay_prepaid)
    RadioButton rbPayPrepaid;
    @BindView(R2.id.rb_pay_current)
    RadioButton rbPayCurrent;
    @BindView(R2.id.ln_bill_code)
    View loBillCode;
    @BindView(R2.id.edt_bill_code)
    EditText edtBillCode;
    @BindView(R2.id.ln_info)
    View loInfo;
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.btn_send)
    View btnSend;
    @BindView(R2.id.ln_list_amount)
    View loListAmount;
    @BindView(R2.id.ln_amount)
    View loAmount;

    @BindView(R2.id.tv_title_his)
    View tvTitleHis;
    @BindView(R2.id.rcv_list_history)
    MyRecycleView rcvListHistory;
    @BindView(R2.id.tv_not_sp)
    TextView tvNotSp;
    @BindView(R2.id.tv_viewMore)
    View tvViewMore;
    @BindView(R2.id.ln_loading)
    View loading;
    @BindView(R2.id.edt_amount)
    EditText edtAmount;
    @BindView(R2.id.tv_money_sub)
    TextView tvMoneySub;
    @BindView(R2.id.edt_listAmount)
    EditText edtListAmount;
    @BindView(R2.id.tv_billCode)
    TextView tvBillCode;
    @BindView(R2.id.tv_billCode_sub)
    TextView tvBillCodeSub;
    @BindView(R2.id.tv_debit)
    TextView tvDebit;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_name_sub)
    TextView tvNameSub;
    @BindView(R2.id.web_view)
    WebView webView;
    @BindView(R2.id.sv_main)
    NestedScrollView scrollView;
    /**
     * Adapter bound to historyList. Every change to that list must be followed by a notify call on
     * this adapter.
     */
    private BillAdapter historyAdapter;
    /**
     * Backing list for the history view. refreshHistoryList caps it at three items, viewMore fills
     * it completely, and the click and swipe handlers index it by adapter position.
     */
    private List<ServiceBill> historyList = new ArrayList<>();
    /**
     * Opened in bindServiceInfo and read by both payment callbacks when they save history.
     */
    io.realm.Realm realm;
    /**
     * Copied from the service record in bindServiceInfo, with "" when the record value is null.
     * The callbacks read serviceName and serviceCode directly.
     */
    String serviceCode = "", serviceName = "";
    private String contentId = "";
    String providerName = "";
    String categoryCode = "";
    /**
     * Set from the debt lookup in checkDebit and shown in the prepaid success summary.
     */
    String customerName = "";
    private String serviceType = "";
    /**
     * The amount sent to the API. send takes it from the manual field, and the spinner takes it
     * from the chosen BillItem price.
     */
    String amount = "";
    /**
     * Set by checkDebit from the bill-code field or the phone field, depending on
     * billCodeRequired.
     */
    String customerCode = "";
    private List<BillItem> amountOptions = new ArrayList<>();
    /**
     * True while the current-bill radio is checked, so send reads the typed amount. False in
     * prepaid mode, where the spinner choice is used.
     */
    private boolean isManualAmount;
    private boolean hasAmountOptions;
    private boolean billCodeRequired;
    /**
     * Raw text of the chosen BillItem. Only the prepaid request sends it.
     */
    private String selectedAmountId;
    /**
     * Order id of the latest first-attempt submission. A retry moves it into the original-order
     * argument and blanks it. The OTP dialog is given its value at the time the error arrives.
     */
    String orderId;
    /**
     * Shared by checkDebit and send, so a tap on either within 1000 ms of the other is also
     * ignored.
     */
    private long lastClickTime;
    /**
     * Optional prefill applied at the end of onCreateView. A null value does nothing.
     */
    private ServiceBill historyItem;
    /**
     * Must be set through setService before the view is created. Binding, the banner, the confirm
     * screen and the options menu read it.
     */
    TransactionDetail2 service;
    @BindView(R2.id.img_banner)
    ImageView img_banner;
    @BindView(R2.id.tv_note_campain)
    TextView tv_note_campain;
    /**
     * Promotion parsed from the matching banner record. onClickBanner and the details link use it.
     */
    private PromotionItem promotion;
    /**
     * When non-null, this codex replaces the service's agent code as the provider code on the
     * confirm screen, and it makes either callback post VoucherUsedEvent.
     */
    ListCodexResponse.Data.Codex voucher = null;

    /**
     * Touches views bound by ButterKnife, so it must run after ButterKnife.bind in onCreateView.
     */
    private void bindServiceInfo() {
        setHasOptionsMenu(true);
        loadBanner();

        realm = RealmManager.getHistoryRealm();
        // Starting value only. checkDebit later overwrites it according to whether the server
        // returned an amount list.
        hasAmountOptions = Toolbox.checkSpService(11);

        if (service != null) {
            // Maps service members onto this screen's fields as written. agentCodeCustomer becomes
            // serviceCode, customerCode becomes serviceType, benBankCode becomes serviceName,
            // shopName becomes providerName, and transactionTitle becomes contentId.
            serviceCode = service.agentCodeCustomer != null ? service.agentCodeCustomer : "";
            serviceType = service.customerCode != null ? service.customerCode : "";
            serviceName = service.benBankCode != null ? service.benBankCode : "";
            categoryCode = service.categoryCode != null ? service.categoryCode : "";
            providerName = service.shopName != null ? service.shopName : "";
            contentId = service.transactionTitle != null ? service.transactionTitle : "";

            // The icon URL comes from service.customerName and the bill-code switch from
            // service.discount.
            String iconUrl = service.customerName != null ? service.customerName : "";
            String requirePhoneOrMarkWire = service.discount != null ? service.discount : "";

            tvProviderName.setText(providerName);
            if (!Toolbox.isEmpty(iconUrl)) {
                Glide.with(ivProvider).load(iconUrl).into(ivProvider);
            }

            // The phone field appears only for TELCO3 services.
            if ("TELCO3".equals(service.customerCode)) {
                edtPhone.setVisibility(View.VISIBLE);
            } else {
                edtPhone.setVisibility(View.GONE);
            }

            // A discount value of "1" shows the bill-code field. checkDebit reads billCodeRequired
            // to decide which field supplies customerCode.
            if ("1".equals(requirePhoneOrMarkWire)) {
                billCodeRequired = true;
                edtBillCode.setVisibility(View.VISIBLE);
            } else {
                billCodeRequired = false;
                edtBillCode.setVisibility(View.GONE);
            }

            historyAdapter = new BillAdapter(historyList);
            rcvListHistory.setAdapter(historyAdapter);
            // History is shown only for these three customer codes. For other services the content
            // page named by contentId is loaded in its place.
            if ("TELCO2".equals(service.customerCode) || "TELCO3".equals(service.customerCode) || "EVN_NUOC".equals(service.customerCode)) {
                rcvListHistory.setVisibility(View.VISIBLE);
                tvTitleHis.setVisibility(View.VISIBLE);

                loadHistory();
            } else {
                rcvListHistory.setVisibility(View.GONE);
                tvTitleHis.setVisibility(View.GONE);

                if (contentId != null && !"".equals(contentId)) {
                    parseAPI(contentId);
                }
            }

            // A swipe in either direction asks for confirmation before deleting. Because the
            // swiped row has already slid out, a cancel or a failed delete calls
            // notifyDataSetChanged to draw it back.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView,
                                      @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    return true;
                }

                @Override
                public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, int swipeDir) {
                    final int position = viewHolder.getAdapterPosition();
                    // The item is captured now, so the later removal targets this exact object
                    // rather than whatever sits at the position when the server answers.
                    final ServiceBill item = historyList.get(position);

                    new MaterialDialog
                            .Builder(getContext())
                            .content("B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n x\u00f3a giao d\u1ecbch n\u00e0y?")
                            .positiveText("C\u00d3")
                            .negativeText("KH\u00d4NG")
                            .positiveColor(Color.parseColor("#009688"))
                            .negativeColor(Color.parseColor("#212121"))
                            .cancelable(false)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    historyAdapter.notifyDataSetChanged();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    API.delHistory(item.idHistory, "0", new RequestCallback<Response>(TelcoServicePaymentFragment.this) {
                                        @Override
                                        public void onSuccess(Response response) {
                                            // The adapter, list and Realm are changed only after
                                            // the server accepts the delete.
                                            historyAdapter.notifyItemRemoved(position);
                                            historyList.remove(item);
                                            RealmManager.deleteHistory(realm, item);
                                        }

                                        @Override
                                        public void onError(String messageId, String code, String message, String message2, Response response) {
                                            super.onError(messageId, code, message, message2, response);
                                            historyAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onSpecialError(String messageId, String message) {
                                            super.onSpecialError(messageId, message);
                                            historyAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            })
                            .show();
                }
            };
            new ItemTouchHelper(simpleCallback)
                    .attachToRecyclerView(rcvListHistory);
        }

        // WebView security configuration
        webView.getSettings().setAllowFileAccess(false);
    }

    // Function này dùng để load banner theo category mã dịch vụ
    //Cần insert 1 banner có category service_banner + mã dịch vụ cần chạy
    private void loadBanner() {
        // Reads the article list cached in PrefsStore as JSON. When parsing yields null or no
        // records, the banner views are left as they are.
        String json = PrefsStore.getListArticles();
        Gson gson = new Gson();
        RecordList listBankResponse = gson.fromJson(json, RecordList.class);
        if (listBankResponse != null) {
            if (listBankResponse.records != null && listBankResponse.records.size() > 0) {
                for (BankWrapper item : listBankResponse.records) {
                    PromotionItem2 itemPro2 = item.item;
                    if (itemPro2.mCategory != null) {
                        // A record matches only when its category is "service_banner" and
                        // isPromoService accepts its id for this service. Each non-matching record
                        // that has a category sets the card's bottom margin to 20.
                        if ("service_banner".equals(itemPro2.mCategory.trim()) &&
                                isPromoService(itemPro2._id,
                                        service.customerCode,
                                        service.agentCodeCustomer
                                )) {
                            // An icon link of exactly "" hides the banner. Any other value shows
                            // it and loads the link with Glide.
                            if (itemPro2.iconLink != null && "".equals(itemPro2.iconLink)) {
                                img_banner.setVisibility(View.GONE);
                            } else {
                                img_banner.setVisibility(View.VISIBLE);
                                String sapUrlBanner = (Toolbox.isEmpty(itemPro2.iconLink) ? "notImage" : itemPro2.iconLink);
                                Glide.with(this.getActivity()).load(sapUrlBanner).into(img_banner);
                            }
                            if (!Toolbox.isEmpty(itemPro2.promotion)) {
                                try {
                                    // Parse or rendering failures are printed and ignored, so the
                                    // banner can still show without a discount badge.
                                    promotion = Toolbox.gson().fromJson(itemPro2.promotion, PromotionItem.class);
                                    if (promotion != null && promotion.discount != null && !"".equals(promotion.discount)) {
                                        bg_discount.setVisibility(View.VISIBLE);
                                        txt_discount.setText("-" + promotion.discount);
                                        if (promotion != null && promotion.title != null && !"".equals(promotion.title)) {
                                            tv_note_campain.setVisibility(View.VISIBLE);

                                            // The title is split around the discount text so that
                                            // part can be re-added bold and coloured, followed by
                                            // a tappable details link. For example, "Save 20%
                                            // today" with "20%" gives ["Save ", " today"]. split
                                            // takes a regular expression, and trailing empty parts
                                            // are dropped. So a discount at the very end yields
                                            // one part, and the note text is not set.
                                            String[] arr = promotion.title.split(promotion.discount);
                                            if (arr != null && arr.length >= 2) {
                                                SimpleSpanBuilder ssb = new SimpleSpanBuilder();
                                                ssb.append(arr[0]);
                                                ssb.append(promotion.discount, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(Color.parseColor("#ff645c")));
                                                ssb.append(arr[1] + " ");
                                                ssb.appendWithSpace("Xem chi ti\u1ebft", new ClickableSpan() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                new WebviewCMSDetailActivity();
                                                                Intent intent = new Intent(getContext(), WebviewCMSDetailActivity.class);
                                                                // The details page is the news URL plus
                                                                // promotion.ID, opened with the agree button hidden.
                                                                intent.putExtra(SdkConstants.URL_DETAIL_KEY, vn.dalriza.sdk.NativeCall.getNewsUrl() + promotion.ID);
                                                                intent.putExtra(SdkConstants.HIDE_BUTTON_AGREE_KEY, true);
                                                                TelcoServicePaymentFragment.this.startActivity(intent);
                                                            }
                                                        },
                                                        new ForegroundColorSpan(Color.parseColor("#17adb0")));
                                                tv_note_campain.setText(ssb.build());
                                                // Cần setMovementMethod để ClickableSpan phản hồi khi chạm.
                                                tv_note_campain.setMovementMethod(LinkMovementMethod.getInstance());
                                            }
                                        } else {
                                            tv_note_campain.setVisibility(View.GONE);
                                        }
                                    } else {
                                        bg_discount.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                    card_view.getLayoutParams();
                            params.bottomMargin = 20;
                            card_view.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a session, the history is hidden and the content page shown instead. With a session,
     * Realm data is used if any exists; otherwise the list is fetched from the server first.
     */
    private void loadHistory() {
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);

            if (contentId != null && !"".equals(contentId)) {
                parseAPI(contentId);
            }
        } else {
            if (RealmManager.isMyBuildEmpty(realm)) {
                loadMyBuildList();
            } else {
                refreshHistoryList();
            }
        }
    }

    private void loadMyBuildList() {
        // Copies the three lists into ConfigLists and clears the load-my-build flag. The json
        // payload is then decoded into Beneficiary records that replace the Realm set, and the
        // visible history is refreshed. A decode failure is printed, and server errors are
        // swallowed, so the history stays as it was.
        API.getListMyBuild("1", new RequestCallback<HistoryListResponse>() {
            @Override
            public void onSuccess(HistoryListResponse response) {
                ConfigLists.firstList = response.firstList;
                ConfigLists.secondList = response.secondList;
                ConfigLists.thirdList = response.thirdList;
                String result = response.json;
                PrefsStore.setLoadMyBuild(false);

                if (!Toolbox.isEmpty(result)) {
                    try {
                        Gson gson = new Gson();
                        Beneficiary[] beneficiarys = gson.fromJson(result, Beneficiary[].class);
                        List<Beneficiary> list = Arrays.asList(beneficiarys);
                        RealmManager.replaceMyBuilds(realm, list);
                        PrefsStore.setLoadHistory(false);

                        refreshHistoryList();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String messageId, String code, String message, String message2, Response response) {
            }

            @Override
            public void onSpecialError(String messageId, String message) {
            }
        });
    }

    /**
     * Pull-to-refresh path. With a session it always refetches, unlike loadHistory, which prefers
     * existing Realm data.
     */
    private void reloadHistory() {
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);
        } else {
            loadMyBuildList();
        }
    }

    /**
     * Every current-or-prepaid choice in the builder is read from rbPayCurrent at this moment.
     * Current uses request type 4, the amount as the source-bank value, serviceCode as the phone
     * number and serviceType as the name. Prepaid uses 11, "", "UNKNOW" and "PREPAID".
     */
    private void showPaymentConfirm() {
        String money = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
        String bill, billTitle;
        if ("TELCO3".equals(service.customerCode)) {
            bill = Toolbox.formatPhoneNumber(customerCode);
            billTitle = "S\u1ed1 thu\u00ea bao:";
        } else {
            bill = customerCode;
            billTitle = "S\u1ed1 t\u00e0i kho\u1ea3n:";
        }

        ArrayList<PaymentSourceItem> listParams = new ArrayList<>();
        listParams.add(new PaymentSourceItem("Nh\u00e0 ph\u00e1t h\u00e0nh", providerName));
        // Same label as the bill title, without its trailing colon.
        listParams.add(new PaymentSourceItem(billTitle.replace(":", ""), bill));
        listParams.add(new PaymentSourceItem("S\u1ed1 ti\u1ec1n", money));

        PaymentConfirmFragment fragment = new ConfirmPaymentBuilder()
                .setRequestType(rbPayCurrent.isChecked() ? 4 : 11)
                .setSourceBank(rbPayCurrent.isChecked() ? amount : "")
                .setPhoneNumber(rbPayCurrent.isChecked() ? serviceCode : "UNKNOW")
                .setServiceName(rbPayCurrent.isChecked() ? serviceType : "PREPAID")
                .setDescriptionText("")
                .setProviderCode(voucher == null ? service.agentCodeCustomer : voucher.getAppServiceCode())
                .setCodex(voucher)
                .setDiscountCodex(voucher)
                .setPromoCodex(voucher)
                .setVoucherModel(Toolbox.getEVoucherFromService(service))
                .setListener(new CardPaymentRequest(amount, serviceType, serviceCode, customerCode, ""))
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(MoneySource source) {
                        // All three source events go through rqChangeMoneySource and then to the
                        // current or prepaid submit path. The radio state is read when the source
                        // is picked. Only onSourceSelectedWithVoucher passes a codex; the other
                        // two pass null.
                        rqChangeMoneySource(source, (sourceSelected, channel, payerName, payerCode) -> {
                            if (rbPayCurrent.isChecked()) {
                                payCurrentWithSource(sourceSelected, channel, payerName, payerCode, null);
                            } else {
                                payPrepaidWithSource(sourceSelected, channel, payerName, payerCode, null);
                            }
                        });
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codexVoucher) {
                        rqChangeMoneySource(source, (sourceSelected, channel, payerName, payerCode) -> {
                            if (rbPayCurrent.isChecked()) {
                                payCurrentWithSource(sourceSelected, channel, payerName, payerCode, codexVoucher);
                            } else {
                                payPrepaidWithSource(sourceSelected, channel, payerName, payerCode, codexVoucher);
                            }
                        });
                    }

                    @Override
                    public void onSourceCleared(MoneySource source) {
                        rqChangeMoneySource(source, (sourceSelected, channel, payerName, payerCode) -> {
                            if (rbPayCurrent.isChecked()) {
                                payCurrentWithSource(sourceSelected, channel, payerName, payerCode, null);
                            } else {
                                payPrepaidWithSource(sourceSelected, channel, payerName, payerCode, null);
                            }
                        });
                    }
                })
                .buildFragment(listParams);

        ((BaseActivity) getActivity()).addFragment(new ItemCatalog("", 2), fragment);
    }

    /**
     * Trả hóa đơn cước với nguồn tiền đã chọn
     */
    private void payCurrentWithSource(MoneySource source, String channel, String payerName, String payerCode, ListCodexResponse.Data.Codex codex) {
        // isSms follows the activity-wide otpType. The account number and bank code are passed
        // only for sources flagged isMoneySource, and null otherwise. isRetry is false, so a fresh
        // order id is stored.
        boolean isSms = "SMS".equals(BaseActivity.otpType);
        String accountNumber = (source != null && source.isMoneySource) ? source.accountNumber : null;
        String bankCode = (source != null && source.isMoneySource) ? source.bankCode : null;
        submitCurrentPayment(isSms, false, source, channel, payerName, payerCode, accountNumber, bankCode, "", codex);
    }

    /**
     * Gọi API thanh toán cước + xử lý callback
     */
    final void submitCurrentPayment(boolean isSms, boolean isRetry, MoneySource source,
                              String channel, String payerName, String payerCode,
                              String accountNumber, String bankCode, String otp,
                              ListCodexResponse.Data.Codex codex) {
        // A new id is always generated and sent as the new order id, even on a retry.
        String newOrderId = Toolbox.getOrderId();
        String originalOrderId = "";

        // A retry, coming from OTP confirm, sends the stored orderId as the original id and blanks
        // the field. A first attempt stores the new id so that a following OTP dialog can carry
        // it.
        if (isRetry) {
            originalOrderId = orderId;
            orderId = "";
        } else {
            orderId = newOrderId;
        }

        // The voucher payload is a LabelValue of the voucher id and the first code's text, turned
        // into JSON by Gson and Base64-encoded without line breaks. Without a codex or a code list
        // it stays "". A non-null code list must hold at least one entry, because get(0) is read.
        String voucher = "";
        if (codex != null && codex.getCodes() != null) {
            LabelValue lv = new LabelValue(String.valueOf(codex.getVoucher().getId()), codex.getCodes().get(0).getCodex());
            Gson gson = new Gson();
            voucher = Base64.encodeToString(gson.toJson(lv).getBytes(), Base64.NO_WRAP);
        }

        // The callback receives every request argument, so PaymentOtpListener can replay this call
        // with only isRetry and otp changed.
        API.telcoPaymentViettel(isSms, serviceCode, customerCode, amount, categoryCode,
                accountNumber, bankCode, channel, newOrderId, originalOrderId, otp,
                payerName, payerCode, source.napas_order_id, voucher,
                new PaymentCallback(TelcoServicePaymentFragment.this, TelcoServicePaymentFragment.this, codex, channel, source, isSms, payerName, payerCode, accountNumber, bankCode)
        );
    }

    private void loadListAmount(String list) {
        // Assigns and tests amountOptions in one step. A null parse returns before the spinner
        // adapter is replaced.
        if ((amountOptions = parseAmountList(list)) == null) {
            return;
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), LayoutIds.item_spinner, ViewIds.tv_item, amountOptions);
        spnListAmount.setAdapter(arrayAdapter);
    }

    /**
     * Xóa dữ liệu trên form.
     */
    final void clearInputs() {
        // Does nothing when edtAmount is null, so a callback arriving while the views are unbound
        // does not touch them.
        if (edtAmount == null) return;
        edtAmount.setText("");
        edtBillCode.setText("");
    }

    /**
     * Reload lại lịch sử giao dịch.
     */
    final void refreshHistoryList() {
        // Cleared first so that an empty query also empties the shown list.
        historyList.clear();

        List<ServiceBill> result = RealmManager.queryHistory(realm, serviceCode);
        if (result != null && result.size() > 0) {
            historyList.clear();

            for (ServiceBill item : result) {
                // Shows at most three records. When a fourth is reached, the view-more link
                // appears and the loop stops, so five stored records show three plus the link.
                if (historyList.size() >= 3) {
                    tvViewMore.setVisibility(View.VISIBLE);
                    break;
                }

                historyList.add(item);
            }

            historyAdapter.notifyDataSetChanged();
        }

        // When nothing is stored, the history is hidden and the content page is loaded instead.
        if (historyList.size() > 0) {
            rcvListHistory.setVisibility(View.VISIBLE);
            tvTitleHis.setVisibility(View.VISIBLE);
        } else {
            rcvListHistory.setVisibility(View.GONE);
            tvTitleHis.setVisibility(View.GONE);

            if (contentId != null && !"".equals(contentId)) {
                parseAPI(contentId);
            }
        }
    }

    private void initControl() {
        // Two watchers are attached to edtAmount. This one formats the typed currency, and the one
        // below shows the amount in words.
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
        Toolbox.autoFormatEditTextPhone(edtPhone);

        rbPayCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Current mode shows the free amount field and always enables send.
                if (isChecked) {
                    loAmount.setVisibility(View.VISIBLE);
                    loListAmount.setVisibility(View.GONE);
                    isManualAmount = true;
                    btnSend.setVisibility(View.VISIBLE);
                    tvNotSp.setVisibility(View.GONE);
                }
            }
        });
        rbPayPrepaid.setOnCheckedChangeListener((b, isChecked) -> {
            if (isChecked) {
                loAmount.setVisibility(View.GONE);
                isManualAmount = false;

                // In prepaid mode without amount options, the send button is hidden and the
                // not-supported text is shown.
                if (hasAmountOptions) {
                    btnSend.setVisibility(View.VISIBLE);
                    tvNotSp.setVisibility(View.GONE);
                    loListAmount.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                    tvNotSp.setVisibility(View.VISIBLE);
                    loListAmount.setVisibility(View.GONE);
                }
            }
        });
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The value must parse as a long, or Long.parseLong throws. A blank value hides
                // the words line.
                String value = Toolbox.getTextDefault(edtAmount);
                if (!"".equals(value.trim())) {
                    String words = MoneyWords.toWords(Long.parseLong(value));
                    words = "B\u1eb1ng ch\u1eef: " + words;
                    tvMoneySub.setText(words);
                    tvMoneySub.setVisibility(View.VISIBLE);
                } else {
                    tvMoneySub.setText("");
                    tvMoneySub.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the amount field submits through send, with its 1000 ms guard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    send();
                    return true;
                }

                return false;
            }
        });

        edtBillCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the bill-code field runs the debt lookup.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkDebit();
                    return true;
                }

                return false;
            }
        });

        spnListAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Builds the label from the chosen BillItem: months, then the formatted price,
                // then a bonus-months part. For example, months 3, price 150000 and bonusMonths 1
                // produce all three parts. A bonusMonths of null, "" or "0" omits the bonus part.
                // The price becomes amount and raw becomes selectedAmountId.
                BillItem item = amountOptions.get(position);

                String months = item.bonusMonths;
                if (months != null && !"".equals(months) && !"0".equals(item.bonusMonths)) {
                    months = item.months + " th\u00e1ng (" + Toolbox.formatMoney(item.price) + "\u0111) - t\u1eb7ng " + item.bonusMonths + " th\u00e1ng";
                } else {
                    months = item.months + " th\u00e1ng (" + Toolbox.formatMoney(item.price) + "\u0111)";
                }

                edtListAmount.setText(months);
                amount = item.price;
                selectedAmountId = item.raw;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        rcvListHistory.addOnItemTouchListener(
                new RecyclerTouchListener(getContext(), rcvListHistory, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a history row prefills the form from that record.
                        ServiceBill item = historyList.get(position);
                        fillFromHistory(item);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once. The load flag is set before reloadHistory
                // refetches.
                swipeRefreshLayout.setRefreshing(false);

                PrefsStore.setLoadHistory(true);
                reloadHistory();
            }
        });
    }

    private void parseAPI(String result) {
        // Fetches asynchronously with the value passed to execute. The first item's body is
        // rendered as HTML in the WebView, and a missing body falls back to a fixed message.
        new HttpFetchTask(new HttpFetchTask.ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result) {
                if (result != null && !result.equals("")) {
                    // checkClick decides whether rendering happens. When it returns false, the
                    // result is dropped.
                    if (!TelcoServicePaymentFragment.this.checkClick()) return;

                    Gson gson = new Gson();
                    try {
                        ResponseList listResponse = gson.fromJson(result, ResponseList.class);
                        if (listResponse.items != null && listResponse.items.size() > 0) {
                            NotificationItem item = listResponse.items.get(0).data;
                            if (item != null) {
                                String body = item.mBody != null ? item.mBody : "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u.";
                                body = Toolbox.getResizeHtml(body, getActivity());
                                // Loaded with an empty base URL. The prepended style block limits
                                // images to the view width.
                                webView.loadDataWithBaseURL(
                                        "",
                                        "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + body,
                                        "text/html",
                                        "UTF-8",
                                        ""
                                );
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).execute(result);
    }

    /**
     * Thanh toán bằng tiền trả trước với nguồn tiền đã chọn
     */
    private void payPrepaidWithSource(MoneySource source, String channel, String payerName, String payerCode, ListCodexResponse.Data.Codex codexVoucher) {
        // Same source handling as payCurrentWithSource, but it leads to the prepaid request.
        boolean isSms = "SMS".equals(BaseActivity.otpType);
        String accountNumber = (source != null && source.isMoneySource) ? source.accountNumber : null;
        String bankCode = (source != null && source.isMoneySource) ? source.bankCode : null;
        submitPrepaidPayment(isSms, false, source, channel, payerName, payerCode, accountNumber, bankCode, "", codexVoucher);
    }

    /**
     * Gọi API thanh toán trả trước + xử lý callback
     */
    final void submitPrepaidPayment(boolean isSms, boolean isRetry, MoneySource source,
                              String channel, String payerName, String payerCode,
                              String accountNumber, String bankCode, String otp,
                              ListCodexResponse.Data.Codex codex) {
        // Uses the same order-id rule as submitCurrentPayment. A new id is always sent, and a
        // retry moves the stored id into originalOrderId and blanks the field.
        String newOrderId = Toolbox.getOrderId();
        String originalOrderId = "";

        if (isRetry) {
            originalOrderId = orderId;
            orderId = "";
        } else {
            orderId = newOrderId;
        }

        // Uses the same Base64 JSON voucher encoding as the current-bill path. A non-null code
        // list needs at least one entry.
        String voucher = "";
        if (codex != null && codex.getCodes() != null) {
            LabelValue lv = new LabelValue(String.valueOf(codex.getVoucher().getId()), codex.getCodes().get(0).getCodex());
            Gson gson = new Gson();
            voucher = Base64.encodeToString(gson.toJson(lv).getBytes(), Base64.NO_WRAP);
        }

        // Unlike the current-bill call, this request carries selectedAmountId from the spinner and
        // no money-source order id.
        API.getPrepaid(isSms, customerCode, serviceCode, amount, selectedAmountId,
                channel, accountNumber, bankCode, newOrderId, originalOrderId, otp,
                payerName, payerCode, voucher,
                new PrepaidCallback(TelcoServicePaymentFragment.this, TelcoServicePaymentFragment.this, codex, channel, source, isSms, payerName, payerCode, accountNumber, bankCode)
        );
    }

    /**
     * Đưa dữ liệu từ lịch sử lên màn hình.
     */
    private void fillFromHistory(ServiceBill item) {
        // A null item, such as when no history item was set, leaves the form untouched.
        if (item == null) {
            return;
        }

        resetForm();

        EditText edt = null;

        // These service types put the stored code into the bill-code field. Any other type puts it
        // into the phone field and also copies it into the bill-code field.
        if ("000003".equals(item.serviceType)
                || "000006".equals(item.serviceType)
                || "EVN".equals(item.serviceType)
                || "NUOC".equals(item.serviceType)) {
            edt = edtBillCode;
        } else {
            edt = edtPhone;
            edtBillCode.setText(item.address);
        }
        edt.setText(item.address);
        scrollView.scrollTo(0, 0);

        // For a selected record, the lookup runs 300 ms later on the main thread. checkDebit's
        // 1000 ms guard can still drop it if a tap happened just before.
        if (item.selected) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDebit();
                }
            }, 300);
        }
    }

    /**
     * Entries separated by '#' each become a BillItem, so "a#b#c" gives three. Null or empty input
     * gives null. An input made only of separators, such as "##", splits into an empty array and
     * also gives null.
     */
    public List<BillItem> parseAmountList(String list) {
        if (!Toolbox.isEmpty(list)) {
            String[] arr = list.split("#");
            if (arr.length < 1) {
                return null;
            }

            List<BillItem> items = new ArrayList<>();
            for (String item : arr) {
                items.add(new BillItem(item));
            }

            return items;
        } else {
            return null;
        }
    }

    @OnClick(R2.id.btn_check)
    void checkDebit() {
        // Ignores a call within 1000 ms of the last checkDebit or send.
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 1000) return;
        lastClickTime = now;

        // billCodeRequired decides whether customerCode comes from the bill-code field or the
        // phone field. An empty value marks that field with an error and stops.
        if (billCodeRequired) {
            customerCode = edtBillCode.getText().toString().trim();

            if (Toolbox.isEmpty(customerCode)) {
                Toolbox.setViewError(edtBillCode, StringIds2.error_empty_bill_code);
                return;
            }
        } else {
            customerCode         = Toolbox.getTextDefault(edtPhone).trim();

            if (Toolbox.isEmpty(customerCode)) {
                Toolbox.setViewError(edtPhone, StringIds2.error_empty_phone);
                return;
            }
        }

        // Without a session, the login screen opens and no lookup is made.
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
        } else {
            API.getPrepaidInfo(customerCode, serviceCode, new RequestCallback<PrepaidResponse>(this) {
                @Override
                public void onSuccess(PrepaidResponse data) {
                    loInfo.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.VISIBLE);

                    loBillCode.setVisibility(View.GONE);

                    tvBillCode.setText(customerCode);
                    // Only serviceCode "000004" is shown as a formatted phone number under the
                    // subscriber label. Other codes show the raw code under the account label.
                    if ("000004".equals(serviceCode)) {
                        tvBillCodeSub.setText("S\u1ed1 thu\u00ea bao");
                        tvBillCode.setText(Toolbox.formatPhoneNumber(customerCode));
                    } else {
                        tvBillCodeSub.setText("S\u1ed1 t\u00e0i kho\u1ea3n (Account)");
                        tvBillCode.setText(customerCode);
                    }

                    String debitAmount = data.debitAmount;
                    customerName = data.customerName;
                    String amountList = data.amountList;

                    // hasAmountOptions now follows the server's amount list, replacing the value
                    // set in bindServiceInfo.
                    if (Toolbox.isEmpty(amountList)) {
                        hasAmountOptions = false;
                    } else {
                        hasAmountOptions = true;
                        loadListAmount(amountList);
                    }

                    if (Toolbox.isEmpty(customerName)) {
                        tvName.setVisibility(View.GONE);
                        tvNameSub.setVisibility(View.GONE);
                    } else {
                        tvName.setText(customerName);
                    }

                    // A zero or empty debt shows the no-debt text and leaves the amount field
                    // empty. A positive debt is shown formatted and also entered into edtAmount as
                    // the default payment.
                    if (debitAmount.startsWith("-")) {
                        tvDebit.setText("-" + Toolbox.formatMoney(debitAmount) + " VND");
                    } else {
                        if ("0".equals(debitAmount) || "".equals(debitAmount)) {
                            tvDebit.setText("Kh\u00f4ng c\u00f2n n\u1ee3 c\u01b0\u1edbc");
                        } else {
                            tvDebit.setText(Toolbox.formatMoney(debitAmount) + " VND");
                            edtAmount.setText(debitAmount);
                        }
                    }

                    // Puts the form into current-bill mode after the lookup.
                    rbPayCurrent.performClick();
                }
            });
        }
    }

    @OnClick(R2.id.btn_list_amount)
    void clickListAmount() {
        // Hides the keyboard, then opens the spinner from the visible amount-list row.
        hideKeyboard();
        spnListAmount.performClick();
    }

    public void setHistoryItem(ServiceBill historyItem) {
        this.historyItem = historyItem;
    }

    /**
     * Must be called before the view is created, because onCreateView reads the service
     * immediately.
     */
    public void setService(TransactionDetail2 service) {
        this.service = service;
    }

    @OnClick(R2.id.img_banner)
    public void onClickBanner(){
        // Without a parsed promotion, navigateTo receives "" and null.
        String fieldType = "";
        TransactionDetail2 serviceItem = null;
        if (promotion != null)  {
            serviceItem = RealmManager.getServiceByTypeAndCode(promotion.serviceType, promotion.serviceCode);
            fieldType = promotion.fieldType;
        }
        ((MainFragmentActivity) getActivity()).navigateTo(fieldType, serviceItem);
    }

    // Todo: Trường hợp các banner khác cần mapping với dịch vụ trong telco3 thì add thêm id bên dưới
    public boolean isPromoService(String idBanner, String bucketId, String nameCode) {
        // Only one fixed combination matches. Here bucketId is the service's customerCode and
        // nameCode its agentCodeCustomer, as loadBanner passes them.
        return (
                ("2745".equals(idBanner) && "TELCO3".equals(bucketId) && "000004".equals(nameCode))
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before anything reads them. clearInputs runs before fillFromHistory, so
        // the history prefill is not wiped.
        View view = inflater.inflate(LayoutIds.fragment_telco_service_payment, container, false);
        ButterKnife.bind(this, view);

        this.bindServiceInfo();
        this.initControl();
        this.clearInputs();

        fillFromHistory(historyItem);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed and the field nulled before the base class tears down the view.
        if (webView != null) {
            Toolbox.destroyWebView(webView);
        }
        webView = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The my-build item opens the login screen without a session. With one, it opens the
        // saved-list dialog, and a choice there prefills the form.
        if (item.getItemId() == ViewIds.menu_my_build) {
            if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
                startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
            } else {
                if (service != null) {
                    new DialogListMyBuild((BaseActivity) getActivity(), service.agentCodeCustomer, "0", new DialogListMyBuild.SelectListener() {
                        @Override
                        public void onSelect(ServiceBill item) {
                            fillFromHistory(item);
                        }
                    }).show();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Settings and info are always hidden. My-build is shown only for the four listed customer
        // codes, and the title comes from benBankCode.
        MenuItem menuSettings = menu.findItem(ViewIds.menu_setting);
        MenuItem menuInfo = menu.findItem(ViewIds.menu_info);
        menuSettings.setVisible(false);
        menuInfo.setVisible(false);

        if ("DIGITAL3".equals(service.customerCode) || "TELCO2".equals(service.customerCode)
                || "TELCO3".equals(service.customerCode) || "EVN_NUOC".equals(service.customerCode)
        ) {
            menu.findItem(ViewIds.menu_my_build).setVisible(true);
        }

        if (service != null) {
            BaseActivity parent = (BaseActivity) getActivity();
            parent.setActionBarTitle(service.benBankCode);
        }
    }

    @OnClick(R2.id.btn_reset)
    void resetForm() {
        // Returns the screen to current-bill mode and bill-code entry. The fragment's amount and
        // customerCode fields keep their values.
        rbPayCurrent.performClick();

        loInfo.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);

        loBillCode.setVisibility(View.VISIBLE);
        tvNotSp.setVisibility(View.GONE);

        edtBillCode.setText("");
        edtAmount.setText("");
    }

    @OnClick(R2.id.btn_send)
    void send() {
        // Ignores a call within 1000 ms of the last send or checkDebit.
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) < 1000) return;
        lastClickTime = now;

        EditText view = null;
        int message = 0;
        boolean flag = false;

        // Only manual mode reads the typed amount. Prepaid mode keeps the price set when a spinner
        // item was chosen.
        if (isManualAmount) {
            amount = Toolbox.getTextDefault(edtAmount);
        }
        if (Toolbox.isEmpty(amount)) {
            view = isManualAmount ? edtAmount : edtListAmount;
            message = StringIds2.error_empty_amount;
            flag = true;
            tvMoneySub.setVisibility(View.GONE);
        } else {
            // For serviceCode 000003 or 000004, the amount must pass validateAmount with 5000. A
            // failure shows the minimum-amount message for typed input and the invalid-amount
            // message for a list choice.
            if (serviceCode.equals("000003") || serviceCode.equals("000004")) {
                if (!Toolbox.validateAmount(amount, 5000)) {
                    view = isManualAmount ? edtAmount : edtListAmount;
                    message = isManualAmount ? StringIds2.error_min_amount : StringIds2.error_invalid_amount;

                    flag = true;
                    tvMoneySub.setVisibility(View.GONE);
                }
            } else if (!Toolbox.validateAmount(amount)) {
                view = isManualAmount ? edtAmount : edtListAmount;
                message = StringIds2.error_invalid_amount;

                flag = true;
                tvMoneySub.setVisibility(View.GONE);
            }
        }

        // On any validation failure, the error is shown on the field that supplied the amount and
        // nothing is sent.
        if (flag) {
            Toolbox.setViewError(view, message);
            return;
        }

        // Without a session, the login screen opens instead of the confirm screen.
        if (Toolbox.isEmpty(UserSession.getInstance().sessionId)) {
            startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
        } else {
            showPaymentConfirm();
        }
    }

    @OnClick(R2.id.tv_viewMore)
    void viewMore() {
        // Shows every stored record, without the three-item cap, and then hides the view-more
        // link.
        historyList.clear();
        List<ServiceBill> his = RealmManager.queryHistory(realm, serviceCode);
        if (his != null && his.size() > 0) {
            historyList.clear();

            for (ServiceBill item : his) {
                historyList.add(item);
            }

            historyAdapter.notifyDataSetChanged();
        }

        tvViewMore.setVisibility(View.GONE);
    }
}
