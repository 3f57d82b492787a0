/*
 * Limits a field to a MM/yyyy date typed one character at a time. Month digits are checked as they
 * arrive, a slash is added before the first year digit, and a final digit that would put the date
 * after the current month is refused.
 */
package vn.dalriza.sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input filter for a card date typed as MM/yyyy.
 */

public class ExpiryDateFilter implements InputFilter {

	private final String currentYear;
	private final String currentMonth;

	public ExpiryDateFilter(){
		this.currentYear = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
		this.currentMonth = new SimpleDateFormat("MM", Locale.US).format(new Date());
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		// A full MM/yyyy entry refuses further inserts, but deletions still apply because their
		// replacement is already empty.
		if (dest != null & dest.toString().length() == 7) {
			return "";
		}

		if (source.length() > 1) {
			return "";
		}

		if (source.length() == 0) { // Allow delete 1 character
			return source;
		}

		char sourcePart = source.charAt(0);

		//noinspection SimplifiableIfStatement
		if (dstart == 0 && sourcePart > '1') {
			return "";
		}

		// Checks the second month digit: 00 and 13 to 19 are refused, which leaves 01 to 12.
		if (dstart == 1) {
			char destPart = dest.charAt(0);

			if(destPart == '0' && sourcePart == '0'){
				return "";
			}

			if ((destPart == '1' && sourcePart > '2')) {
				return "";
			}
		}

		if (dstart == 2) {
			if (sourcePart < currentYear.charAt(0)) {
				return "";
			} else {
				return "/" + source.toString();
			}
		}

		if (dstart == 6) {

			// Despite its name, this holds the four-digit year: "05/202" plus "4" gives "2024".
			// The next line takes the month, here "05".
			String strCardExpirymm = dest.toString().substring(dest.toString().indexOf("/") + 1, dest.length()) + source.toString();
			String strCardExpiryyy = dest.toString().substring(0, dest.toString().indexOf("/"));

			if (strCardExpirymm.compareTo(currentYear) > 0
					|| strCardExpirymm.compareTo(currentYear) == 0 && strCardExpiryyy.compareTo(currentMonth) > 0) {
				return "";
			}
		}

		return source;
	}
}
