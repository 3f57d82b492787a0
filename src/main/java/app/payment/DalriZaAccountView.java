package app.payment;

import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;

/** What DalriZaPresenter reports to its screen. */
public interface DalriZaAccountView {
    void onSetupSoftwareResult(boolean verified, boolean isRegisterButtonClick);

    void onCheckRegisterResult(String phone, boolean registered, String bankCode, String identify);

    void onRegisterRequired();

    void onLoginSuccess(UserSession session);

    void onOtpRequired(String phone, String password, String orderId, boolean isRegisterButtonClick,
                       String registeredPaymentMethod, String bankCode, String message);

    void onLoginSpecialError();

    void onSetPinSuccess(String phone, String pin);

    void onSetPinOtpRequired(String phone, String forceOtp, String cardInfo, String pin, String orderId, String ospass);

    void onSetPinFailed();

    void onRegisterResult(UserInfoResponse result, String contract);

    void onRegisterOtpRequired(boolean isVtpStatus, boolean isMobileTransferStatus, String m, String o, String d,
                               String contract, String n);

    void onRegisterFailed();
}
