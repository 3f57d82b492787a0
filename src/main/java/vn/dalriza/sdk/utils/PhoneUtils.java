/*
 * Converts phone numbers between a local form starting with 0 and an international form starting
 * with 84, after stripping everything but letters and digits.
 */
package vn.dalriza.sdk.utils;

public class PhoneUtils {

	public static String toLocalNumber(String tobeFilteredPhoneNumber) {
		String phoneNumber = PhoneUtils.cleanPhoneNumber(tobeFilteredPhoneNumber);

		while (phoneNumber.startsWith("00")) {
			phoneNumber = phoneNumber.replaceFirst("00", "0");
		}
		// For example, 840901 becomes 0901 here instead of 00901.
		if (phoneNumber.startsWith("840")) {
			phoneNumber = phoneNumber.replaceFirst("840", "0");
		}
		if (phoneNumber.startsWith("84")) {
			phoneNumber = phoneNumber.replaceFirst("84", "0");
		}

		// Numbers without a leading 0 get one prefixed to the cleaned number
		if (phoneNumber.length() >= 3 && !phoneNumber.startsWith("0")) {
			phoneNumber = "0" + phoneNumber;
		}

		return phoneNumber;
	}

	public static String toInternationalNumber(String localNumber) {
		// For example, 0901 becomes 84901.
		return toLocalNumber(localNumber).replaceFirst("0", "84");
	}

	public static String cleanPhoneNumber(String tobeCleanedPhoneNumber) {
		return tobeCleanedPhoneNumber.replaceAll("[^A-Za-z0-9]", "");
	}
}
