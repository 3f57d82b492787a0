/*
 * Declares the confirm listener that showDialog attaches to DialogEPassNew.
 */
package vn.dalriza.sdk.etc.extend

import vn.dalriza.sdk.dialog.DialogEPassNew

internal class DialogButtonListener : DialogEPassNew.OnConfirmListener
