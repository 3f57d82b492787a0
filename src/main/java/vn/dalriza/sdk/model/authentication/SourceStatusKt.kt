/*
 * Turns one-based integer status codes into SourceStatus values.
 */
package vn.dalriza.sdk.model.authentication

fun Int.toSourceStatus(): SourceStatus {
  // For example, 2 gives LOCK_WRONG_PIN, while 0 or 5 falls back to CANCEL.
  return if (this < 1 || this > SourceStatus.values().size) SourceStatus.CANCEL
  else SourceStatus.values()[this - 1]
}
