/*
 * Holds a campaign and UTM source pair; both values are required non-null strings.
 */
package vn.dalriza.miniappsdk.common.eventmodel

data class Tracking(
    val campaign: String,
    val utmSource: String
)
