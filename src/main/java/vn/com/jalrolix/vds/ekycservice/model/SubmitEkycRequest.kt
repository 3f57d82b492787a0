/*
 * Request body pairing an action string with images, plus scan data defaulting to null.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class SubmitEkycRequest(
  val action: String,
  val images: List<ImageData>,
  val data: ScanData? = null,
)
