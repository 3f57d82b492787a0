/*
 * Holds the fields read from an identity document, as Gson maps them from the named JSON keys.
 * Every field is a nullable string with a null default, apart from a nullable Document, so a key
 * missing from the JSON leaves its field null. For Parcelable, writeToParcel writes the 26 strings
 * in declaration order, then a presence flag and the document's name. CREATOR reads the same
 * sequence back by position, so the order written and the order read must stay the same.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OcrInformation(
        @Expose @SerializedName("id") val id: String? = null,
        @Expose @SerializedName("name") val name: String? = null,
        @Expose @SerializedName("birthday") val birthday: String? = null,
        @Expose @SerializedName("birthplace") val birthplace: String? = null,
        @Expose @SerializedName("sex") val sex: String? = null,
        @Expose @SerializedName("address") val address: String? = null,
        @Expose @SerializedName("province") val province: String? = null,
        @Expose @SerializedName("district") val district: String? = null,
        @Expose @SerializedName("ward") val ward: String? = null,
        @Expose @SerializedName("province_code") val provinceCode: String? = null,
        @Expose @SerializedName("district_code") val districtCode: String? = null,
        @Expose @SerializedName("ward_code") val wardCode: String? = null,
        @Expose @SerializedName("street") val street: String? = null,
        @Expose @SerializedName("nationality") val nationality: String? = null,
        @Expose @SerializedName("religion") val religion: String? = null,
        @Expose @SerializedName("ethnicity") val ethnicity: String? = null,
        @Expose @SerializedName("expiry") val expiry: String? = null,
        @Expose @SerializedName("feature") val feature: String? = null,
        @Expose @SerializedName("issue_date") val issueDate: String? = null,
        @Expose @SerializedName("issue_by") val issueBy: String? = null,
        @Expose @SerializedName("licence_class") val licenceClass: String? = null,
        @Expose @SerializedName("passport_id") val passportId: String? = null,
        @Expose @SerializedName("passport_type") val passportType: String? = null,
        @Expose @SerializedName("military_title") val militaryTitle: String? = null,
        @Expose @SerializedName("type_blood") val typeBlood: String? = null,
        @Expose @SerializedName("cmnd_id") val cmndId: String? = null,
        @Expose @SerializedName("document") val document: Document? = null
) : Parcelable {
    // The reader has no field tags and reads purely by position, so a field added, removed or
    // moved here needs the same change in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(birthday)
        parcel.writeString(birthplace)
        parcel.writeString(sex)
        parcel.writeString(address)
        parcel.writeString(province)
        parcel.writeString(district)
        parcel.writeString(ward)
        parcel.writeString(provinceCode)
        parcel.writeString(districtCode)
        parcel.writeString(wardCode)
        parcel.writeString(street)
        parcel.writeString(nationality)
        parcel.writeString(religion)
        parcel.writeString(ethnicity)
        parcel.writeString(expiry)
        parcel.writeString(feature)
        parcel.writeString(issueDate)
        parcel.writeString(issueBy)
        parcel.writeString(licenceClass)
        parcel.writeString(passportId)
        parcel.writeString(passportType)
        parcel.writeString(militaryTitle)
        parcel.writeString(typeBlood)
        parcel.writeString(cmndId)
        // A leading int marks whether document is present: 0 means null and nothing follows, and 1
        // means its name follows.
        if (document == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Only the name is stored, so the reader rebuilds the value with Document.valueOf, and
            // the name must still match on that side.
            parcel.writeString(document.name)
        }
    }

    // Returns 0 because no file descriptors or other special objects are written.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
    // rebuild instances.
    companion object CREATOR : Parcelable.Creator<OcrInformation> {
        override fun createFromParcel(parcel: Parcel): OcrInformation {
            // The 26 readString calls fill the first 26 constructor parameters in order, id
            // through cmndId. A final flag of 1 then reads the name and passes it to
            // Document.valueOf, and a flag of 0 leaves document null.
            return OcrInformation(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Document.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Builds an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<OcrInformation?> {
            return arrayOfNulls(size)
        }
    }
}
