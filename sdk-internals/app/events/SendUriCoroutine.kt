package app.events

import android.net.Uri

/**
 * Suspends until service.sendUri completes for the given uri.
 */
suspend fun DialogOkListener.sendUriCoroutine(uri: Uri) {
    service.sendUri(uri)
}
