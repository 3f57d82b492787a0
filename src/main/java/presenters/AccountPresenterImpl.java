package presenters;

import android.app.Activity;

import app.payment.AccountPresenter;
import app.payment.AccountView;
import vn.dalriza.sdk.model.response.CodeResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.UserInfoReponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Account calls of the registration flow. checkAccount asks the server whether the number has a
 * wallet: "1" means it has none and registration continues, any other code means it exists and
 * the user is offered login or password recovery. Login goes by password; when the server answers
 * "OTP" the view shows the OTP dialog, whose code is confirmed with the order id of that login.
 * initSession sets up a new device session and then submits the account check again.
 */
public class AccountPresenterImpl implements AccountPresenter {
    private final Activity activity;
    private final AccountView view;

    public AccountPresenterImpl(Activity activity, AccountView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void bindView() {
    }

    @Override
    public void checkAccount(final String phone, String sessionKeyA, String sessionKeyB) {
        API.checkRegisterDalriZa(phone, Toolbox.getOrderId(), UserSession.getInstance().accessToken, "",
                UserSession.getInstance().sessionId, new RequestCallback<CodeResponse>(view) {
                    @Override
                    public void onSuccess(CodeResponse result) {
                        if ("1".equals(result.code)) {
                            view.onRegisterRequested(phone, false, "", "");
                        } else {
                            view.onForgotPasswordRequested();
                        }
                    }
                });
    }

    @Override
    public void login(final String phone, final String password, final boolean isNew, final String sessionKeyA,
                      final String sessionKeyB) {
        final String orderId = Toolbox.getOrderId();
        API.loginDalriZa(isNew, phone, orderId, password, "", UserSession.getInstance().sessionId,
                new RequestCallback<UserInfoReponse>(view) {
                    @Override
                    public void onSuccess(UserInfoReponse result) {
                        view.onLoginResult(new UserSession(result));
                    }

                    @Override
                    public void onError(String code, String des, String title, String message, Response result) {
                        if ("OTP".equals(code)) {
                            view.showOtpDialog(phone, password, orderId, isNew, sessionKeyA, sessionKeyB, des);
                        } else {
                            super.onError(code, des, title, message, result);
                        }
                    }
                });
    }

    @Override
    public void verifyLoginOtp(String phone, String password, String otpCode, String otpOrderId, boolean isNew,
                               String sessionKeyA, String sessionKeyB) {
        API.loginDalriZaOTP(isNew, phone, Toolbox.getOrderId(), password, "", otpCode, otpOrderId,
                UserSession.getInstance().sessionId, new RequestCallback<UserInfoReponse>(view) {
                    @Override
                    public void onSuccess(UserInfoReponse result) {
                        view.onLoginResult(new UserSession(result));
                    }
                });
    }

    @Override
    public void initSession(final boolean isNew) {
        API.setupSoftware(new RequestCallback<SetupSoftwareResponse>(view) {
            @Override
            public void onSuccess(SetupSoftwareResponse result) {
                PrefsStore.saveSetupSoftware(result);
                view.onSubmitRequested(isNew, false);
            }
        });
    }
}
