/*
 * Carries a single action string for a back navigation request.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class BackRequest(
  val action: String
)
