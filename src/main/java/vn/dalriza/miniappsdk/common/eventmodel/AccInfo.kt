/*
 * Carries the logged-in account's profile and flags across Android component or process boundaries
 * as a Parcelable. writeToParcel writes every field in constructor order, and
 * Creator.createFromParcel reads them back by position in that same order, so the two must always
 * be changed together. CREATOR exposes that Creator to the platform. Nullable Int and Boolean
 * fields use a presence int followed by a value int, while the strings and the list rely on
 * Parcel's own null handling.
 */
package vn.dalriza.miniappsdk.common.eventmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * Thông tin tài khoản người dùng đăng nhập trong app
 */
data class AccInfo(
        val accountId: String? = null,
        val username: String? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
        val accountType: String? = null,
        val status: String? = null,
        val displayName: String? = null,
        val language: String? = null,
        val avatar: String? = null,
        val accountStatus: Int? = null,
        val twofaChannelType: String? = null,
        val twofaChannelValue: String? = null,
        val verificationMethod: String? = null,
        val whileList: List<String>? = null,
        val forceChangeCredentials: String? = null,
        val isKitchen: Boolean? = null,
        val isNewCustomer: Boolean? = null,
        val needPin: Boolean? = null,
        val isPending: Boolean? = null,
        val isPendingMM: Boolean? = null,
        val haveCashSource: Boolean? = null,
        val isConfirmedPolicy: Boolean? = null
) : Parcelable{
    /**
     * A Parcel has no field names, so each write here must match the read at the same position in
     * createFromParcel; adding, removing or reordering one field without mirroring it there shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(accountId)
            writeString(username)
            writeString(email)
            writeString(phoneNumber)
            writeString(accountType)
            writeString(status)
            writeString(displayName)
            writeString(language)
            writeString(avatar)

            // Handle nullable Int accountStatus
            if (accountStatus == null) {
                // A lone 0 marks null and no value int follows, so the reader must not consume
                // one; accountStatus = 5 writes 1 then 5, while null writes only 0.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(accountStatus)
            }

            writeString(twofaChannelType)
            writeString(twofaChannelValue)
            writeString(verificationMethod)
            // Paired with createStringArrayList, so a null list reads back as null and an empty
            // list reads back as empty.
            writeStringList(whileList)
            writeString(forceChangeCredentials)

            // Handle nullable Boolean fields
            if (isKitchen == null) {
                // Uses the same presence-then-value scheme, with true stored as 1 and false as 0;
                // isKitchen = false writes 1, 0, and null writes just 0.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isKitchen) 1 else 0)
            }

            if (isNewCustomer == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isNewCustomer) 1 else 0)
            }

            if (needPin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (needPin) 1 else 0)
            }

            if (isPending == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPending) 1 else 0)
            }

            if (isPendingMM == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPendingMM) 1 else 0)
            }

            if (haveCashSource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (haveCashSource) 1 else 0)
            }

            // This is the last field written, so any field added later must be written after it
            // and read last as well.
            if (isConfirmedPolicy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isConfirmedPolicy) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    class Creator : Parcelable.Creator<AccInfo> {
        /**
         * Kotlin evaluates constructor arguments from left to right, which keeps these positional
         * reads aligned with the writes; in each nullable pair the first readInt is the presence
         * flag, and the value is read only when that flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): AccInfo {
            return AccInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * The platform calls this when it unparcels arrays of AccInfo; every slot starts out null.
         */
        override fun newArray(size: Int): Array<AccInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccInfo> = AccInfo.Creator()
    }


}
