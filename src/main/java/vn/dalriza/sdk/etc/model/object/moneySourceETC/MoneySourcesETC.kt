/*
 * Describes one account a user can pay from, parsed from a moneySources JSON entry, together with
 * display state kept on it: whether it is selected, its balance text, whether that balance was
 * fetched, and a find-more flag. toString prints only the parsed fields.
 */
package vn.dalriza.sdk.etc.model.`object`.moneySourceETC

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class MoneySourcesETC : Serializable {
    @SerializedName("id") var id: String = ""
    @SerializedName("accNo") var accNo: String = ""
    @SerializedName("accType") var accType: String = ""
    @SerializedName("accName") var accName: String = ""
    @SerializedName("status") var status: Int = 0
    @SerializedName("bankCode") var bankCode : String = ""
    @SerializedName("govIdType") var govIdType : String = ""
    @SerializedName("govIdTypeName") var govIdTypeName : String = ""

    var isChecked = false
    var balance : String=""
    var isGetBalanceSuccess : Boolean=false
    var isShowFindMore : Boolean=false

    /**
     * Builds an entry that carries only a bank code and its display state. The id, accNo and other
     * parsed fields stay empty, and status stays 0.
     */
    constructor(bankCode: String, isChecked: Boolean, balance: String, isGetBalanceSuccess: Boolean) {
        this.bankCode = bankCode
        this.isChecked = isChecked
        this.balance = balance
        this.isGetBalanceSuccess = isGetBalanceSuccess
    }

    constructor() {}

    override fun toString(): String {
        return "MoneySourcesETC(id='$id', accNo='$accNo', accType='$accType', accName='$accName', status=$status, bankCode='$bankCode', govIdType='$govIdType', govIdTypeName='$govIdTypeName')"
    }

}
