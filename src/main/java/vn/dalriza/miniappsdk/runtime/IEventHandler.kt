/*
 * Host-side handlers for mini app events; the two methods that take a result lambda hand a string
 * answer back.
 */
package vn.dalriza.miniappsdk.runtime

interface IEventHandler {

    fun exit()
    fun loginSuccess(data: String)
    fun encryptData(data: String)
    fun decryptData(data: String)
    fun openPhoneCall(data: String)
    fun sendDeviceConfig(data: String, result: (String) -> Unit)
    fun sendToWebView(data: String, result: (String) -> Unit)
    fun reExchangeKey(data: String)
}
