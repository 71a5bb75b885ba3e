/*
 * A suspending block waits five seconds, then asks the activity's app update manager to complete
 * the update, so the scope it runs in must outlive that delay.
 */
package app.contacts.ui

import com.group.contactlist.calldialer.Activity.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class DelayedUpdateCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(5.seconds)
        activity.appUpdateManager.completeUpdate()
    }

}
