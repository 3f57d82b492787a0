/*
 * Models the INIT message: a request id, an optional nested Data payload and an optional
 * EventStatus, with Gson mapping request_id to requestId. Data splits into Internal (Session,
 * DeviceInfo) and External (GeneralInfo, ServiceInfo), and every level is Parcelable. Each
 * nullable child is written as an int flag, 0 for absent and 1 for present, followed by the
 * child's own fields only when present. Each createFromParcel reads the flag first and calls the
 * child's creator only when the flag is not 0. Writers and readers must keep the same order at
 * every level, or a flag would be read from a child's data.
 */
package vn.dalriza.miniappsdk.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class InitRequest(
    @SerializedName("request_id")
    val requestId: String? = null,
    val data: Data? = null,
    val eventStatus: EventStatus? = null
) : Request("INIT", "MINIAPP_SDK") {

    /**
     * Its parcel form is the internal block followed by the external block, each preceded by its
     * own presence flag.
     */
    @Keep
    class Data(
        val internal: Internal? = null,
        val external: External? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Reads in writeToParcel's order: internal flag, then internal fields if present, then
             * external flag. Example: a Data with only external set is read from ints 0 and 1,
             * then the External fields.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if (parcel.readInt() == 0) null else Internal.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else External.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parcel layout is flag, session fields, flag, device info fields; an absent child takes
         * only its four-byte flag.
         */
        @Keep
        data class Internal(
            val session: Session? = null,
            val deviceInfo: DeviceInfo? = null
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<Internal> {
                override fun createFromParcel(parcel: Parcel): Internal {
                    return Internal(
                        if (parcel.readInt() == 0) null else Session.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else DeviceInfo.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Internal?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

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
        }

        /**
         * Uses the same flag-then-fields layout as Internal; a present GeneralInfo always adds all
         * ten of its strings after its flag.
         */
        @Keep
        data class External(
            val generalInfo: GeneralInfo? = null,
            val serviceInfo: ServiceInfo? = null
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<External> {
                override fun createFromParcel(parcel: Parcel): External {
                    return External(
                        if (parcel.readInt() == 0) null else GeneralInfo.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ServiceInfo.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<External?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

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
        }

        override fun describeContents(): Int {
            return 0
        }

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
    }

    /**
     * Reads requestId first, then the Data flag and body, then the EventStatus flag and body,
     * matching writeToParcel below; the fixed INIT values come from the constructor, not the
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<InitRequest> {
        override fun createFromParcel(parcel: Parcel): InitRequest {
            return InitRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Data.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EventStatus.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InitRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Example: with requestId set, data null and eventStatus present, this writes the string, int
     * 0, int 1, then eventStatus's own fields; nothing from the superclass is written here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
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
}
