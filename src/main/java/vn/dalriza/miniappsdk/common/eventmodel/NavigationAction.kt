/*
 * Navigation actions; the only one defined returns to the home app.
 */
package vn.dalriza.miniappsdk.common.eventmodel

enum class NavigationAction {
    RETURN_HOME_APP
}
