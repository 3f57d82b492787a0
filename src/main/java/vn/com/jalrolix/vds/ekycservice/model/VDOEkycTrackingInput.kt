/*
 * Serializable group of the tracking URL, app and auth tokens, idfv and event data; every field is
 * required and non-null.
 */
package vn.com.jalrolix.vds.ekycservice.model

import java.io.Serializable

data class VDOEkycTrackingInput(
  val trackingUrl: String,
  val appToken: String,
  val authToken: String,
  val idfv: String,
  val evtData: String
) : Serializable
