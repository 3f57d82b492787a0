/*
 * Request pairing an action string with a required, non-null Data payload.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class SubmitTapchipRequest(
    val action: String,
    val data: Data
)
