/*
 * Static helpers of the payment SDK: order ids, the device id, phone-number, money and date
 * formatting, input checks, the user's money sources read from the session, and the reply
 * decryption of the payment web service.
 */
package vn.dalriza.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import app.peltarix.model.BranchLocation;
import app.peltarix.model.Beneficiary;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.SignKeys;
import app.peltarix.model.TransactionDetail2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkCore;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.ws.RsaCrypto;

public class Toolbox {

    private static final String PREFS = "vtp_shared_default";
    private static final String HOTLINE = "18000000";
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NO_HTML = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] CONTACT_COLORS = {"#f29c38", "#49b0a9", "#5c6bc0", "#ef5350", "#66bb6a", "#ab47bc", "#26a69a", "#8d6e63"};

    /**
     * Builds an order id from the current time.
     */
    public static String getOrderId() {
        Date dateNow = Calendar.getInstance().getTime();
        // Always 17 digits at millisecond resolution in the default time zone. Two calls within
        // the same millisecond return the same id.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dateNow);
    }

    /**
     * Order id of the ETC link service: "ETC" and the time-based order id.
     */
    public static String getOrderIdETC() {
        return "ETC" + getOrderId();
    }

    /**
     * Replaces a leading “0” of a trimmed MSISDN with the “+84” prefix;
     * {@code null} gives an empty string.
     */
    public static String formatMobileHead84(String msisdn) {
        if (msisdn == null) {
            return "";
        }
        msisdn = msisdn.trim();
        // Trimming runs first, so " 0123 " becomes "+84123". An input already starting with 84 or
        // +84 is returned unchanged.
        if (msisdn.startsWith("0")) {
            return "+84" + msisdn.substring(1);
        }
        return msisdn;
    }

    /**
     * "+84..." or "84..." becomes "0..."; spaces are dropped. Null gives "".
     */
    public static String formatMobileHead0(String msisdn) {
        if (msisdn == null) {
            return "";
        }
        String s = msisdn.replace(" ", "").trim();
        if (s.startsWith("+84")) {
            return "0" + s.substring(3);
        }
        if (s.startsWith("84") && s.length() > 9) {
            return "0" + s.substring(2);
        }
        return s;
    }

    // ===== emptiness and text =====

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || isEmpty(s.toString());
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(TextView view) {
        return view == null || isEmpty(view.getText());
    }

    public static String getText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    /**
     * The text of a field with the thousands separators of formatMoney (and a " VND" suffix) removed.
     */
    public static String getTextDefault(TextView view) {
        return getTextDefault(getText(view));
    }

    public static String getTextDefault(String text) {
        return text == null ? "" : text.replace(".", "").replace(",", "").replace(" ", "").replace("VND", "").trim();
    }

    public static String toCamelCase(String s) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : s.toCharArray()) {
            if (c == '_') {
                upper = out.length() > 0;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    /**
     * Vietnamese letters without their marks, đ as d.
     */
    public static String removeAccent(String s) {
        if (s == null) {
            return "";
        }
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return n.replace('đ', 'd').replace('Đ', 'D');
    }

    public static String removeAccentNew(String s) {
        return removeAccent(s);
    }

    public static String removeAccentLikeNew(String s) {
        return removeAccent(s);
    }

    public static String toLowerCaseAndRemoveAccent(String s) {
        return removeAccent(s).toLowerCase(Locale.ROOT);
    }

    /**
     * Collapses runs of blanks into one and trims.
     */
    public static String normalizeString(String s) {
        return s == null ? "" : s.trim().replaceAll("\\s+", " ");
    }

    /**
     * The last word, e.g. the last part of an address.
     */
    public static String getEndText(String s) {
        if (isEmpty(s)) {
            return "";
        }
        String[] parts = s.trim().split("\\s+");
        return parts[parts.length - 1];
    }

    /**
     * Initials of a contact name: the first letters of the first and last words.
     */
    public static String getTextAvataContact(String name) {
        if (isEmpty(name)) {
            return "";
        }
        String[] parts = removeAccent(name).trim().split("\\s+");
        String first = parts[0].substring(0, 1);
        if (parts.length == 1) {
            return first.toUpperCase(Locale.ROOT);
        }
        return (first + parts[parts.length - 1].substring(0, 1)).toUpperCase(Locale.ROOT);
    }

    public static String getContactShortNameColor(int id) {
        return CONTACT_COLORS[Math.abs(id) % CONTACT_COLORS.length];
    }

    /**
     * Base64 (URL-safe, no padding) of the UTF-8 text, for values sent in page URLs.
     */
    public static String encodeStr(String s) {
        if (s == null) {
            return "";
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ===== money =====

    public static String formatMoney(String amount) {
        if (isEmpty(amount)) {
            return "";
        }
        try {
            return formatMoney(Double.parseDouble(getTextDefault(amount)));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatMoney(long amount) {
        return formatMoney((double) amount);
    }

    public static String formatMoney(int amount) {
        return formatMoney((double) amount);
    }

    /**
     * Groups of three digits separated by dots, e.g. 1500000 as "1.500.000".
     */
    public static String formatMoney(double amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,###.##", symbols).format(amount);
    }

    /**
     * formatMoney of an amount that may be null; null or empty gives "0".
     */
    public static String formatMoneyWithD(String amount) {
        return isEmpty(amount) ? "0" : formatMoney(amount);
    }

    public static boolean checkNumber(String s) {
        return !isEmpty(s) && s.trim().matches("\\d+");
    }

    public static boolean validateNumberEdt(String s) {
        return checkNumber(getTextDefault(s));
    }

    private static long amountOf(String s) {
        try {
            return Long.parseLong(getTextDefault(s));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A positive whole amount.
     */
    public static boolean validateAmount(String amount) {
        return amountOf(amount) > 0;
    }

    public static boolean validateAmount(String amount, int min) {
        long a = amountOf(amount);
        return a > 0 && a >= min;
    }

    public static boolean validateAmount(String amount, int min, int max) {
        long a = amountOf(amount);
        return a > 0 && a >= min && (max <= 0 || a <= max);
    }

    public static boolean validateAmountMax(String amount, int max) {
        long a = amountOf(amount);
        return a > 0 && a <= max;
    }

    /**
     * A positive amount of at least min and at most maxDigits digits.
     */
    public static boolean validateAmountNew(String amount, int min, int maxDigits) {
        String digits = getTextDefault(amount);
        return checkNumber(digits) && digits.length() <= maxDigits && amountOf(digits) > 0 && amountOf(digits) >= min;
    }

    /**
     * Any whole amount of at least 1.
     */
    public static boolean validateAmountNotMin(String amount) {
        return amountOf(amount) >= 1;
    }

    /**
     * Withdrawal amounts are whole thousands.
     */
    public static boolean checkAmount(String amount) {
        long a = amountOf(amount);
        return a > 0 && a % 1000 == 0;
    }

    /**
     * True when the amount does not pass the source's limit per request (no limit: true).
     */
    public static boolean checkTransferLimit(String amount, String limitPerRequest) {
        long limit = amountOf(limitPerRequest);
        return limit <= 0 || amountOf(amount) <= limit;
    }

    public static boolean isFeeError(String feeErrorCode) {
        return !isEmpty(feeErrorCode) && inList(PrefsStore.getErrorCodeNotPaymentFee(), feeErrorCode);
    }

    /**
     * True when the bank may pay this service without discount ("bank" or "bank:service" in the
     * configured list).
     */
    public static boolean checkBankDiscount0(String bankCode, String serviceCode) {
        String list = PrefsStore.getLstBankDiscount();
        return inList(list, bankCode) || inList(list, bankCode + ":" + serviceCode);
    }

    /**
     * Whether a value is one of the entries of a list separated by "|", "," or ";".
     */
    private static boolean inList(String list, String value) {
        if (isEmpty(list) || value == null) {
            return false;
        }
        for (String item : list.split("[|,;]")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ===== phone numbers, names, ids =====

    /**
     * 10 digits starting with 0 (after the +84/84 prefix is replaced).
     */
    public static boolean validatePhone(String phone) {
        return formatMobileHead0(phone).matches("0\\d{9}");
    }

    public static boolean validatePhoneNew(String phone) {
        return validatePhone(phone);
    }

    public static String nomalLizieNumber(String phone) {
        return formatMobileHead0(phone == null ? "" : phone.replaceAll("[^+0-9]", ""));
    }

    public static String getDefaultPhoneFormat(String phone) {
        return nomalLizieNumber(phone);
    }

    /**
     * "0987 654 321".
     */
    public static String formatPhoneNumber(String phone) {
        String p = nomalLizieNumber(phone);
        if (p.length() != 10) {
            return p;
        }
        return p.substring(0, 4) + " " + p.substring(4, 7) + " " + p.substring(7);
    }

    public static boolean isViettelNumber(String phone) {
        return "VIETTEL".equals(getProviderCode(phone)[0]);
    }

    /**
     * {code, name} of the network of a phone number, from the prefixes the setup reply or the
     * defaults name; an unknown prefix gives {"", ""}.
     */
    public static String[] getProviderCode(String phone) {
        String p = nomalLizieNumber(phone);
        String[][] nets = {
                {"VIETTEL", PrefsStore.getViettelPublicNumbers()},
                {"VINAPHONE", PrefsStore.getVinaPublicNumbers()},
                {"MOBIFONE", PrefsStore.getMobiPublicNumbers()},
                {"VIETNAMOBILE", PrefsStore.getVnMobilePublicNumbers()},
                {"GMOBILE", PrefsStore.getBeelinePublicNumbers()}};
        for (String[] net : nets) {
            for (String prefix : net[1].split("\\|")) {
                if (prefix.startsWith("0") && p.startsWith(prefix)) {
                    return new String[]{net[0], getProviderNameWithCode(net[0])};
                }
            }
        }
        return new String[]{"", ""};
    }

    public static String getProviderNameWithCode(String code) {
        if (code == null) {
            return "";
        }
        switch (code) {
            case "VIETTEL":
                return "Viettel";
            case "VINAPHONE":
                return "Vinaphone";
            case "MOBIFONE":
                return "Mobifone";
            case "VIETNAMOBILE":
                return "Vietnamobile";
            case "GMOBILE":
                return "Gmobile";
            default:
                return code;
        }
    }

    /**
     * Letters (Vietnamese included), digits and spaces: no special characters (DialogInputOTP
     * checks its numeric code with it too).
     */
    public static boolean validateName(String name) {
        return !isEmpty(name) && removeAccent(name).matches("[A-Za-z0-9 ]+");
    }

    /**
     * True when the name holds a digit or a special character.
     */
    public static boolean validateSpecialName(String name) {
        return name != null && !removeAccent(name).matches("[A-Za-z ]*");
    }

    /**
     * Identity card (9 or 12 digits) or passport (a letter and 7 digits).
     */
    public static boolean validateIdentify(String id) {
        return id != null && (id.trim().matches("\\d{9}|\\d{12}") || id.trim().matches("[A-Za-z]\\d{7}"));
    }

    /**
     * Payment content: letters, digits, spaces and . , - _ / only.
     */
    public static boolean validateContent(String content) {
        return content != null && removeAccent(content).matches("[A-Za-z0-9 .,\\-_/]*");
    }

    public static boolean isOTP(String s) {
        return s != null && s.matches("\\d{4,8}");
    }

    /**
     * "**** 1234": the last four digits.
     */
    public static String formatCardShort(String card) {
        if (isEmpty(card)) {
            return "";
        }
        String c = card.replaceAll("[^0-9A-Za-z]", "");
        return c.length() <= 4 ? c : "****" + c.substring(c.length() - 4);
    }

    /**
     * Groups of four separated by "-".
     */
    public static String formatCreditCard(String card) {
        return formatCreditCard(card, "-");
    }

    public static String formatCreditCard(String card, String separator) {
        if (card == null) {
            return "";
        }
        String c = card.replaceAll("[^0-9A-Za-z]", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < c.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(separator);
            }
            out.append(c.charAt(i));
        }
        return out.toString();
    }

    /**
     * The passport (identity number) part of "card|passport" card info, or the info itself.
     */
    public static String getPassportSetPin(String cardInfo) {
        if (cardInfo == null) {
            return "";
        }
        int bar = cardInfo.lastIndexOf('|');
        return bar < 0 ? cardInfo : cardInfo.substring(bar + 1);
    }

    /**
     * A stable id of this installation, kept in the preferences.
     */
    public static synchronized String getUUID() {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("vtp_device_uuid", null);
        if (isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("vtp_device_uuid", id).apply();
        }
        return id;
    }

    // ===== dates =====

    public static String getTimeNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String formatDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Reformats a date; text that does not parse is returned as it is.
     */
    public static String formatDate(String date, String fromFormat, String toFormat) {
        Date d = getDate(date, fromFormat);
        return d == null ? (date == null ? "" : date) : formatDate(d, toFormat);
    }

    public static Date getDate(String date, String format) {
        if (isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Day of month of a "dd/MM/yyyy" date, or 0.
     */
    public static int getDay(String date) {
        Date d = getDate(date, "dd/MM/yyyy");
        if (d == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "HH:mm dd/MM/yyyy" of a "yyyy-MM-dd HH:mm:ss" history time.
     */
    public static String formatDateHistory(String time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy");
    }

    /**
     * "x phút trước" / "x giờ trước" within a day, else the given date text.
     */
    public static String getTimeAgo(long timestamp, String dateText) {
        long diff = System.currentTimeMillis() - timestamp;
        if (timestamp <= 0 || diff < 0 || diff >= 24L * 3600 * 1000) {
            return dateText;
        }
        if (diff < 60L * 1000) {
            return "Vừa xong";
        }
        if (diff < 3600L * 1000) {
            return diff / (60L * 1000) + " phút trước";
        }
        return diff / (3600L * 1000) + " giờ trước";
    }

    /**
     * Great-circle distance in metres.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ===== JSON and the web service =====

    public static Gson gson() {
        return GSON;
    }

    public static Gson gsonDisableHtmlEscaping() {
        return GSON_NO_HTML;
    }

    /**
     * A web-service reply "encrypted=<Base64>&signature=<Base64>" made with the client's public
     * key and the server's private key: decrypted with the client's private key (keys.signKey)
     * and checked with the server's public key (keys.encryptKey). Returns null when the reply is
     * not in that form, does not decrypt or its signature does not match.
     */
    public static String decryptContent(String content, SignKeys keys) {
        if (content == null || keys == null) {
            return null;
        }
        int start = content.indexOf("encrypted=");
        int sig = content.indexOf("&signature=");
        if (start < 0 || sig < start) {
            return null;
        }
        try {
            String plain = RsaCrypto.decrypt(content.substring(start + "encrypted=".length(), sig).trim(), keys.signKey);
            String signature = content.substring(sig + "&signature=".length()).trim();
            return RsaCrypto.verify(plain, signature, keys.encryptKey) ? plain : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ===== the user's money sources =====

    /**
     * The money sources of the logged-in user (lst_money_source of the login reply).
     */
    private static List<MoneySource> allSources() {
        List<MoneySource> list = null;
        try {
            list = GSON.fromJson(UserSession.getInstance().moneySources, new TypeToken<List<MoneySource>>() {
            }.getType());
        } catch (Exception e) {
            // not a JSON list: no sources
        }
        return list == null ? new ArrayList<>() : list;
    }

    private static boolean isWallet(MoneySource m) {
        return "VTT".equals(m.bankCode) || "MM".equals(m.bankCode);
    }

    /**
     * The first source of the bank, or null.
     */
    public static MoneySource getMoneySrc(String bankCode) {
        for (MoneySource m : allSources()) {
            if (m.bankCode != null && m.bankCode.equals(bankCode)) {
                return m;
            }
        }
        return null;
    }

    public static MoneySource getBank(String bankCode) {
        return getMoneySrc(bankCode);
    }

    public static boolean checkBankHas(String bankCode) {
        return getMoneySrc(bankCode) != null;
    }

    public static ArrayList<MoneySource> getListMoneySource(String bankCode) {
        ArrayList<MoneySource> out = new ArrayList<>();
        for (MoneySource m : allSources()) {
            if (m.bankCode != null && m.bankCode.equals(bankCode)) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * The sources whose bank is in the list ("ALL" for every source; no list, as the Privilege
     * top-up's confirm step (flow 29) passes, restricts nothing either).
     */
    public static ArrayList<MoneySource> getListBanks(String bankCodes) {
        ArrayList<MoneySource> out = new ArrayList<>();
        for (MoneySource m : allSources()) {
            if (bankCodes == null || "ALL".equals(bankCodes) || inList(bankCodes, m.bankCode)) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * Wallet accounts (VTT, MM) whose code is in the list ("ALL" for both).
     */
    public static ArrayList<MoneySource> getListMoneySourceServiceSp(String bankCodes) {
        ArrayList<MoneySource> out = new ArrayList<>();
        for (MoneySource m : allSources()) {
            if (isWallet(m) && ("ALL".equals(bankCodes) || inList(bankCodes, m.bankCode))) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * The banks that support a service, from the service configuration (key = service code);
     * "ALL" when the configuration names none.
     */
    public static String getListBankSpService(String serviceCode) {
        try {
            String raw = SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("vtp_service_support", "");
            if (!isEmpty(raw) && !isEmpty(serviceCode)) {
                JSONObject config = new JSONObject(raw);
                if (!isEmpty(config.optString(serviceCode))) {
                    return config.optString(serviceCode);
                }
            }
        } catch (Exception e) {
            // no configuration
        }
        return "ALL";
    }

    public static String getListMoneySourceService(String serviceCode) {
        return getListBankSpService(serviceCode);
    }

    /**
     * Display names of the banks of a list, comma separated.
     */
    public static String getListBankNameSp(String bankCodes) {
        StringBuilder out = new StringBuilder();
        if (bankCodes != null) {
            for (String code : bankCodes.split("[|,;]")) {
                if (!isEmpty(code)) {
                    out.append(out.length() > 0 ? ", " : "").append(getShortBankNameWithBankCode(code.trim()));
                }
            }
        }
        return out.toString();
    }

    /**
     * The short name of a bank: the branch name of the user's source of that bank, else the code.
     */
    public static String getShortBankNameWithBankCode(String bankCode) {
        if ("VTT".equals(bankCode) || "MM".equals(bankCode)) {
            return "Viettel Money";
        }
        MoneySource m = getMoneySrc(bankCode);
        return m != null && !isEmpty(m.branch) ? m.branch : (bankCode == null ? "" : bankCode);
    }

    /**
     * The wallet account (VTT), else the first source.
     */
    public static MoneySource getMainSource() {
        MoneySource vtt = getMoneySrc("VTT");
        if (vtt != null) {
            return vtt;
        }
        List<MoneySource> all = allSources();
        return all.isEmpty() ? null : all.get(0);
    }

    public static MoneySource getNewMainSource(boolean mobileMoney) {
        MoneySource m = mobileMoney ? getMoneySrc("MM") : null;
        return m != null ? m : getMainSource();
    }

    public static boolean isContainBankPlus() {
        for (MoneySource m : allSources()) {
            if (m.isBankplus || !isEmpty(m.bankPlusPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The saved Napas cards (the napas_token list of the session).
     */
    public static ArrayList<MoneySource> getListNapas() {
        ArrayList<MoneySource> out = parseSources(UserSession.getInstance().napasToken);
        for (MoneySource m : out) {
            m.isNapasToken = true;
        }
        return out;
    }

    public static ArrayList<MoneySource> getListNapasManager() {
        return getListNapas();
    }

    /**
     * Internet-banking links: entries separated by "|", each a JSON object or array of sources.
     */
    public static ArrayList<MoneySource> getListEbanking(String ebanking) {
        ArrayList<MoneySource> out = new ArrayList<>();
        if (ebanking != null) {
            for (String part : ebanking.split("\\|")) {
                out.addAll(parseSources(part));
            }
        }
        for (MoneySource m : out) {
            m.isEBanking = true;
        }
        return out;
    }

    public static ArrayList<MoneySource> getOnlyEbanking(String bankCode) {
        ArrayList<MoneySource> out = new ArrayList<>();
        for (MoneySource m : getListEbanking(UserSession.getInstance().ebankingJson)) {
            if (bankCode.equals(m.bankCode)) {
                out.add(m);
            }
        }
        return out;
    }

    public static boolean checkSupportEbanking(String bankCode) {
        return !getOnlyEbanking(bankCode).isEmpty();
    }

    public static String removeBIDVEbanking(String ebanking) {
        return joinEbanking(ebanking, m -> "BIDV".equals(m.bankCode));
    }

    public static String unLinkBanking(String ebanking, String tokenId) {
        return joinEbanking(ebanking, m -> tokenId != null && tokenId.equals(m.tokenId));
    }

    private interface SourceFilter {
        boolean drop(MoneySource m);
    }

    private static String joinEbanking(String ebanking, SourceFilter filter) {
        StringBuilder out = new StringBuilder();
        for (MoneySource m : getListEbanking(ebanking)) {
            if (!filter.drop(m)) {
                out.append(out.length() > 0 ? "|" : "").append(GSON.toJson(m));
            }
        }
        return out.toString();
    }

    private static ArrayList<MoneySource> parseSources(String json) {
        ArrayList<MoneySource> out = new ArrayList<>();
        if (isEmpty(json)) {
            return out;
        }
        try {
            String t = json.trim();
            if (t.startsWith("[")) {
                MoneySource[] arr = GSON.fromJson(t, MoneySource[].class);
                if (arr != null) {
                    out.addAll(Arrays.asList(arr));
                }
            } else if (t.startsWith("{")) {
                out.add(GSON.fromJson(t, MoneySource.class));
            }
        } catch (Exception e) {
            // not JSON: nothing
        }
        return out;
    }

    /**
     * The saved bills ("my builds") the server sent last (GET_LIST_MY_BUILD).
     */
    public static List<ServiceBill> getlistMyBuild() {
        String json = fp.ConfigLists.myBuilds;
        try {
            ServiceBill[] bills = GSON.fromJson(json, ServiceBill[].class);
            return bills == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(bills));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * The history type of a beneficiary: its payment type, else its service code.
     */
    public static String getHistoryServiceType(Beneficiary beneficiary) {
        if (beneficiary == null) {
            return "";
        }
        return !isEmpty(beneficiary.paymentType) ? beneficiary.paymentType : (beneficiary.serviceCode == null ? "" : beneficiary.serviceCode);
    }

    public static EVoucherResponse.EVoucherModel getEVoucherFromService(TransactionDetail2 service) {
        return service == null ? null : service.eVoucher;
    }

    /**
     * The provinces of the home-deposit service, from the asset city.json.
     */
    public static List<BranchLocation> getListCity(Activity activity) {
        try (InputStream in = activity.getAssets().open("city.json")) {
            byte[] bytes = new byte[in.available()];
            int n = in.read(bytes);
            BranchLocation[] list = GSON.fromJson(new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8), BranchLocation[].class);
            return list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Stores the session of a successful login and hands it on.
     */
    public static void loginSuccess(Activity activity, UserSession session, vn.dalriza.sdk.BaseActivity.RefreshTokenCallback callback) {
        PrefsStore.saveUserInfo(session);
        callback.onRefreshed(session);
    }

    // ===== Bankplus packages and service switches =====

    public static String getVTPackage() {
        return SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("vtp_vt_package", "");
    }

    public static void setVTPackage(String pack) {
        SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("vtp_vt_package", pack).apply();
    }

    public static String getMBPackage() {
        return SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("vtp_mb_package", "");
    }

    public static void setMBPackage(String pack) {
        SdkCore.instance.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("vtp_mb_package", pack).apply();
    }

    /**
     * The Bankplus package of the wallet account (VTT source).
     */
    public static String getPackageVtt() {
        MoneySource vtt = getMoneySrc("VTT");
        return vtt == null || vtt.bankPlusPackage == null ? "" : vtt.bankPlusPackage;
    }

    /**
     * 1 START, 2 FLEX, 3 ECO, -1 no package.
     */
    public static int getNumberPackageVT() {
        switch (getVTPackage()) {
            case "VTT_BANKPLUS_START":
                return 1;
            case "VTT_BANKPLUS_FLEX":
                return 2;
            case "VTT_BANKPLUS_ECO":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * The new flow (Viettel Money sources from the CDCN service) is on.
     */
    public static boolean isNewFlow() {
        return cymevan.PreferenceStore.getBoolean("DalriZaNewFlow", false);
    }

    public static boolean isSpLinkBankNewBase(String bankCode) {
        return inList(PrefsStore.getLstBankSupportLinkBankNew(), bankCode);
    }

    /**
     * Whether the service with this index is active in the configured switch list ("1" at that
     * position, or the index named in the list).
     */
    public static boolean checkSpService(int index) {
        String active = PrefsStore.getSupportServiceActive();
        if (isEmpty(active)) {
            return false;
        }
        if (active.matches("[01]+")) {
            return index < active.length() && active.charAt(index) == '1';
        }
        return inList(active, String.valueOf(index));
    }

    /**
     * Whether a dated feature (e.g. BANNER_PRIVILEGE) is named in the support-date setting.
     */
    public static boolean checkSupportDate(String key) {
        String dates = PrefsStore.getSupportDateService();
        return !isEmpty(dates) && dates.contains(key);
    }

    // ===== views =====

    public static int getImageId(Context context, String name) {
        if (context == null || isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPxByYdpi(int dp) {
        return Math.round(dp * SdkCore.instance.getApplication().getResources().getDisplayMetrics().ydpi / 160f);
    }

    public static RecyclerView.ItemDecoration simpleDividerItemDecoration(Context context, int orientation, float heightDp, int color) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        int px = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics())));
        line.setSize(px, px);
        decoration.setDrawable(line);
        return decoration;
    }

    public static void setViewError(EditText view, String message) {
        view.setError(message);
        view.requestFocus();
    }

    public static void setViewError(EditText view, int messageId) {
        setViewError(view, view.getContext().getString(messageId));
    }

    /**
     * Error marks are cleared by each view; nothing is kept here.
     */
    public static void clearError() {
    }

    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setCursorDrawableColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().setTint(color);
        }
    }

    /**
     * Shows the phone number as "0987 654 321" while it is typed.
     */
    public static void autoFormatEditTextPhone(final EditText editText) {
        addGroupingWatcher(editText, new int[]{4, 7}, ' ');
    }

    /**
     * Shows a card number in groups of four joined by '-' while it is typed.
     */
    public static void addAutoFormatCreditCard(final EditText editText) {
        addGroupingWatcher(editText, new int[]{4, 8, 12, 16}, '-');
    }

    public static void addAutoFormatCreditCardNew(final EditText editText) {
        addGroupingWatcher(editText, new int[]{4, 8, 12, 16}, ' ');
    }

    private static void addGroupingWatcher(final EditText editText, final int[] breaks, final char separator) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                String digits = s.toString().replace(String.valueOf(separator), "");
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    for (int b : breaks) {
                        if (i == b) {
                            out.append(separator);
                        }
                    }
                    out.append(digits.charAt(i));
                }
                if (!out.toString().equals(s.toString())) {
                    editing = true;
                    s.replace(0, s.length(), out);
                    editing = false;
                }
            }
        });
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Wraps CMS HTML so that images and text fit the screen width.
     */
    public static String getResizeHtml(String body, Context context) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    public static Key getDefaultObjectKey() {
        return new ObjectKey("default");
    }

    /**
     * Glide cache signature that changes with the service version, so images reload after an
     * update of the service list.
     */
    public static Key getVersionObjectKey() {
        return new ObjectKey("v" + PrefsStore.getServiceVersion());
    }

    public static boolean isCameraAvailable() {
        return SdkCore.instance.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isInMainFrmActivity() {
        return ActivityUtils.getTopActivity() instanceof MainFragmentActivity;
    }

    public static void callSupport(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
    }

    /**
     * Explains where the PIN comes from, with the hotline.
     */
    public static void showHelperPassword(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Mật khẩu là mã PIN gồm 6 chữ số Quý khách đã đăng ký. Nếu quên mật khẩu, vui lòng chọn \"Quên mật khẩu\" hoặc liên hệ " + HOTLINE + ".")
                .setPositiveButton("Đóng", null)
                .show();
    }

    public static void setStatusBarHomeTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavigationBarTransparent(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
}
