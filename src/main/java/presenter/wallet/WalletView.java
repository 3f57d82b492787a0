/*
 * Actions the presenter offers its views, added to Action's perform(); the isRetry flag on
 * withdraw marks a resubmission that carries an OTP.
 */
package presenter.wallet;

import vn.dalriza.sdk.view.Action;

public interface WalletView extends Action {

    void recharge(String amount, String accountBank);

    void loadRechargeFee();

    void loadWithdrawalFee();

    void addCard(String cardNumber, String nameOnCard, String expireDate);

    void withdraw(boolean isRetry, String keyOTP, String amount, String feeAmount, String accountBank);
}
