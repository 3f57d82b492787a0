/*
 * Logged-in user's name, address, email, phone and verified flag. Only verified has a setter, so
 * the other fields stay null unless a deserializer fills them.
 */
package app.peltarix.model;

public class LoginInfo {
    private String fullName;
    private String address;
    private String email;
    private String phone;
    private boolean verified;

    public String getAddress() {
        return address;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
