/* Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9; see MaterialDialog.java for why). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
