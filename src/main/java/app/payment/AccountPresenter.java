package app.payment;

/**
 * The registration screen's account calls: whether a number already has a wallet, logging in (with
 * an OTP step when the server asks for one) and starting a new device session.
 */
public interface AccountPresenter {
    void bindView();

    void checkAccount(String phone, String sessionKeyA, String sessionKeyB);

    void login(String phone, String password, boolean isNew, String sessionKeyA, String sessionKeyB);

    void verifyLoginOtp(String phone, String password, String otpCode, String otpOrderId, boolean isNew,
                        String sessionKeyA, String sessionKeyB);

    void initSession(boolean isNew);
}
