/*
 * Lists user data fields, each with its string key in dataName.
 */
package vn.dalriza.miniappsdk.common.core

enum class UserDataName(val dataName: String) {
    Age("age"),
    UserName("userName"),
    FullName("fullName"),
    Avatar("avatar"),
    PhoneNumber("phoneNumber")
}
