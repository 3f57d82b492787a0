/*
 * Carries paging metadata that Gson fills from the JSON keys in the SerializedName annotations,
 * and lets it pass between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in that same order. If one side is
 * reordered without the other, every later read is shifted. The nested SortDto is written inline
 * by its own writeToParcel and read back by SortDto.CREATOR, so its layout sits inside this one.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PageableDto(
    @SerializedName("sort") val sort: SortDto? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("offset") val offset: Int? = null,
    @SerializedName("paged") val paged: Boolean? = null,
    @SerializedName("unpaged") val unpaged: Boolean? = null
    ) : Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SortDto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }


    /**
     * A null field writes one int (0), and a present field writes two. Booleans are stored as 1 or
     * 0 after the flag: paged = true writes 1, 1, while paged = null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The sort bytes follow its flag directly, with no length prefix. The reader therefore
            // depends on SortDto consuming exactly the ints it wrote.
            sort.writeToParcel(parcel, flags)
        }
        if (pageSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageSize)
        }
        if (pageNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageNumber)
        }
        if (offset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        }
        if (paged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (paged) 1 else 0)
        }
        if (unpaged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (unpaged) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when it recreates the object.
     */
    companion object CREATOR : Parcelable.Creator<PageableDto> {
        override fun createFromParcel(parcel: Parcel): PageableDto {
            return PageableDto(parcel)
        }

        override fun newArray(size: Int): Array<PageableDto?> {
            return arrayOfNulls(size)
        }
    }
}
