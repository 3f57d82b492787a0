/*
 * Gson-mapped response base whose status defaults to Status() when absent.
 */
package vn.dalriza.miniappsdk.common.core

import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("status")
    val status: Status = Status()
)
