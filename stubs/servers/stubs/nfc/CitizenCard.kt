/*
 * Stand-in for: the files on the chip of one Vietnamese citizen ID card (CCCD), made for the
 * tests. Builds EF.CardAccess (no PACE), EF.COM, DG1 (TD1 MRZ), DG2 (one face image), DG13 (the
 * citizen details as the card's ASN.1 set of tag/value sequences), DG14, DG15 (an RSA public key)
 * and EF.SOD (SHA-256 hashes of the data groups, signed by a document signer key made here).
 * The BAC key seed comes from the MRZ's document number, birth and expiry dates.
 */
package stubs.nfc

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.text.Normalizer
import java.util.Date
import javax.security.auth.x500.X500Principal
import net.sf.scuba.data.Gender
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.DLSequence
import org.bouncycastle.asn1.DLSet
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.lds.ActiveAuthenticationInfo
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.TerminalAuthenticationInfo
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo

class CitizenCard @JvmOverloads constructor(
    /** 12 digits; the MRZ's document number is its last 9. */
    val idNumber: String = "001090012345",
    /** yyMMdd, as in the MRZ. */
    val birthDate: String = "900905",
    val expiryDate: String = "300905",
    val name: String = "Nguyễn Văn An",
    val details: Map<Int, String> = mapOf(
        3 to "05/09/1990", 4 to "Nam", 5 to "Việt Nam", 6 to "Kinh", 7 to "Không",
        8 to "Hà Nội", 9 to "12 Phố Huế, Hai Bà Trưng, Hà Nội", 10 to "Nốt ruồi cách 2cm dưới mép trái",
        11 to "10/10/2021", 12 to "05/09/2030", 15 to "012345678"
    ),
    val father: String = "Nguyễn Văn Bình",
    val mother: String = "Trần Thị Cúc",
    val spouse: String = "",
    /** Signs the SOD in place of the document signer's key: its certificate then does not verify the SOD. */
    private val sodSigner: PrivateKey? = null,
) {
    val documentNumber: String = idNumber.substring(3)
    val mrz = mrz(idNumber, birthDate, expiryDate, name)
    val faceImage: ByteArray = jpegLike(ByteArray(64) { it.toByte() })
    val docSigner: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val docSignerCert: X509Certificate = selfSigned(docSigner)
    private val aaKey: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

    val cardAccess: ByteArray = CardAccessFile(listOf(TerminalAuthenticationInfo())).encoded
    val dg1: ByteArray = DG1File(mrz).encoded
    val dg2: ByteArray = DG2File(listOf(FaceInfo(listOf(face(faceImage))))).encoded
    val dg13: ByteArray = tlv(0x6D, dg13Content())
    val dg14: ByteArray = DG14File(listOf(ActiveAuthenticationInfo(ActiveAuthenticationInfo.ECDSA_PLAIN_SHA256_OID))).encoded
    val dg15: ByteArray = DG15File(aaKey.public).encoded
    val com: ByteArray = COMFile("1.7", "4.0.0", intArrayOf(0x61, 0x75, 0x6D, 0x6E, 0x6F)).encoded
    val sod: ByteArray = SODFile(
        "SHA-256", "SHA256withRSA",
        mapOf(1 to dg1, 2 to dg2, 13 to dg13, 14 to dg14, 15 to dg15).mapValues { sha256(it.value) },
        sodSigner ?: docSigner.private, docSignerCert
    ).encoded

    /** Files of the master file (before the eMRTD applet is selected). */
    val rootFiles: Map<Short, ByteArray> = mapOf(PassportService.EF_CARD_ACCESS to cardAccess)

    /** Files of the eMRTD applet, readable only through BAC secure messaging. */
    val appletFiles: Map<Short, ByteArray> = mapOf(
        PassportService.EF_COM to com, PassportService.EF_SOD to sod, PassportService.EF_DG1 to dg1,
        PassportService.EF_DG2 to dg2, PassportService.EF_DG13 to dg13, PassportService.EF_DG14 to dg14,
        PassportService.EF_DG15 to dg15
    )

    /** The BAC key seed the chip derives its keys from (ICAO 9303-11, from MRZ). */
    val bacKeySeed: ByteArray get() = BACKey(documentNumber, birthDate, expiryDate).key

    private fun dg13Content(): ByteArray {
        val fields = ASN1EncodableVector()
        fun field(tag: Int, vararg values: ASN1Encodable) =
            fields.add(DLSequence(ASN1EncodableVector().apply { add(ASN1Integer(tag.toLong())); values.forEach { add(it) } }))
        field(1, DERUTF8String(idNumber))
        field(2, DERUTF8String(name))
        (3..12).forEach { tag -> details[tag]?.let { field(tag, DERUTF8String(it)) } }
        field(13, DLSequence(DERUTF8String(father)), DLSequence(DERUTF8String(mother)))
        field(14, DLSequence(DERUTF8String(spouse)))
        details[15]?.let { field(15, DERUTF8String(it)) }
        field(16, DERUTF8String(""))
        return DLSequence(ASN1EncodableVector().apply {
            add(ASN1Integer(0))
            add(DLSet(fields))
        }).encoded
    }

    companion object {
        /** The card's TD1 MRZ: the document number is the ID number's last 9 digits, the name unaccented. */
        fun mrz(idNumber: String, birthDate: String, expiryDate: String, name: String): MRZInfo {
            val words = Normalizer.normalize(name.replace('Đ', 'D').replace('đ', 'd'), Normalizer.Form.NFD)
                .replace(Regex("\\p{M}"), "").uppercase().split(" ")
            return MRZInfo("ID", "VNM", idNumber.substring(3), idNumber, birthDate, Gender.MALE, expiryDate, "VNM", "",
                words.first(), words.drop(1).joinToString(" "))
        }

        fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

        fun tlv(tag: Int, value: ByteArray): ByteArray = ByteArrayOutputStream().apply {
            write(tag)
            when {
                value.size < 0x80 -> write(value.size)
                value.size < 0x100 -> { write(0x81); write(value.size) }
                else -> { write(0x82); write(value.size shr 8); write(value.size and 0xFF) }
            }
            write(value)
        }.toByteArray()

        /** A JPEG frame (SOI, an APP0 segment carrying the pixels, EOI); the tests only move its bytes. */
        private fun jpegLike(pixels: ByteArray): ByteArray =
            byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, (pixels.size + 2).toByte()) +
                pixels + byteArrayOf(0xFF.toByte(), 0xD9.toByte())

        private fun face(jpeg: ByteArray) = FaceImageInfo(
            Gender.MALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, FaceImageInfo.HAIR_COLOR_UNSPECIFIED,
            FaceImageInfo.EXPRESSION_UNSPECIFIED.toInt(), intArrayOf(0, 0, 0), intArrayOf(0, 0, 0),
            FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
            FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, arrayOf(), 8, 8,
            ByteArrayInputStream(jpeg), jpeg.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG
        )

        @Suppress("DEPRECATION")
        private fun selfSigned(keys: KeyPair): X509Certificate = X509V3CertificateGenerator().run {
            val dn = X500Principal("CN=Test Document Signer, O=stubs.nfc, C=VN")
            setSerialNumber(BigInteger.ONE)
            setIssuerDN(dn)
            setSubjectDN(dn)
            setNotBefore(Date(System.currentTimeMillis() - 86_400_000L))
            setNotAfter(Date(System.currentTimeMillis() + 365 * 86_400_000L))
            setPublicKey(keys.public)
            setSignatureAlgorithm("SHA256withRSA")
            generate(keys.private, java.security.SecureRandom())
        }
    }
}
