/*
 * Compares dotted numeric version strings for isVersionSupported, which accepts the installed
 * version only when the result is zero or positive.
 */
package payment.sdk;

import android.text.TextUtils;

class VersionComparator {

    private static boolean hasNonZeroDigitsFrom(String version, int startIndex) {
        int versionLength = version.length();
        for (int index = startIndex; index < versionLength; index++) {
            char ch = version.charAt(index);
            if (ch != '0' && ch != '.') {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares two dot-separated version strings part by part; returns a negative
     * value, zero or a positive value. Trailing zero parts are ignored.
     */
    static int compareVersions(String leftVersion, String rightVersion) {
        // An empty right version ranks below anything, so 1 is returned without parsing the left
        // one.
        if (TextUtils.isEmpty(rightVersion)) {
            return 1;
        }

        if (leftVersion.equals(rightVersion)) {
            return 0;
        }

        int delta = 0;
        int leftStart = 0;
        int rightStart = 0;
        // Each pass parses the next part on both sides. A side with no further dot gets start 0
        // (-1 + 1), so the loop stops at the first difference or when either side runs out of
        // parts.
        do {
            int leftDot = leftVersion.indexOf('.', leftStart);
            int rightDot = rightVersion.indexOf('.', rightStart);

            String leftPart;
            if (leftDot < 0) {
                leftPart = leftVersion.substring(leftStart);
            } else {
                leftPart = leftVersion.substring(leftStart, leftDot);
            }

            String rightPart;
            if (rightDot < 0) {
                rightPart = rightVersion.substring(rightStart);
            } else {
                rightPart = rightVersion.substring(rightStart, rightDot);
            }

            Integer leftNumber = Integer.parseInt(leftPart);
            Integer rightNumber = Integer.parseInt(rightPart);

            delta = leftNumber.compareTo(rightNumber);

            leftStart = leftDot + 1;
            rightStart = rightDot + 1;
        } while (delta == 0 && leftStart > 0 && rightStart > 0);

        if (delta != 0) {
            return delta;
        }

        if (leftStart > rightStart) {
            return hasNonZeroDigitsFrom(leftVersion, leftStart) ? 1 : 0;
        } else if (leftStart < rightStart) {
            return hasNonZeroDigitsFrom(rightVersion, rightStart) ? -1 : 0;
        }

        return delta;
    }
}
