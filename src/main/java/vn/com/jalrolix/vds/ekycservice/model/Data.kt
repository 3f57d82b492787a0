/*
 * Wraps one TapchipData value as a request payload.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class Data(
  val tapchipData: TapchipData
)
