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
        if (TextUtils.isEmpty(rightVersion)) {
            return 1;
        }

        if (leftVersion.equals(rightVersion)) {
            return 0;
        }

        int delta = 0;
        int subIdx1 = 0;
        int subIdx2 = 0;
        do {
            int next1 = leftVersion.indexOf('.', subIdx1);
            int next2 = rightVersion.indexOf('.', subIdx2);

            String substring1;
            if (next1 < 0) {
                substring1 = leftVersion.substring(subIdx1);
            } else {
                substring1 = leftVersion.substring(subIdx1, next1);
            }

            String substring2;
            if (next2 < 0) {
                substring2 = rightVersion.substring(subIdx2);
            } else {
                substring2 = rightVersion.substring(subIdx2, next2);
            }

            Integer int1 = Integer.parseInt(substring1);
            Integer int2 = Integer.parseInt(substring2);

            delta = int1.compareTo(int2);

            subIdx1 = next1 + 1;
            subIdx2 = next2 + 1;
        } while (delta == 0 && subIdx1 > 0 && subIdx2 > 0);

        if (delta != 0) {
            return delta;
        }

        if (subIdx1 > subIdx2) {
            return hasNonZeroDigitsFrom(leftVersion, subIdx1) ? 1 : 0;
        } else if (subIdx1 < subIdx2) {
            return hasNonZeroDigitsFrom(rightVersion, subIdx2) ? -1 : 0;
        }

        return delta;
    }
}
