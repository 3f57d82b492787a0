package vn.dalriza.sdk.view;

import dialog.DialogResult;

/**
 * Contract a screen implements. Dialog calls return a DialogResult to the caller.
 */
public interface BaseView {
	DialogResult showError(String title, String message);
	
	boolean isValid();
	
	/**
	 * Show progress dialog and get result
	 */
	DialogResult showProgressDialog();

	/**
	 * Hide progress dialog
	 */
	DialogResult hideProgressDialog();
	DialogResult showMsgAndCall(String title, String message, String phoneNumber);

	void showDialogUSSD(String ussd);
	/**
	 * Show toast message
	 * @param message
	 */
	void showToastMsg(String message);

    void onSessionTimedOut();
}
