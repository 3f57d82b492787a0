/*
 * Models the INIT event request as a tree of optional parts (Data, then Internal and External) and
 * flattens the whole tree into a Parcel. Each nullable child is written as an int marker, 0 when
 * absent and 1 when present, followed by that child's own fields. Each CREATOR reads the same
 * markers in the same order. Writer and reader must stay in step, or every later field is read
 * from the wrong position.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import vn.dalriza.miniappsdk.model.DeviceInfo
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// Dữ liệu cấu trúc cho event INIT
data class InitRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("data")
    val data: Data? = null,
    val eventStatus: EventStatus? = null
) : RequestV1("INIT", "MINIAPP_SDK"), Parcelable {

    data class Data(
        val internal: Internal? = null,
        val external: External? = null
    ) : Parcelable {

        data class Internal(
            val session: Session? = null,
            val deviceInfo: DeviceInfo? = null
        ) : Parcelable {

            /**
             * Example: with session null and deviceInfo present, this writes 0, then 1, then
             * deviceInfo's fields.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                if (session == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    session.writeToParcel(out, flags)
                }
                if (deviceInfo == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    deviceInfo.writeToParcel(out, flags)
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<Internal> {
                /**
                 * The arguments are evaluated left to right, which matches the write order. The
                 * first reads == 0 and the second reads != 0, but both treat 0 as null and any
                 * other value as present.
                 */
                override fun createFromParcel(parcel: Parcel) = Internal(
                    if (parcel.readInt() == 0) null else Session.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) DeviceInfo.CREATOR.createFromParcel(parcel) else null
                )

                override fun newArray(size: Int) = arrayOfNulls<Internal?>(size)
            }
        }

        data class External(
            val generalInfo: GeneralInfo? = null,
            val serviceInfo: ServiceInfo? = null
        ) : Parcelable {

            /**
             * This uses the same marker layout as Internal: a marker for generalInfo and its
             * fields if present, then a marker for serviceInfo and its fields.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                if (generalInfo == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    generalInfo.writeToParcel(out, flags)
                }
                if (serviceInfo == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    serviceInfo.writeToParcel(out, flags)
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<External> {
                override fun createFromParcel(parcel: Parcel) = External(
                    if (parcel.readInt() == 0) null else GeneralInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) ServiceInfo.CREATOR.createFromParcel(parcel) else null
                )

                override fun newArray(size: Int) = arrayOfNulls<External?>(size)
            }
        }

        /**
         * A fully populated Data writes one marker for internal, then Internal's own two markers
         * and children, then one marker for external with its markers and children.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (internal == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                internal.writeToParcel(out, flags)
            }
            if (external == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                external.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(
                if (parcel.readInt() == 0) null else Internal.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) External.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<Data?>(size)
        }
    }

    /**
     * Only requestId, data and eventStatus are written. The values handed to RequestV1 are not, so
     * a restored instance gets them again from the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so requestId needs no presence marker and reads back as a
        // nullable string.
        out.writeString(requestId)
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        if (eventStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eventStatus.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InitRequest> {
        /**
         * This reads requestId, then the data marker and Data, then the eventStatus marker and
         * EventStatus, which mirrors writeToParcel step for step.
         */
        override fun createFromParcel(parcel: Parcel) = InitRequest(
            parcel.readString(),
            if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<EventStatus>().createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<InitRequest?>(size)
    }
}
