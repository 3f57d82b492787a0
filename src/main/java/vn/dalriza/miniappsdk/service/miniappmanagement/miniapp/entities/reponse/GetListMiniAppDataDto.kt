/*
 * Holds one page of mini-app manifests read from JSON by Gson, and lets the page move between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must agree exactly:
 * both walk the eleven fields in declaration order, with a flag int and then the value for each.
 * Reordering, adding or dropping a field on only one side shifts every later read. The nested
 * content, pageable and sort values hand off to their own writeToParcel and CREATOR, so their
 * formats must line up too. CREATOR is how Android rebuilds the object, and it delegates to the
 * Parcel constructor.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetListMiniAppDataDto(
    @SerializedName("content") val content: List<GetMiniAppResponseDto.MiniAppManifestDto>? = null,
    @SerializedName("pageable") val pageable: PageableDto? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("totalElements") val totalElements: Int? = null,
    @SerializedName("last") val last: Boolean? = null,
    @SerializedName("numberOfElements") val numberOfElements: Int? = null,
    @SerializedName("first") val first: Boolean? = null,
    @SerializedName("number") val number: Int? = null,
    @SerializedName("size") val size: Int? = null,
    @SerializedName("sort") val sort: SortDto? = null,
    @SerializedName("empty") val empty: Boolean? = null
) : Parcelable {
    // Each field is preceded by a presence flag (0 = null) written by writeToParcel
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A flag of 0 means the list was null. This differs from an empty list, which is
            // written as flag 1 and count 0 and comes back as an empty ArrayList.
            if (it == 0) null
            else parcel.readInt().let { count ->
                ArrayList<GetMiniAppResponseDto.MiniAppManifestDto>(count).apply {
                    // count is the content.size written by writeToParcel. Each manifest is then
                    // read in order by its own CREATOR, which must use exactly the bytes its
                    // writeToParcel wrote.
                    for (i in 0 until count) {
                        add(GetMiniAppResponseDto.MiniAppManifestDto.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt().let { if (it == 0) null else PageableDto.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else SortDto.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    )

    /**
     * Writes must follow the constructor's read order field by field. For example, totalPages = 5
     * becomes the ints 1 and 5, while totalPages = null becomes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            content.forEach { it.writeToParcel(parcel, flags) }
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
            // Booleans are stored as ints. last = true writes 1 then 1, and the reader turns the
            // second int back into true through readInt() != 0.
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
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<GetListMiniAppDataDto> {
        override fun createFromParcel(parcel: Parcel): GetListMiniAppDataDto {
            return GetListMiniAppDataDto(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, used when a Parcel reads a typed array
         * of these objects.
         */
        override fun newArray(size: Int): Array<GetListMiniAppDataDto?> {
            return arrayOfNulls(size)
        }
    }
}
