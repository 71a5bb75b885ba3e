/*
 * Wraps a downstream collector and records any exception thrown while emitting to it in the shared
 * fromDownstream reference. The holder of that reference can then tell a downstream failure from
 * an upstream one.
 */
package rc

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

public class DownstreamFailureCollector(
    public val collector: FlowCollector<Any?>,
    public val fromDownstream: Ref.ObjectRef<Throwable?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            // Remember the downstream failure before passing it on
            fromDownstream.element = e
            // The exception is rethrown after being stored, so the failure still reaches the
            // caller.
            throw e
        }
    }

}
