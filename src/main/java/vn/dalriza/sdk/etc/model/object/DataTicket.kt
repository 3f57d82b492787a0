/*
 * Holds one order or contract record as a set of string fields plus lists of Vehicle and Ticket
 * objects, shaped for Gson: every field carries a SerializedName key equal to its own name, so
 * JSON keys map one to one onto properties. Each of the five constructors fills a different subset
 * of fields and sets the rest to empty strings or new empty lists, so no property is left
 * unassigned by any constructor. Being Serializable, an instance can also go through Java
 * serialization as long as the objects held in its lists can.
 */
package vn.dalriza.sdk.etc.model.`object`

import androidx.annotation.Keep
import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which Gson's
 * reflection-based binding depends on. The class is open, so subclasses may add fields but must
 * delegate to one of the constructors below.
 */
@Keep
open class DataTicket : Serializable {
    @SerializedName("orderId")
    var orderId: String = ""

    @SerializedName("contractId")
    var contractId: String = ""

    @SerializedName("contractNo")
    var contractNo: String = ""

    @SerializedName("contractFullName")
    var contractFullName: String = ""

    @SerializedName("contractAddress")
    var contractAddress: String = ""

    @SerializedName("contractEmail")
    var contractEmail: String = ""

    @SerializedName("contractGender")
    var contractGender: String = ""

    @SerializedName("contractDob")
    var contractDob: String = ""

    @SerializedName("contractIdNo")
    var contractIdNo: String = ""

    @SerializedName("contractIdType")
    var contractIdType: String = ""

    @SerializedName("contractIdIssueDate")
    var contractIdIssueDate: String = ""

    @SerializedName("contractIdIssuePlace")
    var contractIdIssuePlace: String = ""

    @SerializedName("contractTel")
    var contractTel: String = ""

    @SerializedName("contractObjetType")
    var contractObjetType: String = ""

    /**
     * A constructor that does not take this list gives it a fresh empty ArrayList, so two
     * instances built that way never share one list.
     */
    @SerializedName("vehicles")
    var vehicles: ArrayList<Vehicle> = ArrayList()

    @SerializedName("staffCode")
    var staffCode: String = ""

    @SerializedName("staffName")
    var staffName: String = ""

    @SerializedName("shopCode")
    var shopCode: String = ""

    @SerializedName("shopName")
    var shopName: String = ""

    @SerializedName("shopAddress")
    var shopAddress: String = ""


    @SerializedName("bankCode")
    var bankCode: String = ""

    @SerializedName("accountId")
    var accountId: String = ""

    @SerializedName("accountNo")
    var accountNo: String = ""

    @SerializedName("msisdn")
    var msisdn: String = ""

    @SerializedName("token")
    var token: String = ""

    /**
     * The money amounts are kept as strings exactly as received or supplied; nothing here parses
     * or checks them, so any arithmetic on amountMoney, costService or totalPayment must convert
     * them first.
     */
    @SerializedName("amountMoney")
    var amountMoney: String = ""

    @SerializedName("costService")
    var costService: String = ""

    @SerializedName("totalPayment")
    var totalPayment: String = ""

    @SerializedName("codeOrders")
    var codeOrders: String = ""

    @SerializedName("serviceName")
    var serviceName: String = ""

    /**
     * Among the constructors, only the thirteen-argument one fills this list from a caller; every
     * other constructor leaves it empty.
     */
    @SerializedName("ticketList")
    var ticketList: ArrayList<Ticket> = ArrayList()

    @SerializedName("transContent")
    var transContent: String = ""

    @SerializedName("moreInfo")
    var moreInfo: String = ""

    @SerializedName("billingCode")
    var billingCode: String = ""

    /**
     * Gson calls a no-argument constructor when one exists, so after JSON parsing any key missing
     * from the payload keeps the empty string or empty list set here, while keys that are present
     * overwrite them.
     */
    constructor() : super() {
        orderId = ""
        contractId = ""

        contractNo = ""
        contractFullName = ""
        contractAddress = ""
        contractEmail = ""
        contractGender = ""
        contractDob = ""
        contractIdNo = ""

        contractIdType = ""
        contractIdIssueDate = ""
        contractIdIssuePlace = ""
        contractTel = ""
        contractObjetType = ""

        vehicles = ArrayList()

        staffCode = ""
        staffName = ""
        shopCode = ""
        shopName = ""
        shopAddress = ""

        bankCode = ""
        accountId = ""
        accountNo = ""

        msisdn = ""
        token = ""
        transContent = ""
        moreInfo = ""

        amountMoney = ""
        costService = ""
        totalPayment = ""
        codeOrders = ""
        serviceName = ""
        billingCode = ""

        ticketList = ArrayList()
    }

    /**
     * Sets only orderId and contractId; for example DataTicket("A1", "C9") yields orderId "A1" and
     * contractId "C9", with every other string empty and both lists empty.
     */
    constructor(orderId: String, contractId: String) : super() {
        this.orderId = orderId
        this.contractId = contractId
        contractNo = ""
        contractFullName = ""
        contractAddress = ""
        contractEmail = ""
        contractGender = ""
        contractDob = ""
        contractIdNo = ""

        contractIdType = ""
        contractIdIssueDate = ""
        contractIdIssuePlace = ""
        contractTel = ""
        contractObjetType = ""

        vehicles = ArrayList()

        staffCode = ""
        staffName = ""
        shopCode = ""
        shopName = ""
        shopAddress = ""

        bankCode = ""
        accountId = ""
        accountNo = ""

        msisdn = ""
        token = ""
        transContent = ""
        moreInfo = ""

        amountMoney = ""
        costService = ""
        totalPayment = ""
        codeOrders = ""
        serviceName = ""
        billingCode = ""

        ticketList = ArrayList()
    }

    /**
     * Fills contractId, msisdn, token, transContent and moreInfo from the caller; orderId is not a
     * parameter here and stays empty, as do the order amounts and ticketList.
     */
    constructor(contractId: String, msisdn: String, token: String, transContent: String, moreInfo: String) : super() {
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo

        orderId = ""
        contractNo = ""
        contractFullName = ""

        contractAddress = ""
        contractEmail = ""
        contractGender = ""
        contractDob = ""
        contractIdNo = ""

        contractIdType = ""
        contractIdIssueDate = ""
        contractIdIssuePlace = ""
        contractTel = ""
        contractObjetType = ""

        vehicles = ArrayList()

        staffCode = ""
        staffName = ""
        shopCode = ""
        shopName = ""
        shopAddress = ""

        bankCode = ""
        accountId = ""
        accountNo = ""

        amountMoney = ""
        costService = ""
        totalPayment = ""
        codeOrders = ""
        serviceName = ""
        billingCode = ""

        ticketList = ArrayList()
    }

    /**
     * Covers the payment side: identifiers, amounts, service details and the ticket list, while
     * contract holder, shop, staff, bank and vehicle fields stay empty. The ticketList argument is
     * stored by reference, not copied, so later changes the caller makes to that ArrayList are
     * seen through this object.
     */
    constructor(orderId: String,
                contractId: String,
                msisdn: String,
                token: String,
                transContent: String,
                moreInfo: String,
                amountMoney: String,
                costService: String,
                totalPayment: String,
                codeOrders: String,
                serviceName: String,
                billingCode: String,
                ticketList: ArrayList<Ticket>) : super() {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo

        contractNo = ""
        contractFullName = ""

        contractAddress = ""
        contractEmail = ""
        contractGender = ""
        contractDob = ""
        contractIdNo = ""

        contractIdType = ""
        contractIdIssueDate = ""
        contractIdIssuePlace = ""
        contractTel = ""
        contractObjetType = ""

        vehicles = ArrayList()

        staffCode = ""
        staffName = ""
        shopCode = ""
        shopName = ""
        shopAddress = ""

        bankCode = ""
        accountId = ""
        accountNo = ""

        this.amountMoney = amountMoney
        this.costService = costService
        this.totalPayment = totalPayment
        this.codeOrders = codeOrders
        this.serviceName = serviceName
        this.billingCode = billingCode

        this.ticketList = ticketList
    }

    /**
     * Covers the contract side: holder identity, account number and vehicles, while token, payment
     * amounts and ticketList stay empty. As with ticketList in the constructor above, vehicles is
     * kept as the same list object the caller passed in.
     */
    constructor(orderId: String, contractId: String, msisdn: String, contractIdNo: String, accountNo: String, contractNo: String,
                contractFullName: String, contractObjetType: String, contractIdType: String,
                vehicles: ArrayList<Vehicle>) : super() {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.contractIdNo = contractIdNo
        this.accountNo = accountNo
        this.contractNo = contractNo
        this.contractFullName = contractFullName
        this.contractObjetType = contractObjetType
        this.contractIdType = contractIdType
        this.vehicles = vehicles

        contractAddress = ""
        contractEmail = ""
        contractGender = ""
        contractDob = ""

        contractIdIssueDate = ""
        contractIdIssuePlace = ""
        contractTel = ""

        staffCode = ""
        staffName = ""
        shopCode = ""
        shopName = ""
        shopAddress = ""

        bankCode = ""
        accountId = ""

        token = ""
        transContent = ""
        moreInfo = ""

        amountMoney = ""
        costService = ""
        totalPayment = ""
        codeOrders = ""
        serviceName = ""
        billingCode = ""

        ticketList = ArrayList()
    }
}
