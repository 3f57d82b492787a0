/*
 * Holds one record exchanged as JSON through Gson: contract holder details, vehicles, tickets,
 * staff and shop data, bank account linking fields and transaction tokens. Gson maps each property
 * to the key named in its SerializedName, and every property starts as an empty string or empty
 * list, so keys missing from a response leave those defaults. Objects are built either by Gson or
 * by the long constructor, and Serializable lets the whole record go through Java serialization.
 */
package com.obritec.vtpay.fragment.etc.model.`object`

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.dalriza.sdk.etc.model.`object`.Ticket

/**
 * Keep stops code shrinking from stripping or renaming these members, which Gson reads and writes
 * by reflection.
 */
@Keep
open class Data : Serializable {
    /**
     * Wire keys are fixed by SerializedName, so a Kotlin property can be renamed without changing
     * the JSON key it maps to.
     */
    @SerializedName(value = "orderId")
    var orderId: String = ""
    @SerializedName(value = "contractId")
    var contractId: String = ""
    @SerializedName(value = "msisdn")
    var msisdn: String = ""
    @SerializedName(value = "bankCode")
    var bankCode: String = ""
    @SerializedName(value = "contractNo")
    var contractNo: String = ""
    @SerializedName(value = "contractFullName")
    var contractFullName: String = ""
    @SerializedName(value = "contractAddress")
    var contractAddress: String = ""
    @SerializedName(value = "contractEmail")
    var contractEmail: String = ""
    @SerializedName(value = "contractGender")
    var contractGender: String = ""
    @SerializedName(value = "contractDob")
    var contractDob: String = ""
    @SerializedName(value = "contractIdNo")
    var contractIdNo : String = ""
    @SerializedName(value = "contractIdType")
    var contractIdType: String = ""
    @SerializedName(value = "contractIdIssueDate")
    var contractIdIssueDate: String = ""
    @SerializedName(value = "contractIdIssuePlace")
    var contractIdIssuePlace: String = ""
    @SerializedName(value = "contractTel")
    var contractTel: String = ""
    @SerializedName(value = "contractObjetType")
    var contractObjetType: String = ""
    /**
     * Vehicle is Serializable too, which Java serialization of this list needs for its elements.
     */
    @SerializedName(value = "vehicles")
    var vehicles: ArrayList<Vehicle> = arrayListOf()
    /**
     * Read-only properties like this one have no setter; only Gson, writing the field by
     * reflection, replaces the empty default.
     */
    @SerializedName(value = "otp")
    val otp: String = ""
    @SerializedName(value = "token")
    var token: String = ""
    @SerializedName(value = "tokenTrans")
    val tokenTrans: String = ""
    @SerializedName(value = "createDate")
    val createDate: String = ""
    @SerializedName(value = "contractStatus")
    val contractStatus: String = ""
    @SerializedName(value = "paymentLinking")
    val paymentLinking: String = ""
    @SerializedName(value = "accountId")
    var accountId: String = ""
    @SerializedName(value = "accountNo")
    var accountNo: String = ""
    @SerializedName(value = "accountName")
    val accountName: String = ""
    @SerializedName(value = "transContent")
    var transContent: String = ""
    @SerializedName(value = "moreInfo")
    var moreInfo: String = ""
    @SerializedName(value = "staffCode")
    var staffCode: String = ""
    @SerializedName(value = "staffName")
    var staffName: String = ""
    @SerializedName(value = "shopCode")
    var shopCode: String = ""
    @SerializedName(value = "shopName")
    var shopName: String = ""
    @SerializedName(value = "shopAddress")
    var shopAddress: String = ""
    @SerializedName(value = "billingCode")
    var billingCode: String = ""
    @SerializedName(value = "tickets")
    var tickets: ArrayList<Ticket> = arrayListOf()
    @SerializedName(value = "idNo")
    var idNo : String = ""
    @SerializedName(value = "idType")
    var idType: String = ""
    @SerializedName(value = "amount")
    var amount: String = ""

    /**
     * The no-argument constructor leaves every property at its default, and Gson can use it when
     * it creates instances from JSON.
     */
    constructor()

    /**
     * Arguments are positional in an order unlike the property order: token comes second and
     * bankCode near the end, so callers must follow this list. Properties it does not take, such
     * as msisdn, otp, idNo, idType and amount, keep their empty defaults.
     */
    constructor(orderId: String, token:String, contractId:String,
                transContent:String, moreInfo:String, contractNo:String,
                contractFullName:String, contractAddress:String,
                contractEmail:String, contractGender:String, contractDob:String,
                contractIdNo:String, contractIdType:String, contractIdIssueDate:String,
                contractIdIssuePlace:String, contractTel:String, contractObjetType:String,
                vehicles:ArrayList<Vehicle>, staffCode:String, staffName:String,
                shopCode:String, shopName:String, shopAddress:String, tickets:ArrayList<Ticket>,
                billingCode:String, bankCode:String, accountId:String, accountNo:String){
        this.orderId = orderId
        this.token = token
        this.contractId = contractId
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.contractNo = contractNo
        this.contractFullName = contractFullName
        this.contractAddress = contractAddress
        this.contractEmail = contractEmail
        this.contractGender = contractGender
        this.contractDob = contractDob
        this.contractIdNo = contractIdNo
        this.contractIdType = contractIdType
        this.contractIdIssueDate = contractIdIssueDate
        this.contractIdIssuePlace = contractIdIssuePlace
        this.contractTel = contractTel
        this.contractObjetType = contractObjetType
        // The caller's list is stored itself, not copied, so later changes the caller makes to it
        // show through here; tickets below works the same way.
        this.vehicles = vehicles
        this.staffCode = staffCode
        this.staffName = staffName
        this.shopCode = shopCode
        this.tickets = tickets
        this.billingCode = billingCode
        this.shopName = shopName
        this.shopAddress = shopAddress
        this.bankCode = bankCode
        this.accountId = accountId
        this.accountNo = accountNo
    }
}
