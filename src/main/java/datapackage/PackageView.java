/*
 * Callbacks through which a presenter hands results back to this view. It first passes itself in
 * through setPresenter, then reports the loaded package list, a finished purchase or a reply
 * asking for an OTP. showOtpDialog carries the same arguments, in the same order, as
 * PaymentView.onRequestOtp, so the view can send the purchase again with the code the user enters.
 */
package datapackage;

import java.util.List;

import app.peltarix.model.AccountInfo;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FiveStringResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.view.BaseView;

/** What the package change presenter reports to the own-package tab. */
public interface PackageView extends BaseView {
    void setPresenter(PackagePresenter presenter);

    void onTransactionSuccess(MoneySource moneySource, String bankCode, ListCodexResponse.Data.Codex selectedCodex,
                              FiveStringResponse fiveStringResponse);

    void showOtpDialog(boolean isSms, boolean isOtpConfirm, MoneySource moneySource, String billCode, String serviceCode,
                       String providerCode, String providerName, String serviceType, String tidNumber, String transAmount,
                       String benCustName, String benInfo, String moneySourceAccount, String moneySourceBankCode, String bankCode,
                       String otpCode, String pin, String cardPin, String napasOrderId,
                       ListCodexResponse.Data.Codex selectedCodex, Response response);

    /**
     * response is the raw reply and packages its records already converted to AccountInfo.
     */
    void onPackagesLoaded(TransactionListResponse response, List<AccountInfo> packages);
}
