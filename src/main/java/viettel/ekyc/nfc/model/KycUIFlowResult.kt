/*
 * Holds the UI flow outcome, a state and optional KycNfcData, and copies both to and from a Parcel
 * in a fixed order.
 */
package viettel.ekyc.nfc.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KycUIFlowResult(
    @SerializedName("resultState") override val resultState: ResultState,
    @SerializedName("nfcData") var nfcData: KycNfcData? = null
) : KycResult(
    resultState
), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.resultState.name)

        // A 1 or 0 marker tells createFromParcel whether KycNfcData follows; null writes only 0.
        nfcData?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<KycUIFlowResult> {
        override fun createFromParcel(parcel: Parcel): KycUIFlowResult {
            // Reads the state name, which writeToParcel always writes, then the marker and the
            // data if the marker is not zero.
            return KycUIFlowResult(
                ResultState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else KycNfcData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KycUIFlowResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static field required by the Android Parcelable machinery.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KycUIFlowResult> = Creator()
    }
}
