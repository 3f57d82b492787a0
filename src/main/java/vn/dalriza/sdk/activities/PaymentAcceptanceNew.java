/*
 * Shows the details of a scanned QR payment and starts the payment for it. onCreate binds the
 * views, then readMerchantInfo parses the merchant_info JSON extra into merchantInfo and fills
 * itemList, the list shown in lvInfo; in the CGV promotion case it calls loadPromotion instead,
 * and the promotion result adds the amount rows through buildPromoItems. The send button validates
 * input and opens the confirmation fragment through SdkSession and MainFragmentActivity. The
 * chosen money source comes back through the moneySource field and is handled in onResume, which
 * leads to sendPaymentRequest. Several fields are package-private because PaymentCallback reads
 * them.
 */
package vn.dalriza.sdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R2;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.dialog.DialogBillDetail;
import vn.dalriza.sdk.model.ItemInfoQR;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.PromoResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SaleTransResponse;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Registered as the adapter's click listener in initViews, so onItemClick receives taps on the
 * rows of lvInfo.
 */
public class PaymentAcceptanceNew  extends BaseActivity implements FlexibleAdapter.OnItemClickListener {

    @BindView(R2.id.edt_content)
    MaterialEditText edtContent;
    @BindView(R2.id.edt_amount)
    MaterialEditText edtAmount;
    @BindView(R2.id.lv_info)
    RecyclerView lvInfo;
    @BindView(R2.id.btn_send_bottom)
    TextView btnSendBottom;
    @BindView(R2.id.scroll_Content)
    NestedScrollView scrollContent;

    /**
     * Created in initViews over the itemList instance itself; after rows are appended,
     * updateDataSet(itemList) refreshes it.
     */
    private FlexibleAdapter adapter;
    /**
     * Rows shown in lvInfo, filled only by appending in readMerchantInfo and buildPromoItems, and
     * indexed by adapter position in onItemClick.
     */
    private List<ItemInfoQR> itemList = new ArrayList<>();

    /**
     * Copied from merchantInfo.requestType and passed to the confirmation builder through
     * setPromoCode.
     */
    private String requestType = "";
    /**
     * Set by the confirmation listener while another activity is in front; onResume uses it once
     * and resets it to null.
     */
    private MoneySource moneySource;

    /**
     * Order id kept between attempts: a plain attempt stores its new order id here, and the OTP
     * confirmation sends it back and clears it. PaymentCallback also reads it for the OTP dialog.
     */
    String otpOrderId;
    String productName;

    /**
     * providerCode, pointOfSale, amount, content and productName are read by PaymentCallback to
     * build the success screen; providerCode is upper-cased in sendRequest outside the promotion
     * case.
     */
    String providerCode = "";
    private String secondaryCode = "";
    String pointOfSale = "";
    private String address = "";
    /**
     * Starts as merchantInfo.getAmount(), is replaced by the promotion amount in loadPromotion and
     * by the typed value for PAY_STATIC_BILL in sendRequest; this is the amount sent to the
     * server.
     */
    String amount = ""; //TONG TIEN THANH TOAN
    String content = "";
    private String orderRef = "";
    /**
     * Raw JSON from the intent; besides being parsed, it is searched for the text IS_PROMO to
     * choose the promotion flow, and payWithSource sends it as the extra data.
     */
    private String merchantInfoJson = "";

    private String billCode = "";

    /**
     * These codes and the payment term are copied from merchantInfo only in the non-promotion
     * branch of readMerchantInfo; openPaymentConfirm reads them for the BCCSQRCODE rows.
     */
    private String storeCode = "";
    private String orderCode = "";
    private String customerCode = "";
    private String paymentTerm = "";
    /**
     * Promotion results written by loadPromotion; they stay empty outside the promotion flow and
     * payWithSource forwards them as they are.
     */
    private String promoAmount = "";
    private String promoType = "";
    private String promoCode = "";
    private String promoDescription = "";
    private String discountAmount = "";
    private String transactionRef = "";
    private String extraRef = "";
    private String paymentType = "";
    private String productType = "";

    /**
     * Parsed once in readMerchantInfo; most methods use it without a null check, so they rely on
     * parsing having produced an object.
     */
    MerchantInfoResponse merchantInfo;

    /**
     * Builds the label and value rows for the confirmation screen and hands the fragment to
     * MainFragmentActivity. BCCSQRCODE with product type 5 gets store, order and customer rows;
     * every other provider gets point of sale, provider or bill code, product name, amount,
     * address and content. Amounts are formatted with Toolbox.formatMoney plus a VND suffix, or
     * left empty when amount is empty.
     */
    private void openPaymentConfirm() {

        ArrayList<PaymentSourceItem> items = new ArrayList<>();

        if ("BCCSQRCODE".equals(providerCode) && "5".equals(productType)) {
            items.add(new PaymentSourceItem("Nh\u00e0 cung c\u1ea5p", pointOfSale));
            items.add(new PaymentSourceItem("M\u00e3 c\u1eeda h\u00e0ng", storeCode));
            items.add(new PaymentSourceItem("M\u00e3 \u0111\u01a1n h\u00e0ng", billCode));
            items.add(new PaymentSourceItem("M\u00e3 kh\u00e1ch h\u00e0ng", customerCode));
            items.add(new PaymentSourceItem("S\u1ed1 ti\u1ec1n thanh to\u00e1n", Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + "VND"));
            items.add(new PaymentSourceItem("Th\u1eddi h\u1ea1n thanh to\u00e1n", paymentTerm));
            items.add(new PaymentSourceItem("N\u1ed9i dung thanh to\u00e1n", content));
        } else {
            items.add(new PaymentSourceItem("\u0110i\u1ec3m giao d\u1ecbch", pointOfSale));
            // In the CGV123 or CGVPOS promotion case the bill code row takes the place of the
            // provider code row.
            if ((providerCode.equals("CGV123") || providerCode.equals("CGVPOS")) && merchantInfoJson.contains("IS_PROMO")) {
                items.add(new PaymentSourceItem("M\u00e3 h\u00f3a \u0111\u01a1n", merchantInfo.getBillCode()));
            } else {
                items.add(new PaymentSourceItem("M\u00e3 nh\u00e0 cung c\u1ea5p", providerCode));
            }
            items.add(new PaymentSourceItem("T\u00ean s\u1ea3n ph\u1ea9m", productName));
            // promoType "1" shows the original total, the discount and the amount to pay as
            // separate rows; any other type shows a single amount row.
            if (promoType.equals("1")) {
                items.add(new PaymentSourceItem("S\u1ed1 ti\u1ec1n giao d\u1ecbch", Toolbox.isEmpty(merchantInfo.getTotalAmount()) ? "" : Toolbox.formatMoney(merchantInfo.getTotalAmount()) + "VND"));
                if (!Toolbox.isEmpty(merchantInfo.getTotalAmount())) {
                    // Example: total "100000" and amount "80000" (the promotion amount set by
                    // loadPromotion) give a discount of 20000. Long.parseLong throws
                    // NumberFormatException when either string is empty or not digits.
                    long discount = Long.parseLong(merchantInfo.getTotalAmount()) - Long.parseLong(amount);
                    items.add(new PaymentSourceItem("Khuy\u1ebfn m\u00e3i", Toolbox.formatMoney(discount) + "VN\u0110"));
                }
                items.add(new PaymentSourceItem("T\u1ed5ng ti\u1ec1n thanh to\u00e1n", Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + "VND"));
            } else {
                items.add(new PaymentSourceItem("S\u1ed1 ti\u1ec1n giao d\u1ecbch", Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + "VND"));
            }
            items.add(new PaymentSourceItem("\u0110\u1ecba ch\u1ec9", address));
            items.add(new PaymentSourceItem("N\u1ed9i dung", content));
        }
        // Request type 5 by default, 29 for the CGV promotion case; the builder receives it
        // through setRequestType, and the amount goes in through setSourceBank.
        int requestCode = 5;
        if ((merchantInfo.providerCode.equals("CGV123") || merchantInfo.providerCode.equals("CGVPOS")) && merchantInfoJson.contains("IS_PROMO")) {
            requestCode = 29;
        }
        PaymentConfirmFragment confirmFragment = new ConfirmPaymentBuilder().setRequestType(requestCode)
                .setPhoneNumber("")
                .setFeeText("")
                .setSourceBank(amount)
                .setServiceName(providerCode)
                .setPromoCode(requestType)
                .setNote("QR")
                .setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    // Each listener callback only stores the chosen source and finishes the
                    // activity hosting the session's fragment; the payment itself starts from
                    // onResume once this activity is in front again.
                    @Override
                    public void onSourceSelected(MoneySource source) {
                        moneySource = source;
                        SdkSession.getInstance().fragment.getActivity().finish();
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex voucher) {
                        moneySource = source;
                        SdkSession.getInstance().fragment.getActivity().finish();
                    }

                    @Override
                    public void onSourceCleared(MoneySource source) {
                        moneySource = source;
                        SdkSession.getInstance().fragment.getActivity().finish();
                    }
                })
                .buildFragment(items);

        // The fragment is bound to the session with a catalog item before MainFragmentActivity is
        // started; the listener above later reaches that activity through SdkSession's fragment.
        ItemCatalog service = new ItemCatalog("", 2);
        SdkSession.getInstance().bind(service, confirmFragment);
        Intent intent = new Intent(this, MainFragmentActivity.class);
        startActivity(intent);
    }

    /**
     * Empties both input fields; PaymentCallback calls it after a successful payment.
     */
    final void clearInputs() {
        edtContent.setText("");
        edtAmount.setText("");
    }

    /**
     * Requests the CGV promotion with the bill code, amount, total and promotion fields from
     * merchantInfo plus the raw JSON. On success the result replaces amount and the promo fields,
     * then buildPromoItems adds the amount rows; on a null response nothing changes and the list
     * keeps only the rows added before the call.
     */
    private void loadPromotion() {
        API.getCgvPromotion(merchantInfo.getProviderCode(), merchantInfo.getBillCode(), merchantInfo.getAmount(), merchantInfo.getTotalAmount(),
                merchantInfo.partnerCode, merchantInfo.promoRef, merchantInfo.promoData, merchantInfo.promoToken,
                merchantInfoJson, new RequestCallback<PromoResponse>(this) {

                    @Override
                    public void onSuccess(PromoResponse response) {
                        if (response != null) {

                            promoType = response.type;
                            promoAmount = response.amount;
                            promoCode = response.code;
                            promoDescription = response.description;
                            // From here amount holds the promotion amount, which
                            // openPaymentConfirm and sendPaymentRequest use as the amount to pay.
                            amount = promoAmount;

                            transactionRef = response.transactionRef;
                            discountAmount = response.discount;
                            extraRef = response.extraRef;

                            buildPromoItems();

                        }
                    }

                    // Errors go to the base handling unchanged, and no amount rows are added.
                    @Override
                    public void onError( String err_code, String message, String title, String description, Response data) {
                        super.onError(err_code, message, title, description, data);
                    }

                    @Override
                    public void onSpecialError(String err_code, String message) {
                        super.onSpecialError(err_code, message);
                    }

                });
    }

    /**
     * Reads merchant_info from the intent extras, parses it, and appends a row for each non-empty
     * value in a fixed order. If parsing yields null it returns with an empty list and the views
     * unchanged. It needs the views and adapter set up by initViews.
     */
    private void readMerchantInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        merchantInfoJson = bundle.getString("merchant_info");
        merchantInfo = Toolbox.gson().fromJson(merchantInfoJson, MerchantInfoResponse.class);
        if (merchantInfo == null) return;
        requestType = merchantInfo.requestType;
        providerCode = merchantInfo.getProviderCode();

        pointOfSale = merchantInfo.getPointOfSale();
        if (!Toolbox.isEmpty(pointOfSale)) {
            // Rows are appended in this order and shown in that order. The billCode row label is
            // also matched in onItemClick.
            itemList.add(new ItemInfoQR("", "Nh\u00e0 cung c\u1ea5p", pointOfSale));

        }

        if (!Toolbox.isEmpty(providerCode))
            itemList.add(new ItemInfoQR("", "M\u00e3 nh\u00e0 cung c\u1ea5p", providerCode));

        orderRef = merchantInfo.getOrderRef();

        billCode = merchantInfo.getBillCode();
        productType = merchantInfo.getProductType();
        // For BCCSQRCODE with product type 5 the bill code is shown as underlined coloured HTML,
        // and onItemClick makes that row open the bill detail.
        if (!Toolbox.isEmpty(billCode) && !Toolbox.isEmpty(billCode)) {
            if ("BCCSQRCODE".equals(providerCode) && "5".equals(productType)) {
                itemList.add(new ItemInfoQR("", "M\u00e3 h\u00f3a \u0111\u01a1n",
                        "<u><font color='#009688'>" + billCode + "</font></u>"));
            } else {
                itemList.add(new ItemInfoQR("", "M\u00e3 h\u00f3a \u0111\u01a1n", billCode));
            }
        }

        this.content = merchantInfo.getContent();
        // amount starts as the merchant amount; loadPromotion or sendRequest may replace it later.
        amount = merchantInfo.getAmount();
        // Non-promotion case: any provider other than CGV123 or CGVPOS, or JSON without IS_PROMO.
        // The IS_PROMO test is a substring search on the raw JSON, so it matches that text
        // anywhere, not only as a key.
        if ((!merchantInfo.providerCode.equals("CGV123") && !merchantInfo.providerCode.equals("CGVPOS")) || !merchantInfoJson.contains("IS_PROMO")) {
            edtAmount.setVisibility(View.VISIBLE);
            boolean showTotalAmount = false;
            storeCode = merchantInfo.storeCode;
            if (!Toolbox.isEmpty(storeCode))
                itemList.add(new ItemInfoQR("", "M\u00e3 c\u1eeda h\u00e0ng", storeCode));
            orderCode = merchantInfo.getOrderCode();
            if (!Toolbox.isEmpty(orderCode))
                itemList.add(new ItemInfoQR("", "M\u00e3 \u0111\u01a1n h\u00e0ng", orderCode));
            customerCode = merchantInfo.customerCode;
            if (!Toolbox.isEmpty(customerCode))
                itemList.add(new ItemInfoQR("", "M\u00e3 kh\u00e1ch h\u00e0ng", customerCode));
            paymentType = merchantInfo.getPaymentType();
            // The content field is shown only for static bills and for BCCSQRCODE with product
            // type 5; sendRequest reads it even when it is hidden.
            if ("PAY_STATIC_BILL".equals(paymentType) || ("BCCSQRCODE".equals(providerCode) && "5".equals(productType))) {
                edtContent.setVisibility(View.VISIBLE);
            } else {
                edtContent.setVisibility(View.GONE);
            }
            // PAY_STATIC_BILL: the user types the amount, prefilled from merchantInfo when
            // present. It is locked against editing when appSource is vn.dalriza.www, status is
            // "2" and the merchant amount is set.
            if ("PAY_STATIC_BILL".equals(paymentType)) {
                edtAmount.setVisibility(View.VISIBLE);
                if (!Toolbox.isEmpty(amount))
                    edtAmount.setText(Toolbox.formatMoneyWithD(amount));
                if (!StringUtils.isEmpty(merchantInfo.appSource) && "vn.dalriza.www".equals(merchantInfo.appSource)
                        && "2".equals(merchantInfo.getStatus()) && !StringUtils.isEmpty(merchantInfo.getAmount())) {
                    edtAmount.setFocusable(false);
                    edtAmount.setFocusableInTouchMode(false);
                }

            } else if ("PAY_BILL".equals(paymentType)) {
                // PAY_BILL: the fixed amount is shown as a row instead of the input.
                edtAmount.setVisibility(View.GONE);
                showTotalAmount = true;
            } else if ("PAY_ORDER".equals(paymentType)) {
                // PAY_ORDER hides the input in both branches; the amount row appears only when an
                // amount was given.
                if (Toolbox.isEmpty(amount))
                    edtAmount.setVisibility(View.GONE);
                else {
                    edtAmount.setVisibility(View.GONE);
                    showTotalAmount = true;
                }
            }
            // Other payment types leave showTotalAmount false, so they get no amount row.
            if (!Toolbox.isEmpty(amount) && showTotalAmount) {
                itemList.add(new ItemInfoQR("", "S\u1ed1 ti\u1ec1n thanh to\u00e1n", Toolbox.formatMoney(amount) + " VN\u0110"));
            }
            paymentTerm = merchantInfo.paymentTerm;
            if (!Toolbox.isEmpty(paymentTerm))
                itemList.add(new ItemInfoQR("", "Th\u1eddi h\u1ea1n thanh to\u00e1n", paymentTerm));
            productName = merchantInfo.getProductName();
            if (!Toolbox.isEmpty(productName))
                itemList.add(new ItemInfoQR("", "T\u00ean s\u1ea3n ph\u1ea9m", productName));
            if (!Toolbox.isEmpty(content))
                edtContent.setText(content);

            // Only this branch refreshes the adapter here; the promotion branch refreshes in
            // buildPromoItems after the server answers.
            adapter.updateDataSet(itemList);
        } else {
            // Promotion case: the rows so far are point of sale, provider code and bill code; the
            // amounts come later from the promotion response.
            loadPromotion();
        }
    }

    /**
     * CurrencyTextWatcher formats edtAmount as the user types; sendRequest reads the value back
     * through Toolbox.getTextDefault.
     */
    private void attachAmountWatcher() {
        edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
    }

    private void initViews() {
        overridePendingTransition(AttrIds.OPEN_ENTER, AttrIds.OPEN_EXIT);
        // On Lollipop and newer the window draws its own status bar background instead of a
        // translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        setActionBarTitle("Th\u00f4ng tin giao d\u1ecbch");

        adapter = new FlexibleAdapter<>(itemList, this);
        lvInfo.setLayoutManager(new SmoothScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lvInfo.setAdapter(adapter);
        lvInfo.setHasFixedSize(true);
    }

    /**
     * Adds the amount rows after a promotion response and hides both inputs, because the amount
     * now comes from the server. promoType "1" adds total, discount and amount to pay; other types
     * add only the amount.
     */
    private void buildPromoItems() {
        edtAmount.setVisibility(View.GONE);
        edtContent.setVisibility(View.GONE);
        if ((merchantInfo.providerCode.equals("CGV123") || merchantInfo.providerCode.equals("CGVPOS")) && merchantInfoJson.contains("IS_PROMO")) {
            if (promoType.equals("1")) {
                if (!Toolbox.isEmpty(merchantInfo.getTotalAmount())) {
                    itemList.add(new ItemInfoQR("", "S\u1ed1 ti\u1ec1n", Toolbox.formatMoney(merchantInfo.getTotalAmount()) + " VN\u0110"));
                }
                if (!Toolbox.isEmpty(merchantInfo.getDiscountCode())) {
                    // Discount is total minus the promotion amount, e.g. 150000 - 120000 = 30000;
                    // the branch is chosen by a non-empty discount code, but the parsed values are
                    // the total and amount.
                    long discount = Long.parseLong(merchantInfo.getTotalAmount()) - Long.parseLong(amount);
                    itemList.add(new ItemInfoQR("", "Khuy\u1ebfn m\u00e3i", Toolbox.formatMoney(discount) + " VN\u0110"));
                }
                if (!Toolbox.isEmpty(amount)) {
                    itemList.add(new ItemInfoQR("", "T\u1ed5ng ti\u1ec1n thanh to\u00e1n", Toolbox.formatMoney(amount) + " VN\u0110"));
                }
            } else {
                if (!Toolbox.isEmpty(merchantInfo.getAmount()))
                    itemList.add(new ItemInfoQR("", "S\u1ed1 ti\u1ec1n", Toolbox.formatMoney(amount) + " VN\u0110"));
            }
        } else {
            if (!Toolbox.isEmpty(merchantInfo.getAmount())) {
                itemList.add(new ItemInfoQR("", "T\u1ed5ng ti\u1ec1n thanh to\u00e1n", Toolbox.formatMoney(amount) + " VN\u0110"));
            }
            if (!Toolbox.isEmpty(merchantInfo.getTotalAmount())) {
                itemList.add(new ItemInfoQR("", "S\u1ed1 ti\u1ec1n", Toolbox.formatMoney(merchantInfo.getTotalAmount()) + " VN\u0110"));
            }
            if (!Toolbox.isEmpty(merchantInfo.getDiscountCode())) {
                long discount = Long.parseLong(merchantInfo.getTotalAmount()) - Long.parseLong(amount);
                itemList.add(new ItemInfoQR("", "Khuy\u1ebfn m\u00e3i", Toolbox.formatMoney(discount) + " VN\u0110"));
            }
        }
        // Refreshes the adapter with the rows appended above.
        adapter.updateDataSet(itemList);
    }

    /**
     * Only the bill code row of a BCCSQRCODE product type 5 payment reacts: it fetches the bill
     * detail and shows it in DialogBillDetail. The row is found by its label text, so a label
     * change in readMerchantInfo must be matched here. Always returns false.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        ItemInfoQR item = itemList.get(position);
        if (!Toolbox.isEmpty(productType) && ("BCCSQRCODE".equals(providerCode) && "5".equals(productType) && (item.label.equals("M\u00e3 h\u00f3a \u0111\u01a1n")))) {
            // The request is skipped only when billCode, amount and providerCode are all empty.
            if (Toolbox.isEmpty(billCode) && Toolbox.isEmpty(amount) && Toolbox.isEmpty(providerCode)) {
                return false;
            }
            API.getBillDetail(billCode, amount, providerCode, new RequestCallback<SaleTransResponse>(this) {
                @Override
                public void onSuccess(SaleTransResponse data) {
                    DialogBillDetail dialogBillDetail = new DialogBillDetail(data);
                    dialogBillDetail.show(getSupportFragmentManager(), "");
                }

                @Override
                public void onError(String err_code, String message, String title, String description, Response data) {
                    super.onError(err_code, message, title, description, data);
                }

                @Override
                public void onSpecialError(String err_code, String message) {
                    super.onSpecialError(err_code, message);
                }

            });
        }
        return false;
    }

    /**
     * Send button handler. The CGV promotion case goes straight to confirmation with a default
     * content text. Otherwise it checks content and amount, collecting every error before
     * returning so each invalid field shows its message, and opens the confirmation only when
     * nothing failed.
     */
    @OnClick(R2.id.btn_send_bottom)
    void sendRequest() {

        boolean cancel = false;
        String firstError = "";

        if ((merchantInfo.providerCode.equals("CGV123") || merchantInfo.providerCode.equals("CGVPOS")) && merchantInfoJson.contains("IS_PROMO")) {
            if (Toolbox.isEmpty(content)) content = "Thanh to\u00e1n t\u1eeb th\u1ebb \u0111i\u1ec7n t\u1eed";
            openPaymentConfirm();
            return;
        } else {

            // The provider code is upper-cased before it is shown and sent.
            if (!Toolbox.isEmpty(providerCode)) providerCode = providerCode.toUpperCase();

            // The field holds the merchant content set in readMerchantInfo when it was hidden, or
            // is empty.
            content = edtContent.getText().toString();
            if (!Toolbox.isEmpty(content)) {
                // Only non-empty content is validated; empty content is then replaced by a default
                // text.
                if (!Toolbox.validateContent(content)) {
                    cancel = true;
                    firstError = getString(StringIds2.CONTENT_INVALID);
                    Toolbox.setViewError(edtContent, firstError);
                }
            }
            if (Toolbox.isEmpty(content)) content = "Thanh to\u00e1n t\u1eeb th\u1ebb \u0111i\u1ec7n t\u1eed";

            // Static bills take the typed amount, which must be present and pass
            // validateAmountNotMin.
            if ("PAY_STATIC_BILL".equals(paymentType)) {
                amount = Toolbox.getTextDefault(edtAmount);
                if (Toolbox.isEmpty(amount)) {
                    cancel = true;
                    Toolbox.setViewError(edtAmount, getString(StringIds2.AMOUNT_REQUIRED));
                } else {
                    if (!Toolbox.validateAmountNotMin(amount)) {
                        cancel = true;
                        // When the amount is locked (same condition as in readMerchantInfo), the
                        // error is set directly on the field instead of through
                        // Toolbox.setViewError.
                        if (!StringUtils.isEmpty(merchantInfo.appSource) && "vn.dalriza.www".equals(merchantInfo.appSource)
                                && "2".equals(merchantInfo.getStatus()) && !StringUtils.isEmpty(merchantInfo.getAmount())) {
                            edtAmount.setError(getString(StringIds2.AMOUNT_INVALID));
                        } else {
                            Toolbox.setViewError(edtAmount, getString(StringIds2.AMOUNT_INVALID));
                        }
                    }
                }
            } else {
                // Other types rely on the amount from merchantInfo; without one, a dialog reports
                // that the amount is required.
                if (Toolbox.isEmpty(amount)) {
                    cancel = true;
                    showToastMsg(getString(StringIds2.AMOUNT_REQUIRED));
                }
            }
            if (cancel) {
                return;
            }
            openPaymentConfirm();
        }
    }


    /**
     * Finishes with the close animations, matching the open animations set in initViews.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(AttrIds.CLOSE_ENTER, AttrIds.CLOSE_EXIT);
    }

    /**
     * Order matters: the amount watcher and readMerchantInfo both need the layout and bound views
     * from initViews, and readMerchantInfo also writes to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.PAYMENT_ACCEPTANCE);
        initViews();
        attachAmountWatcher();
        readMerchantInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the payment with a fresh order id from Toolbox.getOrderId. Amount, content, provider
     * code, point of sale and order reference come from fields; the rest are parameters. A
     * PaymentCallback keeps the parameters so an OTP step can send the same request again.
     */
    final void sendPaymentRequest(boolean otpRequest, boolean otpType, MoneySource source, String phoneNumberRaw, String userName, String extraData, String sourceName, String accountNumber, String bankCode,
                                  String otpCode, String promoAmount, String promoType, String promoCode, String promoDescription, String partnerCode, String transactionRef, String discount, String extraRef) {
        String orderId = Toolbox.getOrderId();
        String otpOrder = "";
        // OTP confirmation (otpType true) sends the order id of the attempt that triggered the OTP
        // and clears it; any other attempt stores its new id for that later step. Example: attempt
        // A stores id A, then the confirmation sends new id B with OTP order A.
        if (otpType) {
            otpOrder = otpOrderId;
            otpOrderId = "";
        } else {
            otpOrderId = orderId;
        }
        String finalOtpOrder = otpOrder;
        API.paymentAcceptanceNew(otpRequest, amount, content, providerCode, secondaryCode, pointOfSale, orderRef, extraData, accountNumber, bankCode,
                phoneNumberRaw, orderId, finalOtpOrder, otpCode, userName, sourceName,
                promoAmount, promoType, promoCode, promoDescription, partnerCode, this.transactionRef, discount, extraRef, new PaymentCallback(this, this, extraData, source, phoneNumberRaw, otpRequest, userName, sourceName, accountNumber, bankCode,
                promoAmount, promoType, promoCode, promoDescription, partnerCode, transactionRef, discount, extraRef));
    }

    /**
     * Runs when this activity returns to the front after a source was picked. The source goes to
     * rqChangeMoneySource, and the field is nulled so a later resume does not pay again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (moneySource != null) {
            rqChangeMoneySource(moneySource, (source, sourceType, sourceBank, sourceName) -> onMoneySourceChanged(source, sourceType, sourceBank, sourceName));
            moneySource = null;
        }

    }

    private void onMoneySourceChanged(MoneySource source, String sourceType, String sourceBank, String sourceName) {
        payWithSource(source, sourceType, sourceBank, sourceName);
    }

    /**
     * Only a money source passes its account number and bank code; other sources send null for
     * both. sourceType goes into the phone number parameter, sourceBank into the user name
     * parameter, and the raw merchant JSON is the extra data. The OTP request flag is true when
     * otpType is "SMS".
     */
    private void payWithSource(MoneySource source, String sourceType, String sourceBank, String sourceName) {
        String accountNumber = null;
        String bankCode = null;
        if (source != null && source.isMoneySource) {
            accountNumber = source.accountNumber;
            bankCode = source.bankCode;
        }
        sendPaymentRequest("SMS".equals(otpType), false, source, sourceType, sourceBank, merchantInfoJson, sourceName, accountNumber, bankCode, "",
                promoAmount, promoType, promoCode, promoDescription, merchantInfo.partnerCode, transactionRef, discountAmount, extraRef);
    }

    /**
     * Routes messages to an error dialog with a fixed title, so the missing amount message from
     * sendRequest appears there.
     */
    @Override
    public void showToastMsg(String message) {
        showError("Th\u00f4ng b\u00e1o", message);
    }
}
