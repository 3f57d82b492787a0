/*
 * Parcelable copy of a phone contact, built from a stored ContactRecord or read back from a
 * Parcel. It also offers a static lookup of a contact's first name by phone number in the contact
 * Realm. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because a Parcel stores no field names. Fields start as empty strings only on the no-argument
 * path; the other constructors can leave them null.
 */
package app.peltarix.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import vn.dalriza.sdk.utils.Toolbox;
import cymevan.ContactRecord;
import cymevan.RealmManager;

public class ContactModel implements Parcelable {
    public long contactId;
    public String title = "";
    public String firstName = "";
    public String displayName = "";
    public String email = "";
    public String address = "";
    public String avatarUrl = "";
    public String nickname = "";
    public String contactCode = "";
    public String region = "";
    public String district = "";
    public String ward = "";
    public Bitmap avatar;
    public Boolean favorite;
    public String note;

    public ContactModel() {
    }

    /**
     * Copies every stored field except the avatar bitmap, which stays null. favorite is read
     * directly from the record's public field.
     */
    public ContactModel(ContactRecord contactRealm) {
        contactId = contactRealm.getContactId();
        title = contactRealm.getTitle();
        firstName = contactRealm.getFirstName();
        displayName = contactRealm.getDisplayName();
        email = contactRealm.getEmail();
        address = contactRealm.getAddress();
        avatarUrl = contactRealm.getAvatarUrl();
        nickname = contactRealm.getNickname();
        contactCode = contactRealm.getContactCode();
        region = contactRealm.getRegion();
        district = contactRealm.getDistrict();
        ward = contactRealm.getWard();
        favorite = contactRealm.favorite;
        note = contactRealm.getNote();
    }

    /**
     * Queries the phone column with the two forms of the number produced by
     * Toolbox.formatMobileHead84 and formatMobileHead0, joined by or. It returns the first match's
     * firstName, or an empty string when nothing matches.
     */
    public static String lookupName(String msisdn) {
        ContactRecord record = RealmManager.getContactRealm().where(ContactRecord.class)
                .equalTo("phone", Toolbox.formatMobileHead84(msisdn))
                .or()
                .equalTo("phone", Toolbox.formatMobileHead0(msisdn)).findFirst();
        if (record == null) {
            return "";
        }
        return record.getFirstName();
    }

    protected ContactModel(Parcel in) {
        contactId = in.readLong();
        title = in.readString();
        firstName = in.readString();
        displayName = in.readString();
        email = in.readString();
        address = in.readString();
        avatarUrl = in.readString();
        nickname = in.readString();
        contactCode = in.readString();
        region = in.readString();
        district = in.readString();
        ward = in.readString();
        // Uses Bitmap's class loader to rebuild what writeParcelable stored. A null avatar written
        // there reads back as null.
        avatar = in.readParcelable(Bitmap.class.getClassLoader());
        // favorite is tri-state in this byte: 0 means null, 1 true and 2 false. Only 1 is tested,
        // so any other non-zero byte reads as false.
        byte tmpFc = in.readByte();
        favorite = tmpFc == 0 ? null : tmpFc == 1;
        note = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags to report.
        return 0;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A new field has to be added at the
        // same position in both.
        dest.writeLong(contactId);
        dest.writeString(title);
        dest.writeString(firstName);
        dest.writeString(displayName);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(contactCode);
        dest.writeString(region);
        dest.writeString(district);
        dest.writeString(ward);
        dest.writeParcelable(avatar, flags);
        // Encodes favorite as 0 for null, 1 for true and 2 for false, matching the decoding in the
        // Parcel constructor.
        dest.writeByte((byte) (favorite == null ? 0 : favorite ? 1 : 2));
        dest.writeString(note);
    }
}
