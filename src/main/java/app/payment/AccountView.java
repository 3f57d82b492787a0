/*
 * Callbacks through which the account presenter drives the registration screen: the next
 * registration step, OTP dialogs, password changes, retry or login redirects, and the login
 * result. onLoginResult carries a built UserSession, while onAuthenticated carries the raw user
 * info with the username; BaseView adds the shared callbacks.
 */
package app.payment;

import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.view.BaseView;

/** What the account presenter reports to the registration screen. */
public interface AccountView extends BaseView {
    void onRegisterRequested(String phone, boolean isPorted, String token, String alternate);

    void onForgotPasswordRequested();

    void onPasswordChanged(String phone, String otp);

    void onLoginRedirect();

    void onRetryRequested();

    void showOtpDialog(String phone, String address, String id, boolean clearPassword, String otp, String struct, String extra);

    void onStepTwoRequested();

    void onFinalStepRequested(String phone, String name, String token, String alternate, String code, String otp);

    void onStepThreeRequested(boolean isCtv, boolean withOtp, String phone, String name, String alternate, String code, String otp);

    void onSubmitRequested(boolean isPorted, boolean autoFilled);

    void onLoginResult(UserSession session);

    void onAuthenticated(UserInfoResponse resData, String username);
}
