/*
 * Holds one launch mode string and, unlike its siblings, is not Parcelable.
 */
package vn.dalriza.miniappsdk.common.eventmodel

data class LaunchConfig(val mode: String)
