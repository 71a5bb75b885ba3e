package rc

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

public class h_2(
    public val a: FlowCollector<Any?>,
    public val b: Ref.ObjectRef<Throwable?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            a.emit(value)
        } catch (e: Throwable) {
            // Remember the downstream failure before passing it on
            b.element = e
            // The exception is rethrown after being stored, so the failure still reaches the
            // caller.
            throw e
        }
    }

}
