package vn.dalriza.miniappsdk.webPlatform

/**
 * Class Purpose: Platform Webview calls Android Native
 */
interface WebPlatform {

    /**
     * Implementations are called from the WebView side with raw string data; methods that take
     * callBack send their result back through it.
     */
    fun exit()

    fun reExchangeKey(data: String)

    /**
     * Mô tả chức năng: gọi số điện thoại
     */
    fun openPhoneCall(data: String)

    /**
     * đăng nhập thành công
     */
    fun loginSuccess(data: String)

    /**
     * mã hóa dữ liệu
     */
    fun encryptData(data: String)

    /**
     * lấy device config
     */
    fun sendDeviceConfig(
        data: String,
        callBack: (String) -> Unit
    )

    /**
     * gửi data xuống webview
     */
    fun sendToWebView(
        data: String,
        callBack: (String) -> Unit
    )

    /**
     * giải mã dữ liệu
     */
    fun decryptData(data: String)
}
