/*
 * Actions a data purchase view asks of its presenter: loading the package list for a subscriber,
 * and paying, where one pay call serves both the first attempt and the OTP confirmation, told
 * apart by isOtpConfirm.
 */
package telcodata;

import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;

/** Calls of the data purchase screen: the package list and the purchase. */
public interface PaymentPresenter {
    void start();

    void getDataPackages(String serviceCode, String billCode, String tidNumber);

    void pay(boolean isSms, boolean isOtpConfirm, MoneySource moneySource, String billCode, String serviceCode, String providerCode,
             String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo,
             String moneySourceAccount, String moneySourceBankCode, String bankCode, String otpCode, String pin, String cardPin,
             String napasOrderId, ListCodexResponse.Data.Codex codex);
}
