/*
 * Response of the initiate call, with publicKey, p and g under data. Every field may be null, so
 * callers should check isValid first.
 */
package vn.dalriza.miniappsdk.keyexchange

import androidx.annotation.Keep
import vn.dalriza.retrofit.dto.BaseResponse

@Keep
data class KeyInitiateResponse(
  val data: Data? = null,
) : BaseResponse() {

  @Keep
  data class Data(
    val publicKey: String? = null,
    val p: String? = null,
    val g: Int? = null
  ) {
    val isValid get() = !publicKey.isNullOrEmpty() && !p.isNullOrEmpty() && g != null
  }

}
