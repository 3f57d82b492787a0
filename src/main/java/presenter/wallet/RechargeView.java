/*
 * Receives the recharge fee text and the recharge success notice.
 */
package presenter.wallet;

import vn.dalriza.sdk.view.ResultCallback;

public interface RechargeView extends ResultCallback<WalletView> {

    void showRechargeFee(String fee);

    void onRechargeSuccess();
}
