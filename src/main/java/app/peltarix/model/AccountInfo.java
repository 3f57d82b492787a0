/*
 * Plain serializable holder for an account's name, code, contact details and remark, with no
 * behavior.
 */
package app.peltarix.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String name;
    public String code;
    public String phone;
    public String email;
    public String address;
    public String remark;
}
