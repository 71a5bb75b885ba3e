/*
 * Cancels a suspended continuation once its parent job starts cancelling. A reusable dispatched
 * continuation may postpone the cancellation instead. A continuation that is not reusable is also
 * detached from the job after it is cancelled.
 */
package app.coroutines

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.JobCancellingNode
import kotlinx.coroutines.internal.DispatchedContinuation

class ContinuationCancelHandler(@JvmField val continuation: CancellableContinuationImpl<*>) : JobCancellingNode() {
    override fun invoke(cause: Throwable?) {
        val continuation = this.continuation
        val cancellationException = continuation.getContinuationCancellationCause(job)
        // A reusable continuation keeps the cancellation until it is claimed again
        val postponed = continuation.isReusable() &&
            (continuation.delegate as DispatchedContinuation<*>).postponeCancellation(cancellationException)
        if (!postponed) {
            continuation.cancel(cancellationException)
            // Only a continuation that is not reusable is detached. A reusable one stays attached
            // so it can be resumed again.
            if (!continuation.isReusable()) {
                continuation.detachChild()
            }
        }
    }
}
