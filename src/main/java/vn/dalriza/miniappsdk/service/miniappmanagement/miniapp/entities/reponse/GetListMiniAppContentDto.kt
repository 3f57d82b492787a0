/*
 * Holds one page of a paginated mini-app listing, filled by Gson through the SerializedName keys,
 * and lets it pass between Android components as a Parcelable. writeToParcel flattens the fields
 * in declaration order, and Creator.createFromParcel reads them back in exactly that order, so the
 * two methods must always change together. The nested manifest, pageable and sort objects each
 * write and read their own fields. The CREATOR field in the companion object is what Android uses
 * to rebuild instances from a parcel.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field defaults to null, so any JSON key may be absent, and the presence flags keep null
 * distinct from zero or false after a parcel round trip.
 */
data class GetListMiniAppContentDto(
    @SerializedName("contents")
    val contents: List<GetMiniAppResponseDto.MiniAppManifestDto>? = null,
    @SerializedName("pageable")
    val pageable: PageableDto? = null,
    @SerializedName("totalPages")
    val totalPages: Int? = null,
    @SerializedName("totalElements")
    val totalElements: Int? = null,
    @SerializedName("last")
    val last: Boolean? = null,
    @SerializedName("numberOfElements")
    val numberOfElements: Int? = null,
    @SerializedName("first")
    val first: Boolean? = null,
    @SerializedName("number")
    val number: Int? = null,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("sort")
    val sort: SortDto? = null,
    @SerializedName("empty")
    val empty: Boolean? = null
) : Parcelable {

    // Every nullable field is preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many manifests to read. An
            // empty list writes flag 1 and then count 0, and it reads back as an empty list, not
            // as null.
            parcel.writeInt(contents.size)
            for (item in contents) {
                // The elements are non-null, so each manifest writes its fields inline with no
                // presence flag of its own.
                item.writeToParcel(parcel, flags)
            }
        }
        if (pageable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pageable.writeToParcel(parcel, flags)
        }
        if (totalPages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPages)
        }
        if (totalElements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalElements)
        }
        if (last == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints. For last = true the parcel gets 1 then 1, for false it
            // gets 1 then 0, and for null it gets only 0.
            parcel.writeInt(if (last) 1 else 0)
        }
        if (numberOfElements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfElements)
        }
        if (first == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (first) 1 else 0)
        }
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(size)
        }
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sort.writeToParcel(parcel, flags)
        }
        if (empty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (empty) 1 else 0)
        }
    }

    /**
     * Returns 0, so no special contents flag such as CONTENTS_FILE_DESCRIPTOR is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetListMiniAppContentDto> {
        override fun createFromParcel(parcel: Parcel): GetListMiniAppContentDto {
            val contents: ArrayList<GetMiniAppResponseDto.MiniAppManifestDto>?
            if (parcel.readInt() == 0) {
                contents = null
            } else {
                val count = parcel.readInt()
                // The list is sized to the stored count before it is filled.
                contents = ArrayList(count)
                for (i in 0 until count) {
                    contents.add(GetMiniAppResponseDto.MiniAppManifestDto.CREATOR.createFromParcel(parcel))
                }
            }
            val pageable = if (parcel.readInt() == 0) null else PageableDto.CREATOR.createFromParcel(parcel)
            val totalPages = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalElements = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any nonzero int reads as true, which matches the 1 or 0 written for the flag.
            val last = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val numberOfElements = if (parcel.readInt() == 0) null else parcel.readInt()
            val first = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val number = if (parcel.readInt() == 0) null else parcel.readInt()
            val size = if (parcel.readInt() == 0) null else parcel.readInt()
            val sort = if (parcel.readInt() == 0) null else SortDto.CREATOR.createFromParcel(parcel)
            val empty = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The constructor takes the arguments by position, so they must follow the declaration
            // order.
            return GetListMiniAppContentDto(contents, pageable, totalPages, totalElements, last, numberOfElements,
                first, number, size, sort, empty)
        }

        /**
         * Returns an array of nulls of the requested size, which is what Parcelable.Creator
         * expects from newArray.
         */
        override fun newArray(size: Int): Array<GetListMiniAppContentDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetListMiniAppContentDto> = Creator()
    }
}
