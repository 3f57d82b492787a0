/*
 * Holds the SDK session configuration and flattens it to and from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must write and read fields in exactly the same order. Nullable
 * values carry a 0/1 presence flag, the list carries a count prefix, enums are stored by name, and
 * booleans are stored as ints.
 */
package viettel.ekyc.nfc.request

import android.os.Parcel
import android.os.Parcelable

data class EkycConfig(
    val proxyUrl: String?,
    val requestId: String?,
    val xRequestId: String?,
    val clientCode: String,
    val userIdType: UserIdType?,
    val userId: String?,
    val authToken: String,
    val idCardTypes: List<IdCardType>,
    val flowType: FlowType,
    val sdkType: SdkType,
    val uiFlowType: UiFlowType,
    val showHelp: Boolean,
    val isDebug: Boolean,
    val isNfc: Boolean,
    var nfcUiConfig: NfcUiConfig?,
    val nfcVerifyOption: NfcVerifyOption,
    // Settings of the capture screens (com.jalrolix.ekyc), written after the fields above.
    val frontIdCardId: String? = null,
    val isImageId: Boolean = false,
    val isCacheImage: Boolean = false,
    val isCardQualityCheck: Boolean = true,
    val isCardSpoofCheck: Boolean = true,
    val idCardAbbr: Boolean = true,
    val showAutoCaptureButton: Boolean = true,
    val autoCaptureMode: Boolean = true,
    val backgroundColor: Int = 0,
    val textColor: Int = 0,
    val popupBackgroundColor: Int = 0,
    val buttonColor: Int = 0,
    val flash: Boolean = true,
    val zoom: Int = 1,
    val enableVoiceHelp: Boolean = true,
    val skipConfirmScreen: Boolean = false,
    val showCardHelp: Boolean = true,
    val showIconFaceHelp: Boolean = true,
    val faceTitle: String? = null,
    val isEnableMRZ: Boolean = false,
    val isSaveVideo: Boolean = false,
    val idCardBoxPercentage: Float = 0.6f,
    val isFaceQuality: Boolean = true,
    val isFaceLiveness: Boolean = true,
    val isFaceSave: Boolean = false,
    val isFaceUpdate: Boolean = false,
    val isFaceSearch: Boolean = false,
    val isAdvancedLiveness: Boolean = false,
    val isAdvancedMatching: Boolean = false,
    val volumePercentage: Float = 0.8f,
    val timeHoldQR: Long = 700L,
    val advancedLivenessConfig: AdvancedLivenessConfig = AdvancedLivenessConfig()
): Parcelable {

    enum class UserIdType { PHONE_NUM_TYPE, IDCARD_ID_TYPE }

    enum class IdCardType {
        CCCD, PASSPORT, CMND, CMQD, BLX, CHIP_BASED_CITIZEN_IDENTITY_CARD, TRANSITIONAL_CITIZEN_CODE
    }

    enum class FlowType { ID_CARD_FULL, FACE_FULL, KYC_FULL, FACE_SEARCH }

    enum class SdkType {
        NORMAL, UI_ONLY;

        fun isNormal(): Boolean = this == NORMAL
        fun isUIOnly(): Boolean = this == UI_ONLY
    }

    enum class UiFlowType {
        UI_NFC, ID_CARD_FRONT, ID_CARD_BACK, FACE_BASIC, FACE_ADVANCED, QR_CODE;

        fun isNfc(): Boolean = this == UI_NFC
    }

    /**
     * type holds the lowercase string form, but parceling stores the enum name instead.
     */
    enum class NfcVerifyOption(val type: String) {
        FACE_VERIFY("face_verify"), CHIP_DATA_VERIFY("chip_data_verify");
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel format, so any change must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.proxyUrl)
        dest.writeString(this.requestId)
        dest.writeString(this.xRequestId)
        dest.writeString(this.clientCode)
        // A 0 marks null and is followed by nothing, while a 1 is followed by the enum name.
        if (this.userIdType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.userIdType.name)
        }
        dest.writeString(this.userId)
        dest.writeString(this.authToken)
        // For example, [CCCD, PASSPORT] is written as 2, "CCCD", "PASSPORT".
        dest.writeInt(idCardTypes.size)
        idCardTypes.forEach {
            dest.writeString(it.name)
        }
        dest.writeString(this.flowType.name)
        dest.writeString(this.sdkType.name)
        dest.writeString(this.uiFlowType.name)
        dest.writeInt(if (this.showHelp) 1 else 0)
        dest.writeInt(if (this.isDebug) 1 else 0)
        dest.writeInt(if (this.isNfc) 1 else 0)
        // After the 1 flag, the nested config writes its own fields inline.
        if (nfcUiConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nfcUiConfig?.writeToParcel(dest, flags)
        }
        dest.writeString(this.nfcVerifyOption.name)
        dest.writeString(frontIdCardId)
        dest.writeBooleanArray(
            booleanArrayOf(
                isImageId, isCacheImage, isCardQualityCheck, isCardSpoofCheck, idCardAbbr,
                showAutoCaptureButton, autoCaptureMode, flash, enableVoiceHelp, skipConfirmScreen,
                showCardHelp, showIconFaceHelp, isEnableMRZ, isSaveVideo, isFaceQuality, isFaceLiveness,
                isFaceSave, isFaceUpdate, isFaceSearch, isAdvancedLiveness, isAdvancedMatching
            )
        )
        dest.writeIntArray(intArrayOf(backgroundColor, textColor, popupBackgroundColor, buttonColor, zoom))
        dest.writeString(faceTitle)
        dest.writeFloat(idCardBoxPercentage)
        dest.writeFloat(volumePercentage)
        dest.writeLong(timeHoldQR)
        advancedLivenessConfig.writeToParcel(dest, flags)
    }

    class Creator: Parcelable.Creator<EkycConfig> {
        override fun createFromParcel(source: Parcel): EkycConfig {
            val proxyUrl = source.readString()
            val requestId = source.readString()
            val xRequestId = source.readString()
            // The non-null assertion throws if the parcel held null for this required string.
            val clientCode = source.readString()!!
            val userIdType = if (source.readInt() == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                UserIdType.valueOf(source.readString()!!)
            }
            val userId = source.readString()
            val token = source.readString()!!
            val size = source.readInt()
            val idCardTypes = mutableListOf<IdCardType>()
            for (i in 0 until size)
                idCardTypes.add(IdCardType.valueOf(source.readString()!!))
            val flowType = FlowType.valueOf(source.readString()!!)
            val sdkType = SdkType.valueOf(source.readString()!!)
            val uiFlowType = UiFlowType.valueOf(source.readString()!!)
            // Any nonzero int reads as true, which matches the 1/0 written by writeToParcel.
            val showHelp = source.readInt() != 0
            val isDebug = source.readInt() != 0
            val isNfc = source.readInt() != 0
            val nfcUiConfig = if (source.readInt() == 0) {
                null
            } else {
                // This reads the nested fields from the current position, so it must consume
                // exactly what NfcUiConfig.writeToParcel wrote.
                NfcUiConfig.CREATOR.createFromParcel(source)
            }
            val nfcVerifyOption = NfcVerifyOption.valueOf(source.readString()!!)
            val frontIdCardId = source.readString()
            val b = source.createBooleanArray()!!
            val i = source.createIntArray()!!

            return EkycConfig(
                proxyUrl, requestId, xRequestId, clientCode, userIdType, userId, token, idCardTypes, flowType,
                sdkType, uiFlowType, showHelp, isDebug, isNfc, nfcUiConfig, nfcVerifyOption,
                frontIdCardId, b[0], b[1], b[2], b[3], b[4], b[5], b[6], i[0], i[1], i[2], i[3], b[7], i[4],
                b[8], b[9], b[10], b[11], source.readString(), b[12], b[13], source.readFloat(),
                b[14], b[15], b[16], b[17], b[18], b[19], b[20], source.readFloat(), source.readLong(),
                AdvancedLivenessConfig.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<EkycConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection to
         * rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EkycConfig> = Creator()

    }
}
