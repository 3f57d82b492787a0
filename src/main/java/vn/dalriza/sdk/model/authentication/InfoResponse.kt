/*
 * Maps the JSON key data onto customerInfo, which defaults to an empty CustomerInfo when absent.
 */
package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class InfoResponse(
    @SerializedName("data")
    var customerInfo: CustomerInfo = CustomerInfo()
) : BaseResponse()
