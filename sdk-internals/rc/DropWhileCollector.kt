/*
 * Drops leading values while predicate holds, then forwards everything. The shared matched flag
 * keeps that decision across emit calls. Example: with predicate x < 3 and values 1, 2, 5, 1, it
 * forwards 5 and then 1.
 */
package rc

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

public class DropWhileCollector(
    public val matched: Ref.BooleanRef,
    public val collector: FlowCollector<Any?>,
    public val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Once the predicate has failed, every value is passed through
        if (matched.element) {
            collector.emit(value)
            return
        }
        // Values that pass the predicate are dropped. The first failing value sets the flag and is
        // emitted.
        val predicateResult = predicate(value)
        if (!predicateResult) {
            matched.element = true
            collector.emit(value)
        }
    }

}
