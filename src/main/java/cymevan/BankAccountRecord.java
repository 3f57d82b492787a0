package cymevan;

import io.realm.RealmObject;

public class BankAccountRecord extends RealmObject implements io.realm.d0_2 {
    public String id;
    public String firstName;
    public String lastName;
    public String bankName;
    public String accountNumber;
    public String branch;
    public String type;
    public String currency;
    public String balance;
    public String openedDate;
    public String status;

    @Override
    public String a() {
        return firstName;
    }

    @Override
    public void a(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String b() {
        return lastName;
    }

    @Override
    public void b(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String c() {
        return type;
    }

    @Override
    public void c(String openedDate) {
        this.openedDate = openedDate;
    }

    @Override
    public String d() {
        return branch;
    }

    @Override
    public void d(String type) {
        this.type = type;
    }

    @Override
    public String e() {
        return openedDate;
    }

    @Override
    public void e(String balance) {
        this.balance = balance;
    }

    @Override
    public String f() {
        return bankName;
    }

    @Override
    public void f(String currency) {
        this.currency = currency;
    }

    @Override
    public String g() {
        return id;
    }

    @Override
    public void g(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String h() {
        return currency;
    }

    @Override
    public void h(String id) {
        this.id = id;
    }

    @Override
    public String i() {
        return balance;
    }

    @Override
    public void i(String branch) {
        this.branch = branch;
    }

    @Override
    public String j() {
        return status;
    }

    @Override
    public void j(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String k() {
        return accountNumber;
    }

    @Override
    public void k(String status) {
        this.status = status;
    }
}
