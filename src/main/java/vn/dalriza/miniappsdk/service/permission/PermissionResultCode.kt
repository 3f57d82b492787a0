/*
 * Lists the statuses a permission check can report, each using its own name as its code string.
 */
package vn.dalriza.miniappsdk.service.permission

enum class PermissionResultCode(val code: String) {
    Granted("Granted"),
    Denied("Denied"),
    NotFound("NotFound"),
    Limited("Limited"),
    Restricted("Restricted"),
    PermanentlyDenied("PermanentlyDenied"),
    ServiceDisabled("ServiceDisabled"),
    ServiceEnabled("ServiceEnabled"),
    ServiceNotApplicable("ServiceNotApplicable"),
    Undefined("Undefined"),
}
