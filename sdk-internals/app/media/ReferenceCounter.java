/*
 * Lock-based helper that updates aggregate state under the state's own monitor: it installs the
 * seen-exceptions set only when none exists yet, and decrements the remaining count, returning the
 * new value.
 */
package app.media;

import java.util.Set;

public final class ReferenceCounter extends concurrent.AtomicHelper {
    @Override
    public final void initSet(AggregateState state, Set set) {
        synchronized (state) {
            if (state.seenExceptions == null) {
                state.seenExceptions = set;
            }
        }
    }

    @Override
    public final int decrementCount(AggregateState state) {
        int remaining;
        synchronized (state) {
            int updated = state.remaining - 1;
            state.remaining = updated;
            remaining = updated;
        }
        return remaining;
    }

    public ReferenceCounter() {
        super(4, 0);
    }
}
