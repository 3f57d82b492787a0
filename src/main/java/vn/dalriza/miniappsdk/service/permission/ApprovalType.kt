/*
 * Maps an approval type string to an enum constant, matching by the type value.
 */
package vn.dalriza.miniappsdk.service.permission

enum class ApprovalType(val type: String) {
    DEFAULT("DEFAULT"),
    VDS("VDS"),
    VDS_USER("VDS_USER"),
    NONE(""),
    ;

    companion object {
        fun from(type: String?): ApprovalType {
            if (type == null) {
                return NONE
            }
            // Case is ignored, so "vds_user" yields VDS_USER, and an unmatched value falls back to
            // NONE.
            return entries.firstOrNull { it.type.equals(type, true) }
                ?: NONE
        }
    }
}
