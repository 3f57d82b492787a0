/*
 * Sends a cancellation request built from the ticket data, the PIN and the contract response, and
 * reports the result to a CancelCallback. It can also show a one-button message dialog that closes
 * itself through DismissListener. The caller supplies every input at construction, and unsubscribe
 * and showDialog do not depend on each other.
 */
package vn.dalriza.sdk.etc.cancel

import android.content.Context
import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse
import vn.dalriza.sdk.StringIds2
import vn.dalriza.sdk.dialog.DialogBase
import vn.dalriza.sdk.etc.api.GetInfoToClient
import vn.dalriza.sdk.etc.model.`object`.DataTicket
import vn.dalriza.sdk.etc.outsideview.OutsideView
import vn.dalriza.sdk.utils.Toolbox

@Keep
class ConfirmCancel(
    var callBack: CancelCallback,
    var pin: String,
    var dataTicket: DataTicket,
    var response: ContractInfoResponse,
    var context: Context
) {

    fun showDialog(msg: String) {
        // Hides any progress indicator that is showing before the message dialog appears.
        OutsideView.hideProgressDialog()
        val base = DialogBase(context, android.R.style.Theme_Translucent_NoTitleBar)
        base.setTitle(StringIds2.DIALOG_TITLE)
        base.setContent(msg)
        base.setTextConfirm("ĐÓNG")
        base.setOnResult(DismissListener(base))
        base.show()
    }

    fun unsubscribe() {
        val client = GetInfoToClient()
        val c = object : GetInfoToClient.CallBack<Any> {
            override fun onError() {
                callBack.onFailure("Lỗi kết nối", "")
            }

            override fun onSuccess(result: ContractInfoResponse) {
                // Only status code "00" counts as success. Any other code is passed on with its
                // message, and a connection error reports an empty code.
                if ("00" == result.status.code) {
                    callBack.onSuccess()
                } else {
                    callBack.onFailure(result.status.message, result.status.code)
                }
            }
        }

        val orderCode = Toolbox.getOrderId()
        // The ticket fields and the PIN are passed by position, followed by the literal "MB" and
        // the contract response.
        client.unsubscriberInit(
            c,
            orderCode,
            dataTicket.msisdn,
            dataTicket.token,
            dataTicket.transContent,
            dataTicket.moreInfo,
            pin,
            dataTicket.amountMoney,
            dataTicket.ticketList,
            "MB",
            response
        )
    }

    interface CancelCallback {
        fun onSuccess()
        fun onFailure(msg: String, code: String)
    }
}
