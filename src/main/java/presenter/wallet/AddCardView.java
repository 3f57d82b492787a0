/*
 * Receives the add-card result, whether it arrives directly or after OTP verification.
 */
package presenter.wallet;

import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.view.ResultCallback;

public interface AddCardView extends ResultCallback<WalletView> {

    void onAddCardResponse(EmptyResponse object);
}
