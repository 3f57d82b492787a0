/*
 * Lists the permission codes a mini app can ask for, with each code string equal to its constant's
 * name.
 */
package vn.dalriza.miniappsdk.service.permission

enum class PermissionCode(val code: String) {
    /**
     * Codes for user profile data.
     */
    USER_AGE_PERMISSION("USER_AGE_PERMISSION"),
    USER_NAME_PERMISSION("USER_NAME_PERMISSION"),
    USER_FULL_NAME_PERMISSION("USER_FULL_NAME_PERMISSION"),
    USER_PHONE_NUMBER_PERMISSION("USER_PHONE_NUMBER_PERMISSION"),
    USER_AVATAR_PERMISSION("USER_AVATAR_PERMISSION"),

    /**
     * Codes for device capabilities.
     */
    RECORD_AUDIO_PERMISSION("RECORD_AUDIO_PERMISSION"),
    PHONE_CALL_PERMISSION("PHONE_CALL_PERMISSION"),
    CAMERA_PERMISSION("CAMERA_PERMISSION"),
    LOCATION_PERMISSION("LOCATION_PERMISSION"),

    /**
     * Codes for media, documents, local authentication and contacts.
     */
    VIDEOS_PERMISSION("VIDEOS_PERMISSION"),
    AUDIO_PERMISSION("AUDIO_PERMISSION"),
    PHOTOS_PERMISSION("PHOTOS_PERMISSION"),
    DOCUMENT_PERMISSION("DOCUMENT_PERMISSION"),
    LOCAL_AUTHENTICATION_PERMISSION("LOCAL_AUTHENTICATION_PERMISSION"),
    CONTACTS_PERMISSION("CONTACTS_PERMISSION"),
}
