/*
 * Receives the transfer result, which verifyOtp delivers for type "3".
 */
package presenter.wallet;

import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.view.ResultCallback;

public interface TransferView extends ResultCallback<WalletView> {

    void onTransferResponse(EmptyResponse object);
}
