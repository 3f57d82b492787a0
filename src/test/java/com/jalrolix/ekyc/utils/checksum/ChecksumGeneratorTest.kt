package com.jalrolix.ekyc.utils.checksum

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ekyc.Checksum

class ChecksumGeneratorTest {

    @Test
    fun theChecksumHoldsOnlyForTheDeviceIdItWasMadeFrom() {
        val udid = "4f9c2a1e-7b3d-4c55-9e21-0d6a8b7c3f10"
        repeat(20) {
            val checksum = ChecksumGenerator().generate(udid)
            assertTrue(checksum, Checksum.verify(checksum, udid))
            assertFalse(Checksum.verify(checksum, "b7e1d0c2-93fa-41e8-a6b5-5c2f9d8e7a64"))
        }
    }
}
