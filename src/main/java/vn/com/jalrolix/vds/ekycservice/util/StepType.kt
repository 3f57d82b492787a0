/*
 * Step kinds; each type string equals its constant name, so renames change both.
 */
package vn.com.jalrolix.vds.ekycservice.util

enum class StepType(val type: String) {
    SELFIE("SELFIE"),
    ID_CARD("ID_CARD"),
    TAPCHIP("TAPCHIP"),
    EKYC_VAI("EKYC_VAI"),
    NFC("NFC"),
    ID_CARD_QRCODE("ID_CARD_QRCODE"),
    QR_CODE("QR_CODE");
}
