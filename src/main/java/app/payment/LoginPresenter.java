package app.payment;

/**
 * The login screen's calls: a new device session, login with the password (or with an OTP first)
 * and the OTP confirmation.
 */
public interface LoginPresenter {
    void start();

    void startLogin(boolean usePassword);

    void login(String phone, String password, boolean usePassword, String sessionCode, String sessionKey);

    void requestOtp(String phone, String sessionCode, String password, String sessionKey, boolean forgotPassword);

    void confirmOtp(String phone, String sessionCode, String otp, String password, boolean isChange, String oldPassword,
                    String newPassword);
}
