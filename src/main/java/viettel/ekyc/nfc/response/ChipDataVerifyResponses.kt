/*
 * Carries one chip-data verification reply that Gson fills from JSON keys such as "exitcode" and
 * "time", and that can be passed in a Parcel. writeToParcel and createFromParcel use the same
 * field order, so a change to one needs the same change to the other.
 */
package viettel.ekyc.nfc.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChipDataVerifyResponses(
    @Expose
    @SerializedName("responseId")
    val responseId: String,
    @Expose
    @SerializedName("exitcode")
    val exitCode: Int,
    @Expose
    @SerializedName("result")
    val result: Boolean,
    @Expose
    @SerializedName("message")
    val message: String? = null,
    @Expose
    @SerializedName("time")
    val time: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseId)
        dest.writeInt(exitCode)
        // Parcel has no boolean slot here, so true is written as 1, and any non-zero value reads
        // back as true.
        dest.writeInt(if (result) 1 else 0)
        dest.writeString(message)
        dest.writeInt(time)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ChipDataVerifyResponses> {
        /**
         * responseId is forced non-null with !!, so a parcel holding a null id throws, while a
         * null message is allowed.
         */
        override fun createFromParcel(source: Parcel) =
            ChipDataVerifyResponses(
                responseId = source.readString()!!,
                exitCode = source.readInt(),
                result = source.readInt() != 0,
                message = source.readString(),
                time = source.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<ChipDataVerifyResponses?>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
