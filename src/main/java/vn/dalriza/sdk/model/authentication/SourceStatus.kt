/*
 * The declaration order of these constants sets the integer codes that toSourceStatus maps.
 */
package vn.dalriza.sdk.model.authentication

enum class SourceStatus {
  ACTIVE,
  LOCK_WRONG_PIN,
  LOCK_BY_CUSTOMER,
  CANCEL
}
