/* Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9, not on Maven Central). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
