/*
 * Holds the relative API path for the full NFC eKYC request.
 */
package viettel.ekyc.nfc.network

internal object KycEndpoints {
    const val NFC_FULL_V1 = "ekyc/v1/sdk/nfc_full"
}
