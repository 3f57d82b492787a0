/*
 * Holds a balance lookup result parsed by Gson. Each @SerializedName key fills its field, and a
 * key missing from the JSON keeps the default of 0.0 or an empty string. It is Serializable so it
 * can travel inside ResponseMoneyETC.
 */
package vn.dalriza.sdk.etc.model.`object`.moneySourceETC

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class BalanceOCS : Serializable {

    @SerializedName("balance") var balance = 0.0
    @SerializedName("errorCode") var errorCode = ""
    @SerializedName("errorMsg") var errorMsg = ""
    @SerializedName("responseTime") var responseTime = ""
    @SerializedName("subType") var subType = ""

    override fun toString(): String {
        return "BalanceOCS(errorCode='$errorCode', errorMsg='$errorMsg', responseTime='$responseTime', balance=$balance, subType='$subType')"
    }
}
