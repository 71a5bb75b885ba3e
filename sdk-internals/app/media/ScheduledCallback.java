/*
 * Message handler that, once the owning scheduler accepts the message map, queues a task on the
 * scheduler's executor; mode 0 queues a task built with 19 and any other mode one built with 20.
 * Rejected messages are dropped, and the first argument is ignored.
 */
package app.media;

import java.util.Map;

public final class ScheduledCallback implements MessageHandler {
    public final int mode;
    public final CallbackScheduler owner;

    @Override
    public final void onEvent(Object o, Map root) {
        switch (mode) {
            case 0: {
                CallbackScheduler scheduler = owner;
                if (CallbackScheduler.accepts(scheduler, root)) {
                    scheduler.executor.execute(new ScheduledTask(19, this));
                    return;
                }
                return;
            }
            default: {
                CallbackScheduler scheduler = owner;
                if (CallbackScheduler.accepts(scheduler, root)) {
                    scheduler.executor.execute(new ScheduledTask(20, this));
                    return;
                }
                return;
            }
        }
    }

    public ScheduledCallback(CallbackScheduler scheduler, int i) {
        this.mode = i;
        this.owner = scheduler;
    }
}
