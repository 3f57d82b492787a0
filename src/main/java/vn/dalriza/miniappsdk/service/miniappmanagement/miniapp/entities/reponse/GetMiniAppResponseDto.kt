/*
 * Holds the server reply for a mini app lookup, whose data field carries the mini app manifest
 * that Gson reads. The manifest also implements Parcelable by hand, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each nullable number,
 * list, flag or nested object is preceded by an int marker, 0 for null and 1 for present. Strings
 * rely on the parcel's own null handling.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import vn.dalriza.network2.model.VDOBaseResponse

data class GetMiniAppResponseDto(
    @SerializedName("data")
    val data: MiniAppManifestDto? = null
) : VDOBaseResponse() {

    data class MiniAppManifestDto(
        @SerializedName("miniAppId")
        val miniAppId: Int? = 0,
        @SerializedName("miniAppKey")
        val miniAppKey: String = "",
        @SerializedName("version")
        val version: String? = "",
        @SerializedName("miniAppName")
        val miniAppName: String? = "",
        @SerializedName("status")
        val status: Int? = 0,           // trạng thái mini app
        @SerializedName("createdDate")
        val createdDate: String? = "",
        @SerializedName("merchant")
        val merchant: String? = "",
        @SerializedName("domain")
        val domain: String? = "",
        @SerializedName("logo")
        val logo: String? = "",
        @SerializedName("startUrl")
        val startUrl: String? = "",
        @SerializedName("permissions")
        val permission: List<PermissionDto>? = emptyList(),
        @SerializedName("exchangeKey")
        val exchangeKey: Boolean? = false,
        @SerializedName("attribute")
        val attribute: AttributeDto? = null
    ) : Parcelable {

        /**
         * Any field added, removed or moved here must change the same way in createFromParcel, or
         * every later read gets shifted data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, miniAppId 5 writes 1 then 5, while null writes only 0, so a real 0
            // stays distinct from null.
            if (miniAppId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(miniAppId)
            }
            parcel.writeString(miniAppKey)
            parcel.writeString(version)
            parcel.writeString(miniAppName)
            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(status)
            }
            parcel.writeString(createdDate)
            parcel.writeString(merchant)
            parcel.writeString(domain)
            parcel.writeString(logo)
            parcel.writeString(startUrl)
            // Two permissions write 1, then 2, then each element's own fields; an empty list
            // writes 1, 0 and comes back as an empty list rather than null.
            if (permission == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(permission.size)
                permission.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (exchangeKey == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Together with the marker this keeps three states: null, false and true.
                parcel.writeInt(if (exchangeKey) 1 else 0)
            }
            if (attribute == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                attribute.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the framework finds it as the static CREATOR field when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<MiniAppManifestDto> {
            override fun createFromParcel(src: Parcel) =
                src.run {
                    // Named arguments are evaluated in the order written, so these reads follow
                    // the write order; a null miniAppKey read back becomes empty because that
                    // field is non-null.
                    MiniAppManifestDto(
                        miniAppId = if (readInt() == 0) null else readInt(),
                        miniAppKey = readString() ?: "",
                        version = readString(),
                        miniAppName = readString(),
                        status = if (readInt() == 0) null else readInt(),
                        createdDate = readString(),
                        merchant = readString(),
                        domain = readString(),
                        logo = readString(),
                        startUrl = readString(),
                        permission = if (readInt() == 0) null else readInt().let { count ->
                            ArrayList<PermissionDto>(count).apply {
                                repeat(count) {
                                    // Each element reads from the same parcel and moves its
                                    // position past that element's fields before the next read.
                                    add(PermissionDto.CREATOR.createFromParcel(this@run))
                                }
                            }
                        },
                        exchangeKey = if (readInt() == 0) null else readInt() != 0,
                        attribute = if (readInt() == 0) null else AttributeDto.CREATOR.createFromParcel(this@run)
                    )
                }

            override fun newArray(size: Int): Array<out MiniAppManifestDto?> =
                arrayOfNulls(size)
        }
    }
}
