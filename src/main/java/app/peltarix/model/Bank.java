/*
 * Defines a fixed table of banks and account kinds, each holding a code, a display name, an icon
 * resource name, a prefix string, a full name and card-number prefix pairs. At class load a static
 * block copies every constant into codeMap keyed by code, in declaration order. fromCode looks a
 * code up there and falls back to BANK_00, while fromCardNumber walks the same map and returns the
 * first entry holding a prefix the card number starts with. getFeeRate then reads one entry's
 * pairs, so declaration order decides the winner across entries and pair order decides it within
 * one.
 */
package app.peltarix.model;

import java.util.LinkedHashMap;
import java.util.Map;

import vn.dalriza.sdk.utils.Toolbox;

public enum Bank {

    /**
     * Code UNKB is the fallback for both fromCode and fromCardNumber; with an empty pair array its
     * getFeeRate returns -1 without reading the card number.
     */
    BANK_00("UNKB", "Bankplus", "vt_icon_new_logo_bp", "", "" , new int[]{}),
    BANK_01("MB", "MB Bank", "vt_logo_mb_new", "632", "Ngân hàng TMCP Quân đội", 970422, 16, 97042291, 16, 97042292, 16,
            548566, 16, 484803, 16, 484804, 16, 472674, 16, 356418, 16, 356419, 16, 356433, 16, 408904, 16, 408905, 16),
    /**
     * Pairs need not share the same second number: for "9704361234567890123" getFeeRate skips
     * 686868, matches 970436 and returns 19, while "5264181234567890" returns 16.
     */
    BANK_02("VCB", "Vietcom Bank", "vt_icon_new_vietcombank", "624", "Ngân hàng TMCP Ngoại thương Việt Nam", 686868, 16,
            970436, 19, 526418, 16, 428310, 16, 621295, 16, 377160, 15, 469173, 16, 477390, 16, 403277, 16),
    /**
     * An empty pair array means fromCardNumber can never return this entry; it is reachable only
     * by fromCode("ANZ").
     */
    BANK_03("ANZ", "Australia and New Zealand", "vt_icon_new_anzbank", "", "" , new int[]{}),
    BANK_04("ACB", "Á Châu", "vt_icon_new_acb", "", "Ngân hàng TMCP Á Châu", 970416, 16),
    BANK_05("TPB", "Tiên Phong - TPBank", "vt_icon_new_tienphong", "", "Ngân hàng Tiên Phong", 970423, 16),
    BANK_06("HDB", "HD Bank", "vt_icon_new_hdbank", "627", "Ngân hàng TMCP Phát triển Nhà Thành phố Hồ Chí Minh", 970437, 16),
    BANK_07("GPB", "Dầu khí toàn cầu - GPBank", "vt_icon_new_gpbank", "", "Ngân hàng TMCP Dầu Khí Toàn Cầu", 970408, 16,
            532563, 16, 532153, 16),
    BANK_08("TCB", "Kỹ thương - Techcombank", "vt_icon_new_techcombank", "", "Ngân hàng TMCP Kỹ thương Việt Nam", 970407, 16,
            889988, 16),
    BANK_09("HLB", "Hong Leong", "vt_icon_new_hongleong", "", "" , 970442, 16),
    /**
     * 970414 also appears in BANK_43; BANK_10 is declared first, so card lookups return BANK_10
     * and BANK_43 is reached only through fromCode("OCEAN").
     */
    BANK_10("OJB", "Đại Dương - Oceanbank", "vt_icon_new_ocean", "", "" , 970414, 19),
    /**
     * Within one entry the first matching pair wins, so 97044168 must stay ahead of 970441:
     * "9704416812345678" gives 19 here, but with the order swapped it would give 16.
     */
    BANK_11("BVB", "Bảo Việt - BaoViet Bank", "vt_bao_viet_bank_icon", "", "Ngân hàng TMCP Bảo Việt" , 970438, 16),
    BANK_12("VPB", "VP Bank", "vt_icon_new_vpb", "629", "Ngân hàng TMCP Việt Nam Thịnh Vượng", 970432, 16, 981957, 16,
            520395, 16, 520399, 16, 521377, 16, 524394, 16, 528626, 16),
    BANK_13("VID", "Public Bank", "vt_icon_new_public", "", "Ngân hàng TNHH MTV Public Việt Nam", 970439, 16),
    /**
     * Every prefix here is repeated in BANK_55 and BANK_64, so card lookups for them land on this
     * entry; the prefix string 623 is also shared with BANK_64 and BANK_68.
     */
    BANK_14("VIETINBANK", "Vietin Bank", "vt_icon_new_vietinbank", "623", "", 620160, 16, 620162, 16, 620163, 16,
            620164, 16, 620165, 16, 620166, 16, 620168, 16, 620169, 16, 970415, 16),
    BANK_15("EIB", "Xuất nhập khẩu - Eximbank", "vt_icon_new_eximbank", "", "Ngân hàng TMCP Xuất Nhập Khẩu Việt Nam", 970431, 16,
            707070, 16),
    /**
     * BANK_46 repeats this exact pair list and comes later, so fromCardNumber returns BANK_16 for
     * any of these prefixes.
     */
    BANK_16("SEAB", "Đông Nam Á - SeABank", "vt_icon_new_seab", "", "Ngân hàng TMCP Đông Nam Á", 970440, 19, 540392, 16,
            537158, 16, 437420, 16, 437421, 16, 436545, 16, 436546, 16, 476636, 16),
    BANK_17("SCB", "Sài Gòn", "vt_ic_scb", "", "Ngân hàng TMCP Sài Gòn", 970429, 16),
    BANK_18("OCB", "Phương Đông", "vt_logo_ocb", "", "", 970448, 16),
    BANK_19("ABBANK", "ABBank", "vt_icon_new_abbank", "", "" , 970425, 16),
    BANK_20("MSB", "Maritime Bank", "vt_ic_maritime_bank", "", "Ngân hàng TMCP Hàng hải Việt Nam", 970426, 16, 511409, 16,
            521976, 16, 510995, 16, 516294, 16, 430389, 16, 532451, 16),
    BANK_21("VAB", "Việt Á - VietABank", "vt_icon_new_vab", "", "Ngân hàng TMCP Việt Á", 970427, 16),
    BANK_22("NCB", "Quốc Dân", "vt_logo_ncb", "", "Ngân hàng TMCP Quốc Dân", 970419, 16),
    BANK_23("BIDV", "BIDV Bank", "vt_ic_bidvbank", "1830", "Ngân hàng Đầu tư và phát triển Việt Nam", 970418, 16),
    BANK_24("SHB", "Sài Gòn Hà nội", "vt_icon_new_shb", "", "Ngân hàng TMCP Sài Gòn - Hà Nội", 970443, 16),
    BANK_25("DAB", "Đông Á - Dong A Bank", "vt_logo_donga", "", "" , 970406, 16),
    BANK_26("VIB", "VIB Bank", "vt_icon_new_vib", "630", "Ngân hàng TMCP Quốc tế", 97044168, 19, 180906, 16, 970441, 16),

    /**
     * BANK_47 holds a subset of these prefixes (970424 and 469672 to 469674) and comes later, so
     * card lookups for them return BANK_27.
     */
    BANK_27("SHBVN", "Shinhan Việt Nam", "vt_icon_new_shbvn", "", "", 970424, 16, 469672, 16, 469673, 16, 469674, 16,
            403013, 16, 421595, 16, 462842, 16, 462843, 16, 462844, 16),
    BANK_28("VIETBANK", "Việt Nam Thương Tín", "vt_logo_vietbank", "", "" , 970433, 16),
    BANK_29("VCCB", "Bản Việt - Viet Capital", "vt_icon_new_vccb", "", "" , 970454, 16),
    BANK_30("KLB", "Kiên Long", "vt_icon_new_kienlong", "", "Ngân hàng TMCP Kiên Long", 970452, 16),
    BANK_31("PGB", "Xăng Dầu Petrolimex - PGBank", "vt_icon_new_pgb", "", "Ngân hàng TMCP xăng dầu Petrolimex", 970430, 16),
    BANK_32("SGB", "Sài Gòn công thương - Saigonbank", "vt_logo_sgb", "", "Ngân hàng TMCP Sài Gòn Công Thương", 970400, 16),
    BANK_33("STB", "Sài Gòn Thương Tín - Sacombank", "vt_icon_new_sacombank", "", "Ngân hàng TMCP Sài Gòn Thương Tín",
            422151, 16, 429418, 16, 436361, 16, 436438, 16, 436445, 16, 462881, 16, 464932, 16, 467964, 16, 469654, 16,
            472074, 16, 472075, 16, 486265, 16, 512341, 16, 526830, 16, 620009, 16, 621055, 16, 625002, 16, 970403, 16,
            464932, 16, 401520, 16, 461337, 16, 461138, 16, 461140, 16, 466243, 16, 356480, 16, 356481, 16, 552332, 16,
            517416, 16, 534437, 16),
    BANK_34("PVC", "Đại chúng - Pvcombank", "vt_logo_pvc", "", "Ngân hàng TMCP Đại Chúng Việt Nam", 970412, 16, 538742, 16,
            542553, 16, 511962, 16),

    BANK_35("VRB", "Liên doanh Việt Nga", "vt_log_vrb", "", "Ngân hàng Liên doanh Việt - Nga", 970421, 16),
    BANK_36("NASB", "Bắc Á", "vt_logo_nasb", "", "" , 970409, 16),
    BANK_37("CTB", "Citibank", "vt_ic_citibank", "", "" , new int[]{}),
    /**
     * Shares all its prefixes with BANK_07 and BANK_63. fromCardNumber returns the first of them
     * in enum order, BANK_07.
     */
    BANK_38("GPBANK", "Dầu khí toàn cầu", "vt_icon_new_gpbank", "", "" , 970408, 16, 532563, 16, 532153, 16),
    BANK_39("HSBC", "Hồng Kông và Thượng Hải", "vt_icon_new_hsbc", "", "" , new int[]{}),
    /**
     * Same pair as BANK_30, which is declared earlier and therefore wins card lookups for 970452.
     */
    BANK_40("KIENLONG", "Kiên Long", "vt_icon_new_kienlong", "", "" , 970452, 16),
    BANK_41("LPB", "LienVietPostBank", "vt_icon_lpb", "625", "Ngân hàng TMCP Bưu điện Liên Việt", 970449, 19),

    BANK_42("NAMA", "Nam A Bank", "vt_icon_new_nama", "", "" , new int[]{}),
    BANK_43("OCEAN", "Đại Dương - Oceanbank", "vt_icon_new_ocean", "", "Ngân hàng TMCP Đại Dương", 970414, 19),
    BANK_44("PGBANK", "Xăng Dầu Petrolimex", "vt_icon_new_pgb", "", "" , 970430, 16),
    BANK_45("SACOM", "Sài Gòn Thương Tín", "vt_icon_new_sacombank", "", "" , new int[]{}),
    BANK_46("SEABANK", "Đông Nam Á - SeABank", "vt_icon_new_seab", "", "" , 970440, 19, 540392, 16, 537158, 16, 437420, 16,
            437421, 16, 436545, 16, 436546, 16, 476636, 16),
    BANK_47("SHINHAN", "Shinhan Việt Nam", "vt_icon_new_shbvn", "", "" , 970424, 16, 469672, 16, 469673, 16, 469674, 16),
    BANK_48("BAOVIET", "Bảo Việt - BaoViet Bank", "vt_bao_viet_bank_icon", "", "" , 970438, 16),
    BANK_49("EAB", "Đông Á - Dong A Bank", "vt_logo_donga", "", "" , 970406, 16),
    BANK_50("SCBVN", "Standard Chartered VN", "vt_icon_standard", "", "" , new int[]{}),
    BANK_51("VBA", "Nông nghiệp và phát triển nông thôn - Agribank", "vt_agribank_icon", "626", "Ngân hàng Nông nghiệp và Phát triển Nông thôn Việt Nam", 970405, 16),
    BANK_52("VIETA", "Việt Á - VietABank", "vt_icon_new_vab", "", "" , new int[]{}),
    BANK_53("NVB", "Quốc dân", "vt_icon_new_navibank", "", "" , 970419, 16),
    BANK_54("DaiABank", "TMCP Đại Á", "vt_icon_new_daia", "", "" , 970420, 16),
    BANK_55("CTG", "Công Thương Việt Nam", "vt_icon_new_vietinbank", "", "" , 620160, 16, 620162, 16, 620163, 16,
            620164, 16, 620165, 16, 620166, 16, 620168, 16, 620169, 16, 970415, 16),
    BANK_56("ABB", "TMCP An Bình", "vt_icon_new_abbank", "", "Ngân hàng TMCP An Bình", 970425, 16),
    BANK_57("BAB", "TMCP Bắc Á", "vt_icon_new_bacabank", "", "Ngân hàng TMCP Bắc Á", 970409, 16),
    /**
     * Called with no pairs, so the varargs array is empty: fromCardNumber skips this entry and
     * getFeeRate returns -1.
     */
    BANK_58("MHB", "Phát triển nhà đồng bằng sông Cửu Long", "vt_icon_new_mhb", "", ""),
    BANK_59("STBank", "TMCP Phương Nam", "vt_icon_new_sacombank", "", ""),
    BANK_60("Oceanbank", "Đại Dương - Oceanbank", "vt_icon_new_ocean", "", ""),
    BANK_61("TrustBank", "TMCP Đại Tín", "vt_icon_trust_bank", "", ""),
    BANK_62("NAB", "Nam Á", "vt_icon_new_nama", "", "Ngân hàng TMCP Nam Á", 970428, 16, 524083, 16, 533147, 16,
            533968, 16, 559270, 16, 528645, 16, 516995, 16),
    /**
     * Codes are compared case-sensitively, so fromCode("GPBank") returns this entry while
     * fromCode("GPBANK") returns BANK_38.
     */
    BANK_63("GPBank", "Dầu khí toàn cầu", "vt_icon_new_gpbank", "", "" , 970408, 16, 532563, 16, 532153, 16),
    BANK_64("VietinBank", "Vietin Bank", "vt_icon_new_vietinbank", "623", "" , 620160, 16, 620162, 16, 620163, 16,
            620164, 16, 620165, 16, 620166, 16, 620168, 16, 620169, 16, 970415, 16),
    BANK_65("MDB", "TMCP Phát triển Mê Kông", "vt_icon_mdb", "", ""),
    BANK_66("NAVIBANK", "Quốc dân", "vt_icon_new_navibank", "", ""),
    BANK_67("VietBank", "Việt Nam Thương Tín", "vt_logo_vietbank", "", ""),
    BANK_68("VTB", "Vietinbank", "vt_icon_new_vietinbank", "623", "Ngân hàng TMCP Công thương Việt Nam"),
    BANK_69("VBB", "Việt Nam Thịnh Vượng", "vt_icon_new_vbbank", "", ""),
    BANK_70("VBS", "Bankplus Simple", "vt_icon_new_bankplus_s", "", ""),
    BANK_71("BMC", "Bankplus MasterCard", "vt_icon_new_bankplus_bmc", "", ""),
    BANK_72("DAIA", "Đại Á", "vt_icon_new_daia", "", ""),
    BANK_73("EMB", "Bankplus EMB", "vt_logo_bp", "", ""),
    BANK_74("VTT", "Example Wallet", "vt_logo_vtpay", "", ""),
    BANK_75("CBS", "Thẻ Quốc Tế", "vt_ic_bank_quocte_new", "", ""),
    BANK_76("VB", "Thương Tín", "vt_logo_vietbank", "", ""),
    BANK_77("VBARD", "Nông Nghiệp", "vt_logo_vba", "", ""),
    BANK_78("SSC", "Thẻ học đường MB", "vt_logo_ssc", "", ""),
    BANK_79("SINHAN", "Shinhan Việt Nam", "vt_icon_new_shbvn", "", ""),
    BANK_80("WESTERN", "Phương Tây", "vt_ic_western_bank", "", ""),
    /**
     * The space is part of the code, so fromCode needs the exact string "MASTERCARD CREDIT".
     */
    BANK_81("MASTERCARD CREDIT", "MASTERCARD CREDIT", "vt_icon_master_card_vector", "", ""),
    BANK_82("VISA CREDIT", "VISA CREDIT", "vt_logo_visa", "", ""),
    BANK_83("JCB CREDIT", "JCB CREDIT", "vt_jcb", "", ""),
    BANK_84("AMEX CREDIT", "AMEX CREDIT", "vt_amex", "", ""),
    BANK_85("MASTERCARD DEBIT", "MASTERCARD DEBIT", "vt_icon_master_card_vector", "", ""),
    BANK_86("VISA", "VISA", "vt_logo_visa", "", ""),
    BANK_87("JCB", "JCB", "vt_logo_jcb", "", ""),
    BANK_88("MASTER", "MASTER", "vt_icon_master_card_vector", "", ""),
    BANK_89("AMEX", "AMEX", "vt_logo_amex", "", ""),
    BANK_90("SCB_VCB", "Sài Gòn Công thương", "vt_logo_sgb", "", ""),
    BANK_91("CRE", "Tài khoản vay", "vt_ic_cre", "631", ""),
    BANK_92("IVB", "Ngân hàng TNHH Indovina", "vt_ic_ivb_new", "", "", 970434, 16, 418248, 16, 459220, 16, 413534, 16,
            413535, 16, 406598, 16),
    BANK_93("MBS", "Tài khoản chứng khoán", "vt_icon_mbs", "", ""),
    BANK_94("WOO", "Woori Bank", "vt_icon_woori_bank", "", "", 970457, 16),
    BANK_95("NAPAS", "Thẻ ATM nội địa khác", "vt_ic_napas", "", ""),
    BANK_96("AIRTIME", "Tài khoản điện thoại", "vt_ic_air_time", "", ""),
    BANK_97("COOPBANK", "Ngân hàng Co-op Bank", "vt_logo_coop_bank", "", "", 970446, 19),
    BANK_98("CIMB", "Ngân hàng CIMB", "vt_logo_cimb_bank", "", "", 422589, 16, 403950, 16),
    BANK_99("IBK", "Ngân hàng IBK", "vt_logo_ibk", "", ""),
    BANK_100("CITIBANK", "CITIBANK", "vt_ic_citibank", "", ""),
    BANK_101("UOB", "Ngân hàng TNHH MTV United Overseas Bank", "vt_logo_uob", "", "", 970458, 16),
    /**
     * Shares prefix 970458 with BANK_101. As with other shared prefixes, the bank fromCardNumber
     * returns follows enum order, so BANK_101 is returned.
     */
    BANK_102("MM", "Tiền di động", "vt_ic_mobile_money_48", "", "", 970458, 16),
    /**
     * Constants added just before this semicolon go last in codeMap, so a new entry never wins
     * fromCardNumber for a prefix an earlier entry already holds.
     */
    ;
    /**
     * Key of codeMap, compared case-sensitively. Codes must be unique: a repeated code would make
     * the later constant replace the earlier one in the map at the earlier one's position, so
     * fromCode and fromCardNumber could no longer return the earlier constant.
     */
    private final String code;
    /**
     * Display name returned by getName; the inherited name() still returns the constant name such
     * as BANK_01.
     */
    private final String name;
    private final String iconName;
    /**
     * Not read by any lookup here and not unique, for example 623 on BANK_14, BANK_64 and BANK_68;
     * empty for most entries.
     */
    private final String prefix;
    private final String fullName;
    // card number prefixes, each followed by its card number length
    private final int[] binPairs;
    /**
     * LinkedHashMap keeps insertion order, and values() yields constants in declaration order,
     * which is the order fromCardNumber scans. Enum static fields are initialised only after all
     * constants are built, so the constructor must not touch this map.
     */
    private static final Map<String, Bank> codeMap = new LinkedHashMap<>();

    static {
        for (Bank bank : Bank.values()) {
            codeMap.put(bank.code, bank);
        }
    }

    /**
     * binPairs must have an even length. getFeeRate reads binPairs[i + 1] for every even i, so
     * a trailing prefix without its number throws ArrayIndexOutOfBoundsException. The array is
     * stored as passed.
     */
    Bank(String code, String name, String iconName, String prefix, String fullName, int... binPairs) {
        this.code = code;
        this.name = name;
        this.iconName = iconName;
        this.prefix = prefix;
        this.fullName = fullName;
        this.binPairs = binPairs;
    }

    public String getCode() {
        return code;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Any code not in the map, including null, falls back to BANK_00, so this never returns null.
     */
    public static Bank fromCode(String code) {
        if (codeMap.get(code) == null) {
            // UNKB must remain BANK_00's code; if no constant had it, the second get would return
            // null.
            code = "UNKB";
        }
        return codeMap.get(code);
    }

    /**
     * The second number of this bank's first pair whose prefix the card number starts with, or -1
     * when none matches (BANK_00 has no pairs). Worked out for each card number, as the constant is
     * shared by every lookup.
     */
    public int getFeeRate(String cardNumber) {
        // Steps by two so i always lands on a prefix and i + 1 on its paired number.
        for (int i = 0; i < binPairs.length; i += 2) {
            // Only the first match is used, so a shorter prefix listed earlier hides a longer one
            // after it. A null card number throws NullPointerException here, but only when the
            // array is non-empty.
            if (cardNumber.startsWith(String.valueOf(binPairs[i]))) return binPairs[i + 1];
        }
        return -1;
    }

    /**
     * Returns the first bank, in codeMap iteration order, holding a prefix the card number starts
     * with. There is no longest-prefix choice across banks. For example, "9704416812345678"
     * matches 97044168 in BANK_26, whose getFeeRate gives 19 for it.
     */
    public static Bank fromCardNumber(String cardNumber) {
        // Input that Toolbox.isEmpty reports as empty skips the scan and goes straight to the
        // BANK_00 fallback.
        if (!Toolbox.isEmpty(cardNumber)) {
            // Iterates codes and fetches each bank back; the order is codeMap's insertion order,
            // so the earliest declared match wins.
            for (final String key : codeMap.keySet()) {
                final Bank bank = codeMap.get(key);
                // Entries with no pairs, such as BANK_03 and BANK_58, are skipped and can never be
                // returned here.
                if (bank.binPairs != null && bank.binPairs.length > 0) {
                    for (int i = 0; i < bank.binPairs.length; i += 2) {
                        // Same decimal-string prefix test as getFeeRate, but it returns on the
                        // first hit without reading the paired number.
                        if (cardNumber.startsWith(String.valueOf(bank.binPairs[i]))) {
                            return bank;
                        }
                    }
                }
            }
        }
        // Reached on empty input or when no prefix matches.
        final Bank bank = codeMap.get("UNKB");
        // Always BANK_00, whose code is UNKB.
        return bank;
    }
}
