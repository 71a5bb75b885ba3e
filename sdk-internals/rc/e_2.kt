package rc

import b9.t
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class e_2(
    public val a: Flow<Any?>,
    public val b: suspend (FlowCollector<Any?>, Throwable) -> Unit
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collects the upstream flow; a caught exception goes to the action
        val exception = t.c(a, collector) ?: return
        // Reached only for a non-null result; b receives the same downstream collector.
        b(collector, exception)
    }

}
