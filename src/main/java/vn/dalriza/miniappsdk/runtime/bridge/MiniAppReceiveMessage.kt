/*
 * Models the reply sent back to a mini app over the bridge, which can travel between Android
 * components as a Parcelable and leave as JSON through specialGson, whose registered
 * MiniAppReceiveMessageAdapter decides the JSON shape. The companion holds ready-made replies:
 * success, failures that pair SDK001 with a fixed message, and host lifecycle events. Its
 * factories build permission, storage and authentication results. writeToParcel and Creator must
 * keep one field order: eight nullable strings, then an int flag and, when the flag is 1, the
 * ErrorCode name. Messages built without an errorCode get SDK000, the same code as success.
 */
package vn.dalriza.miniappsdk.runtime.bridge

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import vn.dalriza.miniappsdk.common.contract.ErrorCode
import vn.dalriza.miniappsdk.common.core.HostAppEventType
import vn.dalriza.miniappsdk.service.permission.PermissionCode
import vn.dalriza.miniappsdk.service.permission.localauth.LocalAuth

data class MiniAppReceiveMessage(
    val data: String? = null,
    val errorData: String? = null,
    val message: String? = null,
    val event: String? = null,
    val sender: String? = null,
    val responseId: String? = null,
    val requestId: String? = null,
    val token: String? = null,
    val errorCode: ErrorCode? = ErrorCode.SDK000,
) : Parcelable {
    /**
     * Goes through specialGson so the adapter's layout is used instead of Gson's reflective
     * default: snake_case ids, inlined JSON data, and eventStatus in place of errorCode.
     */
    fun    toJson(): String = specialGson.toJson(this)

    fun toJsonDisableEscape(): String =
        specialGson.newBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)

    companion object {
        // @JvmField makes CREATOR a real static field, which the Android Parcelable contract looks
        // up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppReceiveMessage> = Creator()

        // Static Constants
        val success = MiniAppReceiveMessage(
            errorCode = ErrorCode.SDK000,
        )
        // failed carries no message, so its JSON holds only the eventStatus derived from SDK001.
        val failed = MiniAppReceiveMessage(
            errorCode = ErrorCode.SDK001,
        )
        val failedToParseMessage = MiniAppReceiveMessage(
            message = "Failed to parse message",
            errorCode = ErrorCode.SDK001,
        )
        val failedToParseParamMessage = MiniAppReceiveMessage(
            message = "Failed to parse message param",
            errorCode = ErrorCode.SDK001,
        )
        val cannotConnectToHostApp = MiniAppReceiveMessage(
            message = "Cannot connect to HostApp",
            errorCode = ErrorCode.SDK001,
        )
        // These are plain string constants and are separate from the ErrorCode values the messages
        // carry.
        object Code {
            const val SUCCESS = "SUCCESS"
            const val FAILED = "FAILED"
            const val CUSTOM = "CUSTOM"
        }

        val mustProvideOneDataName = MiniAppReceiveMessage(
            message = "Must provide at least one data name",
            errorCode = ErrorCode.SDK001,
        )

        val mustProvideOnePermissionCode = MiniAppReceiveMessage(
            message = "Must provide at least one permission code",
            errorCode = ErrorCode.SDK001,
        )
        val inValidAuthOptions = MiniAppReceiveMessage(
            message = "Invalid authOptions",
            errorCode = ErrorCode.SDK001,
        )
        // The AuthClassification.STRONG text is put into the message once, when the companion is
        // initialized.
        val inValidAuthClassification = MiniAppReceiveMessage(
            message = "Invalid authClassification: Currently, We only accept ${LocalAuth.AuthClassification.STRONG} Classification",
            errorCode = ErrorCode.SDK001,
        )
        val inValidFileType = MiniAppReceiveMessage(
            message = "Invalid file type",
            errorCode = ErrorCode.SDK001,
        )
        // Each lifecycle message puts the same HostAppEventType value in data and event and keeps
        // the default SDK000. The adapter parses data as JSON, so a bare word comes out as a JSON
        // string.
        val hostAppOnResume = MiniAppReceiveMessage(
            data = HostAppEventType.HOST_APP_ON_RESUME.value,
            message = "HostApp Resumed",
            event = HostAppEventType.HOST_APP_ON_RESUME.value,
        )
        val hostAppOnPause = MiniAppReceiveMessage(
            data = HostAppEventType.HOST_APP_ON_PAUSE.value,
            message = "HostApp Paused",
            event = HostAppEventType.HOST_APP_ON_PAUSE.value,
        )

        val hostAppOnStart = MiniAppReceiveMessage(
            data = HostAppEventType.HOST_APP_ON_START.value,
            message = "HostApp Started",
            event = HostAppEventType.HOST_APP_ON_START.value,
        )
        val hostAppOnStop = MiniAppReceiveMessage(
            data = HostAppEventType.HOST_APP_ON_STOP.value,
            message = "HostApp Stopped",
            event = HostAppEventType.HOST_APP_ON_STOP.value,
        )
        val hostAppOnBackPressed = MiniAppReceiveMessage(
            data = HostAppEventType.HOST_APP_ON_BACK_PRESSED.value,
            message = "HostApp OnBackPressed",
            event = HostAppEventType.HOST_APP_ON_BACK_PRESSED.value,
        )
        // Static Methods
        fun permissionResult(result: String) = MiniAppReceiveMessage(data = result)
        // The permission result goes into errorData, which the adapter inlines as JSON when it
        // parses, or keeps as a string when it does not.
        fun errorDueToPermission(result: String) = MiniAppReceiveMessage(
            errorData = result,
            message = "Failed due to permission is not granted",
            errorCode = ErrorCode.SDK001,
        )
            // The message names the code from PermissionCode.LOCATION_PERMISSION, so it changes
            // whenever that code changes.
            fun getLocationErrorDueToPermission(result: String) =
                MiniAppReceiveMessage(
            errorData = result,
                    message = "Failed due to ${PermissionCode.LOCATION_PERMISSION.code} is not granted",
                    errorCode = ErrorCode.SDK001,
        )
        fun getContactErrorDueToPermission(result: String) =
                MiniAppReceiveMessage(
                    errorData = result,
                    message = "Failed due to ${PermissionCode.CONTACTS_PERMISSION.code} is not granted",
                    errorCode = ErrorCode.SDK001,
                )
        // For example, ["phone", "email"] gives "Permissions for phone, email data not declared".
        fun permissionNotDeclared(dataNames: List<String>) = MiniAppReceiveMessage(
            message = "Permissions for ${dataNames.joinToString(", ")} data not declared",
            errorCode = ErrorCode.SDK001,
        )
        // The result is wrapped under the key "value", so 5 becomes data {"value":5}. The adapter
        // parses this string back, so it nests as an object rather than an escaped string.
        fun getStorageResult(result: Any) = MiniAppReceiveMessage(
            data = specialGson.toJson(mapOf("value" to result)),
        )
        fun authenticateSuccess(result: String) = MiniAppReceiveMessage(
            data = result,
        )
        // It is declared after the constants, but it is only read inside functions, which run
        // after companion initialization has finished.
        private val specialGson = GsonBuilder()
                    .registerTypeAdapter(MiniAppReceiveMessage::class.java, MiniAppReceiveMessageAdapter())
                    .create()
    }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of these writes is the order Creator reads in. The nullable errorCode is
         * written as a presence int, 0 when absent and 1 when present, followed by the enum name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(data)
            parcel.writeString(errorData)
            parcel.writeString(message)
            parcel.writeString(event)
            parcel.writeString(sender)
            parcel.writeString(responseId)
            parcel.writeString(requestId)
            parcel.writeString(token)
            if (errorCode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(errorCode!!.name)
            }
        }

        class Creator : Parcelable.Creator<MiniAppReceiveMessage> {
            /**
             * Mirrors writeToParcel exactly. For example, flag 1 then "SDK001" yields
             * ErrorCode.SDK001, while flag 0 yields null, not the SDK000 default. An unknown name
             * makes valueOf throw IllegalArgumentException.
             */
            override fun createFromParcel(parcel: Parcel): MiniAppReceiveMessage {
                val data = parcel.readString()
                val errorData = parcel.readString()
                val message = parcel.readString()
                val event = parcel.readString()
                val sender = parcel.readString()
                val responseId = parcel.readString()
                val requestId = parcel.readString()
                val token = parcel.readString()
                val errorCode = parcel.readInt().let {
                    if (it == 0) null else ErrorCode.valueOf(parcel.readString()!!)
                }
                return MiniAppReceiveMessage(data, errorData, message, event, sender, responseId, requestId, token, errorCode)
            }

            override fun newArray(size: Int): Array<MiniAppReceiveMessage?> {
                return arrayOfNulls(size)
            }
        }

}
