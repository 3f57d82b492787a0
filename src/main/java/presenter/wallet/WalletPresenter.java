/*
 * Presenter for wallet screens. Each constructor sets one of four view fields, and perform() must
 * run first to copy that view into the shared view field used by every request callback and OTP
 * dialog. Recharge, add card and withdraw each send one API request through a dedicated callback
 * that keeps the request arguments, so an OTP prompt can either confirm or resend. Confirmation
 * goes through verifyOtp for add card and recharge, and through withdraw with isRetry set for
 * withdrawals; pendingOrderId links a retry to its first attempt.
 */
package presenter.wallet;

import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class WalletPresenter implements WalletView {

    /**
     * Null until perform() runs. It is passed to each RequestCallback and decides which fragment
     * manager shows OTP dialogs.
     */
    BaseView view;
    AddCardView addCardView;
    RechargeView rechargeView;
    WithdrawalView withdrawalView;
    private TransferView transferView;
    /**
     * Order id of the latest first-attempt withdrawal; the next retry sends it and then resets it
     * to the empty string.
     */
    private String pendingOrderId;

    /**
     * Each constructor sets only its own view field; the other three stay null, so callbacks aimed
     * at them do nothing.
     */
    public WalletPresenter(AddCardView view) {
        this.addCardView = view;
    }

    public WalletPresenter(RechargeView view) {
        this.rechargeView = view;
    }

    public WalletPresenter(WithdrawalView view) {
        this.withdrawalView = view;
    }

    public WalletPresenter(TransferView view) {
        this.transferView = view;
    }

    /**
     * Adopts the non-null view field as the BaseView, so each view implementation must also be a
     * BaseView or the cast fails. If several fields were set, the last check, withdrawalView,
     * would win.
     */
    @Override
    public void perform() {
        if (addCardView != null) {
            view = (BaseView) addCardView;
        }
        if (transferView != null) {
            view = (BaseView) transferView;
        }
        if (rechargeView != null) {
            view = (BaseView) rechargeView;
        }
        if (withdrawalView != null) {
            view = (BaseView) withdrawalView;
        }
    }

    @Override
    public void recharge(final String amount, final String accountBank) {
        // A fresh RechargeCallback is built per call, holding the arguments for a possible OTP
        // resend.
        API.rechargeBVB(amount, "Nap tien vao ngan hang so Examplewallet",
                new RechargeCallback(this, view, amount, accountBank));

    }

    @Override
    public void loadRechargeFee() {
        // The fee shown is the fourth string of the response; errors go to the base handler.
        API.getFeeRechargeBVB(new RequestCallback<SixStringResponse>(view) {
            @Override
            public void onSuccess(SixStringResponse object) {
                if (rechargeView != null) {
                    rechargeView.showRechargeFee(object.fourth);
                }
            }

            @Override
            public void onError(String error, String errorDesc, String message, String keyOTP, Response object) {
                super.onError(error, errorDesc, message, keyOTP, object);
            }
        });
    }

    /**
     * Shared confirmation step for OTP flows; type picks which view hears of success: "1" add
     * card, "3" transfer, "4" recharge, "5" withdrawal. Any other type succeeds without notifying
     * anyone, and a null type makes the switch throw NullPointerException. For example,
     * AddCardOtpListener passes "1", so a verified code reaches onAddCardResponse with the verify
     * response.
     */
    public void verifyOtp(final String orderId, final String otp, final String type) {
        API.verifyOTP(orderId, otp, type, new RequestCallback<EmptyResponse>(view) {
            @Override
            public void onSuccess(EmptyResponse object) {
                switch (type) {
                    case "1":
                        if (addCardView != null) {
                            addCardView.onAddCardResponse(object);
                        }
                        break;

                    case "3":
                        if (transferView != null) {
                            transferView.onTransferResponse(object);
                        }
                        break;

                    case "4":
                        if (rechargeView != null) {
                            rechargeView.onRechargeSuccess();
                        }
                        break;

                    case "5":
                        if (withdrawalView != null) {
                            withdrawalView.onWithdrawalSuccess();
                        }
                        break;
                }
            }

            @Override
            public void onError(String error, String errorDesc, String message, String keyOTP, Response object) {
                super.onError(error, errorDesc, message, keyOTP, object);
            }
        });
    }

    @Override
    public void loadWithdrawalFee() {
        // Like loadRechargeFee but overrides only onSuccess, so errors get the base handling; the
        // fee is again the fourth field.
        API.getFeeWithdrawalBVB(new RequestCallback<SixStringResponse>(view) {
            @Override
            public void onSuccess(SixStringResponse object) {
                if (withdrawalView != null) {
                    withdrawalView.showWithdrawalFee(object.fourth);
                }
            }
        });
    }

    @Override
    public void addCard(String cardNumber, String nameOnCard, String expireDate) {
        // The callback keeps the card details so the OTP dialog's resend can call addCard again.
        API.addCardBVB(cardNumber, nameOnCard, expireDate,
                new AddCardCallback(this, view, cardNumber, nameOnCard, expireDate));
    }

    @Override
    public void withdraw(boolean isRetry, String otp, String amount, String feeAmount, String accountBank) {
        // A new order id is drawn on every call, retries included.
        final String orderId = Toolbox.getOrderId();
        final String pendingId;
        // A retry sends the order id of the first attempt; a first attempt remembers its own
        if (isRetry) {
            pendingId = pendingOrderId;
            // Cleared after use, so a second retry without a new first attempt sends an empty
            // pending id.
            pendingOrderId = "";
        } else {
            pendingOrderId = orderId;
            pendingId = "";
        }

        // Example: withdraw(false, "", ...) draws id A, stores A and sends pendingId "". The OTP
        // confirm then calls withdraw(true, otp, ...), which draws B and sends B with pendingId A.
        API.withdrawalBVB(orderId, otp, pendingId, feeAmount, amount,
                "Rut tien tu ngan hang so Examplewallet",
                new WithdrawalCallback(this, view, amount, feeAmount, accountBank));
    }
}
