/*
 * Talks to the payment API for the own-package tab and reports every result to its view. The
 * presenter registers itself with the view on construction. pendingOrderId carries the order id of
 * a first purchase call to the OTP-confirming call that follows, so a confirmation must come after
 * the call that triggered it.
 */
package datapackage;

import telcodata.PaymentPresenterImpl;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ServicePaymentResponse;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Package change calls: the package list from GET_INFO_BUY_DATA and the change through BUY_DATA.
 * An "OTP" reply asks the view for the code; the confirming call carries the order id of the call
 * that asked for it.
 */
public class PackagePresenterImpl implements PackagePresenter {
    private final PackageView view;
    /**
     * Empty until the first non-confirming submit. Each such submit overwrites it, and
     * confirmations leave it unchanged.
     */
    private String pendingOrderId = "";

    public PackagePresenterImpl(PackageView view) {
        this.view = view;
        // Registers with the view during construction, so the view has its presenter before any
        // call is made.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void requestPackageList(String serviceCode, String billCode, String tidNumber) {
        API.getInfoBuyData(tidNumber, billCode, serviceCode, new RequestCallback<TransactionListResponse>(view) {
            @Override
            public void onSuccess(TransactionListResponse result) {
                // The view gets both the raw reply and the package list that
                // PaymentPresenterImpl.toPackages derives from it.
                view.onPackagesLoaded(result, PaymentPresenterImpl.toPackages(result));
            }
        });
    }

    @Override
    public void submitPayment(final boolean isSms, boolean isOtpConfirm, final MoneySource moneySource, final String billCode,
                              final String serviceCode, final String providerCode, final String providerName, final String serviceType,
                              final String tidNumber, final String transAmount, final String benCustName, final String benInfo,
                              final String moneySourceAccount, final String moneySourceBankCode, final String bankCode, String otpCode,
                              final String pin, final String cardPin, final String napasOrderId,
                              final ListCodexResponse.Data.Codex codex) {
        // A fresh order id is drawn for every call, confirmation included.
        String orderId = Toolbox.getOrderId();
        if (!isOtpConfirm) {
            pendingOrderId = orderId;
        }
        // Example: a first call draws A, stores it and sends A with an empty pending-order
        // argument. The OTP confirmation then draws B and sends B with A. A confirmation with no
        // earlier call sends an empty pending-order argument.
        API.paymentBuyData(isSms, billCode, serviceCode, providerCode, providerName, serviceType, tidNumber, transAmount, benCustName,
                benInfo, moneySourceAccount, moneySourceBankCode, bankCode, orderId, isOtpConfirm ? pendingOrderId : "", otpCode, pin,
                cardPin, napasOrderId, PaymentPresenterImpl.voucherCode(codex), new RequestCallback<ServicePaymentResponse>(view) {
                    @Override
                    public void onSuccess(ServicePaymentResponse result) {
                        view.onTransactionSuccess(moneySource, bankCode, codex, PaymentPresenterImpl.toFiveStrings(result));
                    }

                    @Override
                    public void onError(String code, String message, String errorLocation, String ccPhone, Response result) {
                        // An OTP reply hands every argument of this call back to the view, with
                        // true as the second argument, an empty OTP code and the reply.
                        if ("OTP".equals(code)) {
                            view.showOtpDialog(isSms, true, moneySource, billCode, serviceCode, providerCode, providerName, serviceType,
                                    tidNumber, transAmount, benCustName, benInfo, moneySourceAccount, moneySourceBankCode, bankCode, "",
                                    pin, cardPin, napasOrderId, codex, result);
                        } else {
                            // Any other code gets RequestCallback's default error handling.
                            super.onError(code, message, errorLocation, ccPhone, result);
                        }
                    }
                });
    }
}
