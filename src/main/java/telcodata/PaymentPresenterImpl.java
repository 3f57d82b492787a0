/*
 * Loads data packages and buys them for a PaymentView, passing each result back through the view's
 * callbacks. When the server asks for an OTP, a purchase runs in two rounds: the first pay keeps
 * its order id in pendingOrderId, the view gets the arguments back through onRequestOtp, and the
 * confirming pay sends that id as the OTP order id. Static helpers convert replies and the voucher
 * into the shapes the view and API take.
 */
package telcodata;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.AccountInfo;
import app.peltarix.model.LabelValue;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FiveStringResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ServicePaymentResponse;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Data purchase calls. The package list comes from GET_INFO_BUY_DATA (status holds the current
 * package, records the packages). A purchase goes through BUY_DATA; an "OTP" reply asks the view
 * for the code, and the confirming call carries the order id of the call that asked for it.
 */
public class PaymentPresenterImpl implements PaymentPresenter {
    private final PaymentView view;
    /**
     * Order id of the last first-round pay; it starts empty and only a pay with isOtpConfirm false
     * replaces it, so starting a new purchase before confirming drops the earlier id.
     */
    private String pendingOrderId = "";

    public PaymentPresenterImpl(PaymentView view) {
        this.view = view;
        // Registers with the view while constructing, so the view must already accept setPresenter
        // when passed in.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getDataPackages(String serviceCode, String billCode, String tidNumber) {
        // Load errors go straight to view.onError rather than to the callback's default handling
        // that pay uses.
        API.getInfoBuyData(tidNumber, billCode, serviceCode, new RequestCallback<TransactionListResponse>(view) {
            @Override
            public void onSuccess(TransactionListResponse result) {
                view.onDataPackagesLoaded(result, toPackages(result));
            }

            @Override
            public void onError(String code, String message, String errorLocation, String ccPhone, Response result) {
                view.onError(code, message);
            }
        });
    }

    @Override
    public void pay(final boolean isSms, boolean isOtpConfirm, final MoneySource moneySource, final String billCode, final String serviceCode,
                    final String providerCode, final String providerName, final String serviceType, final String tidNumber,
                    final String transAmount, final String benCustName, final String benInfo, final String moneySourceAccount,
                    final String moneySourceBankCode, final String bankCode, String otpCode, final String pin, final String cardPin,
                    final String napasOrderId, final ListCodexResponse.Data.Codex codex) {
        // Each call gets a fresh order id, confirming calls included; e.g. the first call makes A
        // and keeps it, and the confirming call makes B and sends A as the OTP order id.
        String orderId = Toolbox.getOrderId();
        if (!isOtpConfirm) {
            pendingOrderId = orderId;
        }
        API.paymentBuyData(isSms, billCode, serviceCode, providerCode, providerName, serviceType, tidNumber, transAmount, benCustName,
                benInfo, moneySourceAccount, moneySourceBankCode, bankCode, orderId, isOtpConfirm ? pendingOrderId : "", otpCode, pin,
                cardPin, napasOrderId, voucherCode(codex), new RequestCallback<ServicePaymentResponse>(view) {
                    @Override
                    public void onSuccess(ServicePaymentResponse result) {
                        view.onPaymentSuccess(moneySource, bankCode, codex, toFiveStrings(result));
                    }

                    @Override
                    public void onError(String code, String message, String errorLocation, String ccPhone, Response result) {
                        if ("OTP".equals(code)) {
                            // Echoes every argument with isOtpConfirm true and otpCode empty, so
                            // the view only fills in the code and calls pay again.
                            view.onRequestOtp(isSms, true, moneySource, billCode, serviceCode, providerCode, providerName, serviceType,
                                    tidNumber, transAmount, benCustName, benInfo, moneySourceAccount, moneySourceBankCode, bankCode, "",
                                    pin, cardPin, napasOrderId, codex, result);
                        } else {
                            // Other error codes fall back to RequestCallback's own handling for
                            // the view.
                            super.onError(code, message, errorLocation, ccPhone, result);
                        }
                    }
                });
    }

    /** The packages of a GET_INFO_BUY_DATA reply; its records arrive untyped. */
    public static List<AccountInfo> toPackages(TransactionListResponse response) {
        // A reply without records gives an empty list, never null.
        if (response.records == null) {
            return new ArrayList<>();
        }
        // Records are written back to a JSON tree and read again as AccountInfo, which turns the
        // untyped values into typed objects by Gson's field-name matching.
        return Toolbox.gson().fromJson(Toolbox.gson().toJsonTree(response.records), new TypeToken<List<AccountInfo>>() {
        }.getType());
    }

    /** A BUY_DATA reply in the order the success screens read: amount, discount amount, fee, balance, discount rate. */
    public static FiveStringResponse toFiveStrings(ServicePaymentResponse result) {
        FiveStringResponse response = new FiveStringResponse();
        response.first = result.amount;
        response.second = result.discountAmount;
        response.third = result.fee;
        response.fourth = result.balance;
        response.fifth = result.discount;
        return response;
    }

    /**
     * The chosen voucher as prepaid_code, encoded as TelcoServicePaymentFragment sends it: Base64 of the JSON of
     * its id and first code; empty without a voucher.
     */
    public static String voucherCode(ListCodexResponse.Data.Codex codex) {
        // A null codex, null codes or an empty code list all yield the empty string.
        if (codex == null || codex.getCodes() == null || codex.getCodes().isEmpty()) {
            return "";
        }
        // Only the first code is used even when there are several; the voucher id becomes the
        // label and the code the value.
        LabelValue lv = new LabelValue(String.valueOf(codex.getVoucher().getId()), ((ListCodexResponse.Data.Codex.Code) codex.getCodes().get(0)).getCodex());
        // NO_WRAP keeps the Base64 text on one line, without the line breaks the default flags
        // insert.
        return Base64.encodeToString(new Gson().toJson(lv).getBytes(), Base64.NO_WRAP);
    }
}
