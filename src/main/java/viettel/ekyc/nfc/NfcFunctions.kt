/*
 * Reads an identity card chip over NFC and packages what it reads for a server-side check. A
 * caller resets state with start, builds an access key, takes an IsoDep from the NFC intent, then
 * runs readingNFCData. That method opens access (PACE when the card access file offers it, else
 * BAC), stores the raw bytes of COM, SOD, DG1, DG2, DG13, DG14 and DG15 in this object's fields,
 * and runs chip and passive authentication. encodingNFCData then parses those bytes, extracts the
 * portrait and identity fields, and wraps the raw groups as Base64 JSON, which getNfcFullRequest
 * turns into a request. All read state lives in singleton fields, so one read runs at a time, and
 * the cancel flag is checked between steps.
 */
package viettel.ekyc.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Base64
import android.util.Log

import com.google.gson.Gson

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Security
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import net.sf.scuba.smartcards.CardService

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.jmrtd.BACKey
import org.jmrtd.BACKeySpec
import org.jmrtd.PACEKeySpec
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.iso19794.FaceImageInfo

import viettel.ekyc.nfc.exception.InvalidConfigException
import viettel.ekyc.nfc.model.DataVerityObject
import viettel.ekyc.nfc.model.KycNfcData
import viettel.ekyc.nfc.model.Raw
import viettel.ekyc.nfc.request.EkycConfig
import viettel.ekyc.nfc.request.NfcFullRequest
import viettel.ekyc.nfc.request.NfcImage
import viettel.ekyc.nfc.utils.AESUtils
import viettel.ekyc.nfc.utils.Base64Utils
import viettel.ekyc.nfc.utils.DG13Data
import viettel.ekyc.nfc.utils.DeviceUUIdUtils
import viettel.ekyc.nfc.utils.NFCScanUtils

object NfcFunctions {

    /**
     * Volatile because cancel can be called from a thread other than the reading one; the steps
     * poll it and throw Canceled once it is set.
     */
    @Volatile
    private var cancelled = false

    /**
     * True only when caller-supplied DG2 bytes hash to the SOD's DG2 entry; then the chip's DG2 is
     * not read, and the portrait is not saved again.
     */
    private var isDataDG2CacheValid: Boolean = false

    private var comFile: COMFile? = null
    private var dg1File: DG1File? = null
    private var dg2File: DG2File? = null
    private var dg13Data: DG13Data? = null
    /**
     * Holds either the cached DG2 taken from the caller or the DG2 read from the chip; internal,
     * so code in the same module can read it.
     */
    internal var dg2Encoded = byteArrayOf()
    private var dg14File: DG14File? = null
    private var dg15File: DG15File? = null
    private var sodFile: SODFile? = null
    /**
     * The raw encoded groups are kept so they can be hashed for passive authentication and also
     * sent unchanged in the verify object. An empty array means not read; dg14Encoded stays empty
     * for a card without DG14.
     */
    private var comEncoded: ByteArray = byteArrayOf()
    private var sodEncoded: ByteArray = byteArrayOf()
    private var dg1Encoded: ByteArray = byteArrayOf()
    private var dg13Encoded: ByteArray = byteArrayOf()
    private var dg14Encoded: ByteArray = byteArrayOf()
    private var dg15Encoded: ByteArray = byteArrayOf()

    /**
     * Set once doEACCA returns without throwing for a DG14 key; passive authentication then also
     * checks the DG14 hash.
     */
    private var chipAuthSucceeded = false
    private var passiveAuthSuccess = false

    /**
     * Call before each read so that fields from a previous card cannot mix with the new one;
     * isDataDG2CacheValid is cleared at the start of readingNFCData instead.
     */
    fun start() {
        cancelled = false

        comFile = null
        dg1File = null
        dg2File = null
        dg13Data = null
        dg14File = null
        dg15File = null
        sodFile = null
        chipAuthSucceeded = false
        passiveAuthSuccess = false
        comEncoded = byteArrayOf()
        sodEncoded = byteArrayOf()
        dg1Encoded = byteArrayOf()
        dg2Encoded = byteArrayOf()
        dg13Encoded = byteArrayOf()
        dg14Encoded = byteArrayOf()
        dg15Encoded = byteArrayOf()
    }

    fun cancel() {
        cancelled = true
    }

    /**
     * A 12-character ID loses its first three characters, e.g. "001234567890" becomes "234567890",
     * which is used as the BAC document number. Both dates are converted from day/month/year to
     * yyMMdd; cancellation is checked only after the key is built.
     */
    fun getBacKey(idNumber: String, birthDate: String, expiredDate: String): BACKeySpec {
        var cardNumber = idNumber
        if (cardNumber.length == 12) {
            cardNumber = cardNumber.substring(3)
        }
        val finalBirthDay = getDesiredDate(birthDate)
        val finalExpDay = getDesiredDate(expiredDate)
        val bacKeySpec: BACKeySpec = BACKey(
            cardNumber, finalBirthDay, finalExpDay
        )
        if (cancelled) throw InvalidConfigException.Canceled
        return bacKeySpec
    }

    /**
     * Builds a CAN-type PACE key directly from the given number, with no reformatting.
     */
    fun getPACEKey(idNumber: String): PACEKeySpec {
        val paceKeySpec = PACEKeySpec.createCANKey(idNumber)
        if (cancelled) throw InvalidConfigException.Canceled
        return paceKeySpec
    }

    /**
     * Returns null unless the intent action is ACTION_TECH_DISCOVERED, the extras carry a tag, and
     * that tag lists IsoDep among its technologies.
     */
    fun getIsoDep(intent: Intent): IsoDep? {
        val action = intent.action
        val tag: Tag? = if (NfcAdapter.ACTION_TECH_DISCOVERED == action) {
            val extras = intent.extras
            extras?.getParcelable(NfcAdapter.EXTRA_TAG)
        } else {
            null
        }
        if (tag == null) {
            return null
        } else {
            val techList = tag.techList
            if (techList.contains("android.nfc.tech.IsoDep")) {
                return IsoDep.get(tag)
            }
            return null
        }
    }

    /**
     * Expects day/month/year with a four-digit year: "15/08/1990" splits to 15, 08, 1990 and gives
     * "90"+"08"+"15" = "900815". A missing part, or a two-digit year ("90" yields "" and a
     * 4-character result), ends in InvalidNfcUiConfig.
     */
    private fun getDesiredDate(originalDate: String): String {
        try {
            val dateParts = originalDate.split('/')

            val desiredDate = "${dateParts[2].substring(2)}${dateParts[1]}${dateParts[0]}"
            if (desiredDate.length == 6) {
                return desiredDate
            }
        } catch (_: Exception) {

        }
        throw InvalidConfigException.InvalidNfcUiConfig
    }


    /**
     * The order matters: access control comes before any file read, SOD before the DG2 cache
     * check, and all group reads before chip and passive authentication, which use the stored
     * bytes. Failures of PACE, BAC, SOD, DG1, DG13 or DG15 propagate; a DG2 timeout or a set
     * cancel flag throws Canceled.
     */
    suspend fun readingNFCData(
        base64CodeDG2: String?,
        bacKey: BACKeySpec,
        isoDep: IsoDep,
        assets: AssetManager,
        cancelCallBack: CancelCallback? = null
    ) {
        // Cleared first so that a failed or skipped cache check falls back to reading DG2 from the
        // chip.
        isDataDG2CacheValid = false

        if (cancelled) throw InvalidConfigException.Canceled

        val cardService = CardService.getInstance(isoDep)
        cardService.open()

        // The numbers set the secure-messaging transceive length (256) and the read block size
        // (223); SFI access is off and MAC checking is on.
        val service =
            PassportService(cardService, 256, 223, false, true)
        service.open()

        if (cancelled) throw InvalidConfigException.Canceled

        val isPACESupported = handlePace(service, bacKey)

        // Selects the document applet; the flag tells the service whether PACE has already set up
        // secure messaging.
        service.sendSelectApplet(isPACESupported)

        // If COM cannot be read, for example because PACE was not run and no session exists yet,
        // BAC is performed and COM is read again; a second failure propagates.
        try {
            val comIn: InputStream = service.getInputStream(PassportService.EF_COM)
            comEncoded = comIn.readBytes()
        } catch (_: Exception) {
            service.doBAC(bacKey)
            comEncoded = service.getInputStream(PassportService.EF_COM).readBytes()
        }

        if (cancelled) throw InvalidConfigException.Canceled
        val sodFileStream: InputStream = service.getInputStream(PassportService.EF_SOD)
        sodEncoded = sodFileStream.readBytes()
        val sodInputStream = ByteArrayInputStream(sodEncoded)
        val sodFile = SODFile(sodInputStream)
        // A map from data group number to the hash signed in the SOD, used here to judge the
        // cached DG2.
        val dgHashes = sodFile.dataGroupHashes
        if (cancelled) throw InvalidConfigException.Canceled
        val dg1InputStream: InputStream = service.getInputStream(PassportService.EF_DG1)
        dg1Encoded = dg1InputStream.readBytes()
        if (cancelled) throw InvalidConfigException.Canceled

        // The caller's Base64 DG2 is hashed with the SOD's digest algorithm and compared with the
        // SOD's DG2 entry. Any exception, such as null or bad Base64 or an unknown algorithm,
        // counts as a mismatch.
        try {
            val dataGroup2 = Base64Utils.base64ToByteArray(base64CodeDG2)
            val inputStreamDG2 = ByteArrayInputStream(sodEncoded)
            val sodDG2File = SODFile(inputStreamDG2)
            val digestAlgorithmDG2 = sodDG2File.digestAlgorithm

            val digestDG2 = MessageDigest.getInstance(digestAlgorithmDG2)
            val hashBytesDG2 = digestDG2.digest(dataGroup2)

            if (!Arrays.equals(hashBytesDG2, dgHashes[2])) {
                isDataDG2CacheValid = false
            } else {
                isDataDG2CacheValid = true
                dg2Encoded = dataGroup2
            }
        } catch (_: Exception) {
            isDataDG2CacheValid = false
        }

        // DG2 holds the portrait and is the largest read, so it is bounded to 4000 ms. A null
        // result (timeout or error) notifies the callback and throws Canceled.
        if (!isDataDG2CacheValid) {
            runBlocking {
                val inputStream: InputStream = service.getInputStream(PassportService.EF_DG2)
                dg2Encoded = readInputStreamWithTimeout(
                    inputStream,
                    4000
                ) ?: run {
                    cancelCallBack?.onCancel()
                    throw InvalidConfigException.Canceled
                }
            }
        }

        if (cancelled) throw InvalidConfigException.Canceled
        // DG15 and DG13 are required here; a read failure propagates out of readingNFCData.
        val dg15InputStream: InputStream = service.getInputStream(PassportService.EF_DG15)
        dg15Encoded = dg15InputStream.readBytes()

        if (cancelled) throw InvalidConfigException.Canceled
        val dg13InputStream: InputStream = service.getInputStream(PassportService.EF_DG13)
        dg13Encoded = dg13InputStream.readBytes()

        if (cancelled) throw InvalidConfigException.Canceled
        // If DG14 cannot be read, dg14Encoded keeps its empty value from start.
        try {
            val dg14InputStream: InputStream = service.getInputStream(PassportService.EF_DG14)
            dg14Encoded = dg14InputStream.readBytes()
        } catch (_: Exception) {
            // DG14 is optional
        }

        if (cancelled) throw InvalidConfigException.Canceled
        // EAC Chip Authentication
        readDg14AndDoChipAuth(service)

        // Passive Authentication
        doPassiveAuth(assets)
    }

    /**
     * Reads DG14 again and parses it, then runs EAC chip authentication for each
     * ChipAuthenticationPublicKeyInfo found. If the re-read throws, the earlier bytes remain. Any
     * exception stops the loop silently, and chipAuthSucceeded keeps whatever an earlier key set.
     */
    private fun readDg14AndDoChipAuth(service: PassportService) {
        try {
            val dg14InputStream: InputStream = service.getInputStream(PassportService.EF_DG14)
            dg14Encoded = dg14InputStream.readBytes()
            val dg14BytesStream: InputStream = ByteArrayInputStream(dg14Encoded)
            val dg14File = DG14File(dg14BytesStream)
            this.dg14File = dg14File
            val dg14FileSecurityInfos = dg14File.securityInfos

            if (dg14FileSecurityInfos != null) {
                for (securityInfo in dg14FileSecurityInfos) {
                    if (securityInfo is ChipAuthenticationPublicKeyInfo) {
                        val fKeyId = securityInfo.getKeyId()
                        val pubKey = securityInfo.getSubjectPublicKey()
                        // The CA protocol OID is the fixed value below; the key info's own OID is
                        // passed as the public key's OID.
                        service.doEACCA(
                            fKeyId,
                            // id-CA-ECDH-AES-CBC-CMAC-256
                            "0.4.0.127.0.7.2.2.3.2.4",
                            securityInfo.objectIdentifier,
                            pubKey,
                        )
                        chipAuthSucceeded = true
                    }
                }
            }
        } catch (_: Exception) {
            // Chip Authentication is optional
        }
    }

    /**
     * Handle PACE (Password Authenticated Connection Establishment)
     * Returns true if PACE was performed
     */
    private fun handlePace(service: PassportService, bacKey: BACKeySpec): Boolean {
        // When EF.CardAccess is missing or unreadable, no PACE is done and false is returned; the
        // caller then falls back to BAC through the COM retry.
        val cardAccessFile = try {
            CardAccessFile(
                service.getInputStream(PassportService.EF_CARD_ACCESS)
            )
        } catch (_: Exception) {
            return false
        }
        val securityInfoCollection = cardAccessFile.securityInfos
        for (securityInfo in securityInfoCollection) {
            // Only the first PACEInfo is tried. A doPACE failure is not caught here and ends
            // readingNFCData.
            if (securityInfo is PACEInfo) {
                service.doPACE(
                    bacKey,
                    securityInfo.objectIdentifier,
                    PACEInfo.toParameterSpec(securityInfo.parameterId),
                    null
                )
                return true
            }
        }
        return false
    }

    /**
     * Sets passiveAuthSuccess only when every required hash matches and the SOD signature
     * verifies. A mismatch returns early, and any exception is swallowed, so the flag stays false
     * in both cases.
     */
    private fun doPassiveAuth(assets: AssetManager) {
        try {
            if (cancelled) throw InvalidConfigException.Canceled

            // Each SOD parse reads the stored bytes afresh. One digest instance serves all groups,
            // because digest() resets it after each call.
            val digest = MessageDigest.getInstance(SODFile(ByteArrayInputStream(sodEncoded)).digestAlgorithm)
            val dgHashes = SODFile(ByteArrayInputStream(sodEncoded)).dataGroupHashes

            // DG14 is for Chip Authentication - may not exist in all passports
            var digest14 = ByteArray(0)
            // The DG14 hash is computed and compared only after chip authentication succeeded, so
            // a card without DG14 can still pass.
            if (chipAuthSucceeded) {
                digest14 = digest.digest(dg14Encoded)
            }

            // If the SOD lacks an entry for a required group, dgHashes gives null for it and
            // Arrays.equals returns false, so the check fails.
            val digest1 = digest.digest(dg1Encoded)
            val digest2 = digest.digest(dg2Encoded)
            val digest13 = digest.digest(dg13Encoded)
            val digest15 = digest.digest(dg15Encoded)

            // Verify DG1, DG2, DG15, DG13 hashes (required)
            if (!Arrays.equals(digest1, dgHashes[1]) || !Arrays.equals(
                    digest2,
                    dgHashes[2]
                ) || !Arrays.equals(
                    digest15,
                    dgHashes[15]
                ) || !Arrays.equals(digest13, dgHashes[13])
            ) {
                return  // Passive Authentication failed
            }

            // Verify DG14 hash only if Chip Authentication succeeded
            if (chipAuthSucceeded && !Arrays.equals(digest14, dgHashes[14])) {
                return  // DG14 verification failed
            }

            // The hashes hold only if the document signer certificate carried in the SOD verifies
            // the SOD's signature (over the signed attributes, which bind the hashes). No CSCA list
            // is held here, so that certificate's own issuer is not checked.
            val sod = SODFile(ByteArrayInputStream(sodEncoded))
            // The Signature name comes from the SOD: "SHA-256" becomes "SHA256", so RSA gives
            // "SHA256withRSA" and a null encryption algorithm gives "SHA256withECDSA". The PSS
            // label maps to "RSASSA-PSS", and any other name is used as is.
            val hash = sod.signerInfoDigestAlgorithm.replace("-", "")
            val signature = Util.getSignature(when (val name = sod.digestEncryptionAlgorithm) {
                "RSA" -> "${hash}withRSA"
                "SSAwithRSA/PSS" -> "RSASSA-PSS"
                null -> "${hash}withECDSA"
                else -> name
            })
            // Parameters such as PSS settings must be applied before initVerify.
            sod.digestEncryptionAlgorithmParams?.let { signature.setParameter(it) }
            signature.initVerify(sod.docSigningCertificate)
            signature.update(sod.eContent)
            if (!signature.verify(sod.encryptedDigest)) {
                return  // SOD signature verification failed
            }

            if (cancelled) throw InvalidConfigException.Canceled
            passiveAuthSuccess = true
        } catch (_: Exception) {
            // Passive Authentication failed
        }
    }

    /**
     * If a provider named "BC" exists but is not this BouncyCastle class, it is replaced with a
     * full BouncyCastleProvider at top priority. If none is registered, nothing is added.
     */
    private fun setupBouncyCastle() {
        // Replace a "BC" provider that is not BouncyCastle
        val existing = Security.getProvider("BC")
        if (existing != null && existing.javaClass != BouncyCastleProvider::class.java) {
            Security.removeProvider("BC")
            Security.insertProviderAt(BouncyCastleProvider(), 1)
        }
    }


    /**
     * Requires dg2File to have been parsed by encodingNFCData. It gathers the image infos of all
     * face infos, takes the first one, reads exactly imageLength bytes and returns them as
     * single-line Base64. It returns null when there is no face image.
     */
    private fun readFaceInfo(): String? {
        var faceInfos: MutableList<FaceImageInfo?> = ArrayList<FaceImageInfo?>()
        val allFaceImageInfos: MutableList<FaceImageInfo?> = ArrayList<FaceImageInfo?>()

        for (faceInfo in dg2File?.faceInfos ?: emptyList()) {
            allFaceImageInfos.addAll(faceInfo!!.faceImageInfos!!)
        }
        faceInfos = allFaceImageInfos
        if (faceInfos.isNotEmpty()) {
            val nfcPortrain = faceInfos.iterator().next()

            val imageLength = nfcPortrain!!.imageLength
            val dataInputStream = DataInputStream(nfcPortrain.imageInputStream)
            val buffer = ByteArray(imageLength)
            dataInputStream.readFully(buffer, 0, imageLength)
            return android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT)
                .replace("\n", "")
        } else {
            return null
        }
    }


    /**
     * Each raw group is Base64-encoded into Raw and wrapped, then the Gson JSON is Base64-encoded
     * again. When DG2 came from the chip, it is also stored encrypted under the card number so a
     * later read can use it as the cache.
     */
    private fun generateVerifyObject(activity: Activity, cardNumber: String): String {

        val comStr: String? = Base64Utils.byteArrayToBase64(comEncoded)
        val sodStr: String? = Base64Utils.byteArrayToBase64(sodEncoded)
        val dg1Str: String? = Base64Utils.byteArrayToBase64(dg1Encoded)
        val dg2Str: String? = Base64Utils.byteArrayToBase64(dg2Encoded)

        if (!isDataDG2CacheValid) {
            saveEncryptedData(activity, cardNumber, dg2Str.toString())
        }

        val dg13Str: String? = Base64Utils.byteArrayToBase64(dg13Encoded)
        val dg14Str: String? = Base64Utils.byteArrayToBase64(dg14Encoded)
        val dg15Str: String? = Base64Utils.byteArrayToBase64(dg15Encoded)

        val verityData = Raw(
            comStr, sodStr, dg1Str, dg2Str, dg13Str, dg14Str, dg15Str
        )

        val verifyObject = DataVerityObject(verityData)

        val gson = Gson()
        return Base64Utils.stringToBase(gson.toJson(verifyObject))
    }

    /**
     * Must follow a successful readingNFCData, because it parses the stored bytes; parse errors
     * propagate. The result carries the chip, passive and cache flags alongside the data.
     */
    fun encodingNFCData(activity: Activity): KycNfcData {
        if (cancelled) throw InvalidConfigException.Canceled

        comFile = COMFile(ByteArrayInputStream(comEncoded))
        dg1File = DG1File(ByteArrayInputStream(dg1Encoded))
        dg2File = DG2File(ByteArrayInputStream(dg2Encoded))
        dg15File = DG15File(ByteArrayInputStream(dg15Encoded))
        sodFile = SODFile(ByteArrayInputStream(sodEncoded))
        // The DG13 fields supply the identity data and the key used to save DG2.
        dg13Data = NFCScanUtils.parse(dg13Encoded)

        // A card without DG14 leaves it empty
        dg14File = if (dg14Encoded.isEmpty()) null else DG14File(ByteArrayInputStream(dg14Encoded))

        if (cancelled) throw InvalidConfigException.Canceled

        val faceImage = readFaceInfo()

        if (cancelled) throw InvalidConfigException.Canceled
        // If dg13Data is null, toString yields "null", and that text becomes the storage key.
        val verifyObject = generateVerifyObject(activity, dg13Data?.idNumber.toString())

        if (cancelled) throw InvalidConfigException.Canceled

        val mrz = dg1File?.mrzInfo.toString()
        val comData = comFile.toString()
        val sodData = sodFile.toString()

        return KycNfcData(
            verifyObject,
            faceImage,
            KycNfcData.IdentityData(
                mrz, dg13Data?.idNumber, dg13Data?.previousNumber, dg13Data?.name, dg13Data?.dob,
                dg13Data?.gender, dg13Data?.country, dg13Data?.ethnic, dg13Data?.religion, dg13Data?.bornPlace,
                dg13Data?.livePlace, dg13Data?.feature, dg13Data?.issueDate,
                dg13Data?.expireDate, KycNfcData.RelativeName(dg13Data?.father, dg13Data?.mother, dg13Data?.spouse),
                comData, sodData
            ),
            this.chipAuthSucceeded,
            this.passiveAuthSuccess,
            this.isDataDG2CacheValid
        )
    }

    /**
     * Returns null without data. The verify option stays CHIP_DATA_VERIFY unless a front image id
     * is given, in which case the config's option is used. A missing language becomes "VI",
     * missing request and user ids become empty strings, and the userIdType enum name is
     * lowercased.
     */
    internal fun getNfcFullRequest(
        config: EkycConfig,
        nfcData: KycNfcData?,
        frontImageId: String?,
        language: String?
    ): NfcFullRequest? {
        if (nfcData == null) return null

        var option = EkycConfig.NfcVerifyOption.CHIP_DATA_VERIFY.type
        if (frontImageId != null) {
            option = config.nfcVerifyOption.type
        }

        val verifyData: String = nfcData.dataVerifyObject
        val clientCode: String = config.clientCode

        val nfcImageRequest: NfcImage = NfcImage(frontImageId)
        val chipImageRequest: NfcImage = NfcImage(null, nfcData.nfcPortrait)

        val deviceUUID = DeviceUUIdUtils.getDeviceUUID()
        val securityID = DeviceUUIdUtils.generateChecksum()

        return NfcFullRequest(
            clientCode = clientCode,
            verifyOption = option,
            compareImage = nfcImageRequest,
            nfcPortrait = chipImageRequest,
            cardEncodedObject = verifyData,
            uuid = deviceUUID,
            checksum = securityID,
            language = language ?: "VI",
            requestId = config.requestId ?: "",
            userId = config.userId ?: "",
            userIdType = config.userIdType?.name?.lowercase() ?: ""
        )

    }

    /**
     * The blocking read runs on a separate single-thread executor so the IO-dispatcher coroutine
     * can wait with a bound. A timeout cancels the task with an interrupt and returns null, and
     * any other failure also returns null. The executor is always shut down.
     */
    suspend fun readInputStreamWithTimeout(
        inputStream: InputStream,
        timeoutMillis: Long
    ): ByteArray? {
        return withContext(Dispatchers.IO) {
            val executor = Executors.newSingleThreadExecutor()
            val future: Future<ByteArray?> = executor.submit<ByteArray?> {
                inputStream.readBytes()
            }

            try {
                future[timeoutMillis, TimeUnit.MILLISECONDS]
            } catch (e: TimeoutException) {
                Log.e("log error", "Timeout occurred while reading InputStream")
                future.cancel(true)
                null
            } catch (e: Exception) {
                Log.e("log error", "An error occurred: ${e.message}")
                null
            } finally {
                executor.shutdownNow()
            }
        }
    }

    /**
     * A fresh 16-byte IV is drawn for each save. The Base64 DG2 is encrypted with AESUtils' DG2
     * key and stored under id, and the IV is stored as Base64 under "id-iv" in the private
     * "SDKPreferences" file. If encryption throws, neither value is put, and apply then writes
     * nothing new.
     */
    fun saveEncryptedData(activity: Activity?, id: String, base64Code: String) {
        val randomIV = ByteArray(16)
        SecureRandom().nextBytes(randomIV)
        val base64IV = Base64.encodeToString(randomIV, Base64.DEFAULT)
        val editor = activity?.getSharedPreferences("SDKPreferences", Context.MODE_PRIVATE)!!.edit()
        try {
            editor.putString(
                id,
                AESUtils.encrypt(base64Code, AESUtils.generateKeyDG2(), randomIV)
            )
            editor.putString("$id-iv", base64IV)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        editor.apply()
    }

    /**
     * Called only when the DG2 read from the chip returns null, just before Canceled is thrown.
     */
    interface CancelCallback {
        fun onCancel()
    }
}
