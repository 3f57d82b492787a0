/*
 * Holds a public key together with its algorithm name, both optional.
 */
package vn.dalriza.miniappsdk.common.eventmodel

data class Data(
  val publicKey: String? = null,
  val algorithm: String? = null,
)
