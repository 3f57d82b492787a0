package app.payment;

/**
 * The account calls DalriZaPresenter makes for its screen: setup, registration check, login with
 * password or OTP, PIN setup and registration.
 */
public interface DalriZaAccountPresenter {
    void bindView();

    void setupSoftware(boolean isRegisterButtonClick);

    void checkRegister(String phone, String registeredPaymentMethod, String bankCode);

    void loginWithOtp(String phone, String orderId, String otp, String registeredPaymentMethod, boolean isRegisterButtonClick,
                      String identification, String bankCode);

    void loginDalriZa(String phone, String password, boolean isRegisterButtonClick, String registeredPaymentMethod, String bankCode);

    void setPin(String phone, String orderId, String forceOtp, String cardInfo, String pin, String ospass);

    void register(boolean isVtpStatus, boolean isMobileTransferStatus, String m, String o, String d, String contract, String n);
}
