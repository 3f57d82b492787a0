/*
 * Holds the plate number and plate type of one vehicle for Gson and Java serialization. Data keeps
 * these objects in its vehicles list.
 */
package com.obritec.vtpay.fragment.etc.model.`object`

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class Vehicle : Serializable {
    @SerializedName(value = "plateNumber")
    var plateNumber: String = ""
    @SerializedName(value = "plateType")
    var plateType: String = ""

    constructor()

    constructor(plateNumber: String, plateType:String) {
        this.plateNumber = plateNumber
        this.plateType = plateType
    }
}
