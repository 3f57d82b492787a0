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

    void onPaymentSuccess(MoneySource paySource, String transCode, ListCodexResponse.Data.Codex model, FiveStringResponse response);

    void onRequestOtp(boolean checkSms, boolean checkSo, MoneySource paySource, String productCode, String serviceCode, String amount, String feeCode,
                      String requestNote, String tranRate, String referenceCode, String customerName, String accountRef, String accountSource,
                      String bankCode, String otpId, String passWord, String serial_card_number, String giftCode, String OTPMsg,
                      ListCodexResponse.Data.Codex model, Response response);

    void onDataPackagesLoaded(TransactionListResponse response, List<AccountInfo> result);

    void onError(String code, String message);
}
