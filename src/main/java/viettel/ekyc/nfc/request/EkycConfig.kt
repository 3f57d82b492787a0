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
    val nfcVerifyOption: NfcVerifyOption
): Parcelable {

    enum class UserIdType { PHONE_NUM_TYPE, IDCARD_ID_TYPE }

    enum class IdCardType { CCCD, PASSPORT }

    enum class FlowType { ID_CARD_FULL }

    enum class SdkType {
        NORMAL, UI_ONLY;

        fun isNormal(): Boolean = this == NORMAL
        fun isUIOnly(): Boolean = this == UI_ONLY
    }

    enum class UiFlowType {
        UI_NFC;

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

            return EkycConfig(
                proxyUrl, requestId, xRequestId, clientCode, userIdType, userId, token, idCardTypes, flowType,
                sdkType, uiFlowType, showHelp, isDebug, isNfc, nfcUiConfig, nfcVerifyOption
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
