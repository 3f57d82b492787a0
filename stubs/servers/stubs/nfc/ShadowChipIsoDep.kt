/*
 * Stand-in for: the NFC controller's IsoDep link to a card in the field. A Robolectric shadow of
 * android.nfc.tech.IsoDep that hands each APDU to the IdCardChip put in the field with tap(); the
 * link fails as a lost tag when no chip is there. Use with @Config(shadows = [ShadowChipIsoDep::class]).
 */
package stubs.nfc

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowIsoDep

@Implements(IsoDep::class)
class ShadowChipIsoDep : ShadowIsoDep() {

    @Volatile
    var chip: IdCardChip? = null

    @Implementation
    override fun transceive(data: ByteArray): ByteArray =
        (chip ?: inField)?.transceive(data) ?: throw TagLostException("No card in the field")

    @Implementation
    override fun getMaxTransceiveLength(): Int = 261

    companion object {
        /** The chip every tag reads that tap() did not make, e.g. one the app gets from a discovered-tag Intent. */
        @Volatile
        var inField: IdCardChip? = null

        /** An IsoDep tag on which the given chip answers, as the reader sees it after a tap. */
        fun tap(chip: IdCardChip): IsoDep = ShadowIsoDep.newInstance().also {
            Shadow.extract<ShadowChipIsoDep>(it).chip = chip
        }
    }
}
