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

    void onTransactionSuccess(MoneySource moneySource, String extra, ListCodexResponse.Data.Codex selectedCodex,
                              FiveStringResponse fiveStringResponse);

    void showOtpDialog(boolean isOtp2, boolean isSecondOtp, MoneySource moneySource, String phone, String service,
                       String reference, String carrier, String customer, String packageValue, String price,
                       String carrierName, String selected, String accountNumber, String bankCode, String accountName,
                       String otp, String bankName, String bankNumber, String napasOrderId,
                       ListCodexResponse.Data.Codex selectedCodex, Response finalResponse);

    void onPackagesLoaded(TransactionListResponse response, List<AccountInfo> packages);
}
