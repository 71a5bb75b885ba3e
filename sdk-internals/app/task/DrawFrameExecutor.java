/*
 * Runs a queued runnable from an OnDrawListener callback on an activity's decor view, then
 * unregisters itself. execute stores the runnable in pending and either invalidates the view or
 * posts a kind-0 DispatchRunnable for the next animation frame. onDraw runs and clears pending.
 * Once the activity's FullyDrawnReporter has reported, or nothing is pending past the deadline, it
 * clears drawing and posts run, which removes the listener.
 */
package app.task;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;
import androidx.activity.FullyDrawnReporter;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class DrawFrameExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {

    public final ComponentActivity activity;
    public Runnable pending;
    public boolean drawing;

    public final long deadline;

    public DrawFrameExecutor(ComponentActivity activity) {
        this.activity = activity;
        // Ten seconds of uptime after construction; before that, an onDraw with nothing pending
        // keeps the listener registered.
        deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override public final void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        pending = runnable;
        final View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        if (drawing) {
            // invalidate is only for the main thread; other threads use postInvalidate.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
            }
            else {
                decorView.postInvalidate();
            }
        }
        else {
            decorView.postOnAnimation(new DispatchRunnable(0, this));
        }
    }

    @Override public final void onDraw() {
        if (pending != null) {
            pending.run();
            pending = null;
            FullyDrawnReporter reporter = activity.getFullyDrawnReporter();
            boolean reported;
            synchronized (reporter.lock) {
                reported = reporter.reportedFullyDrawn;
            }
            if (!reported) {
                return;
            }
        }
        else if (SystemClock.uptimeMillis() <= deadline) {
            return;
        }
        drawing = false;
        // Removal is posted because ViewTreeObserver rejects removing an OnDrawListener during
        // onDraw dispatch.
        activity.getWindow().getDecorView().post(this);
    }

    @Override public final void run() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
