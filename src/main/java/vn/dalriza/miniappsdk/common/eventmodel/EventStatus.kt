/*
 * Describes the outcome of a mini-app SDK event as an error code with Vietnamese and English
 * messages plus an optional realMsg. fromCode is the factory that turns an ErrorCode into a
 * ready-made status, and toString renders any instance as JSON through the shared companion Gson.
 * @Parcelize generates the Parcelable implementation from the primary-constructor properties, so
 * all four fields travel when an instance is put in a Bundle or Intent.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcelable

import com.google.gson.Gson

import kotlinx.parcelize.Parcelize

import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.contract.ErrorCode.*

@Parcelize
data class EventStatus(
    val errorCode: String? = null,
    val errorMessageVN: String? = null,
    val errorMessageEN: String? = null,
    var realMsg: String? = null,
) : Parcelable {

    // Replaces the data-class toString, so logging or string templates give JSON instead of the
    // EventStatus(errorCode=...) form. Gson omits null fields by default:
    // fromCode(SDK000).toString() gives {"errorCode":"SDK000","errorMessageVN":"Thành
    // công","errorMessageEN":"Success"} with no realMsg key.
    override fun toString(): String {
        return gson.toJson(this)
    }

    companion object {
        /**
         * A single Gson instance held by the companion and reused by every toString call rather
         * than built per call; it is public, so other code can reach it as EventStatus.gson.
         */
        val gson = Gson()
        /**
         * Builds a new EventStatus whose errorCode is the constant's name and whose two messages
         * are fixed per code; realMsg is never set here and stays null, and as the only var it can
         * be assigned afterwards by a caller that needs extra detail.
         */
        fun fromCode(errorCode: ErrorCode): EventStatus {
            // Because this when is an expression with no else branch, it must cover every
            // ErrorCode value, so a code added to ErrorCode won't compile until it gets a branch
            // here.
            return when (errorCode) {
                // The messages group the SDK codes by hundreds: 0xx general and login, 2xx
                // encryption, 3xx decryption, 4xx device configuration, 5xx camera, 6xx contacts,
                // 7xx location.
                SDK000 -> EventStatus(errorCode.name, "Thành công", "Success")
                SDK001 -> EventStatus(errorCode.name, "Lỗi", "Failure")
                SDK010 -> EventStatus(errorCode.name, "Lỗi chung trong quá trình đăng nhập", "General login error")
                SDK011 -> EventStatus(errorCode.name, "Lỗi thông tin đăng nhập không chính xác", "Incorrect login information error")
                SDK020 -> EventStatus(errorCode.name, "Lỗi kết nối khi đăng nhập", "Connection error during login")
                SDK030 -> EventStatus(errorCode.name, "Lỗi xác thực đa yếu tố trong đăng nhập", "Multi-factor authentication error in login")
                SDK040 -> EventStatus(errorCode.name, "Lỗi hết hạn phiên đăng nhập", "Session expiration error")
                SDK050 -> EventStatus(errorCode.name, "Lỗi quyền truy cập khi đăng nhập", "Access permission error during login")
                SDK060 -> EventStatus(errorCode.name, "Các lỗi đăng nhập khác", "Other login errors")
                SDK200 -> EventStatus(errorCode.name, "Lỗi mã hóa dữ liệu chung", "General data encryption error")
                SDK201 -> EventStatus(errorCode.name, "Lỗi không tìm thấy khóa mã hóa", "Encryption key not found error")
                SDK210 -> EventStatus(errorCode.name, "Lỗi kích thước khóa mã hóa không phù hợp", "Inappropriate encryption key size error")
                SDK220 -> EventStatus(errorCode.name, "Lỗi trong thuật toán mã hóa", "Encryption algorithm error")
                SDK230 -> EventStatus(errorCode.name, "Lỗi mã hóa do dữ liệu đầu vào không hợp lệ", "Invalid input data encryption error")
                SDK240 -> EventStatus(errorCode.name, "Lỗi mã hóa do vấn đề hệ thống", "System-related encryption error")
                SDK250 -> EventStatus(errorCode.name, "Lỗi bảo mật trong quá trình mã hóa", "Security error during encryption")
                SDK260 -> EventStatus(errorCode.name, "Lỗi mã hóa khác", "Other encryption errors")
                SDK300 -> EventStatus(errorCode.name, "Lỗi giải mã dữ liệu chung", "General data decryption error")
                SDK301 -> EventStatus(errorCode.name, "Lỗi không tìm thấy khóa giải mã", "Decryption key not found error")
                SDK310 -> EventStatus(errorCode.name, "Lỗi kích thước khóa giải mã không phù hợp", "Inappropriate decryption key size error")
                SDK320 -> EventStatus(errorCode.name, "Lỗi trong thuật toán giải mã", "Decryption algorithm error")
                SDK330 -> EventStatus(errorCode.name, "Lỗi giải mã do dữ liệu đầu vào không hợp lệ", "Invalid input data decryption error")
                SDK340 -> EventStatus(errorCode.name, "Lỗi giải mã do vấn đề hệ thống", "System-related decryption error")
                // These three MNA codes reuse the SDK340 messages but keep their own names in
                // errorCode, so MNA0010 yields errorCode "MNA0010" with "System-related decryption
                // error".
                MNA0095, MNA0010, MNA0012 -> EventStatus(errorCode.name, "Lỗi giải mã do vấn đề hệ thống", "System-related decryption error")
                SDK350 -> EventStatus(errorCode.name, "Lỗi bảo mật trong quá trình giải mã", "Security error during decryption")
                SDK360 -> EventStatus(errorCode.name, "Lỗi giải mã khác", "Other decryption errors")
                SDK400 -> EventStatus(errorCode.name, "Lỗi cấu hình thiết bị chung", "General device configuration error")
                SDK401 -> EventStatus(errorCode.name, "Lỗi không tìm thấy cấu hình thiết bị", "Device configuration not found error")
                SDK440 -> EventStatus(errorCode.name, "Lỗi cấu hình thiết bị khác", "Other device configuration errors")
                SDK500 -> EventStatus(errorCode.name, "Lỗi camera chung", "General camera error")
                SDK501 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập camera", "No camera access permission error")
                SDK510 -> EventStatus(errorCode.name, "Lỗi kỹ thuật camera", "Camera technical error")
                SDK520 -> EventStatus(errorCode.name, "Lỗi camera do vấn đề phần cứng", "Hardware-related camera error")
                SDK540 -> EventStatus(errorCode.name, "Lỗi camera do môi trường sử dụng", "Environmental camera error")
                SDK550 -> EventStatus(errorCode.name, "Lỗi bảo mật camera", "Camera security error")
                SDK560 -> EventStatus(errorCode.name, "Lỗi camera khác", "Other camera errors")
                SDK600 -> EventStatus(errorCode.name, "Lỗi danh bạ chung", "General contact error")
                SDK601 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập contact", "No contact access permission error")
                SDK610 -> EventStatus(errorCode.name, "Lỗi danh bạ khác", "Other contact errors")
                SDK700 -> EventStatus(errorCode.name, "Lỗi định vị chung", "General location error")
                SDK701 -> EventStatus(errorCode.name, "Lỗi không có quyền truy cập định vị", "No location access permission error")
                SDK710 -> EventStatus(errorCode.name, "Lỗi định vị khác", "Other location errors")
            }
        }
    }
}
