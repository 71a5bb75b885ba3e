package app.events

import android.net.Uri
import android.view.InputEvent

/**
 * Suspends until service.sendEvent completes for this uri and input event.
 */
suspend fun DialogOkListener.sendEventCoroutine(uri: Uri, event: InputEvent) {
    service.sendEvent(uri, event)
}
