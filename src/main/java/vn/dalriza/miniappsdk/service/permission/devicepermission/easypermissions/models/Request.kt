/*
 * Makes a request, a UUID key plus a list of permission names, Parcelable by writing and reading
 * both fields by hand so it can pass through a Parcel or Bundle.
 */
package vn.dalriza.miniappsdk.service.permission.devicepermission.easypermissions.models

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * The Request model defines a single permission request.
 *
 * @property key a unique identifier for the request
 * @property permissions permissions to be eligible for the request
 */
internal data class Request(
    val key: UUID,
    val permissions: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(key)
        out.writeStringList(permissions)
    }

    companion object CREATOR : Parcelable.Creator<Request> {
        /**
         * Reads in the order writeToParcel writes, the key first and then the string list;
         * changing one order without the other breaks reading.
         */
        override fun createFromParcel(parcel: Parcel) = Request(
            parcel.readSerializable() as UUID,
            parcel.createStringArrayList() as List<String>
        )

        override fun newArray(size: Int): Array<Request?> = arrayOfNulls(size)
    }
}
