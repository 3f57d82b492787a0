/*
 * SHARE_TEXT_CONTENT of a mini app: opens the system share sheet with the given text. The
 * activity is held weakly; false means it is gone or no app can take the text.
 */
package vn.dalriza.miniappsdk.runtime.share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class ShareContent(activity: FragmentActivity) {
    private val activity = WeakReference(activity)

    fun shareText(text: String, title: String? = null): Boolean {
        val activity = activity.get() ?: return false
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return try {
            activity.startActivity(Intent.createChooser(send, title))
            true
        } catch (e: Exception) {
            false
        }
    }
}
