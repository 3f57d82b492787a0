/*
 * Builds the body of a JSON request. Each property carries a Gson @SerializedName equal to its own
 * name, and the class only stores values. There is no primary constructor: each secondary
 * constructor fills one subset of the properties. Every overload has its own parameter count,
 * except two six-parameter ones that differ by a trailing Int, so the number of arguments picks
 * which fields get set. Properties a constructor skips stay uninitialized lateinit; all are public
 * var, so a caller may assign any of them after construction.
 */
package com.obritec.vtpay.fragment.etc.model.request

import androidx.annotation.Keep

import com.obritec.vtpay.fragment.etc.model.`object`.Vehicle
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import vn.dalriza.sdk.etc.model.`object`.Ticket

/**
 * Marks the class and its members to be kept by the shrinker, so the fields Gson reads by
 * reflection are not stripped from the build.
 */
@Keep
class ContractInfoRequest {
    /**
     * Sets only the five fields it takes. Reading any other property, such as token, then throws
     * UninitializedPropertyAccessException until something assigns it.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        transContent: String,
        moreInfo: String
    ) {
        // Every constructor in this class sets orderId, contractId and msisdn, so these three are
        // the only properties that are always initialized after construction.
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.transContent = transContent
        this.moreInfo = moreInfo
    }

    // The Int parameter is not stored; it only tells this overload apart from the others.
    constructor(orderId: String, contractId: String, msisdn: String, accountId: String, token: String, checkUnsubscritype: Int) {
        // Stores accountId and token but not transContent or moreInfo, which stay uninitialized.
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.accountId = accountId
        this.token = token
    }

    /**
     * Six Strings in the order of the five-String overload, with token inserted after msisdn.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo
    }

    /**
     * Here transContent comes before token, while the eleven-parameter overload below takes token
     * first. All arguments are String, so moving a call between these two overloads with the order
     * unchanged still compiles, but the two values are silently swapped.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        transContent: String,
        token: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        accountNo: String,
        bankCode: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.accountId = accountId
        this.accountNo = accountNo
        this.bankCode = bankCode
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
    }

    /**
     * Same fields as the ten-parameter overload plus checkRequestId, but the parameter order
     * differs after msisdn.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        accountNo: String,
        bankCode: String,
        checkRequestId: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.accountNo = accountNo
        this.bankCode = bankCode
        this.checkRequestId = checkRequestId
    }

    /**
     * Takes 29 arguments and is the only constructor that sets contractEmail, contractGender,
     * contractDob, contractIdIssueDate, contractIdIssuePlace, contractTel and the staff and shop
     * fields. It does not set token.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        transContent: String,
        moreInfo: String,
        accountName: String,
        contractNo: String,
        contractFullName: String,
        contractAddress: String,
        contractEmail: String,
        contractGender: String,
        contractDob: String,
        contractIdNo: String,
        contractIdType: String,
        contractIdIssueDate: String,
        contractIdIssuePlace: String,
        contractTel: String,
        contractObjetType: String,
        vehicles: ArrayList<Vehicle>,
        staffCode: String,
        staffName: String,
        shopCode: String,
        shopName: String,
        shopAddress: String,
        bankCode: String,
        pin: String,
        accountId: String,
        accountNo: String,
        checkRequestId: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.accountName = accountName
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
        // Keeps the caller's list by reference, so later changes to that list appear in this
        // request and in its JSON.
        this.vehicles = vehicles
        this.staffCode = staffCode
        this.staffName = staffName
        this.shopCode = shopCode
        this.shopName = shopName
        this.shopAddress = shopAddress
        this.bankCode = bankCode
        this.pin = pin
        this.accountId = accountId
        this.accountNo = accountNo
        this.checkRequestId = checkRequestId
    }

    /**
     * One of only two constructors, with the fifteen-parameter one below, that set etcOrderId. It
     * also sets tokenTrans, which only this and the next overload assign.
     */
    constructor(
        etcOrderId: String,
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        otp: String,
        originalOrderId: String,
        transContent: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        accountNo: String,
        accountName: String,
        billingCode: String,
        bankCode: String,
        amount: String,
        tickets: ArrayList<Ticket>,
        checkRequestId: String,
        tokenTrans: String
    ) {
        this.etcOrderId = etcOrderId
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.otp = otp
        this.originalOrderId = originalOrderId
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.accountNo = accountNo
        this.accountName = accountName
        this.billingCode = billingCode
        this.bankCode = bankCode
        this.amount = amount
        // Stores the caller's ticket list by reference, not a copy.
        this.tickets = tickets
        this.tokenTrans = tokenTrans
        this.checkRequestId = checkRequestId
    }

    /**
     * Sets the same fields as the overload above except etcOrderId, but in another order. For
     * example, the seventh argument is originalOrderId in both, while pin is tenth there and
     * eighth here. Check each position when switching between them.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String,
        originalOrderId: String,
        pin: String,
        otp: String,
        amount: String,
        accountId: String,
        accountNo: String,
        accountName: String,
        billingCode: String,
        bankCode: String,
        tickets: ArrayList<Ticket>,
        checkRequestId: String,
        tokenTrans: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.otp = otp
        this.originalOrderId = originalOrderId
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.accountName = accountName
        this.accountNo = accountNo
        this.amount = amount
        this.billingCode = billingCode
        this.bankCode = bankCode
        this.tickets = tickets
        this.checkRequestId = checkRequestId
        this.tokenTrans = tokenTrans
    }

    /**
     * Like the nineteen-parameter overload, but it leaves otp, originalOrderId, bankCode and
     * tokenTrans uninitialized.
     */
    constructor(
        etcOrderId: String,
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        accountNo: String,
        accountName: String,
        billingCode: String,
        amount: String,
        tickets: ArrayList<Ticket>,
        checkRequestId: String
    ) {
        this.etcOrderId = etcOrderId
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.accountNo = accountNo
        this.accountName = accountName
        this.billingCode = billingCode
        this.amount = amount
        this.tickets = tickets
        this.checkRequestId = checkRequestId
    }

    /**
     * Takes bankCode after tickets and sets no billingCode or etcOrderId.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        accountNo: String,
        accountName: String,
        amount: String,
        tickets: ArrayList<Ticket>,
        bankCode: String,
        checkRequestId: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.accountName = accountName
        this.accountNo = accountNo
        this.amount = amount
        this.tickets = tickets
        this.bankCode = bankCode
        this.checkRequestId = checkRequestId
    }

    /**
     * Fills contract and vehicle data but leaves transContent, moreInfo, token and pin
     * uninitialized. It sets no contractEmail, contractTel or date fields, which only the
     * 29-parameter overload assigns.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        contractIdNo: String,
        contractNo: String,
        contractFullName: String,
        contractAddress: String,
        contractObjetType: String,
        contractIdType: String,
        vehicles: ArrayList<Vehicle>,
        bankCode: String,
        accountId: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.contractIdNo = contractIdNo
        this.contractNo = contractNo
        this.contractFullName = contractFullName
        this.contractAddress = contractAddress
        this.contractObjetType = contractObjetType
        this.contractIdType = contractIdType
        this.vehicles = vehicles
        this.bankCode = bankCode
        this.accountId = accountId
    }

    /**
     * The only constructor that sets originalRequestId. It pairs otp and originalOrderId with a
     * vehicle list instead of tickets.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        transContent: String,
        moreInfo: String,
        pin: String,
        accountId: String,
        otp: String,
        originalOrderId: String,
        vehicles: ArrayList<Vehicle>,
        bankCode: String,
        checkRequestId: String,
        originalRequestId: String
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.pin = pin
        this.accountId = accountId
        this.otp = otp
        this.originalOrderId = originalOrderId
        this.vehicles = vehicles
        this.bankCode = bankCode
        this.checkRequestId = checkRequestId
        this.originalRequestId = originalRequestId
    }

    /**
     * Nine parameters: amount and billingCode come before the ticket list.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        transContent: String,
        moreInfo: String,
        amount: String,
        billingCode: String,
        tickets: ArrayList<Ticket>
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.amount = amount
        this.billingCode = billingCode
        this.tickets = tickets
    }

    /**
     * Eight parameters: billingCode comes right after token, and amount is not set.
     */
    constructor(
        orderId: String,
        contractId: String,
        msisdn: String,
        token: String,
        billingCode: String,
        transContent: String,
        moreInfo: String,
        tickets: ArrayList<Ticket>
    ) {
        this.orderId = orderId
        this.contractId = contractId
        this.msisdn = msisdn
        this.token = token
        this.billingCode = billingCode
        this.transContent = transContent
        this.moreInfo = moreInfo
        this.tickets = tickets
    }

    /**
     * Each JSON key equals its property name, so renaming a property does not change the key while
     * the annotation stays. Gson reads the backing field directly, and an unassigned lateinit
     * field holds null there. With Gson's default settings that field is left out of the JSON
     * instead of throwing.
     */
    @SerializedName("accountId")
    lateinit var accountId: String


    @SerializedName("accountName")
    lateinit var accountName: String

    @SerializedName("accountNo")
    lateinit var accountNo: String

    @SerializedName("amount")
    lateinit var amount: String

    @SerializedName("bankCode")
    lateinit var bankCode: String

    @SerializedName("billingCode")
    lateinit var billingCode: String

    /**
     * Set by every overload that takes a pin except the ten-parameter one, which leaves it
     * uninitialized.
     */
    @SerializedName("checkRequestId")
    lateinit var checkRequestId: String

    @SerializedName("contractAddress")
    lateinit var contractAddress: String


    @SerializedName("contractDob")
    lateinit var contractDob: String

    @SerializedName("contractEmail")
    lateinit var contractEmail: String

    @SerializedName("contractFullName")
    lateinit var contractFullName: String


    @SerializedName("contractGender")
    lateinit var contractGender: String


    @SerializedName("contractId")
    lateinit var contractId: String


    @SerializedName("contractIdIssueDate")
    lateinit var contractIdIssueDate: String


    @SerializedName("contractIdIssuePlace")
    lateinit var contractIdIssuePlace: String

    @SerializedName("contractIdNo")
    lateinit var contractIdNo: String

    @SerializedName("contractIdType")
    lateinit var contractIdType: String

    @SerializedName("contractNo")
    lateinit var contractNo: String

    @SerializedName("contractObjetType")
    lateinit var contractObjetType: String

    @SerializedName("contractTel")
    lateinit var contractTel: String

    /**
     * Only the nineteen- and fifteen-parameter overloads assign this.
     */
    @SerializedName("etcOrderId")
    lateinit var etcOrderId: String

    @SerializedName("moreInfo")
    lateinit var moreInfo: String


    @SerializedName("msisdn")
    lateinit var msisdn: String



    @SerializedName("orderId")
    lateinit var orderId: String

    @SerializedName("originalOrderId")
    lateinit var originalOrderId: String

    /**
     * Assigned only by the thirteen-parameter overload that takes vehicles.
     */
    @SerializedName("originalRequestId")
    lateinit var originalRequestId: String

    @SerializedName("otp")
    lateinit var otp: String

    @SerializedName("pin")
    lateinit var pin: String

    /**
     * No constructor here assigns plateNumber. It stays uninitialized unless a caller sets it
     * after construction.
     */
    @SerializedName("plateNumber")
    lateinit var plateNumber: String


    /**
     * Like plateNumber, no constructor sets this, so it has to be assigned directly before it is
     * read.
     */
    @SerializedName("plateType")
    lateinit var plateType: String


    @SerializedName("shopAddress")
    lateinit var shopAddress: String

    @SerializedName("shopCode")
    lateinit var shopCode: String

    @SerializedName("shopName")
    lateinit var shopName: String



    /**
     * Not assigned by any constructor in this class, so reading it without a prior assignment
     * throws.
     */
    @SerializedName("sourceNumber")
    lateinit var sourceNumber: String

    @SerializedName("staffCode")
    lateinit var staffCode: String


    @SerializedName("staffName")
    lateinit var staffName: String

    /**
     * Set only by the overloads that take a ticket list. Vehicle-based overloads leave it
     * uninitialized, so a request carries either tickets or vehicles from its constructor, never
     * both.
     */
    @SerializedName("tickets")
    lateinit var tickets: ArrayList<Ticket>

    @SerializedName("token")
    lateinit var token: String

    /**
     * Set only by the nineteen- and eighteen-parameter overloads, both of which also take tickets
     * and otp.
     */
    @SerializedName("tokenTrans")
    lateinit var tokenTrans: String

    @SerializedName("transContent")
    lateinit var transContent: String


    /**
     * Set only by the 29-, 12- and 13-parameter overloads, none of which touch tickets.
     */
    @SerializedName("vehicles")
    lateinit var vehicles: ArrayList<Vehicle>

}
