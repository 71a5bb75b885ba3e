package app.events

/**
 * Suspends on the measurement manager's API status query and returns its result unchanged.
 */
suspend fun MeasurementManagerFuturesImpl.getMeasurementApiStatusCoroutine() = measurementManager.getMeasurementApiStatus()
