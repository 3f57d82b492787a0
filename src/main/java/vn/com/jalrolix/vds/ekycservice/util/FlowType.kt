/*
 * Flow kinds; each type string equals the constant's name, and a rename must change both together.
 */
package vn.com.jalrolix.vds.ekycservice.util

enum class FlowType(val type: String) {
    FACE_BASIC("FACE_BASIC"),
    FACE_ADVANCED("FACE_ADVANCED"),
    ID_CARD_FRONT("ID_CARD_FRONT"),
    ID_CARD_BACK("ID_CARD_BACK"),
    FRONT_ID_CARD("FRONT_ID_CARD"),
    BACK_ID_CARD("BACK_ID_CARD"),
    QR_CODE("QR_CODE"),
    QRCODE_ID_CARD("QRCODE_ID_CARD");
}
