/*
 * Holds the Gson-parsed payload of a money-source lookup: subscriber and order fields plus the
 * list of MoneySourcesETC. That list starts empty, so a response without that key yields an empty
 * list.
 */
package vn.dalriza.sdk.etc.model.`object`.moneySourceETC

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class DataMoney : Serializable {

    @SerializedName("msisdn")
    var msisdn: String = ""
    @SerializedName("defaultBankCode")
    var defaultBankCode: String = ""
    @SerializedName("orderId")
    var orderId: String = ""
    @SerializedName("moneySources")
    var moneySources: ArrayList<MoneySourcesETC> = ArrayList()

    constructor() : super()
}
