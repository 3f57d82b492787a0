/*
 * Wraps a money-source call. Gson fills status and data from their JSON keys, and the object also
 * carries a BalanceOCS and a typeCallback string.
 */
package vn.dalriza.sdk.etc.model.response

import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.`object`.Status
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.BalanceOCS
import vn.dalriza.sdk.etc.model.`object`.moneySourceETC.DataMoney

@Keep
class ResponseMoneyETC : Serializable {
    /**
     * This property is lateinit, so reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var typeCallback: String
    @SerializedName("status")
    var status = Status()

    @SerializedName("data")
    var data = DataMoney()

    var balanceOCS = BalanceOCS()
}
