/*
 * Plain serializable response model whose status, data and cancelRequest fields map to JSON keys
 * via Gson, while typeCallback has no key annotation.
 */
package com.obritec.vtpay.fragment.etc.model.response

import androidx.annotation.Keep

import com.obritec.vtpay.fragment.etc.model.`object`.Data
import com.obritec.vtpay.fragment.etc.model.`object`.Status
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ContractInfoResponse : Serializable {

    @SerializedName("status")
    var status :Status = Status()
    @SerializedName("data")
    var data : Data = Data()
    @SerializedName("cancelRequest")
    var cancelRequest:String = ""


    /**
     * Only the three-argument constructor assigns this lateinit property, so reading it after any
     * other constructor throws UninitializedPropertyAccessException.
     */
    lateinit var typeCallback : String
    constructor()
    /**
     * Status and data keep their default new Status() and Data() objects here.
     */
    constructor(cancelRequest: String) {
       this.cancelRequest = cancelRequest
    }
    constructor(status: Status, data: Data) {
        this.status = status
        this.data = data
    }
    constructor(status: Status, data: Data,typeCallback:String) {
        this.status = status
        this.data = data
        this.typeCallback = typeCallback
    }
}
