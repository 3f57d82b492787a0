/*
 * Names the layers a permission can belong to, each keyed by its type string.
 */
package vn.dalriza.miniappsdk.service.permission

enum class PermissionType(val type: String) {
    DEVICE("Device"),
    SDK("Sdk"),
    USER_DATA("UserData"),
}
