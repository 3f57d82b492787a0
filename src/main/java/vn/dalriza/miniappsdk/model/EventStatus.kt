/*
 * Holds a status result as an error code string, Vietnamese and English messages and an optional
 * realMsg, and lets it travel between Android components as a Parcelable. fromCode builds an
 * instance from an ErrorCode constant by copying the constant's name into errorCode and supplying
 * a fixed message pair, leaving realMsg null for the caller to fill in. writeToParcel and
 * Creator.createFromParcel must agree on field order, because a Parcel stores values by position
 * only. CREATOR exposes Creator where the Parcelable machinery expects to find it.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class EventStatus(
    val errorCode: String? = null,
    val errorMessageVN: String? = null,
    val errorMessageEN : String? = null,
    var realMsg: String? = null
): Parcelable {

    /**
     * Writes the four fields in declaration order; null values are allowed and read back as null,
     * and this order must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeString(errorMessageVN)
        out.writeString(errorMessageEN)
        out.writeString(realMsg)
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EventStatus> {
        /**
         * Reads the strings by position into the constructor's four parameters, so the first read
         * becomes errorCode and the last becomes realMsg; reordering either side swaps values
         * without any error.
         */
        override fun createFromParcel(parcel: Parcel): EventStatus {
            return EventStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies the typed array the Parcelable machinery uses for arrays of this class; every
         * slot starts as null.
         */
        override fun newArray(size: Int): Array<EventStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventStatus> = Creator()

        /**
         * This when is an expression with no else branch, so it must cover every ErrorCode value,
         * and adding a code to ErrorCode fails compilation until a branch is added here. Example:
         * fromCode(ErrorCode.SDK201) gives errorCode "SDK201", the English message "Encryption key
         * not found error" and realMsg null.
         */
        fun fromCode(errorCode: ErrorCode): EventStatus =
            when (errorCode) {
                // SDK000 and SDK001 are plain success and failure, and SDK010 to SDK060 cover
                // login; after that each hundred covers one area: 2xx encryption, 3xx decryption,
                // 4xx device configuration, 5xx camera, 6xx contacts and 7xx location.
                ErrorCode.SDK000 -> EventStatus(errorCode.name, "Thành công", "Success")
                ErrorCode.SDK001 -> EventStatus(errorCode.name, "Lỗi", "Failure")
                ErrorCode.SDK010 -> EventStatus(errorCode.name, "Lỗi chung trong quá trình đăng nhập", "General login error")
                ErrorCode.SDK011 -> EventStatus(errorCode.name, "Lỗi thông tin đăng nhập không chính xác", "Incorrect login information error")
                ErrorCode.SDK020 -> EventStatus(errorCode.name, "Lỗi kết nối khi đăng nhập", "Connection error during login")
                ErrorCode.SDK030 -> EventStatus(errorCode.name, "Lỗi xác thực đa yếu tố trong đăng nhập", "Multi-factor authentication error in login")
                ErrorCode.SDK040 -> EventStatus(errorCode.name, "Lỗi hết hạn phiên đăng nhập", "Session expiration error")
                ErrorCode.SDK050 -> EventStatus(errorCode.name, "Lỗi quyền truy cập khi đăng nhập", "Access permission error during login")
                ErrorCode.SDK060 -> EventStatus(errorCode.name, "Các lỗi đăng nhập khác", "Other login errors")
                ErrorCode.SDK200 -> EventStatus(errorCode.name, "Lỗi mã hóa dữ liệu chung", "General data encryption error")
                ErrorCode.SDK201 -> EventStatus(errorCode.name, "Lỗi không tìm thấy khóa mã hóa", "Encryption key not found error")
                ErrorCode.SDK210 -> EventStatus(errorCode.name, "Lỗi kích thước khóa mã hóa không phù hợp", "Inappropriate encryption key size error")
                ErrorCode.SDK220 -> EventStatus(errorCode.name, "Lỗi trong thuật toán mã hóa", "Encryption algorithm error")
                ErrorCode.SDK230 -> EventStatus(errorCode.name, "Lỗi mã hóa do dữ liệu đầu vào không hợp lệ", "Invalid input data encryption error")
                ErrorCode.SDK240 -> EventStatus(errorCode.name, "Lỗi mã hóa do vấn đề hệ thống", "System-related encryption error")
                ErrorCode.SDK250 -> EventStatus(errorCode.name, "Lỗi bảo mật trong quá trình mã hóa", "Security error during encryption")
                ErrorCode.SDK260 -> EventStatus(errorCode.name, "Lỗi mã hóa khác", "Other encryption errors")
                ErrorCode.SDK300 -> EventStatus(errorCode.name, "Lỗi giải mã dữ liệu chung", "General data decryption error")
                ErrorCode.SDK301 -> EventStatus(errorCode.name, "Lỗi không tìm thấy khóa giải mã", "Decryption key not found error")
                ErrorCode.SDK310 -> EventStatus(errorCode.name, "Lỗi kích thước khóa giải mã không phù hợp", "Inappropriate decryption key size error")
                ErrorCode.SDK320 -> EventStatus(errorCode.name, "Lỗi trong thuật toán giải mã", "Decryption algorithm error")
                ErrorCode.SDK330 -> EventStatus(errorCode.name, "Lỗi giải mã do dữ liệu đầu vào không hợp lệ", "Invalid input data decryption error")
                ErrorCode.SDK340 -> EventStatus(errorCode.name, "Lỗi giải mã do vấn đề hệ thống", "System-related decryption error")
                ErrorCode.SDK350 -> EventStatus(errorCode.name, "Lỗi bảo mật trong quá trình giải mã", "Security error during decryption")
                ErrorCode.SDK360 -> EventStatus(errorCode.name, "Lỗi giải mã khác", "Other decryption errors")
                ErrorCode.SDK400 -> EventStatus(errorCode.name, "Lỗi cấu hình thiết bị chung", "General device configuration error")
                ErrorCode.SDK401 -> EventStatus(errorCode.name, "Lỗi không tìm thấy cấu hình thiết bị", "Device configuration not found error")
                ErrorCode.SDK440 -> EventStatus(errorCode.name, "Lỗi cấu hình thiết bị khác", "Other device configuration errors")
                ErrorCode.SDK500 -> EventStatus(errorCode.name, "Lỗi camera chung", "General camera error")
                ErrorCode.SDK501 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập camera", "No camera access permission error")
                ErrorCode.SDK510 -> EventStatus(errorCode.name, "Lỗi kỹ thuật camera", "Camera technical error")
                ErrorCode.SDK520 -> EventStatus(errorCode.name, "Lỗi camera do vấn đề phần cứng", "Hardware-related camera error")
                ErrorCode.SDK540 -> EventStatus(errorCode.name, "Lỗi camera do môi trường sử dụng", "Environmental camera error")
                ErrorCode.SDK550 -> EventStatus(errorCode.name, "Lỗi bảo mật camera", "Camera security error")
                ErrorCode.SDK560 -> EventStatus(errorCode.name, "Lỗi camera khác", "Other camera errors")
                ErrorCode.SDK600 -> EventStatus(errorCode.name, "Lỗi danh bạ chung", "General contact error")
                ErrorCode.SDK601 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập contact", "No contact access permission error")
                ErrorCode.SDK610 -> EventStatus(errorCode.name, "Lỗi danh bạ khác", "Other contact errors")
                ErrorCode.SDK700 -> EventStatus(errorCode.name, "Lỗi định vị chung", "General location error")
                ErrorCode.SDK701 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập định vị", "No location access permission error")
                ErrorCode.SDK710 -> EventStatus(errorCode.name, "Lỗi định vị khác", "Other location errors")
            }
    }
}
