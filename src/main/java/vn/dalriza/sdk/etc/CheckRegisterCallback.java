/*
 * Confirmation listener for DialogEPassNew that keeps the CheckRegisterDalriZa passed at
 * construction.
 */
package vn.dalriza.sdk.etc;

import vn.dalriza.sdk.dialog.DialogEPassNew;

public final class CheckRegisterCallback implements DialogEPassNew.OnConfirmListener {
    public final CheckRegisterDalriZa activity;

    public CheckRegisterCallback(CheckRegisterDalriZa activity) {
        this.activity = activity;
    }
}
