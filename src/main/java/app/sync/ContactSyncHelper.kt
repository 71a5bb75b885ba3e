/*
 * Forces loader 0 of a fragment to load again and returns the contacts string, or an empty string
 * when that loader does not exist.
 */
package app.sync

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import com.group.contactlist.calldialer.R

/** Has the contacts list read again after a contact was saved or its photo cropped. */
class ContactSyncHelper(private val context: Context) {

    /** Reloads the fragment's contacts loader, if it was started; returns the outcome to report. */
    fun sync(fragment: Fragment): String {
        // Id 0 must be the id the fragment used when it started its loader.
        val loader = LoaderManager.getInstance(fragment).getLoader<Any>(0) ?: return ""
        loader.forceLoad()
        return context.getString(R.string.contacts)
    }
}
