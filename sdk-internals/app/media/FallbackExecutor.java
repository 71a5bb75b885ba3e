/*
 * Runs commands on the delegate executor. When the delegate throws RejectedExecutionException,
 * that exception goes to errorHandler.setException instead of reaching the caller; other
 * exceptions propagate unchanged.
 */
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final ResultFuture errorHandler;
    public FallbackExecutor(Executor delegate, TaskFuture errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
    }
    @Override
    public final void execute(Runnable command) {
        try {
            this.delegate.execute(command);
        } catch (RejectedExecutionException e) {
            errorHandler.setException(e);
        }
    }
}
