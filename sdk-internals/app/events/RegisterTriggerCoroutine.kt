/*
 * Registers a trigger uri through the wrapped manager, suspending until done.
 */
package app.events

import android.net.Uri

/**
 * Suspends until measurementManager.registerTrigger completes for the given uri.
 */
suspend fun MeasurementManagerFuturesImpl.registerTriggerCoroutine(uri: Uri) {
    measurementManager.registerTrigger(uri)
}
