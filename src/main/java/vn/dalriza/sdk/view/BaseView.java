package vn.dalriza.sdk.view;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Contract a screen implements. Dialog calls return a MaterialDialog to the caller.
 */
public interface BaseView {
	MaterialDialog showError(String title, String message);
	
	boolean isValid();
	
	/**
	 * Show progress dialog and get result
	 */
	MaterialDialog showProgressDialog();

	/**
	 * Hide progress dialog
	 */
	MaterialDialog hideProgressDialog();
	MaterialDialog showMsgAndCall(String title, String message, String phoneNumber);

	void showDialogUSSD(String ussd);
	/**
	 * Show toast message
	 * @param message
	 */
	void showToastMsg(String message);

    void onSessionTimedOut();
}
