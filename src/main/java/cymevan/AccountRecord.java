package cymevan;

import io.realm.RealmObject;

public class AccountRecord extends RealmObject implements io.realm.a1_2 {

    public String fullName;
    public String phone;

    public String occupation; // Nghề nghiệp
    public String gender;
    public String address;
    public String houseNumber;
    public String street;
    public String ward;
    public String district;
    public String city;
    public String nationality;
    public String birthday;
    public String cardNumber;
    public String passport;
    public String issuePlace;
    public String issueDate;
    public String expiry;
    public boolean verified;
    public String status;

    public String bankCode; // Mã ngân hàng
    public String referralCode;

    public String sessionId;
    public int retryCount;
    public int maxRetry;
    public String refreshToken;

    public String username;
    public String password;
    public String email;
    public String deviceId;

    public String nickname;
    public String avatar;
    public int loginCount;
    public String lastLogin;
    public long timestamp;

    /**
     * Constructor.
     */
    public AccountRecord() {
        this.maxRetry = 1;
        this.loginCount = 0;
        this.timestamp = 0;
    }

    @Override
    public String d() {
        return occupation;
    }

    @Override
    public void e(String occupation) {
        this.occupation = occupation;
    }

    @Override
    public String a() {
        return gender;
    }

    @Override
    public void a(String gender) {
        this.gender = gender;
    }

    @Override
    public String y() {
        return fullName;
    }

    @Override
    public void t(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String H() {
        return phone;
    }

    @Override
    public void B(String phone) {
        this.phone = phone;
    }

    @Override
    public String E() {
        return referralCode;
    }

    @Override
    public void m(String referralCode) {
        this.referralCode = referralCode;
    }

    @Override
    public String C() {
        return address;
    }

    @Override
    public void p(String address) {
        this.address = address;
    }

    @Override
    public String i() {
        return passport;
    }

    @Override
    public void i(String passport) {
        this.passport = passport;
    }

    @Override
    public String u() {
        return email;
    }

    @Override
    public void x(String email) {
        this.email = email;
    }

    @Override
    public String D() {
        return issuePlace;
    }

    @Override
    public String e() {
        return houseNumber;
    }

    @Override
    public void c(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    @Override
    public boolean z() { return verified; }

    @Override
    public int l() {
        return retryCount;
    }

    @Override
    public void a(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int n() {
        return maxRetry;
    }

    @Override
    public void b(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public String j() {
        return sessionId;
    }

    @Override
    public void n(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String A() {
        return refreshToken;
    }

    @Override
    public void l(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String k() {
        return avatar;
    }

    @Override
    public void y(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String f() {
        return nationality;
    }

    @Override
    public void g(String nationality) {
        this.nationality = nationality;
    }

    @Override
    public String o() {
        return cardNumber;
    }

    @Override
    public void C(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String x() {
        return bankCode;
    }

    @Override
    public void q(String bankCode) {
        this.bankCode = bankCode;
    }

    @Override
    public void a(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String c() {
        return ward;
    }

    @Override
    public void d(String ward) {
        this.ward = ward;
    }

    @Override
    public String g() {
        return street;
    }

    @Override
    public void h(String street) {
        this.street = street;
    }

    @Override
    public String t() {
        return deviceId;
    }

    @Override
    public void o(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String m() {
        return nickname;
    }

    @Override
    public void v(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int I() {
        return loginCount;
    }

    @Override
    public void c(int loginCount) {
        this.loginCount = loginCount;
    }

    @Override
    public String G() {
        return lastLogin;
    }

    @Override
    public void w(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public long r() {
        return timestamp;
    }

    @Override
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String v() {
        return status;
    }

    @Override
    public void j(String status) {
        this.status = status;
    }

    @Override
    public String w() {
        return expiry;
    }

    @Override
    public void k(String expiry) {
        this.expiry = expiry;
    }

    @Override
    public String q() {
        return issueDate;
    }

    @Override
    public void z(String issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public void A(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    @Override
    public String s() {
        return username;
    }

    @Override
    public void u(String username) {
        this.username = username;
    }

    @Override
    public void r(String password) {
        this.password = password;
    }

    @Override
    public String B() {
        return this.password;
    }

    @Override
    public String p() {
        return birthday;
    }

    @Override
    public void D(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String F() {
        return city;
    }

    @Override
    public void s(String city) {
        this.city = city;
    }

    @Override
    public String h() {
        return district;
    }

    @Override
    public void f(String district) {
        this.district = district;
    }

}
