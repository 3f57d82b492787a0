package vn.dalriza.sdk.model.authentication

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Body of the CDCN change-pin call
@Keep
data class ChangePinRequest(
    @SerializedName("pin")
    var pin: String? = "",
    @SerializedName("newPin")
    var newPin: String? = "",
    @SerializedName("confirmPin")
    var confirmPin: String? = ""
)
