/*
 * Defines the callbacks between a host app and a running mini app. The host subclasses Delegator
 * to handle payment, token-expiry, eKYC, contact, exit and raw data events. Three handlers also
 * receive a MiniAppController, which lets the host exit the mini app, clear its session data, send
 * back a response string with a callback, or check whether the mini app is still active.
 */
package vn.dalriza.miniappsdk.event

import android.os.Parcel
import android.os.Parcelable
import vn.dalriza.miniappsdk.model.ContactRequest
import vn.dalriza.miniappsdk.model.ContactResponse

interface MiniAppChannel {

  interface MiniAppController {

    fun exit()

    fun clearSessionData()

    fun send(response: String, callback: (String) -> Unit)

    fun isActive(): Boolean
  }

  // Default handlers do nothing; override to react to mini app events.
  open class Delegator : Parcelable {

    open fun paymentStart(request: String) {
    }

    open fun paymentEnd(request: String) {
    }

    open fun expireToken(miniAppController: MiniAppController) {
    }

    open fun startEKYC(request: String) {
    }

    open fun otherEvent(event: String, data: String) {
    }

    open fun getContacts(request: ContactRequest, work: (ContactResponse?) -> Unit) {
      // The default still calls work, passing null, so a caller waiting on the callback gets an
      // answer.
      work(null)
    }

    open fun exit(miniAppController: MiniAppController) {
    }

    open fun receive(
      miniAppController: MiniAppController,
      data: String
    ) {
    }

    /**
     * Only a single int marker is written, so no subclass state travels in the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Delegator> {
        override fun createFromParcel(source: Parcel): Delegator {
          // Reads back the marker and returns a base Delegator whose handlers all do nothing.
          source.readInt()
          return Delegator()
        }

        override fun newArray(size: Int): Array<Delegator?> {
          return arrayOfNulls(size)
        }
      }
    }

  }

}
