/*
 * Parcelable Gson DTO base with a nullable status, which toPojo maps into BaseResponse.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class BaseResponseDto(
    @SerializedName("status")
    val status: StatusDto? = null
) : Parcelable
