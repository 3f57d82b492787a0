/*
 * Callbacks through which LoginPresenterImpl drives the login screen. After device setup it calls
 * onLoginChecked with usePassword in both arguments, and after a login or OTP confirmation it
 * calls onLoginSuccess with a new UserSession.
 */
package app.payment;

import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.view.BaseView;

/** What the login presenter reports to the login screen. */
public interface LoginView extends BaseView {
    void onLoginChecked(boolean isUsePass, boolean byPass);

    void onLoginSuccess(UserSession session);

    void onLoginSkipped(String sessionKey, boolean isLoadKey, String username, String displayName);

    void resendOtp();

    void showOtpMessage(String msg);

    /**
     * When the server answers a login with code "OTP", LoginPresenterImpl passes isChange false,
     * empty old and new passwords, and the server's description as message.
     */
    void showOtpDialog(String phone, String sessionCode, String password, boolean isChange, String oldPassword,
                       String newPassword, String message);

    void forgotPassword(String phone);

    void showChangePasswordDialog(String phone, boolean isChange, String oldPassword, String newPassword);
}
