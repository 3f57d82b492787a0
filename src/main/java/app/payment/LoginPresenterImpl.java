package app.payment;

import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.model.response.UserInfoReponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Login calls of the login screen. A fresh login first sets up the device session, then lets the
 * view choose password or OTP login. A password login the server answers with "OTP" opens the OTP
 * dialog; the code is confirmed with the order id of that login. An OTP request for a forgotten
 * password hands the number to the view's recovery flow.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private final LoginView view;
    private String pendingOrderId = "";

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void startLogin(final boolean usePassword) {
        API.setupSoftware(new RequestCallback<SetupSoftwareResponse>(view) {
            @Override
            public void onSuccess(SetupSoftwareResponse result) {
                PrefsStore.saveSetupSoftware(result);
                // the service configuration (supported banks, limits, switches) of the new device keys
                API.updateServiceSupport(new RequestCallback<SingleValueResponse2>() {
                    @Override
                    public void onSuccess(SingleValueResponse2 config) {
                        PrefsStore.saveServiceResponse(config);
                    }
                });
                view.onLoginChecked(usePassword, usePassword);
            }
        });
    }

    @Override
    public void login(final String phone, final String password, boolean usePassword, final String sessionCode,
                      String sessionKey) {
        pendingOrderId = Toolbox.getOrderId();
        API.loginDalriZa(!usePassword, phone, pendingOrderId, password, "", UserSession.getInstance().sessionId,
                new RequestCallback<UserInfoReponse>(view) {
                    @Override
                    public void onSuccess(UserInfoReponse result) {
                        view.onLoginSuccess(new UserSession(result));
                    }

                    @Override
                    public void onError(String code, String des, String title, String message, Response result) {
                        if ("OTP".equals(code)) {
                            view.showOtpDialog(phone, sessionCode, password, false, "", "", des);
                        } else {
                            super.onError(code, des, title, message, result);
                        }
                    }
                });
    }

    @Override
    public void requestOtp(String phone, String sessionCode, String password, String sessionKey, boolean forgotPassword) {
        if (forgotPassword) {
            view.forgotPassword(phone);
        } else {
            login(phone, password, false, sessionCode, sessionKey);
        }
    }

    @Override
    public void confirmOtp(String phone, String sessionCode, String otp, String password, boolean isChange,
                           String oldPassword, String newPassword) {
        API.loginDalriZaOTP(true, phone, Toolbox.getOrderId(), password, "", otp, pendingOrderId,
                UserSession.getInstance().sessionId, new RequestCallback<UserInfoReponse>(view) {
                    @Override
                    public void onSuccess(UserInfoReponse result) {
                        view.onLoginSuccess(new UserSession(result));
                        if (isChange) {
                            view.showChangePasswordDialog(phone, true, oldPassword, newPassword);
                        }
                    }
                });
    }
}
