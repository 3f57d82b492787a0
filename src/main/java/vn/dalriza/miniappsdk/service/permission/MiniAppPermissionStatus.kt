/*
 * Models the outcome of a mini-app permission check as one subclass per status, each carrying the
 * permission code and, for most, an optional error reason. The abstract result getter gives each
 * subclass a fixed status word, and each subclass's toString builds a readable message from the
 * code and the reason. toResult packs the code, the status word and that message into a map, and
 * toJsonResult serializes the map with Gson, so the message text always follows the subclass's
 * toString. Callers can branch on status with the is* helpers, which test the runtime subclass.
 */
package vn.dalriza.miniappsdk.service.permission

import com.google.gson.Gson
import vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models.DevicePermissionStatus

abstract class MiniAppPermissionStatus {
    abstract val permissionCode: String
    abstract val result: String

    /**
     * Keys are fixed as permissionCode, result and message, so Denied("camera", "user refused")
     * gives permissionCode=camera, result=Denied and message "camera is denied because user
     * refused".
     */
    fun toResult(): Map<String, String> {
        return mapOf("permissionCode" to permissionCode, "result" to result, "message" to toString())
    }

    /**
     * A new Gson instance is made on each call, and the output is a flat JSON object holding the
     * three string entries from toResult.
     */
    fun toJsonResult(): String {
        return Gson().toJson(toResult())
    }

    // Check if the permission is granted
    fun isGranted(): Boolean = this is Granted

    // Check if the permission is denied
    fun isDenied(): Boolean = this is Denied

    // Check if the permission is not found
    fun isNotFound(): Boolean = this is NotFound

    // Check if the permission is limited
    fun isLimited(): Boolean = this is Limited

    // Check if the permission is restricted
    fun isRestricted(): Boolean = this is Restricted

    // Check if the service is enabled
    fun isServiceEnabled(): Boolean = this is ServiceEnabled

    // Implementations for each status
    data class Granted(override val permissionCode: String = "") :
        MiniAppPermissionStatus() {
        /**
         * This fixed word is what toResult writes as the result entry.
         */
        override val result: String
            get() = "Granted"

        override fun toString(): String {
            return "$permissionCode is granted"
        }
    }

    data class Denied(override val permissionCode: String = "", val error: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "Denied"

        /**
         * An empty error gives the short form, such as "location is denied"; otherwise the reason
         * is appended after "because".
         */
        override fun toString(): String {
            return if (error.isEmpty()) {
                "$permissionCode is denied"
            } else {
                "$permissionCode is denied because $error"
            }
        }
    }

    data class NotFound(override val permissionCode: String = "", val error: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "NotFound"

        override fun toString(): String {
            return if (error.isEmpty()) {
                "$permissionCode is not found"
            } else {
                "$permissionCode is not found because $error"
            }
        }
    }

    data class Limited(override val permissionCode: String = "", val error: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "Limited"

        override fun toString(): String {
            return if (error.isEmpty()) {
                "$permissionCode is limited"
            } else {
                "$permissionCode is limited because $error"
            }
        }
    }

    data class Restricted(override val permissionCode: String = "", val error: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "Restricted"

        override fun toString(): String {
            return if (error.isEmpty()) {
                "$permissionCode is restricted"
            } else {
                "$permissionCode is restricted because $error"
            }
        }
    }

    /**
     * There is no error reason here, so the message is always the code followed by "is permanently
     * denied".
     */
    data class PermanentlyDenied(override val permissionCode: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "PermanentlyDenied"

        override fun toString(): String {
            return "$permissionCode is permanently denied"
        }
    }

    data class ServiceDisabled(override val permissionCode: String = "", val error: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "ServiceDisabled"

        override fun toString(): String {
            // This tests isNotEmpty rather than isEmpty, so the branches are the reverse of the
            // sibling classes, but it still produces the same two message shapes.
            return if (error.isNotEmpty()) {
                "$permissionCode service is disabled because $error"
            } else {
                "$permissionCode service is disabled"
            }
        }
    }

    data class ServiceNotApplicable(
        override val permissionCode: String = "",
        val error: String = ""
    ) :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "ServiceNotApplicable"

        override fun toString(): String {
            return if (error.isEmpty()) {
                "$permissionCode service is not applicable"
            } else {
                "$permissionCode service is not applicable because $error"
            }
        }
    }

    data class ServiceEnabled(override val permissionCode: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "ServiceEnabled"

        override fun toString(): String {
            return "$permissionCode service is enabled"
        }
    }

    /**
     * With the default empty code, the message begins with a space: " service is undefined".
     */
    data class Undefined(override val permissionCode: String = "") :
        MiniAppPermissionStatus() {
        override val result: String
            get() = "Undefined"

        override fun toString(): String {
            return "$permissionCode service is undefined"
        }
    }

}

/*
 * Converts device-level permission results into the mini-app status types and turns lists of those
 * statuses into JSON text for the mini app.
 */
/**
 * Maps each DevicePermissionStatus subtype to the MiniAppPermissionStatus subtype of the same name
 * and copies the permission. Denied, NotFound, ServiceDisabled and ServiceNotApplicable also carry
 * over their error. Any subtype not listed here falls to Undefined, which keeps only the
 * permission.
 */
fun DevicePermissionStatus.toMiniAppPermissionStatus(): MiniAppPermissionStatus {
    return when (this) {
        is DevicePermissionStatus.Denied -> MiniAppPermissionStatus.Denied(
            permissionCode = this.permission, error = this.error
        )

        is DevicePermissionStatus.Granted -> MiniAppPermissionStatus.Granted(
            permissionCode = this.permission,
        )

        is DevicePermissionStatus.NotFound -> MiniAppPermissionStatus.NotFound(
            permissionCode = this.permission, error = this.error
        )

        is DevicePermissionStatus.Limited -> MiniAppPermissionStatus.Limited(
            permissionCode = this.permission,
        )

        is DevicePermissionStatus.PermanentlyDenied -> MiniAppPermissionStatus.PermanentlyDenied(
            permissionCode = this.permission,
        )

        is DevicePermissionStatus.Restricted -> MiniAppPermissionStatus.Restricted(
            permissionCode = this.permission,
        )

        is DevicePermissionStatus.ServiceDisabled -> MiniAppPermissionStatus.ServiceDisabled(
            permissionCode = this.permission, error = this.error
        )

        is DevicePermissionStatus.ServiceEnabled -> MiniAppPermissionStatus.ServiceEnabled(
            permissionCode = this.permission,
        )

        is DevicePermissionStatus.ServiceNotApplicable -> MiniAppPermissionStatus.ServiceNotApplicable(
            permissionCode = this.permission, error = this.error
        )

        else -> MiniAppPermissionStatus.Undefined(
            permissionCode = this.permission,
        )
    }
}

/**
 * Each status is first reduced by toResult, and a fresh Gson writes the mapped list as a JSON
 * array, so an empty list gives "[]".
 */
fun List<MiniAppPermissionStatus>.toJsonResult(): String {
    return Gson().toJson(this.map { it.toResult() })
}
