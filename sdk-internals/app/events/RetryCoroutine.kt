package app.events

/**
 * Suspends on the listener's service retry and returns its result unchanged.
 */
suspend fun DialogOkListener.retryCoroutine() = service.retry()
