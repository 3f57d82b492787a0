/*
 * Drives an account flow against the DalriZa API. Each public method sends one API request with an
 * anonymous RequestCallback and turns its success or error codes into calls on the AccountView
 * callback, sometimes after a dialog shown through the activity or a MaterialDialog. bindView has
 * to run before any request method, because every callback is built with the view field, which
 * stays null until then. Two fields carry state across calls: lastOrderId links a setPin attempt
 * to its retry, and pendingOrderId links one register call to the next. Errors that are not
 * handled here go to the RequestCallback default handlers.
 */
package app.payment;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.CodeResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.UserInfoReponse;
import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/**
 * Routes DalriZa API outcomes to the AccountView callback. The callback must be a BaseActivity,
 * or a BaseFragment2 whose activity is a BaseActivity; otherwise the cast throws.
 */
public class DalriZaPresenter implements AccountPresenter {
    /**
     * Used only to build the MaterialDialog after a successful register.
     */
    private Context context;
    /**
     * Resolved once in the constructor; setPin and register errors show their messages through it.
     */
    private BaseActivity activity;
    /**
     * Set by bindView to the callback itself and handed to every RequestCallback created below.
     */
    private BaseView view;
    private AccountView callback;

    /**
     * Written only by setPin when ospass is empty, so a later setPin that has an ospass sends the
     * earlier transaction id again instead of its own.
     */
    private String lastOrderId;

    /**
     * Holds the order id of the last register call made without mobile transfer; the next register
     * call with mobile transfer sends it as ospass and resets it to "".
     */
    private String pendingOrderId;
    /**
     * Only written in initSession, where it is set to false just before being passed on.
     */
    private boolean verified;

    /**
     * The fragment's activity is read here once, so later calls use the activity that was attached
     * at construction time.
     */
    public DalriZaPresenter(Context context, AccountView callback) {
        this.context = context;
        this.callback = callback;
        if (callback instanceof BaseFragment2) {
            activity = (BaseActivity) ((BaseFragment2) callback).getActivity();
        } else {
            activity = (BaseActivity) callback;
        }
    }

    @Override
    public void bindView() {
        view = (BaseView) callback;
    }

    @Override
    public void initSession(boolean isRegisterButtonClick) {
        // On success, the setup response is saved to prefs first, and then the callback is told to
        // continue, with verified false and the button flag passed through unchanged.
        API.setupSoftware(new RequestCallback<SetupSoftwareResponse>(view) {
            @Override
            public void onSuccess(SetupSoftwareResponse result) {
                PrefsStore.saveSetupSoftware(result);
                verified = false;
                callback.onSubmitRequested(verified, isRegisterButtonClick);
            }

            @Override
            public void onError(String code, String des, String title, String message, Response result) {
                // Each onError in this class that delegates to the default handler passes "2" in
                // place of the server title and keeps code, description, message and result.
                super.onError(code, des, "2", message, result);
            }
        });
    }

    @Override
    public void checkAccount(final String phone, String registeredPaymentMethod, String bankCode) {
        // A fresh order id is generated for each check, and the current session token and session
        // id are read at call time.
        API.checkRegisterDalriZa(phone, Toolbox.getOrderId(), UserSession.getInstance().accessToken, "", UserSession.getInstance().sessionId, new RequestCallback<CodeResponse>(view) {
            @Override
            public void onSuccess(CodeResponse result) {
                // A missing result or code ends the request silently, with no callback.
                if (result == null || result.code == null) {
                    return;
                }
                // Code "0" starts registration without identity data, "1" goes to password
                // recovery, "2" starts registration with "VTT" and the "identify" extra, and any
                // other code is ignored.
                switch (result.code) {
                    case "0":
                        callback.onRegisterRequested(phone, false, "", "");
                        break;
                    case "1":
                        callback.onForgotPasswordRequested();
                        break;
                    case "2":
                        String identify = result.getExtraValue("identify");
                        callback.onRegisterRequested(phone, true, "VTT", identify);
                        break;
                }
            }

            @Override
            public void onError(String code, String des, String title, String message, Response result) {
                super.onError(code, des, "2", message, result);
            }

            @Override
            public void onSpecialError(String code, String message) {
                // Every code, including L1 to L4, reaches the default special-error handling.
                switch (code) {
                    case "L1":
                    case "L2":
                    case "L3":
                    case "L4":
                    default:
                        super.onSpecialError(code, message);
                        break;
                }
            }
        });
    }

    @Override
    public void verifyLoginOtp(String phone, String orderId, String otp, String registeredPaymentMethod, boolean isRegisterButtonClick, String identification, String bankCode) {
        // Two order ids are sent: a freshly generated one, followed by the caller's orderId, which
        // is the one captured in login.
        API.loginDalriZaOTP(isRegisterButtonClick, phone, Toolbox.getOrderId(), orderId, UserSession.getInstance().accessToken, otp, registeredPaymentMethod, UserSession.getInstance().sessionId, new RequestCallback<UserInfoReponse>(view) {
            @Override
            public void onSuccess(UserInfoReponse result) {
                // The result is wrapped in a new UserSession and handed to the callback;
                // UserSession.getInstance is not changed here.
                UserSession userSession = new UserSession(result);
                callback.onLoginResult(userSession);
            }

            @Override
            public void onError(String code, String des, String title, String message, Response result) {
                // Codes 685, 705 and 21 are swallowed: no message is shown and no callback is
                // made. Every other code goes to the default handler.
                switch (code) {
                    case "685":
                        break;
                    case "705":
                        break;
                    case "21":
                        break;
                    default:
                        super.onError(code, des, "2", message, result);
                        break;
                }
            }
        });
    }

    @Override
    public void login(final String phone, final String password, final boolean isRegisterButtonClick, final String registeredPaymentMethod, final String bankCode) {
        // Kept in a final local so that the OTP dialog receives the same order id that this login
        // request sent.
        final String orderId = Toolbox.getOrderId();
        API.loginDalriZa(isRegisterButtonClick, phone, orderId, password, UserSession.getInstance().accessToken, UserSession.getInstance().sessionId, new RequestCallback<UserInfoReponse>(view) {
            @Override
            public void onSuccess(UserInfoReponse result) {
                UserSession userSession = new UserSession(result);
                callback.onLoginResult(userSession);
            }

            @Override
            public void onError(String code, String des, String title, String message, Response result) {
                switch (code) {
                    // An "OTP" error opens the OTP dialog with all the login inputs, and des as
                    // its text, instead of showing an error.
                    case "OTP":
                        callback.showOtpDialog(phone, password, orderId, isRegisterButtonClick, registeredPaymentMethod, bankCode, des);
                        break;
                    default:
                        super.onError(code, des, "2", message, result);
                        break;
                }
            }

            @Override
            public void onSpecialError(String code, String message) {
                // The switch has no effect. Every special error calls onLoginRedirect first and
                // then the default handler.
                switch (code) {
                    case "L1":
                    case "L2":
                    case "L3":
                    case "L4":
                        break;
                    case "09":
                        break;
                    default:
                        break;
                }
                callback.onLoginRedirect();
                super.onSpecialError(code, message);
            }
        });
    }

    @Override
    public void setPin(final String phone, String orderId, final String forceOtp, String cardInfo, final String pin, String ospass) {
        // For example, a first call with empty ospass generates T1 and stores it as lastOrderId.
        // If the server answers "OTP", T1 is passed on. A second call with an ospass then sends a
        // new T2 as the transaction id and T1 as lastOrderId.
        final String transId = Toolbox.getOrderId();
        if (Toolbox.isEmpty(ospass)) {
            lastOrderId = transId;
        }
        API.setPinDalriZa(phone, orderId, transId, forceOtp, pin, Toolbox.getPassportSetPin(cardInfo), ospass, lastOrderId, new RequestCallback<Response>(view) {
            @Override
            public void onSuccess(Response result) {
                // Each money source whose bankCode equals forceOtp is marked pinStatus "1". The
                // whole list is then serialised with Gson back into the session's moneySources.
                List<MoneySource> moneySources = Toolbox.getListBanks("ALL");
                for (MoneySource b : moneySources) {
                    if (b.bankCode.equals(forceOtp)) {
                        b.pinStatus = "1";
                    }
                }
                UserSession.getInstance().moneySources = new Gson().toJson(moneySources);
                callback.onPasswordChanged(phone, pin);
            }

            // The third parameter, named title here but des in the other overrides, is the text
            // shown in the dialog below.
            @Override
            public void onError(String code, String title, String des, String message, Response result) {
                if (code.equals("OTP")) {
                    // The inputs and the stored lastOrderId are handed to the final step, so the
                    // next setPin can reuse them.
                    callback.onFinalStepRequested(phone, forceOtp, cardInfo, pin, lastOrderId, ospass);
                } else {
                    // Other errors show a dialog, and its dismissal asks the callback to retry.
                    activity.showMessageWithAction("Th\u00f4ng b\u00e1o", title, "\u0110\u00f3ng", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            callback.onRetryRequested();
                        }
                    }, false);
                }
            }
        });
    }

    @Override
    public void register(boolean isVtpStatus, boolean isMobileTransferStatus, final String phone, String name, String alternatePhone, final String verifyCode, String otp) {
        // A fresh order id is generated for each registration attempt.
        String orderId = Toolbox.getOrderId();
        String ospass;
        // For example, a call without mobile transfer, with order id O1, stores O1 and sends an
        // empty ospass. The next call with mobile transfer sends O1 as ospass and clears the
        // field. If no earlier call stored an id, ospass is null.
        if (isMobileTransferStatus) {
            ospass = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId = orderId;
            ospass = "";
        }
        // Only alternatePhone is normalised with formatMobileHead84; the OTP retry gets it raw.
        API.register(true, phone, name, Toolbox.formatMobileHead84(alternatePhone), null, orderId, ospass, otp, verifyCode, new RequestCallback<UserInfoResponse>(view) {
            @Override
            public void onSuccess(final UserInfoResponse result) {
                // A non-empty name other than "00" first shows a dialog with result.phone as its
                // content, and onAuthenticated runs when that dialog is dismissed. Otherwise
                // onAuthenticated runs at once.
                if (!TextUtils.isEmpty(result.name) && !result.name.equals("00")) {
                    new MaterialDialog.Builder(context)
                            .title("Th\u00f4ng b\u00e1o")
                            .content(result.phone)
                            .positiveText("\u0110\u00f3ng")
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    callback.onAuthenticated(result, verifyCode);
                                }
                            })
                            .show();
                } else {
                    callback.onAuthenticated(result, verifyCode);
                }


            }

            @Override
            public void onError(String code, String des, String title, String message, Response result) {
                switch (code) {
                    case "OTP":
                        // Both flags are set to true. If this leads back to register with
                        // isMobileTransferStatus true, the stored pendingOrderId is sent as
                        // ospass.
                        callback.onStepThreeRequested(true, true, phone, name, alternatePhone, verifyCode, otp);
                        break;
                    // Code "32" and every other code show the same dialog with des, and return to
                    // step two when it is dismissed.
                    case "32": {
                        activity.showMessageWithAction("Th\u00f4ng b\u00e1o", des, "\u0110\u00f3ng", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callback.onStepTwoRequested();
                            }
                        }, false);
                    }
                    break;
                    default:
                        activity.showMessageWithAction("Th\u00f4ng b\u00e1o", des, "\u0110\u00f3ng", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callback.onStepTwoRequested();
                            }
                        }, false);
                        break;
                }
            }

        });
    }
}
