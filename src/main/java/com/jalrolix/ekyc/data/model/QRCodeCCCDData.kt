/*
 * Models the fields of a pipe-separated text record and builds one from such a string through the
 * companion parser. Every field is nullable and defaults to null, so a record with fewer fields
 * still yields an object.
 */
package com.jalrolix.ekyc.data.model

import android.os.Parcel
import android.os.Parcelable

data class QRCodeCCCDData(
    val id:String? = null,
    val oldid:String? = null,
    val name:String? = null,
    val dob:String? = null,
    val sex:String? = null,
    val address:String? = null,
    val issuedate:String? = null,
    val data1:String? = null,
    val data2:String? = null,
    val data3:String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, oldid, name, dob, sex, address, issuedate, data1, data2, data3).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QRCodeCCCDData> = object : Parcelable.Creator<QRCodeCCCDData> {
            override fun createFromParcel(p: Parcel) = QRCodeCCCDData(
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int): Array<QRCodeCCCDData?> = arrayOfNulls(size)
        }

        // Fields are separated by "|" in the order of the constructor parameters
        fun mapStringToQRCodeData(input: String): QRCodeCCCDData {
            // The split is on the literal pipe character, not a regex, and empty fields between
            // adjacent pipes stay in place.
            val parts = input.split("|")
            // getOrNull turns missing trailing fields into null, and parts past index 9 are
            // dropped. For example, a seven-part input fills id through issuedate and leaves data1
            // to data3 null.
            return QRCodeCCCDData(
                id = parts.getOrNull(0),
                oldid = parts.getOrNull(1),
                name = parts.getOrNull(2),
                dob = parts.getOrNull(3),
                sex = parts.getOrNull(4),
                address = parts.getOrNull(5),
                issuedate = parts.getOrNull(6),
                data1 = parts.getOrNull(7),
                data2 = parts.getOrNull(8),
                data3 = parts.getOrNull(9)
            )
        }
    }
}
