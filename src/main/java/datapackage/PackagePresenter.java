/*
 * Contract between the own-package view and its presenter: loading the packages for a bill and
 * submitting the package purchase.
 */
package datapackage;

import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;

/** Calls of the own-package tab: the package list and the package change. */
public interface PackagePresenter {
    void start();

    /**
     * Replies go back to the view, not to the caller.
     */
    void requestPackageList(String serviceCode, String billCode, String tidNumber);

    /**
     * isOtpConfirm marks the call that confirms an earlier one answered with an OTP request.
     */
    void submitPayment(boolean isSms, boolean isOtpConfirm, MoneySource moneySource, String billCode, String serviceCode, String providerCode,
                       String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo,
                       String moneySourceAccount, String moneySourceBankCode, String bankCode, String otpCode, String pin, String cardPin,
                       String napasOrderId, ListCodexResponse.Data.Codex codex);
}
