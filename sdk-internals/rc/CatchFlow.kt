/*
 * A Flow that runs upstream into the downstream collector. When catchImpl returns a caught
 * exception, it hands that exception and the same collector to action, which may emit replacement
 * values or throw.
 */
package rc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

public class CatchFlow(
    public val upstream: Flow<Any?>,
    public val action: suspend (FlowCollector<Any?>, Throwable) -> Unit
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collects the upstream flow; a caught exception goes to the action
        val exception = upstream.catchImpl(collector) ?: return
        // Reached only for a non-null result; the action receives the same downstream collector.
        action(collector, exception)
    }

}
