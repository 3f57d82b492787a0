package cymevan;

import io.realm.RealmObject;
import app.peltarix.model.Beneficiary;

public class ProfileRecord extends RealmObject implements io.realm.y0_2 {

    public String idHistory;
    public String name;
    public String phone;
    public String email;
    public String birthday;
    public String gender;
    public String avatarUrl;

    public String street;
    public String district;
    public String ward;
    public String city;
    public String country;
    public String address;

    public String nationality;
    public String passport;
    public String issuePlace;
    public String issueDate;
    public String expiry;
    public boolean verified;

    public boolean active;

    /**
     * Constructor.
     */
    public ProfileRecord() {
    }

    public ProfileRecord(Beneficiary record) {
        k(record.idHistory);
        i(record.name);
        j(record.email);
        a(record.phone);
        b(record.address);
        m(record.birthday);
        c(record.gender);
        q(record.avatarUrl);
        o(record.city);
        g(record.district);
        h(record.ward);
        n(record.street);
        d(record.country);
        r(record.nationality);
        e(record.passport);
        l(record.issuePlace);
        active = record.active;
        f(record.issueDate);
        a(record.verified);
        p(record.expiry);
    }

    @Override
    public String a() {
        return phone;
    }

    @Override
    public void a(String phone) {
        this.phone = phone;
    }

    @Override
    public void a(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String b() {
        return address;
    }

    @Override
    public void b(String address) {
        this.address = address;
    }

    @Override
    public String c() {
        return country;
    }

    @Override
    public void c(String gender) {
        this.gender = gender;
    }

    @Override
    public String d() {
        return gender;
    }

    @Override
    public void d(String country) {
        this.country = country;
    }

    @Override
    public String e() {
        return expiry;
    }

    @Override
    public void e(String passport) {
        this.passport = passport;
    }

    @Override
    public String f() {
        return email;
    }

    @Override
    public void f(String issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public String g() {
        return idHistory;
    }

    @Override
    public void g(String district) {
        this.district = district;
    }

    @Override
    public String h() {
        return name;
    }

    @Override
    public void h(String ward) {
        this.ward = ward;
    }

    @Override
    public String i() {
        return district;
    }

    @Override
    public void i(String name) {
        this.name = name;
    }

    @Override
    public String j() {
        return issueDate;
    }

    @Override
    public void j(String email) {
        this.email = email;
    }

    @Override
    public String k() {
        return city;
    }

    @Override
    public void k(String idHistory) {
        this.idHistory = idHistory;
    }

    @Override
    public String l() {
        return birthday;
    }

    @Override
    public void l(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    @Override
    public void m(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public boolean m() {
        return verified;
    }

    @Override
    public String n() {
        return ward;
    }

    @Override
    public void n(String street) {
        this.street = street;
    }

    @Override
    public String o() {
        return street;
    }

    @Override
    public void o(String city) {
        this.city = city;
    }

    @Override
    public String p() {
        return nationality;
    }

    @Override
    public void p(String expiry) {
        this.expiry = expiry;
    }

    @Override
    public String q() {
        return issuePlace;
    }

    @Override
    public void q(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String r() {
        return passport;
    }

    @Override
    public void r(String nationality) {
        this.nationality = nationality;
    }

    @Override
    public String s() {
        return avatarUrl;
    }
}
