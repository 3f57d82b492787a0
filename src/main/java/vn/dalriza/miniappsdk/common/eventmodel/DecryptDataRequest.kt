/*
 * Request event carrying one encrypted string to be decrypted, passing fixed type and source
 * strings to RequestV1. It is both Gson-mapped and Parcelable, and writeToParcel and CREATOR must
 * stay mirror images in field order.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DecryptDataRequest constructor(
  @SerializedName("request_id") val requestId: String? = null,
  @SerializedName("data") val data: Data? = null,
) : RequestV1("DECRYPT_DATA", "MINIAPP_WEBVIEW"),
  Parcelable {
  data class Data(
    val encrypted: String? = null,
  ) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int,
    ) {
      dest.writeString(encrypted)
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild Data from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
      override fun createFromParcel(parcel: Parcel) = Data(parcel.readString())

      override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeString(requestId)
    // A marker int comes before the nested payload: 0 means null, 1 means a Data parcel follows.
    when (data) {
      null -> dest.writeInt(0)
      else -> {
        dest.writeInt(1)
        data.writeToParcel(dest, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<DecryptDataRequest> {
    override fun createFromParcel(parcel: Parcel) =
      DecryptDataRequest(
        requestId = parcel.readString(),
        data = when (parcel.readInt()) {
          0 -> null
          else -> Data.createFromParcel(parcel)
        }
      )

    override fun newArray(size: Int): Array<DecryptDataRequest?> = arrayOfNulls(size)
  }
}
