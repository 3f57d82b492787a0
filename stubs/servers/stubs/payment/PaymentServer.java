/*
 * Replaces: the servers the payment SDK calls, on 127.0.0.1 (free port), in one HTTP server:
 * the payment web service (services/WalletService, upload/..., napas/ and bidv/ pages), the CDCN
 * auth/customer REST (auth/v1, customer/v1), the ETC link REST (etc/...), the eVoucher REST
 * (evoucher/public/v2/...), the CMS pages (cms/api/page, news/public/v1/pages) and the media and
 * static images (media/, static/). applySettings()
 * points the app's settings (NativeCall, eVoucher, app key) at it.
 */
package stubs.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PaymentServer implements AutoCloseable {

    public final Bank bank = new Bank();
    public final WalletService wallet;
    public final CdcnService cdcn;
    public final EtcService etc;
    public final ContentService content;
    public final QrMerchants qr = new QrMerchants();
    private final HttpServer server;

    public PaymentServer() throws Exception {
        wallet = new WalletService(bank);
        cdcn = new CdcnService(bank);
        etc = new EtcService(bank);
        content = new ContentService();
        wallet.vouchers = content;
        content.bank = bank;
        wallet.qr = qr;
        qr.vouchers = content;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/services/WalletService", ex -> run(ex, () -> wallet.handleSoap(ex)));
        server.createContext("/upload/", ex -> run(ex, () -> wallet.handleUpload(ex)));
        server.createContext("/auth/v1/", ex -> run(ex, () -> cdcn.handle(ex)));
        server.createContext("/customer/v1/", ex -> run(ex, () -> cdcn.handle(ex)));
        server.createContext("/etc/", ex -> run(ex, () -> etc.handle(ex)));
        server.createContext("/", ex -> run(ex, () -> content.handle(ex)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        wallet.moneyIn = new WalletActions(bank, baseUrl());
        server.createContext("/bidv/", ex -> run(ex, () -> wallet.moneyIn.bidvPage(ex)));
        server.createContext("/index.jsp", ex -> run(ex, () -> wallet.moneyIn.cardPage(ex)));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Sets the system properties the app reads (web service, CDCN, ETC, CMS, news, media, static,
     * payment guide, eVoucher, the app
     * key of pass_word and the ETC client id) to this server.
     */
    public void applySettings() {
        String url = baseUrl();
        System.setProperty("dalriza.ws.baseUrl", url);
        System.setProperty("dalriza.cdcn.baseUrl", url);
        System.setProperty("dalriza.etc.baseUrl", url);
        System.setProperty("dalriza.notificationUrl", url + "cms/api/");
        System.setProperty("dalriza.voucher.baseUrl", url + "evoucher/");
        System.setProperty("dalriza.newsUrl", url + "news/public/v1/pages/");
        System.setProperty("dalriza.mediaUrl", url + "media/");
        System.setProperty("dalriza.staticUrl", url + "static/");
        System.setProperty("dalriza.paymentGuiUrl", url + "vtpgui");
        System.setProperty("dalriza.etc.clientId", etc.clientId);
        System.setProperty("dalriza.etc.clientSecret", etc.clientSecret);
        String key = System.getProperty("dalriza.app.key");
        if (key == null) {
            key = "app-key-" + Long.toHexString(System.nanoTime());
            System.setProperty("dalriza.app.key", key);
        }
        wallet.appKey = key;
    }

    /** The runner's server (area: account: the runner reads the OTP the user's phone got). */
    public static volatile PaymentServer runner;

    /**
     * For the start runner: a server with its settings applied and one account to try the app
     * with (0961234567, PIN 123456, 1,000,000 VND in the wallet, 200,000 privilege points, a linked
     * bank account, an electricity bill, an ETC contract, the CMS pages the screens link and two
     * vouchers: a phone top-up's and a VNPay bill's).
     */
    public static PaymentServer startForRunner() {
        try {
            PaymentServer s = new PaymentServer();
            runner = s;
            s.applySettings();
            // a registered wallet: its Bankplus package (Toolbox.getNumberPackageVT) lets it take MYQR transfers
            s.bank.addCustomer("0961234567", "Nguyen Van An", "012345678901", "123456", 1_000_000).sources.get(0).bankPlusPackage = "VTT_BANKPLUS_ECO";
            s.bank.addSource("0961234567", "BIDV", "12010000123456", 5_000_000);
            s.bank.privilegePoints.put("0961234567", 200_000L); // privilege points for top-ups (GET_PRIVILEGE_POINT)
            // account: a second source and a second user; -Ddalriza.sessionTtl=MS lets a session expire on screen
            s.bank.addSource("0961234567", "MB", "0801000222333", 2_000_000);
            s.bank.addCustomer("0987654321", "Tran Thi Binh", "098765432109", "654321", 300_000);
            s.bank.addSource("0987654321", "VCB", "4283100000999888", 0); // her card, to transfer to
            s.bank.sessionTtlMillis = Long.getLong("dalriza.sessionTtl", s.bank.sessionTtlMillis);
            s.bank.printSms = true;
            s.bank.addBill("EVN", "PE0100123456", "Nguyen Van An", 350_000);
            s.etc.addContract("C0001", "HD0001", "0961234567", "Nguyen Van An", "30A12345");
            s.content.addPage("1206", "Hướng dẫn", "guide", "<p>Hướng dẫn sử dụng</p>");
            // the other pages the screens link by number (terms, guides, package info)
            for (String nid : new String[]{"83", "84", "85", "345", "621", "1208", "1219", "1528", "3004"}) {
                s.content.addPage(nid, "Trang " + nid, "guide", "<p>Nội dung trang " + nid + "</p>");
            }
            s.content.addVoucher(1, "Giảm 10.000đ", 1, 10_000, "TELCO_VIETTEL", "GIAM10K", java.time.LocalDate.now().plusDays(30));
            s.content.addVoucher(2, "Giảm 20.000đ VNPay", 1, 20_000, "VNPAY", "VNPAY20K", java.time.LocalDate.now().plusDays(30));
            s.qr.addMerchant("M00001", "DalriZa Coffee", "DLZCOFFEE", "1 Hang Bai, Ha Noi", "DALRIZAQR");
            s.qr.addMerchant("VNP001", "Banh mi 1", "VNPAY", "2 Hang Bong, Ha Noi", "VNPAYQR");
            // a BaoViet account (AddMoneySourceBVActivity) and an MB card (AddATMCardActivity, card PIN 1234) to link
            s.wallet.moneyIn.bvbAccount("1500012345", "NGUYEN VAN AN", 3_000_000);
            s.wallet.moneyIn.mbCards.put("9704220011112222", new String[]{"012345678901", "1234", "0801000777888", "500000"});
            System.out.println("payment servers at " + s.baseUrl() + "; account 0961234567, PIN 123456");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    interface Action {
        void run() throws Exception;
    }

    private static void run(HttpExchange ex, Action action) throws IOException {
        try {
            action.run();
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String item : raw.split("&")) {
                String[] kv = item.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(WalletService.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    /**
     * The text fields of a multipart/form-data body (file parts are read and dropped).
     */
    static Map<String, String> multipartFields(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String body = new String(WalletService.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            if (headers.contains("filename=")) {
                continue;
            }
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
