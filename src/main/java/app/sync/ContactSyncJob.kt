/*
 * A suspend function object: invoking it runs ContactSyncHelper.sync for the listener and hands
 * the returned text back to that listener.
 */
package app.sync

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/** The coroutine AllContactsFragment starts on resume after an edit: sync, then report. */
class ContactSyncJob(private val listener: SyncListener, private val helper: ContactSyncHelper) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The listener must also be a Fragment, or this cast throws.
        listener.onSyncResult(helper.sync(listener as Fragment))
    }
}
