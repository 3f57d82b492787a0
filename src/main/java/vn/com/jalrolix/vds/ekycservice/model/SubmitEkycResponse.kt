/*
 * Response extending VDOBaseResponse with order data that may be null when absent.
 */
package vn.com.jalrolix.vds.ekycservice.model

import vn.dalriza.network2.model.VDOBaseResponse

data class SubmitEkycResponse(
  val data: OrderData?
) : VDOBaseResponse()
