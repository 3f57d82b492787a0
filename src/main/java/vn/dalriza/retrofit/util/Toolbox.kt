package vn.dalriza.retrofit.util

import java.text.SimpleDateFormat
import java.util.Date

object Toolbox {
    /**
     * An id made from the current time, 17 digits at millisecond resolution, as the payment SDK's
     * Toolbox.getOrderId makes it.
     */
    fun getOrderId(): String = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
}
