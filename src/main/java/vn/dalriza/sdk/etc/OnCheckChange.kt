/*
 * Callback that reports a check toggle with its list position and InfraSource item.
 */
package vn.dalriza.sdk.etc

import androidx.annotation.Keep
import vn.dalriza.sdk.model.authentication.InfraSource

@Keep
interface OnCheckChange {
    fun onCheck(isCheck: Boolean, position: Int, moneySourceEtc: InfraSource)
}
