/*
 * Lists the codes the server can return when a mini app is opened. Each code carries a key and a
 * Vietnamese user-facing message. The codes are split into business and server errors,
 * ApiStatusHandler registers all of them, and fromCode maps a raw code string back to its entry.
 */
package vn.dalriza.miniappsdk.service.handle

internal enum class InitMiniAppError(val code: String, val key: String, val message: String) {
    /**
     * Cho biết không tìm thấy thông tin đối tác để cho phép được mở mini app
     */
    MAC_070("MAC-070", "PARTNER_KEY_NOT_EXISTS", "Partner Key không tồn tại"),

    /**
     * Cho biết Partner Key không hợp lệ với thông tin đã đăng ký trước đó
     * Kiểm tra lại thông tin partnerKey có đúng với thông tin đã đăng ký không
     */
    MAC_076("MAC-076", "PARTNER_KEY_INVALID", "Partner_key không hợp lệ"),

    /**
     * Cho biết không tồn tại minikey từ merchant, kiểm tra truyền minikey có đúng theo định dạng
     */
    MAC_078("MAC-078", "MINI_APP_KEY_NOT_EXISTS", "MiniApp Key không tồn tại"),

    /**
     * Cho biết mini app đã bị xóa
     */
    MAC_021("MAC-021", "MINI_APP_IS_DELETED", "Mini App đã bị xóa"),

    /**
     * Cho biết mini app không được phân phối, yêu cầu kiểm tra lại thông tin
     */
    MAC_095("MAC-095", "MINI_APP_NOT_DISTRIBUTED", "Dịch vụ hiện không khả dụng. Vui lòng thử lại sau"),

    /**
     * Cho biết request open mini app không hợp lệ, yêu cầu kiểm tra các tham số bắt buộc đã đúng chưa
     */
    MAC_090("MAC-090", "MINI_APP_REQUEST_INVALID", "MiniApp yêu cầu mở không hợp lệ"),

    /**
     * Cho biết có lỗi trong quá trình xử lý
     * Lỗi bên phía server
     */
    MAC_004("MAC-004", "SERVER_ERROR", "Xảy ra lỗi trong quá trình xử lý"),

    /**
     * Cho biết thông tin xác thực phiên không hợp lệ
     * Yêu cầu kiểm tra token và thông tin xác thực
     */
    MAC_001("MAC-001", "", "Thông tin xác thực không hợp lệ");

    /**
     * Every entry except MAC_004 counts as a business error, so isBusinessError and isServerError
     * are never both true. The list is rebuilt on each read.
     */
    val isBusinessError: Boolean
        get() = listOf(MAC_070, MAC_076, MAC_078, MAC_021, MAC_095, MAC_090, MAC_001).contains(this)

    val isServerError: Boolean
        get() = listOf(MAC_004).contains(this)

    companion object {
        fun fromCode(code: String): InitMiniAppError? {
            // The match is exact, so "MAC-070" gives MAC_070 while "MAC_070" or "mac-070" gives
            // null.
            return entries.find { it.code == code }
        }
    }
}
