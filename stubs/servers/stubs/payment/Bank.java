/*
 * Replaces: the state behind the payment servers (the wallet's accounts, PINs, devices, sessions,
 * money sources and balances, micro savings, OTPs sent by SMS, saved bills, bills to pay, the order
 * log, the per-account ledger and the card prefixes of the issuing banks). Shared by the web
 * service, the CDCN auth service and the ETC link service.
 */
package stubs.payment;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Bank {

    /** Session lifetime in milliseconds, refreshed on each use. */
    public long sessionTtlMillis = 15 * 60 * 1000L;
    /** Payments above this amount need an OTP. */
    public long otpThreshold = 5_000_000L;
    /** Wrong PINs in a row before the account locks. */
    public int maxPinErrors = 5;

    private final SecureRandom random = new SecureRandom();
    final Map<String, Customer> customers = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** OTP code by the order id of the request that asked for it. */
    final Map<String, Otp> otps = new ConcurrentHashMap<>();
    /** Reply text by order id; null value = still being processed. */
    final Map<String, String> orderLog = new ConcurrentHashMap<>();
    final Set<String> pendingOrders = ConcurrentHashMap.newKeySet();
    /** Messages "sent by SMS", by phone number. */
    final Map<String, List<String>> smsOutbox = new ConcurrentHashMap<>();
    /** Bills waiting for payment: key service_code + "|" + bill_code. */
    final Map<String, Bill> bills = new ConcurrentHashMap<>();
    /** Static lists answered to catalog actions (GET_LIST_*...): action -> reply fields. */
    final Map<String, Map<String, String>> catalog = new ConcurrentHashMap<>();
    /** Bill-sharing requests: request_id -> fields (owner, trans_amount, list_contact, status). */
    final Map<String, Map<String, String>> billShares = new ConcurrentHashMap<>();
    /** Napas card payments begun (NAPAS_INIT_TRANSACTION) that the Napas page completes: id -> msisdn, amount, fee. */
    final Map<String, Map<String, String>> napasPending = new ConcurrentHashMap<>();
    /** Water suppliers (area telco): code -> {name, province code, province name, guide image url}. */
    public final Map<String, String[]> waterSuppliers = new java.util.LinkedHashMap<>();
    /** Data packages (area telco): name -> {display code, package code, price, data KB, days, description}. */
    public final Map<String, String[]> dataPackages = new java.util.LinkedHashMap<>();
    /** The data package of each phone (area telco): msisdn -> {package name, data KB left, expiry dd/MM/yyyy HH:mm:ss}. */
    public final Map<String, String[]> dataPlans = new ConcurrentHashMap<>();
    /** Viettel Privilege voucher points of each customer (area telco): msisdn -> points left. */
    public final Map<String, Long> privilegePoints = new ConcurrentHashMap<>();
    /** The card number prefixes (BIN) of the banks that issue cards: prefix -> bank code. */
    public final Map<String, String> cardBins = new ConcurrentHashMap<>(Map.of("970415", "VIETINBANK", "970418", "BIDV",
            "970422", "MB", "970436", "VCB", "428310", "VCB", "970438", "BVB", "970405", "VBA", "970407", "TCB"));
    private long nextId = 1000;

    public static class Customer {
        public String msisdn;
        public String name;
        public String identify;
        public String pin;
        public int pinErrors;
        public boolean locked;
        public final Set<String> trustedDevices = new HashSet<>();
        public final List<Source> sources = new ArrayList<>();
        public final List<Map<String, String>> savedBills = new ArrayList<>();
        public final List<Map<String, String>> history = new ArrayList<>();
        /** Cards saved through the Napas pages (MoneySource fields: tokenId, cardNumber, bankCode). */
        public final List<Map<String, String>> napasCards = new ArrayList<>();
        /** Requests for cash collected at home (DepositDetail fields). */
        public final List<Map<String, String>> homeDeposits = new ArrayList<>();
        /** Bank cards/accounts linked through LINK_BANK (e-banking MoneySource fields). */
        public final List<Map<String, String>> ebanking = new ArrayList<>();
        /** The micro saving of the account (RECHARGE_TO_MICRO_SAVING tops it up). */
        public final Source saving = new Source();
        public String defaultBankCode = "VTT";
        /** CDCN tokens. */
        public String accessToken;
        public String refreshToken;
    }

    public static class Source {
        public String bankCode;
        public String accountNumber;
        public long balance;
        public String branch;
        public String bankPlusPackage = "";
        /** Bankplus state of a bank source: activated ("1") or not ("0"), PIN set ("1") or not, its PIN. */
        public String mobileStatus = "1", pinStatus = "1", pin;
        public final List<String[]> ledger = new ArrayList<>();
    }

    public static class Session {
        public String id;
        public String msisdn;
        public long expiresAt;
    }

    public static class Otp {
        public String msisdn;
        public String code;
        public long expiresAt;
    }

    public static class Bill {
        public String serviceCode;
        public String billCode;
        public String customerName;
        public long amount;
        public boolean paid;
    }

    // ===== seeding (tests and runner) =====

    /**
     * An account with a wallet (bank code VTT) holding the balance.
     */
    public synchronized Customer addCustomer(String msisdn, String name, String identify, String pin, long walletBalance) {
        Customer c = new Customer();
        c.msisdn = normalize(msisdn);
        c.name = name;
        c.identify = identify;
        c.pin = pin;
        customers.put(c.msisdn, c);
        addSource(c.msisdn, "VTT", "9" + c.msisdn.substring(1), walletBalance);
        return c;
    }

    public synchronized Source addSource(String msisdn, String bankCode, String accountNumber, long balance) {
        Source s = new Source();
        s.bankCode = bankCode;
        s.accountNumber = accountNumber;
        s.balance = balance;
        s.branch = bankCode;
        customer(msisdn).sources.add(s);
        return s;
    }

    public void addBill(String serviceCode, String billCode, String customerName, long amount) {
        Bill b = new Bill();
        b.serviceCode = serviceCode;
        b.billCode = billCode;
        b.customerName = customerName;
        b.amount = amount;
        bills.put(serviceCode + "|" + billCode, b);
    }

    /**
     * A list or catalog action answered as given: key=value fields, or a whole JSON reply under
     * the key "{json}" (which must hold "response_code":"00").
     */
    public void addCatalog(String action, Map<String, String> reply) {
        catalog.put(action, reply);
    }

    public Customer customer(String msisdn) {
        return msisdn == null ? null : customers.get(normalize(msisdn));
    }

    /** The messages sent to a phone so far (OTPs, reset PINs). */
    public List<String> sms(String msisdn) {
        return smsOutbox.getOrDefault(normalize(msisdn), new ArrayList<>());
    }

    /** The account as the runner prints it ("state PHONE"): balance per source, links, saved bills, the last orders. */
    public String describe(String msisdn) {
        Customer c = customer(msisdn);
        if (c == null) {
            return "no account " + msisdn;
        }
        StringBuilder b = new StringBuilder(c.msisdn + " " + c.name + (c.locked ? " (locked)" : "") + "\n");
        for (Source s : c.sources) {
            b.append("  source ").append(s.bankCode).append(' ').append(s.accountNumber).append(": ").append(s.balance).append('\n');
        }
        if (c.saving.balance != 0) {
            b.append("  micro saving: ").append(c.saving.balance).append('\n');
        }
        String[] names = {"napas card", "e-banking link", "saved bill", "order"};
        List<List<Map<String, String>>> lists = List.of(c.napasCards, c.ebanking, c.savedBills, c.history.subList(Math.max(0, c.history.size() - 5), c.history.size()));
        for (int i = 0; i < names.length; i++) {
            for (Map<String, String> m : lists.get(i)) {
                b.append("  ").append(names[i]).append(' ').append(m).append('\n');
            }
        }
        return b.toString();
    }

    /** The OTP issued for a request's order id, or null. */
    public String otpFor(String orderId) {
        Otp o = otps.get(orderId);
        return o == null ? null : o.code;
    }

    /** The customer whose trusted devices include this device id (imei / uuid), or null. */
    public Customer byDevice(String deviceId) {
        for (Customer c : customers.values()) {
            if (c.trustedDevices.contains(deviceId)) {
                return c;
            }
        }
        return null;
    }

    /** Makes a session expire now (as after a long pause). */
    public void expireSession(String sessionId) {
        Session s = sessions.get(sessionId);
        if (s != null) {
            s.expiresAt = 0;
        }
    }

    // ===== operations =====

    static String normalize(String msisdn) {
        String p = msisdn.replaceAll("[^0-9+]", "");
        if (p.startsWith("+84")) {
            return "0" + p.substring(3);
        }
        if (p.startsWith("84") && p.length() > 10) {
            return "0" + p.substring(2);
        }
        return p;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    Session openSession(Customer c) {
        Session s = new Session();
        s.id = "S" + Long.toHexString(random.nextLong()).replace("-", "") + newId();
        s.msisdn = c.msisdn;
        s.expiresAt = System.currentTimeMillis() + sessionTtlMillis;
        sessions.put(s.id, s);
        return s;
    }

    /** The live session's customer, or null when the id is unknown or expired (refreshes it). */
    Customer sessionCustomer(String sessionId) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            if (s != null) {
                sessions.remove(sessionId);
            }
            return null;
        }
        s.expiresAt = System.currentTimeMillis() + sessionTtlMillis;
        return customers.get(s.msisdn);
    }

    String issueOtp(String msisdn, String orderId) {
        return issueOtp(msisdn, orderId, 6);
    }

    /** An OTP of this many digits (the auth service's sign-in OTP has 4, area: etc). */
    String issueOtp(String msisdn, String orderId, int digits) {
        Otp o = new Otp();
        o.msisdn = normalize(msisdn);
        o.code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        o.expiresAt = System.currentTimeMillis() + 5 * 60 * 1000L;
        otps.put(orderId, o);
        sendSms(o.msisdn, "Ma OTP: " + o.code);
        return o.code;
    }

    /** Checks and consumes the OTP of an order id. */
    boolean checkOtp(String msisdn, String orderId, String code) {
        Otp o = orderId == null ? null : otps.get(orderId);
        if (o == null || o.expiresAt < System.currentTimeMillis() || !o.msisdn.equals(normalize(msisdn)) || !o.code.equals(code)) {
            return false;
        }
        otps.remove(orderId);
        return true;
    }

    /** The runner prints each SMS, as the user's phone shows it (area: account). */
    public boolean printSms;

    void sendSms(String msisdn, String text) {
        if (printSms) {
            System.out.println("(SMS to " + normalize(msisdn) + ": " + text + ")");
        }
        smsOutbox.computeIfAbsent(normalize(msisdn), k -> new ArrayList<>()).add(text);
    }

    /** "OK", "WRONG" or "LOCKED"; the account locks after maxPinErrors wrong PINs in a row. */
    synchronized String checkPin(Customer c, String pin) {
        if (c.locked) {
            return "LOCKED";
        }
        if (c.pin != null && c.pin.equals(pin)) {
            c.pinErrors = 0;
            return "OK";
        }
        if (++c.pinErrors >= maxPinErrors) {
            c.locked = true;
            return "LOCKED";
        }
        return "WRONG";
    }

    String randomPin() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    Source source(Customer c, String moneySource, String bankCode) {
        for (Source s : c.sources) {
            if (moneySource != null && moneySource.equals(s.accountNumber)) {
                return s;
            }
        }
        String code = bankCode != null && !bankCode.isEmpty() ? bankCode : (moneySource != null && !moneySource.isEmpty() ? moneySource : c.defaultBankCode);
        for (Source s : c.sources) {
            if (code.equals(s.bankCode)) {
                return s;
            }
        }
        return null;
    }

    /** The source anywhere in the bank with this account number (or the wallet of this phone). */
    Source findAccount(String accountOrPhone) {
        if (accountOrPhone == null || accountOrPhone.isEmpty()) {
            return null;
        }
        for (Customer c : customers.values()) {
            for (Source s : c.sources) {
                if (accountOrPhone.equals(s.accountNumber)) {
                    return s;
                }
            }
        }
        Customer c = customer(accountOrPhone);
        return c == null ? null : source(c, null, "VTT");
    }

    /** The bank that issues a card number (by its prefix), or null when no bank does. */
    String cardIssuer(String card) {
        for (Map.Entry<String, String> bin : cardBins.entrySet()) {
            if (card.startsWith(bin.getKey())) {
                return bin.getValue();
            }
        }
        return null;
    }

    static void post(Source s, String flag, long amount) {
        String date = new SimpleDateFormat("yy-MM-ddHH:mm:ss").format(new Date());
        s.ledger.add(new String[]{date, flag, String.valueOf(amount)});
    }

    /** Moves money; false when the source lacks funds. */
    synchronized boolean move(Source from, Source to, long amount, long fee) {
        if (from.balance < amount + fee) {
            return false;
        }
        from.balance -= amount + fee;
        post(from, "D", amount + fee);
        if (to != null) {
            to.balance += amount;
            post(to, "C", amount);
        }
        return true;
    }

    Map<String, String> record(Customer c, String action, String orderId, long amount, long fee, String content) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("history_id", newId());
        h.put("order_id", orderId);
        h.put("action", action);
        h.put("amount", String.valueOf(amount));
        h.put("fee", String.valueOf(fee));
        h.put("content", content == null ? "" : content);
        h.put("time", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        c.history.add(h);
        return h;
    }
}
