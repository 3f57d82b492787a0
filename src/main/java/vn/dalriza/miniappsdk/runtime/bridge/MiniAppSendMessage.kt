/*
 * Holds an outgoing bridge request made of an action name, an optional param string and an id.
 */
package vn.dalriza.miniappsdk.runtime.bridge

data class MiniAppSendMessage(
    val action: String,
    val param: String?,
    val id: String = "",
)
