/*
 * Wraps a nullable, reassignable scan code; SubmitEkycRequest carries it as optional data.
 */
package vn.com.jalrolix.vds.ekycservice.model

data class ScanData(
    var scanCode: ScanCode?
)
