/*
 * Stand-in for: the contactless chip of an ID card (ISO 14443-4 / ISO 7816-4, ICAO 9303 eMRTD).
 * Answers command APDUs as the chip does: SELECT of the master file's EFs and of the eMRTD applet
 * (AID A0000002471001) and its EFs, READ BINARY, GET CHALLENGE and MUTUAL AUTHENTICATE (Basic
 * Access Control with the keys from the card's MRZ). After BAC every command of the applet must
 * come under 3DES secure messaging (DO87/DO97/DO8E, answers DO87/DO99/DO8E, send sequence counter);
 * a plain or badly MACed command ends the session with 6982/6988, as a chip does.
 * slowFiles and answerDelayMillis make the chip slow to answer READ BINARY of those files (a card
 * moved away from the antenna in the middle of a read). missingFiles are files the card does not
 * have (a SELECT of them answers 6A82), as on cards without EF.CardAccess or DG14.
 */
package stubs.nfc

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.jmrtd.Util

class IdCardChip(private val card: CitizenCard) {

    @Volatile
    var slowFiles: Set<Short> = emptySet()
    @Volatile
    var answerDelayMillis: Long = 0
    var missingFiles: Set<Short> = emptySet()

    private val random = SecureRandom()
    private var appletSelected = false
    private var selected: ByteArray? = null
    private var selectedFid: Short = 0
    private var rndIcc: ByteArray? = null
    private var ksEnc: ByteArray? = null
    private var ksMac: ByteArray? = null
    private var ssc = ByteArray(8)

    /** Number of APDUs answered; lets a test see that the reader talked to the chip. */
    var apduCount = 0
        private set

    @Synchronized
    fun transceive(apdu: ByteArray): ByteArray {
        apduCount++
        val cla = apdu[0].toInt() and 0xFF
        if (cla and 0x0C == 0x0C) return secure(apdu)
        if (ksEnc != null && appletSelected) { endSession(); return SW_SECURITY }
        val cmd = Apdu.parse(apdu)
        return process(cmd, secured = false)
    }

    /**
     * Only SELECT, READ BINARY, GET CHALLENGE and MUTUAL AUTHENTICATE are handled; any other
     * instruction answers 6D00 in this stub. That includes INTERNAL AUTHENTICATE (0x88) and PACE's
     * MSE:SET AT (0x22) and GENERAL AUTHENTICATE (0x86), unlike a chip that supports Active
     * Authentication or PACE and answers them.
     */
    private fun process(cmd: Apdu, secured: Boolean): ByteArray = when (cmd.ins) {
        0xA4 -> select(cmd, secured)
        0xB0 -> readBinary(cmd, secured)
        0x84 -> getChallenge(cmd)
        0x82 -> mutualAuthenticate(cmd)
        else -> SW_INS
    }

    private fun select(cmd: Apdu, secured: Boolean): ByteArray {
        if (cmd.p1 == 0x04) {
            if (!cmd.data.contentEquals(EMRTD_AID)) return SW_NOT_FOUND
            appletSelected = true
            selected = null
            return SW_OK
        }
        if (cmd.data.size != 2) return SW_WRONG_DATA
        val fid = (((cmd.data[0].toInt() and 0xFF) shl 8) or (cmd.data[1].toInt() and 0xFF)).toShort()
        val file = (if (appletSelected) card.appletFiles else card.rootFiles)[fid]?.takeIf { fid !in missingFiles } ?: return SW_NOT_FOUND
        if (appletSelected && !secured) return SW_SECURITY
        selected = file
        selectedFid = fid
        return SW_OK
    }

    private fun readBinary(cmd: Apdu, secured: Boolean): ByteArray {
        val file = selected ?: return SW_NO_EF
        if (selectedFid in slowFiles) Thread.sleep(answerDelayMillis)
        if (appletSelected && !secured) return SW_SECURITY
        // P1 is always read as the high byte of an offset here. ISO/IEC 7816-4 instead treats a P1
        // with bit 8 set as a short EF identifier in bits 1 to 5, with the offset in P2. So a READ
        // BINARY by short file identifier (P1 0x81, P2 0x00) reads the currently selected file
        // from offset 256, or gets 6986 when none is selected, instead of reading EF 1 from offset
        // 0.
        val offset = ((cmd.p1 and 0x7F) shl 8) or cmd.p2
        if (offset > file.size) return SW_WRONG_OFFSET
        val length = minOf(if (cmd.le == 0) 256 else cmd.le, file.size - offset)
        return file.copyOfRange(offset, offset + length) + SW_OK
    }

    private fun getChallenge(cmd: Apdu): ByteArray {
        if (cmd.le != 8) return SW_WRONG_LENGTH
        rndIcc = ByteArray(8).also { random.nextBytes(it) }
        return rndIcc!! + SW_OK
    }

    /** BAC (ICAO 9303-11 4.3): checks the terminal's cryptogram, answers with the chip's own. */
    private fun mutualAuthenticate(cmd: Apdu): ByteArray {
        val challenge = rndIcc ?: return SW_CONDITIONS
        rndIcc = null
        if (cmd.data.size != 40) return SW_WRONG_LENGTH
        val seed = card.bacKeySeed
        val kEnc = Util.deriveKey(seed, Util.ENC_MODE).encoded
        val kMac = Util.deriveKey(seed, Util.MAC_MODE).encoded
        val eIfd = cmd.data.copyOfRange(0, 32)
        if (!mac(kMac, pad(eIfd)).contentEquals(cmd.data.copyOfRange(32, 40))) return SW_AUTH_FAILED
        val s = tdes(Cipher.DECRYPT_MODE, kEnc, eIfd)
        if (!s.copyOfRange(8, 16).contentEquals(challenge)) return SW_AUTH_FAILED
        val rndIfd = s.copyOfRange(0, 8)
        val kIfd = s.copyOfRange(16, 32)
        val kIcc = ByteArray(16).also { random.nextBytes(it) }
        val eIcc = tdes(Cipher.ENCRYPT_MODE, kEnc, challenge + rndIfd + kIcc)
        val keySeed = ByteArray(16) { (kIfd[it].toInt() xor kIcc[it].toInt()).toByte() }
        ksEnc = Util.deriveKey(keySeed, Util.ENC_MODE).encoded
        ksMac = Util.deriveKey(keySeed, Util.MAC_MODE).encoded
        ssc = challenge.copyOfRange(4, 8) + rndIfd.copyOfRange(4, 8)
        return eIcc + mac(kMac, pad(eIcc)) + SW_OK
    }

    /** Unwraps a secure-messaging command, runs it, wraps the answer (ICAO 9303-11 9.8). */
    private fun secure(apdu: ByteArray): ByteArray {
        val enc = ksEnc ?: return SW_SM_MISSING
        val macKey = ksMac!!
        val cmd = Apdu.parse(apdu)
        val dos = DataObjects.parse(cmd.data)
        val do8e = dos[0x8E] ?: run { endSession(); return SW_SM_MISSING }
        increment()
        val header = byteArrayOf(apdu[0], apdu[1], apdu[2], apdu[3])
        val macInput = ByteArrayOutputStream().apply {
            write(ssc); write(pad(header))
            dos[0x87]?.let { write(CitizenCard.tlv(0x87, it)) }
            dos[0x97]?.let { write(CitizenCard.tlv(0x97, it)) }
        }.toByteArray()
        if (!mac(macKey, pad(macInput)).contentEquals(do8e)) { endSession(); return SW_SM_WRONG }
        val data = dos[0x87]?.let { unpad(tdes(Cipher.DECRYPT_MODE, enc, it.copyOfRange(1, it.size))) } ?: ByteArray(0)
        val le = dos[0x97]?.let { if (it.isEmpty()) 0 else it[it.size - 1].toInt() and 0xFF } ?: -1
        val answer = process(Apdu(cmd.cla, cmd.ins, cmd.p1, cmd.p2, data, le), secured = true)
        val body = answer.copyOfRange(0, answer.size - 2)
        val sw = answer.copyOfRange(answer.size - 2, answer.size)
        increment()
        val do87 = if (body.isEmpty()) ByteArray(0) else CitizenCard.tlv(0x87, byteArrayOf(1) + tdes(Cipher.ENCRYPT_MODE, enc, pad(body)))
        val do99 = CitizenCard.tlv(0x99, sw)
        val responseMac = mac(macKey, pad(ssc + do87 + do99))
        return do87 + do99 + CitizenCard.tlv(0x8E, responseMac) + sw
    }

    private fun endSession() {
        ksEnc = null; ksMac = null; selected = null
    }

    private fun increment() {
        for (i in 7 downTo 0) {
            ssc[i] = (ssc[i] + 1).toByte()
            if (ssc[i].toInt() != 0) break
        }
    }

    private class Apdu(val cla: Int, val ins: Int, val p1: Int, val p2: Int, val data: ByteArray, val le: Int) {
        companion object {
            /** Short APDUs: cases 1 to 4. le is -1 when absent, 0 for "256". */
            fun parse(b: ByteArray): Apdu {
                val h = { i: Int -> b[i].toInt() and 0xFF }
                return when {
                    b.size == 4 -> Apdu(h(0), h(1), h(2), h(3), ByteArray(0), -1)
                    b.size == 5 -> Apdu(h(0), h(1), h(2), h(3), ByteArray(0), h(4))
                    else -> {
                        val lc = h(4)
                        val le = if (b.size > 5 + lc) h(5 + lc) else -1
                        Apdu(h(0), h(1), h(2), h(3), b.copyOfRange(5, 5 + lc), le)
                    }
                }
            }
        }
    }

    private object DataObjects {
        fun parse(data: ByteArray): Map<Int, ByteArray> {
            val out = HashMap<Int, ByteArray>()
            var i = 0
            while (i < data.size) {
                val tag = data[i++].toInt() and 0xFF
                var len = data[i++].toInt() and 0xFF
                if (len == 0x81) len = data[i++].toInt() and 0xFF
                else if (len == 0x82) { len = ((data[i].toInt() and 0xFF) shl 8) or (data[i + 1].toInt() and 0xFF); i += 2 }
                out[tag] = data.copyOfRange(i, i + len)
                i += len
            }
            return out
        }
    }

    companion object {
        val EMRTD_AID = byteArrayOf(0xA0.toByte(), 0, 0, 0x02, 0x47, 0x10, 0x01)
        private fun sw(a: Int, b: Int) = byteArrayOf(a.toByte(), b.toByte())
        val SW_OK = sw(0x90, 0x00)
        val SW_AUTH_FAILED = sw(0x63, 0x00)
        val SW_WRONG_LENGTH = sw(0x67, 0x00)
        val SW_SM_MISSING = sw(0x69, 0x87)
        val SW_SM_WRONG = sw(0x69, 0x88)
        val SW_SECURITY = sw(0x69, 0x82)
        val SW_CONDITIONS = sw(0x69, 0x85)
        val SW_NO_EF = sw(0x69, 0x86)
        val SW_WRONG_DATA = sw(0x6A, 0x80)
        val SW_NOT_FOUND = sw(0x6A, 0x82)
        val SW_WRONG_OFFSET = sw(0x6B, 0x00)
        val SW_INS = sw(0x6D, 0x00)

        /** ISO/IEC 9797-1 padding method 2. */
        fun pad(data: ByteArray): ByteArray {
            val out = data.copyOf(data.size + 8 - data.size % 8)
            out[data.size] = 0x80.toByte()
            return out
        }

        fun unpad(data: ByteArray): ByteArray {
            var i = data.size - 1
            while (i >= 0 && data[i].toInt() == 0) i--
            return data.copyOfRange(0, i)
        }

        fun tdes(mode: Int, key: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("DESede/CBC/NoPadding").run {
                init(mode, SecretKeySpec(key24(key), "DESede"), IvParameterSpec(ByteArray(8)))
                doFinal(data)
            }

        /** ISO/IEC 9797-1 MAC algorithm 3 (retail MAC) over padded data. */
        fun mac(key: ByteArray, padded: ByteArray): ByteArray {
            val k1 = SecretKeySpec(key.copyOfRange(0, 8), "DES")
            val k2 = SecretKeySpec(key.copyOfRange(8, 16), "DES")
            val des = Cipher.getInstance("DES/ECB/NoPadding")
            var y = ByteArray(8)
            for (off in padded.indices step 8) {
                val x = ByteArray(8) { (y[it].toInt() xor padded[off + it].toInt()).toByte() }
                des.init(Cipher.ENCRYPT_MODE, k1)
                y = des.doFinal(x)
            }
            des.init(Cipher.DECRYPT_MODE, k2)
            y = des.doFinal(y)
            des.init(Cipher.ENCRYPT_MODE, k1)
            return des.doFinal(y)
        }

        private fun key24(key: ByteArray) = if (key.size == 24) key else key.copyOfRange(0, 16) + key.copyOfRange(0, 8)
    }
}
