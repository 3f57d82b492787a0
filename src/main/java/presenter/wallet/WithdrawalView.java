/*
 * Receives the withdrawal fee text and the withdrawal success notice.
 */
package presenter.wallet;

import vn.dalriza.sdk.view.ResultCallback;

public interface WithdrawalView extends ResultCallback<WalletView> {

    void showWithdrawalFee(String fee);

    void onWithdrawalSuccess();
}
