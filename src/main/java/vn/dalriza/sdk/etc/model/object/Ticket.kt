/*
 * Describes one ticket (plate, station entry and exit, validity dates, amount and a display flag)
 * bound to JSON through Gson SerializedName keys that match the property names. The primary
 * constructor takes every value positionally, and the init block copies them into the mutable
 * properties.
 */
package vn.dalriza.sdk.etc.model.`object`

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * These constructor parameters are plain parameters, not properties, so their values reach the
 * object only through the assignments in init; all eighteen must be passed, since none has a
 * default.
 */
@Keep
open class Ticket(
        ticketNo: String,
        ticketType: String,
        startDate: String,
        endDate: String,
        plateNumber: String,
        plateTypeId: String,
        plateType: String,
        amount: String,
        stationCode: String,
        stationName: String,
        stationCodeOut: String,
        stationNameOut: String,
        stationId: String,
        stageId: String,
        epc: String,
        wayLand: String,
        dueDate: String,
        isShowDetail: Boolean
) : Serializable {
    @SerializedName("ticketNo")
    var ticketNo: String = ""

    @SerializedName("ticketType")
    var ticketType: String = ""

    @SerializedName("startDate")
    var startDate: String = ""

    @SerializedName("endDate")
    var endDate: String = ""

    @SerializedName("plateNumber")
    var plateNumber: String = ""

    @SerializedName("plateTypeId")
    var plateTypeId: String = ""

    @SerializedName("plateType")
    var plateType: String = ""

    @SerializedName("amount")
    var amount: String = ""

    @SerializedName("stationCode")
    var stationCode: String = ""


    @SerializedName("stationName")
    var stationName: String = ""

    @SerializedName("stationCodeOut")
    var stationCodeOut: String = ""

    @SerializedName("stationNameOut")
    var stationNameOut: String = ""

    @SerializedName("stationId")
    var stationId: String = ""


    @SerializedName("stageId")
    var stageId: String = ""


    @SerializedName("epc")
    var epc: String = ""

    @SerializedName("wayLand")
    var wayLand: String = ""

    @SerializedName("dueDate")
    var dueDate: String = ""

    /**
     * The only non-string field; its JSON key keeps the "is" prefix, so payloads must use
     * isShowDetail.
     */
    @SerializedName("isShowDetail")
    var isShowDetail: Boolean = false

    /**
     * Runs after the property initializers above. It first sets every string property to empty,
     * then overwrites each with its argument, so each property ends up equal to the matching
     * constructor argument.
     */
    init {
        this.ticketNo = ""
        this.ticketType = ""
        this.startDate = ""
        this.endDate = ""
        this.plateNumber = ""
        this.plateTypeId = ""
        this.plateType = ""
        this.amount = ""
        this.stationCode = ""
        this.stationName = ""
        this.stationCodeOut = ""
        this.stationNameOut = ""
        this.stationId = ""
        this.stageId = ""
        this.epc = ""
        this.wayLand = ""
        this.dueDate = ""
        // Inside init, an unqualified name such as ticketNo refers to the constructor parameter,
        // which shadows the property, so the "this." prefix is what selects the property on the
        // left side.
        this.ticketNo = ticketNo
        this.ticketType = ticketType
        this.startDate = startDate
        this.endDate = endDate
        this.plateNumber = plateNumber
        this.plateTypeId = plateTypeId
        this.plateType = plateType
        this.amount = amount
        this.stationCode = stationCode
        this.stationName = stationName
        this.stationCodeOut = stationCodeOut
        this.stationNameOut = stationNameOut
        this.stationId = stationId
        this.stageId = stageId
        this.epc = epc
        this.wayLand = wayLand
        this.dueDate = dueDate
        this.isShowDetail = isShowDetail
    }
}
