/*
 * Callbacks through which a data purchase presenter returns results: it registers itself with
 * setPresenter, then reports the package list, a completed purchase, an OTP request or an error
 * code with its message.
 */
package telcodata;

import java.util.List;

import app.peltarix.model.AccountInfo;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FiveStringResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.view.BaseView;

/** What the data purchase presenter reports to the data purchase screen. */
public interface PaymentView extends BaseView {
    void setPresenter(PaymentPresenter presenter);

    void onPaymentSuccess(MoneySource moneySource, String bankCode, ListCodexResponse.Data.Codex codex, FiveStringResponse response);

    /**
     * Receives the arguments of the pay that needed an OTP, with isOtpConfirm already true and
     * otpCode empty, plus the server reply; passing them back to pay with the entered code sends
     * the confirming round.
     */
    void onRequestOtp(boolean isSms, boolean isOtpConfirm, MoneySource moneySource, String billCode, String serviceCode, String providerCode,
                      String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo,
                      String moneySourceAccount, String moneySourceBankCode, String bankCode, String otpCode, String pin, String cardPin,
                      String napasOrderId, ListCodexResponse.Data.Codex codex, Response response);

    void onDataPackagesLoaded(TransactionListResponse response, List<AccountInfo> result);

    void onError(String code, String message);
}
