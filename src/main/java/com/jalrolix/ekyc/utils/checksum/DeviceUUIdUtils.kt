package com.jalrolix.ekyc.utils.checksum

import java.util.UUID

/**
 * The device id sent with each eKYC request (udid) and the request checksum the server checks
 * against it (ChecksumGenerator keyed with the id).
 */
object DeviceUUIdUtils {
    @JvmStatic
    val deviceUUID: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun generateChecksum(): String = ChecksumGenerator().generate(deviceUUID)
}
