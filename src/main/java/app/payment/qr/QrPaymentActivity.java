/*
 * Runs a QR merchant payment from the merchant JSON passed in the "merchant_info" extra. onCreate
 * parses it and either fetches a promotion first, for CGV123 or CGVPOS with IS_PROMO in the raw
 * text, or goes straight to showConfirmation, which builds the rows and adds the confirmation
 * fragment. Picking a money source there changes the source through the base activity and calls
 * startPayment, which chooses amount and promotion values for submitPayment. submitPayment sends
 * the request with a PaymentRequestCallback, whose OTP dialog calls submitPayment again. The promo
 * fields, originalAmount, payAmount, paymentContent and otpOrderId are written along this path and
 * read by later steps and by the callbacks.
 */
package app.payment.qr;

import android.os.Bundle;

import java.util.ArrayList;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.MerchantInfoResponse;
import vn.dalriza.sdk.model.response.PromoResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class QrPaymentActivity extends BaseActivity {

    /**
     * Order id of the payment awaiting an OTP. submitPayment sets it on a send without validation
     * and sends and clears it on confirmation; PaymentRequestCallback reads it for the dialog.
     */
    String otpOrderId = "";
    /**
     * Set in showConfirmation; shown as the transaction amount on the receipt and sent as the
     * amount for non-VTT sources.
     */
    String originalAmount = "";
    private String payAmount = "";
    /**
     * Payment text shown on the confirmation and the receipt and sent with the request; it is
     * replaced by a fixed default text when empty.
     */
    String paymentContent = "";
    /**
     * Promotion values filled from PromoResponse in loadPromotion; startPayment forwards them to
     * submitPayment for VTT sources.
     */
    private String promoRef;
    private String promoTransId;
    private String promoSerial;
    private String promoSecret;
    private String promoExpiry;
    private String promoAccountType;
    private String promoAccountNo;

    /**
     * Every promo field starts as an empty string, so showConfirmation's promoTransId.equals and
     * startPayment work when no promotion was loaded.
     */
    public QrPaymentActivity()
    {
        this.promoRef = "";
        this.promoTransId = "";
        this.promoSerial = "";
        this.promoSecret = "";
        this.promoExpiry = "";
        this.promoAccountType = "";
        this.promoAccountNo = "";
    }

    /**
     * Fetches a CGV promotion for the merchant's bill, amounts, movie, show, seat and ticket
     * codes. On success every promo field is stored before showConfirmation runs with the serial;
     * a null response does nothing and leaves the screen without a confirmation. Any error runs
     * the base handling and then closes the activity.
     */
    private void loadPromotion(
            MerchantInfoResponse info,
            final String infoStr)
    {
        API.getCgvPromotion(info.getProviderCode(), info.getBillCode(),
                info.getAmount(), info.getOriginalAmount(),
                info.movieCode,
                info.showId,
                info.seatCode,
                info.ticketCode,
                infoStr,
                new RequestCallback<PromoResponse>(this) {
                    @Override
                    public void onSuccess(PromoResponse promoResponse) {
                        if (promoResponse != null)
                        {
                            promoTransId = promoResponse.transId;
                            promoSerial = promoResponse.serial;
                            promoAccountType = promoResponse.accountType;
                            promoAccountNo = promoResponse.accountNo;
                            promoRef = promoResponse.ref;
                            promoSecret = promoResponse.secret;
                            promoExpiry = promoResponse.expiry;
                            showConfirmation(info, infoStr, promoSerial);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorDesc, String extraInfo, String errorDetail, Response response) {
                        super.onError(errorCode, errorDesc, extraInfo, errorDetail, response);
                        finish();
                    }

                    @Override
                    public void onSpecialError(String code, String desc) {
                        super.onSpecialError(code, desc);
                        finish();
                    }
                });
    }

    /**
     * Builds the confirmation rows from the merchant info and adds the confirmation fragment;
     * iPromoSerial is empty unless a promotion was loaded.
     */
    private void showConfirmation(MerchantInfoResponse info, final String infoStr, final String iPromoSerial)
    {
        ArrayList<PaymentSourceItem> listItem = new ArrayList<>();
        final String service_code = info.getProviderCode();
        String service_type = info.getServiceType();
        String service_name = info.getProviderName();
        String storeCode = info.storeCode;
        String bill_id = info.getBillCode();
        String customerCode = info.customerCode;
        // A non-empty third argument replaces the merchant amount as payAmount; otherwise
        // info.getAmount() is used.
        payAmount = Toolbox.isEmpty(iPromoSerial) ? info.getAmount() : iPromoSerial;
        String paymentTerm = info.paymentTerm;
        paymentContent = info.getContent();
        if (Toolbox.isEmpty(paymentContent))
            paymentContent = "Thanh toán từ thẻ điện tử";

        // BCCSQRCODE merchants with service type 5 get store, customer and payment-term rows; all
        // others get provider code, order code and the bill code when present.
        if ("BCCSQRCODE".equals(service_code) && "5".equals(service_type)) {
            listItem.add(new PaymentSourceItem("Tên nhà cung cấp", service_name));
            listItem.add(new PaymentSourceItem("Mã cửa hàng", storeCode));
            listItem.add(new PaymentSourceItem("Mã đơn hàng", bill_id));
            listItem.add(new PaymentSourceItem("Mã khách hàng", customerCode));
            listItem.add(new PaymentSourceItem("Số tiền thanh toán", Toolbox.isEmpty(payAmount) ? "" : Toolbox.formatMoney(payAmount) + "VND"));
            listItem.add(new PaymentSourceItem("Thời hạn thanh toán", paymentTerm));
            listItem.add(new PaymentSourceItem("Nội dung thanh toán", paymentContent));
        } else {
            String order_id = info.getOrderCode();

            listItem.add(new PaymentSourceItem("Tên nhà cung cấp", service_name));
            listItem.add(new PaymentSourceItem("Mã nhà cung cấp", service_code));
            listItem.add(new PaymentSourceItem("Mã đơn hàng", order_id));
            if (!Toolbox.isEmpty(bill_id)) {
                listItem.add(new PaymentSourceItem("Mã hóa đơn", bill_id));
            }
            listItem.add(new PaymentSourceItem("Nội dung", paymentContent));
            // A promoTransId of "1" marks a loaded promotion: originalAmount then comes from the
            // merchant's original amount, and discount and total rows are added. Otherwise
            // originalAmount is payAmount.
            if (!promoTransId.equals("1")) {
                originalAmount = payAmount;
                listItem.add(new PaymentSourceItem("Số tiền giao dịch", Toolbox.isEmpty(originalAmount) ? "" : Toolbox.formatMoney(payAmount) + "VND"));
            } else {
                originalAmount = Toolbox.isEmpty(info.getOriginalAmount()) ? "" : info.getOriginalAmount();
                listItem.add(new PaymentSourceItem("Số tiền giao dịch", Toolbox.isEmpty(info.getOriginalAmount()) ? "" : Toolbox.formatMoney(info.getOriginalAmount()) + "VND"));
                // Discount is original minus payAmount, e.g. 100000 - 80000 gives 20000. It is left
                // empty when there is no original amount; otherwise both must parse as long.
                listItem.add(new PaymentSourceItem("Khuyến mãi", Toolbox.isEmpty(info.getOriginalAmount()) ? "" : Toolbox.formatMoney(Long.parseLong(info.getOriginalAmount()) - Long.parseLong(payAmount))+" VNĐ"));
                listItem.add(new PaymentSourceItem("Tổng tiền thanh toán", Toolbox.isEmpty(payAmount) ? "" : Toolbox.formatMoney(payAmount) + "VND"));
            }
        }

        // Request type 5 is the default; CGV providers with IS_PROMO in the raw JSON use 29,
        // matching the test in onCreate that loads the promotion.
        int requestType = 5;

        if (info.providerCode.equals("CGV123") || info.providerCode.equals("CGVPOS")) {
            if (infoStr.contains("IS_PROMO"))
                requestType = 29;
        }

        PaymentConfirmFragment confirmFragment = new ConfirmPaymentBuilder()
                .setRequestType(requestType)
                .setPhoneNumber("")
                .setFeeText("")
                .setSourceBank(payAmount).setServiceName(service_code).setPromoCode(info.promoCode)
                .setNote("QR").setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(final MoneySource source)
                    {
                        // All three listeners do the same thing: change the money source, then
                        // start the payment with the bank code of the source the user picked, not
                        // of the one returned.
                        QrPaymentActivity.this.rqChangeMoneySource(source,
                                (newSource, ignored, providerCode, bankCode) ->
                                        startPayment(info, newSource, infoStr, source.bankCode, providerCode, bankCode, payAmount));
                    }

                    @Override
                    public void onSourceSelectedWithVoucher(final MoneySource source,
                                                            ListCodexResponse.Data.Codex voucher)
                    {
                        QrPaymentActivity.this.rqChangeMoneySource(source,
                                (newSource, ignored, providerCode, bankCode) ->
                                        startPayment(info, newSource, infoStr, source.bankCode, providerCode, bankCode, payAmount));
                    }

                    @Override
                    public void onSourceCleared(final MoneySource source)
                    {
                        QrPaymentActivity.this.rqChangeMoneySource(source,
                                (newSource, ignored, providerCode, bankCode) ->
                                        startPayment(info, newSource, infoStr, source.bankCode, providerCode, bankCode, payAmount));
                    }
                }).buildFragment(listItem);
        addFragment(ItemCatalog.OPTION_1, confirmFragment);
    }

    /**
     * Chooses amount and promotion values for the picked source and passes them positionally to
     * submitPayment with an empty OTP and validation off, which starts a new OTP order. bank_code
     * is the picked source's bank code; providerCode and bankCode come from the source change and
     * land in submitPayment's pin and cardPin.
     */
    private void startPayment(MerchantInfoResponse info_context, MoneySource source, String info_context_str, final String bank_code, String providerCode, String bankCode, String payAmount)
    {
        String senderAcc = null;
        String senderBank = null;

        // Sender account and bank are sent only for a money source; otherwise both stay null.
        if (source != null && source.isMoneySource)
        {
            senderAcc = source.accountNumber;
            senderBank = source.bankCode;
        }

        boolean isOTPSms = "SMS".equals(BaseActivity.otpType);

        String amount;
        String promoCode;
        String custName;
        String requestType;

        // Promotion data only applies when paying from a VTT source
        if (!bank_code.equals("VTT"))
        {
            // One value fills three slots. With originalAmount "100000", amount, promoCode and
            // custName are all "100000", and requestType "0" marks no promotion.
            amount = this.originalAmount;
            promoCode = amount;
            custName = promoCode;
            requestType = "0";
        }
        else
        {
            // VTT sources send the promotion: promoTransId as the request type, the serial, the
            // expiry in the last slot, and the confirmation screen's payAmount as the amount.
            requestType = this.promoTransId;
            promoCode = this.promoSerial;
            custName = this.promoExpiry;
            amount = payAmount;
        }

        // Arguments are positional and do not match submitPayment's parameter names. For example,
        // amount arrives as transAmount and requestType as promotionCode. PaymentRequestCallback and
        // OtpDialogCallback rely on this order.
        submitPayment(isOTPSms, false, source, bank_code, providerCode, info_context_str, bankCode, senderAcc, senderBank, "",
                amount, promoCode, requestType, this.promoAccountType, this.promoAccountNo, info_context, this.promoRef,
                this.promoSecret, custName);
    }


    /**
     * Sends one payment through API.paymentAcceptanceNew and attaches a PaymentRequestCallback
     * built from the same values, so an OTP answer can replay them. With isNeedOtpValidated false
     * it starts a new OTP order; with true it confirms the pending one with otpCode.
     */
    final void submitPayment(
            final boolean isOTPSms,
            final boolean isNeedOtpValidated,
            final MoneySource source,
            final String bankCode,
            final String pin,
            final String dataJson,
            final String cardPin,
            final String senderAcc,
            final String senderBank,
            final String otpCode,
            final String transAmount,
            final String payAmount,
            final String promotionCode,
            final String desc,
            final String benName,
            final MerchantInfoResponse info_context,
            final String providerCode,
            final String quantityTicketPromotion,
            final String srcAmount)
    {
        // A fresh id from Toolbox.getOrderId is made on every call and sent as the username.
        String username = Toolbox.getOrderId();
        String paymentOrderId = otpOrderId;
        // When confirming an OTP, the pending OTP order id is sent and then cleared
        if (isNeedOtpValidated)
        {
            otpOrderId = "";
        }
        else
        {
            // For example, a first send with id A sends an empty order id and stores A. The OTP
            // confirmation then sends A as the order id under its own new id and clears
            // otpOrderId.
            paymentOrderId = "";
            otpOrderId = username;
        }
        if (Toolbox.isEmpty(paymentContent))
            paymentContent = "Thanh toán từ thẻ điện tử";
        // The request reads promoRef from the field, not the providerCode argument; the callback
        // receives promotionCode as its requestType and transAmount as its amountText.
        API.paymentAcceptanceNew(isOTPSms, transAmount, paymentContent, info_context.providerCode, "", info_context.providerName,
                info_context.getPaymentRef(), dataJson, senderAcc, senderBank,
                bankCode, username, paymentOrderId, otpCode, pin, cardPin, payAmount, promotionCode,
                desc, benName, info_context.movieCode, promoRef, quantityTicketPromotion, srcAmount, new PaymentRequestCallback(
                this, this, source, promotionCode, info_context, transAmount, bankCode, isOTPSms, pin, cardPin, senderAcc, senderBank, payAmount,
                desc, benName, providerCode, quantityTicketPromotion, srcAmount));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.VIEW_G);
        // The merchant JSON stays raw as infoStr; it is later searched for IS_PROMO and sent as
        // dataJson.
        String infoStr = getIntent().getExtras().getString("merchant_info");

        if (Toolbox.isEmpty(infoStr))
        {
            finish();
        }

        MerchantInfoResponse info = Toolbox.gson().fromJson(infoStr, MerchantInfoResponse.class);

        if (info != null)
        {
            // Only CGV123 and CGVPOS providers with IS_PROMO somewhere in the raw JSON fetch a
            // promotion before the confirmation.
            if (info.providerCode.equals("CGV123") || info.providerCode.equals("CGVPOS"))
            {
                if (infoStr.contains("IS_PROMO"))
                    loadPromotion(info, infoStr);
                else
                {
                    showConfirmation(info, infoStr, "");
                }
            }
            else
            {
                showConfirmation(info, infoStr, "");
            }
        }
        else
        {
            finish();
        }

    }

    /**
     * Messages meant for a toast are shown in the error dialog instead.
     */
    @Override
    public void showToastMsg(String msg) {
        showError("Thông báo", msg);
    }

}
