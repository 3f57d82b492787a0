/*
 * A body that puts its own values in order before Gson reads or writes it (GsonObjectNormalizer).
 */
package viettel.ekyc.nfc.network

interface Normalizable {
    fun normalize()
}
