package cymevan;

import app.peltarix.model.ContactModel;
import io.realm.RealmObject;

/**
 * A phone contact as stored in the contact Realm, one record per phone number, with what the server
 * told about that number: its BankPlus and SMS-banking accounts (bpbank, smsbank), their flags ("1"
 * when the account exists) and the icon to show.
 */
public class ContactRecord extends RealmObject {

    public long id;
    public long contactId;
    public String name;
    public String phone;
    public String title;
    public String firstName;
    public String displayName;
    public String email;
    public String address;
    public String avatarUrl;
    public String nickname = "";
    public String contactCode;
    public String region;
    public String district;
    public String ward;
    public Boolean favorite;
    public String note;
    public String orderID;
    public String bpbank;
    public String smsbank;
    public String bpbankFlag;
    public String smsbankFlag;
    public String icon;

    public ContactRecord() {
    }

    /**
     * From a device contact: the name is its first name, the phone the number it shows.
     */
    public ContactRecord(ContactModel contact) {
        contactId = contact.contactId;
        title = contact.title;
        firstName = contact.firstName;
        displayName = contact.displayName;
        email = contact.email;
        address = contact.address;
        avatarUrl = contact.avatarUrl;
        nickname = contact.nickname;
        contactCode = contact.contactCode;
        region = contact.region;
        district = contact.district;
        ward = contact.ward;
        favorite = contact.favorite;
        note = contact.note;
        name = contact.firstName;
        phone = contact.displayName;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    /** The contact's name (stored as name; the first name of a device contact). */
    public String getFirstName() {
        return name;
    }

    /** The number the contact shows (stored as phone). */
    public String getDisplayName() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContactCode() {
        return contactCode;
    }

    public String getRegion() {
        return region;
    }

    public String getDistrict() {
        return district;
    }

    public String getWard() {
        return ward;
    }

    public String getNote() {
        return note;
    }

    public String getBpbank() {
        return bpbank;
    }

    public void setBpbank(String bpbank) {
        this.bpbank = bpbank;
    }

    public String getSmsbank() {
        return smsbank;
    }

    public void setSmsbank(String smsbank) {
        this.smsbank = smsbank;
    }

    public String getBpbankFlag() {
        return bpbankFlag;
    }

    public void setBpbankFlag(String bpbankFlag) {
        this.bpbankFlag = bpbankFlag;
    }

    public String getSmsbankFlag() {
        return smsbankFlag;
    }

    public void setSmsbankFlag(String smsbankFlag) {
        this.smsbankFlag = smsbankFlag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
