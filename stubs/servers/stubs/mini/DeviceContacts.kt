/*
 * Replaces the phone's contacts provider (ContactsContract), which Robolectric does not have: a
 * ContentProvider answering queries on the phone-number rows with the contacts put in [people],
 * sorted as asked (display name). Registered with Robolectric.setupContentProvider under
 * ContactsContract.AUTHORITY.
 */
package stubs.mini

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

class DeviceContacts : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER))
        val rows = if (sortOrder?.startsWith(Phone.DISPLAY_NAME) == true) people.sortedBy { it.first } else people
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) rows.forEach { cursor.addRow(arrayOf(it.first, it.second)) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** The phone's contacts: display name to number, as typed by the user. */
        val people = mutableListOf<Pair<String, String>>()
    }
}
