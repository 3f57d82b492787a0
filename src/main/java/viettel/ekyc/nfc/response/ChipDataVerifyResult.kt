/*
 * Wraps a verification outcome that may hold a nested ChipDataVerifyResponses, for Gson parsing
 * and Parcel transfer. Fields are written as plt, signature and transId, then a presence flag,
 * then the nested reply's own fields inline. The nested reply is written through its own
 * writeToParcel and read back through its CREATOR.
 */
package viettel.ekyc.nfc.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChipDataVerifyResult(
    @Expose
    @SerializedName("plt")
    val plt: Int = 0,
    @Expose
    @SerializedName("signature")
    val signature: String? = null,
    @Expose
    @SerializedName("trans_id")
    val transId: String? = null,
    @Expose
    @SerializedName("responds")
    val responds: ChipDataVerifyResponses? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(plt)
        dest.writeString(signature)
        dest.writeString(transId)
        // The 0/1 flag tells the reader whether nested fields follow; a null reply writes only the
        // 0, so nothing else is read for it.
        if (responds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            responds.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ChipDataVerifyResult> {
        override fun createFromParcel(source: Parcel) =
            ChipDataVerifyResult(
                plt = source.readInt(),
                signature = source.readString(),
                transId = source.readString(),
                responds = if (source.readInt() == 0) null
                else ChipDataVerifyResponses.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int) = arrayOfNulls<ChipDataVerifyResult?>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
