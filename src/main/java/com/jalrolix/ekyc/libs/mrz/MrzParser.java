/*
 * Reads and writes machine-readable zone text. An instance holds one MRZ split into rows and reads
 * fields by MrzRange, a row plus a column span, through rawValue. It validates characters and
 * check digits, and decodes dates, sex, names, numbers and document strings. Static helpers
 * compute weighted check digits and turn free text or a surname and given names into upper-case,
 * filler-padded MRZ fields, truncating names to fit. parse asks MrzFormat which record type
 * matches the text and lets that record fill itself from the string.
 */
package com.jalrolix.ekyc.libs.mrz;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.jalrolix.ekyc.libs.mrz.records.MrtdTd1;
import com.jalrolix.ekyc.libs.mrz.types.MrzDate;
import com.jalrolix.ekyc.libs.mrz.types.MrzFormat;
import com.jalrolix.ekyc.libs.mrz.types.MrzSex;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MrzParser {
    /**
     * Pads fields and separates words inside fields; in check-digit sums it counts as the value 0.
     */
    public final static char FILLER = '<';

    private static final Logger log = LoggerFactory.getLogger(MrzParser.class);

    public final String mrz;
    public final String[] rows;
    public final MrzFormat format;

    public MrzParser(String mrz) {
        this.mrz = mrz;
        // Rows are split on "\n" only, and MrzRange.row indexes into this array.
        rows = mrz.split("\n");
        format = MrzFormat.get(mrz);
    }

    /**
     * Joined length of the name parts, counting one separator per part. It equals the length of
     * joinNameParts' output: {"DOE"} with {"JOHN"} gives 4 + 5 = 9, the length of "DOE<<JOHN".
     */
    private static int totalLength(String[] surnames, String[] givenNames) {
        int length = 0;
        for (String surnamePart : surnames) {
            length += surnamePart.length() + 1;
        }
        for (String givenNamePart : givenNames) {
            length += givenNamePart.length() + 1;
        }
        return length;
    }

    /**
     * Surname parts are joined by single '<'. One extra '<' follows the surnames, and each given
     * name is preceded by '<', so the first given name sits after "<<".
     */
    private static String joinNameParts(String[] surnames, String[] givenNames) {
        StringBuilder mrzName = new StringBuilder();
        boolean first = true;
        for (String surnamePart : surnames) {
            if (first) {
                first = false;
            } else {
                mrzName.append(FILLER);
            }
            mrzName.append(surnamePart);
        }
        mrzName.append(FILLER);
        for (String givenNamePart : givenNames) {
            mrzName.append(FILLER);
            mrzName.append(givenNamePart);
        }
        return mrzName.toString();
    }

    /**
     * Maps '<' to 0, digits to their value and A–Z to 10–35. It multiplies each value by the
     * repeating weights 7, 3, 1 and returns the sum mod 10. For example, "520727" gives
     * 35+6+0+49+6+7 = 103, so 3. Any other character, including lower case, throws a
     * RuntimeException.
     */
    public static int computeCheckDigit(String str) {
        int checkSum = 0;
        for (int i = 0; i < str.length(); i++) {
            int ch = str.charAt(i);
            if (ch == FILLER) {
                ch = 0;
            } else if (ch >= '0' && ch <= '9') {
                ch -= '0';
            } else if (ch >= 'A' && ch <= 'Z') {
                ch -= 'A';
                ch += 10;
            } else {
                throw new RuntimeException("Invalid character in MRZ record: " + (char) ch);
            }
            checkSum += ch * checkWeights[i % checkWeights.length];
        }
        return checkSum % 10;
    }

    public static char computeCheckDigitChar(String str) {
        // Converts the 0–9 result to the character '0'–'9'.
        return (char) (computeCheckDigit(str) + '0');
    }

    /**
     * Splits both names on whitespace after turning ", " into a space, and transliterates each
     * part. If the joined result is too long, parts are shortened from the last given name
     * backwards, then the surnames. A part that can absorb the whole excess while keeping at least
     * one character is cut by exactly the excess; otherwise it is cut to its first letter and the
     * previous part is tried. Example: DOE / JOHN PAUL, length 10. The total of 14 first cuts PAUL
     * to P (total 11), then cuts JOHN to JOH, giving "DOE<<JOH<P". The arrays are changed in
     * place.
     */
    public static String nameToMrz(String surname, String givenName, int length) {
        if (length <= 0) {
            throw new IllegalArgumentException("Parameter length: invalid value " + length + ": not positive");
        }
        surname = surname.replace(", ", " ");
        givenName = givenName.replace(", ", " ");
        String[] surnames = surname.trim().split("[ \n\t\f\r]+");
        String[] givenNames = givenName.trim().split("[ \n\t\f\r]+");
        for (int i = 0; i < surnames.length; i++) {
            surnames[i] = MrzParser.toMrz(surnames[i], -1);
        }
        for (int i = 0; i < givenNames.length; i++) {
            givenNames[i] = MrzParser.toMrz(givenNames[i], -1);
        }

        int totalLength = totalLength(surnames, givenNames);
        String[] longest = givenNames;
        int i = longest.length - 1;
        while (true) {
            if (totalLength <= length) {
                break;
            }

            String part = longest[i];
            int q = part.length();
            if (totalLength - q + 1 <= length)
                longest[i] = part.substring(0, q - (totalLength - length));
            else {
                longest[i] = part.substring(0, Math.min(1, q));
                // All given names are down to one letter, so truncation moves to the surnames.
                // Running out of surnames as well means the name cannot fit.
                if (--i < 0) {
                    if (longest == surnames) {
                        throw new IllegalArgumentException("Cannot truncate name " + surname + " " + givenName + ": length too small: " + length + "; truncated to " +
                                                           joinNameParts(surnames, givenNames));
                    }
                    longest = surnames;
                    i = longest.length - 1;
                }
            }
            totalLength = totalLength(surnames, givenNames);
        }

        // The joined name now fits, so toMrz only pads it with '<' up to length.
        return toMrz(joinNameParts(surnames, givenNames), length);

    }

    public static MrzRecord parse(String mrz) {
        MrzFormat format = MrzFormat.get(mrz);
        MrzRecord record = format.newRecord();
        record.fromMrz(mrz);
        return record;
    }

    /**
     * Throws ClassCastException if the format detected for the text does not create an MrtdTd1.
     */
    public static MrtdTd1 parseToMrtdTd1(String mrz) {
        MrzFormat format = MrzFormat.get(mrz);
        MrtdTd1 record = (MrtdTd1) format.newRecord();
        record.fromMrz(mrz);
        return record;
    }

    // region Record
    private static final int[] checkWeights = new int[]{7, 3, 1};

    /**
     * Applies the replacement map first, then drops apostrophes and NFD-decomposes so that accents
     * become separate marks. It strips all non-ASCII and upper-cases the result. Truncation
     * happens before disallowed characters become '<', and padding comes last. A negative
     * maxLength skips both truncation and padding; null is treated as empty. Example: "Müller-Lü"
     * with 10 gives "MUELLER-LUE", cut to "MUELLER-LU", then "MUELLER<LU".
     */
    public static String toMrz(String string, int maxLength) {
        String normalized = string;
        if (normalized == null) {
            normalized = "";
        }

        // Transliterate special chars (diacritics and such)
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            normalized = normalized.replace(entry.getKey(), entry.getValue());
        }
        normalized = Normalizer.normalize(normalized.replace("\u2019", "").replace("'", ""), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase(Locale.ROOT).toUpperCase(Locale.ROOT);
        if (maxLength >= 0) {
            if (normalized.length() > maxLength) normalized = normalized.substring(0, maxLength);
        }
        // Now keep only characters in MRZ character set at replace the others with FILLER.
        StringBuilder mrz = new StringBuilder(normalized);
        for (int i = 0; i < mrz.length(); i++) {
            char ch = mrz.charAt(i);
            boolean valid = ch == FILLER
                            || (ch >= '0' && ch <= '9')
                            || (ch >= 'A' && ch <= 'Z');
            if (!valid) mrz.setCharAt(i, FILLER);
        }
        while (mrz.length() < maxLength)
            mrz.append(FILLER);
        return mrz.toString();
    }

    /**
     * Keys are distinct single letters with ASCII values, so iteration order does not affect the
     * result. The map must run before the NFD step. Otherwise umlauts would lose their E, and
     * letters such as Æ, Ø and ß, which have no NFD decomposition, would be stripped entirely.
     */
    private static final Map<String, String> replacements = new HashMap<>();

    static {
        replacements.put("Ä", "AE");
        replacements.put("ä", "AE");
        replacements.put("Å", "AA");
        replacements.put("å", "AA");
        replacements.put("Æ", "AE");
        replacements.put("æ", "AE");
        replacements.put("Ĳ", "IJ");
        replacements.put("ĳ", "IJ");
        replacements.put("Ö", "OE");
        replacements.put("ö", "OE");
        replacements.put("Ø", "OE");
        replacements.put("ø", "OE");
        replacements.put("Ü", "UE");
        replacements.put("ü", "UE");
        replacements.put("ß", "SS");
    }
    // endregion

    // region Validation
    public boolean checkDigit(int column, int row, MrzRange range, String rangeName) {
        return checkDigit(column, row, rawValue(range), rangeName);
    }

    /**
     * The digit is read from the row at column, and a '<' there counts as '0'. A mismatch prints a
     * message to standard output and returns false; this method never throws for a wrong digit.
     */
    public boolean checkDigit(int column, int row, String string, String rangeName) {
        char expected = computeCheckDigitChar(string);
        char got = rows[row].charAt(column);
        if (got == FILLER) got = '0';
        MrzRange range = null;
        if (expected != got) {
            range = new MrzRange(column, column + 1, row);
            System.out.println("Check digit verification failed for " + rangeName + ": expected " + expected + " but got " + got);
        }
        return range == null;
    }

    /**
     * Removes every '<' before computing, which shifts the weights of the characters that follow.
     * "1<2" scores 7+0+2 = 9, but "12" scores 7+6 = 13, giving 3.
     */
    public boolean checkDigitWithoutFiller(int column, int row, MrzRange range, String rangeName) {
        return checkDigit(column, row, rawValue(range).replace("<","") , rangeName);
    }

    /**
     * Stops at the first character outside '<', 0–9 and A–Z. The thrown MrzParseException points
     * at that single character's position.
     */
    public void checkValidCharacters(MrzRange range) {
        String string = rawValue(range);
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            boolean valid = ch == FILLER || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
            if (!valid) {
                throw new MrzParseException("Invalid character in MRZ record: " + ch, this.mrz, new MrzRange(range.column + i, range.column + i + 1, range.row), this.format);
            }
        }
    }

    /**
     * Only a range length other than 6 throws. Non-numeric or out-of-range parts are logged at
     * debug level and passed on as parsed, or as -1, together with the raw text. For example,
     * "520727" gives year 52, month 7 and day 27.
     */
    public MrzDate parseDate(MrzRange range) {
        // Years: 00..99 (YY)
        // Months: 01..12 (MM)
        // Days: 01..31 (DD)

        if (range.length() != 6)
            throw new IllegalArgumentException("Parameter range: invalid value " + range + ": must be 6 characters long");

        MrzRange rangeYear = new MrzRange(range.column, range.column + 2, range.row);
        int year = -1;
        try {
            year = Integer.parseInt(rawValue(rangeYear));
        } catch (NumberFormatException e) {
            log.debug("Failed to parse MRZ date year " + rawValue(range) + ": " + e, mrz, rangeYear);
        }
        if (year < 0 || year > 99) {
            log.debug("Invalid year value " + year + ": must be 0..99");
        }

        MrzRange rangeMonth = new MrzRange(range.column + 2, range.column + 4, range.row);
        int month = -1;
        try {
            month = Integer.parseInt(rawValue(rangeMonth));
        } catch (NumberFormatException e) {
            log.debug("Failed to parse MRZ date month " + rawValue(range) + ": " + e, mrz, rangeMonth);
        }
        if (month < 1 || month > 12) {
            log.debug("Invalid month value " + month + ": must be 1..12");
        }

        MrzRange rangeDay = new MrzRange(range.column + 4, range.column + 6, range.row);
        int day = -1;
        try {
            day = Integer.parseInt(rawValue(rangeDay));
        } catch (NumberFormatException e) {
            log.debug("Failed to parse MRZ date day " + rawValue(range) + ": " + e, mrz, rangeDay);
        }
        if (day < 1 || day > 31) {
            log.debug("Invalid day value " + day + ": must be 1..31");
        }

        return new MrzDate(year, month, day, rawValue(range));
    }

    /**
     * After trailing fillers are trimmed, "<<" becomes '-' and any other '<' becomes a space:
     * "AB<<12<3<<<" gives "AB-12 3".
     */
    public String parseDocuString(MrzRange range){
        checkValidCharacters(range);
        String string = rawValue(range);
        while (string.endsWith("<")){
            string = string.substring(0, string.length()-1);
        }
        return string.replace("<<","-").replace('<', ' ');
    }
    public String[] parseName(MrzRange range) {
        checkValidCharacters(range);
        String string = rawValue(range);
        // Drops one character at a time while the value ends in '<' or in "<<" followed by S, E, C
        // or K. So "NGUYEN<<VAN<A<<K" becomes "NGUYEN<<VAN<A".
        while (string.endsWith("<") || string.endsWith("<<S") ||string.endsWith("<<E")||string.endsWith("<<C")||string.endsWith("<<K")) {
            if (string.endsWith("<<KK")) string = string.substring(0, string.length() - 2);
            else if (string.endsWith("<<KKK")) string = string.substring(0, string.length() - 3);
            else string = string.substring(0, string.length() - 1);
        }
        String[] sarr = string.split("<<");
        String hoten = parseString(new MrzRange(range.column,range.column+sarr[0].length(),range.row));;
        String tendem = "";
        // With no "<<", hoten is empty and the whole name goes to tendem. Otherwise hoten is the
        // text before the first "<<", and tendem is everything after it up to the trimmed end, so
        // {"NGUYEN", "VAN A"} in the example above.
        if(sarr.length == 1){
            hoten = "";
            tendem = parseNameString(new MrzRange(range.column,range.column+sarr[0].length(),range.row));
        }else{
            if( sarr.length > 1){
                hoten = parseNameString(new MrzRange(range.column,range.column+sarr[0].length(),range.row));
                tendem = parseNameString(new MrzRange(range.column+sarr[0].length()+2,range.column+string.length(),range.row));
            }
        }
        return new String[]{hoten ,tendem};
    }

    public String parseNameString(MrzRange range){
        checkValidCharacters(range);
        String string = rawValue(range);
        // Uses the same trailing trim as parseName, applied one character at a time, so "X<<KK"
        // also reduces to "X". Inner "<<" is then deleted outright, joining the words, and a
        // single '<' becomes a space: "AB<<CD<E" gives "ABCDE" with a space before E.
        while (string.endsWith("<") || string.endsWith("<<S") ||string.endsWith("<<E")||string.endsWith("<<C")||string.endsWith("<<K")||string.endsWith("<<KK")){
            string = string.substring(0, string.length()-1);
        }
        return string.replace("<<","").replace('<', ' ');
    }

    public String parseNameStringWithSeparators(MrzRange range){
        checkValidCharacters(range);
        String string = rawValue(range);
        // Trims trailing fillers and the listed "<<" suffixes. Then "<<" becomes ", " and '<'
        // becomes a space, so "DOE<<JOHN<PAUL<<<" gives "DOE, JOHN PAUL".
        while (string.endsWith("<") || string.endsWith("<<S")||  string.endsWith("<<E")||string.endsWith("<<C")|| string.endsWith("<<CC") ||string.endsWith("<<K")||
                string.endsWith("<<KK") ||string.endsWith("<<KKK") ||string.endsWith("<<KKKK")||string.endsWith("<<KKKKK")){
            string = string.substring(0, string.length()-1);
        }
        return string.replace("<<",", ").replace('<', ' ');
    }
    public String parseNumberString(MrzRange range){
        checkValidCharacters(range);
        String string = rawValue(range);
        // Swaps letters that resemble digits before trimming, so any O, I, B, S or Z anywhere in
        // the field is turned into a digit.
        string=string.replace("O","0").replace("I","1").replace("B","8").replace("S","5").replace("Z","2");
        while (string.endsWith("<")){
            string = string.substring(0, string.length()-1);
        }

        // Every remaining '<' is deleted, so "O12<S<<" gives "0125".
        return string.replace("<","").replace("<<",", ").replace('<', ' ');
    }
    public MrzSex parseSex(int column, int row) {
        char ch = rows[row].charAt(column);
        return MrzSex.fromMrz(ch);
    }

    /**
     * Trims trailing fillers, then turns "<<" into ", " and '<' into a space. Unlike the name
     * readers, it keeps inner word breaks as a comma.
     */
    public String parseString(MrzRange range) {
        checkValidCharacters(range);
        String string = rawValue(range);
        while (string.endsWith("<")){
            string = string.substring(0, string.length()-1);
        }
        return string.replace("<<", ", ").replace('<', ' ');
    }
    /**
     * Concatenates each range's columns, with columnTo exclusive, in argument order. With no
     * ranges it returns "". A row or column outside the text throws an index exception.
     */
    public String rawValue(MrzRange... ranges) {
        StringBuilder sb = new StringBuilder();
        for (MrzRange range : ranges) {
            sb.append(rows[range.row].substring(range.column, range.columnTo));
        }
        return sb.toString();
    }
    // endregion
}
