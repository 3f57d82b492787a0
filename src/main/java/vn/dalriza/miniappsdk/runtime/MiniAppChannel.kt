/*
 * Defines the two-way link between a host app and a running mini app. Delegator callbacks that
 * receive a MiniAppController let the host answer through send, close the app, clear its session
 * or check whether it is active. Delegator is open with no-op defaults, so a host overrides only
 * the events it handles.
 */
package vn.dalriza.miniappsdk.runtime

import android.os.Parcel
import android.os.Parcelable
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.common.eventmodel.ContactResponse

class MiniAppChannel {

    interface MiniAppController {
        fun exit()
        fun send(data: String, result: (String) -> Unit)
        fun clearSessionData()
        fun isActive(): Boolean
    }

    /**
     * class to implement to response some actions
     */
    open class Delegator : Parcelable {

        open fun exit(miniAppController: MiniAppController) {}
        open fun expireToken(miniAppController: MiniAppController) {}
        open fun startEKYC(request: String) {}
        open fun paymentStart(request: String) {}
        open fun paymentEnd(request: String) {}
        open fun otherEvent(event: String, data: String) {}
        open fun receive(miniAppController: MiniAppController, data: String) {}
        /**
         * The default replies at once with null, so a caller waiting on work always gets an answer
         * even when contacts are not provided.
         */
        open fun getContacts(request: ContactRequest, work: (ContactResponse?) -> Unit) {
            work.invoke(null)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only one int is written; the Creator reads it back and returns a new base Delegator
         * carrying the no-op defaults.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class Creator : Parcelable.Creator<Delegator> {

            override fun createFromParcel(parcel: Parcel): Delegator {
                parcel.readInt()
                return Delegator()
            }

            override fun newArray(size: Int): Array<Delegator?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<Delegator> = Creator()
        }
    }

}
