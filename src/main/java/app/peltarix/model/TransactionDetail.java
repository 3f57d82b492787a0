/*
 * Serializable personal details for a transaction: name, id number, address, phone, birth date,
 * gender, email, province, district and remark. All are plain strings, so dates and gender are
 * unparsed text. The fields are public and directly writable, and the getters only read them, with
 * no checks or defaults.
 */
package app.peltarix.model;

import java.io.Serializable;

public class TransactionDetail implements Serializable {
    public String fullName;
    public String idNumber;
    public String address;
    public String phoneNumber;
    public String birthDate;
    public String gender;
    public String email;
    public String province;
    public String district;
    public String remark;

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getRemark() {
        return remark;
    }
}
