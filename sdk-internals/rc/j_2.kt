package rc

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

public class j_2(
    public val a: Ref.BooleanRef,
    public val b: FlowCollector<Any?>,
    public val c: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Once the predicate has failed, every value is passed through
        if (a.element) {
            b.emit(value)
            return
        }
        // Values that pass the predicate are dropped. The first failing value sets the flag and is
        // emitted.
        val predicateResult = c(value)
        if (!predicateResult) {
            a.element = true
            b.emit(value)
        }
    }

}
