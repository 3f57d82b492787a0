package app.payment;

/**
 * The account calls of the registration flow (DalriZaPresenter): device session setup, whether a
 * number already has a wallet, login with password or with the OTP the server asked for, PIN setup
 * and registration.
 */
public interface AccountPresenter {
    void bindView();

    void initSession(boolean isRegisterButtonClick);

    void checkAccount(String phone, String registeredPaymentMethod, String bankCode);

    void verifyLoginOtp(String phone, String orderId, String otp, String registeredPaymentMethod, boolean isRegisterButtonClick,
                        String identification, String bankCode);

    void login(String phone, String password, boolean isRegisterButtonClick, String registeredPaymentMethod, String bankCode);

    void setPin(String phone, String orderId, String forceOtp, String cardInfo, String pin, String ospass);

    void register(boolean isVtpStatus, boolean isMobileTransferStatus, String phone, String name, String alternatePhone, String verifyCode, String otp);
}
