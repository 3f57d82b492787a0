/*
 * The device id sent with a verification request, and its checksum (SHA-256 hex of the id), which
 * lets the server see that the two belong together.
 */
package viettel.ekyc.nfc.utils

import java.security.MessageDigest
import java.util.UUID

object DeviceUUIdUtils {
    private val uuid: String by lazy { UUID.randomUUID().toString() }

    fun getDeviceUUID(): String = uuid

    fun generateChecksum(): String =
        MessageDigest.getInstance("SHA-256").digest(uuid.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
