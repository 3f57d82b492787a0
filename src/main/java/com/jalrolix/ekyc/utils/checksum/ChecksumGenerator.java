/*
 * Builds a time-dependent checksum token from a key. A random slice of the key is joined with the
 * current date and time, hashed twice with two different randomly chosen algorithms, and wrapped
 * with the values needed to rebuild it (prefix, algorithm indices, slice bounds, seconds, hours,
 * minutes), separated by random filler. generate does all the work: it uses formatDate for the
 * time fields, crc32 when CRC32 is picked, and randomString for the filler. Its intermediate
 * values live in a new ChecksumGenerator made for each call.
 */
package com.jalrolix.ekyc.utils.checksum;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

class ChecksumGenerator {

    private String hours;
    private String minutes;
    private String seconds;
    private String prefix;
    private int firstAlgorithm;
    private int secondAlgorithm;
    private String year;
    private String month;
    private String day;
    private int startIndex;
    private int endIndex;
    private String checksum;

    /**
     * An algorithm's position in this list is the digit written into the token.
     */
    public static final List<String> HASH_ALGORITHMS = new ArrayList<>(
            Arrays.asList("SHA-512", "CRC32", "SHA-256", "MD5", "SHA1"));

    public String generate(final String key) {

        final ChecksumGenerator checksumGenerator = new ChecksumGenerator();

        // Get the current time
        checksumGenerator.hours = this.formatDate("HH");
        checksumGenerator.minutes = this.formatDate("mm");
        checksumGenerator.seconds = this.formatDate("ss");


        // Choose two different random algorithms
        final ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < HASH_ALGORITHMS.size(); i++) {
            indexes.add(i);
        }
        int index = ThreadLocalRandom.current().nextInt(0, indexes.size());
        checksumGenerator.firstAlgorithm = indexes.get(index);
        // Removing the drawn index makes the second algorithm differ from the first, and both stay
        // single digits from 0 to 4.
        indexes.remove(index);
        checksumGenerator.secondAlgorithm = indexes.get(ThreadLocalRandom.current().nextInt(0, indexes.size()));

        // Generate the prefix
        checksumGenerator.prefix = String.valueOf(ThreadLocalRandom.current().nextInt(0, 10)) + ThreadLocalRandom.current().nextInt(5, 10);

        // Get random slices of the key
        int startIndex = ThreadLocalRandom.current().nextInt(0, key.length() - 8);
        String sStart = String.valueOf(startIndex);
        // Only indices below 10 are padded, giving two characters.
        if (startIndex < 10) {
            sStart = "0" + sStart;
        }

        int endIndex = ThreadLocalRandom.current().nextInt(startIndex + 8, key.length());
        String sEnd = String.valueOf(endIndex);
        if (endIndex < 10) {
            sEnd = "0" + sEnd;
        }

        //Store the start and end index in the checksumGenerator object
        checksumGenerator.startIndex = startIndex;
        checksumGenerator.endIndex = endIndex;

        // Get today's date
        final Calendar calendar = Calendar.getInstance();
        checksumGenerator.year = String.valueOf(calendar.get(Calendar.YEAR)).substring(2, 4);
        // Calendar.MONTH is zero-based, so January yields 0, and neither month nor day is
        // zero-padded.
        checksumGenerator.month = String.valueOf(calendar.get(Calendar.MONTH));
        checksumGenerator.day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        // Generate the checksum
        String content;
        // Tests the character code: '0' is 48, so an even first digit puts the key slice before
        // the date-time text and an odd one puts it after. Time is appended as hours, seconds,
        // minutes.
        if (((int) checksumGenerator.prefix.charAt(0)) % 2 == 0) {
            content = key.substring(checksumGenerator.startIndex, checksumGenerator.endIndex + 1)
                    + checksumGenerator.year + checksumGenerator.month + checksumGenerator.day
                    + checksumGenerator.hours + checksumGenerator.seconds + checksumGenerator.minutes;
        } else {
            content = checksumGenerator.year + checksumGenerator.month + checksumGenerator.day
                    + checksumGenerator.hours + checksumGenerator.seconds + checksumGenerator.minutes
                    + key.substring(checksumGenerator.startIndex, checksumGenerator.endIndex + 1);
        }

        try {
            // Generate the first checksum
            if (Objects.equals(HASH_ALGORITHMS.get(checksumGenerator.firstAlgorithm), "CRC32")) {
                // Hex from toHexString and from BigInteger below drops leading zeros, so the
                // checksum length varies.
                content = Integer.toHexString(crc32(content.getBytes()));
            } else {
                MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHMS.get(checksumGenerator.firstAlgorithm));
                content = new BigInteger(1, md.digest(content.getBytes())).toString(16);
            }
            // Generate the second checksum
            if (Objects.equals(HASH_ALGORITHMS.get(checksumGenerator.secondAlgorithm), "CRC32")) {
                // The second hash runs over the hex text of the first result.
                content = Integer.toHexString(crc32(content.getBytes()));
            } else {
                MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHMS.get(checksumGenerator.secondAlgorithm));
                content = new BigInteger(1, md.digest(content.getBytes())).toString(16);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        checksumGenerator.checksum = content;

        // Length of the random filler chunks
        int rand = checksumGenerator.prefix.charAt(1) - '0';

        // Generate the final checksum string
        String finalChecksum = checksumGenerator.prefix
                + this.randomString(rand)
                + checksumGenerator.firstAlgorithm
                + checksumGenerator.secondAlgorithm
                + this.randomString(rand)
                + checksumGenerator.seconds
                + this.randomString(rand)
                + checksumGenerator.hours
                + this.randomString(rand)
                + sStart
                + sEnd
                + this.randomString(rand)
                + checksumGenerator.checksum
                + this.randomString(rand)
                + checksumGenerator.minutes
                + this.randomString(rand);

        // Return the final checksum
        return finalChecksum;
    }

    protected String randomString(int l) {
        StringBuilder s = new StringBuilder();
        String chars = "abcdefghigklmnopqrstuvwxyz1234567890";
        Random r = new Random();
        while (s.length() < l) {
            // nextFloat stays below 1, so the index stays inside the alphabet.
            s.append(chars.charAt((int) (r.nextFloat() * chars.length())));
        }
        return s.toString();
    }

    public String formatDate(final String format) {
        final Date date = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.format(date);
    }

    /**
     * Shift-register CRC with the POLY polynomial, starting from all ones. BitSet.valueOf numbers
     * the bits least significant first within each byte, and the result is bit-reversed and
     * complemented before it is returned.
     */
    public int crc32(byte[] bytes) {
        int POLY = 0x04c11db7;
        int crc = -1;
        BitSet bits = BitSet.valueOf(bytes);
        for (int bitIx = 0; bitIx < bytes.length * 8; bitIx++) {
            // The register's top bit is compared with the input bit, and when they differ the
            // shifted register is XORed with POLY.
            int a = (crc >>> 31) & 1;
            int b = bits.get(bitIx) ? 1 : 0;
            crc = crc << 1;
            if (a != b) {
                crc = crc ^ POLY;
            }
        }
        crc = Integer.reverse(crc);
        crc = ~crc;
        return crc;
    }
}
