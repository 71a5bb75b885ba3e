/*
 * Lets coroutine code register a source through the wrapped manager, suspending until the call
 * completes.
 */
package app.events

import android.net.Uri
import android.view.InputEvent

/**
 * Suspends until measurementManager.registerSource completes for this uri and input event.
 */
suspend fun MeasurementManagerFuturesImpl.registerSourceCoroutine(uri: Uri, event: InputEvent) {
    measurementManager.registerSource(uri, event)
}
