package app.contacts.ui;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.install.InstallState;
import com.group.contactlist.calldialer.Activity.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.coroutines.CoroutineJob;
import app.coroutines.DispatcherProvider;
import app.coroutines.SupervisingJob;
import app.mainthread.MainThreadDispatcher;
import coroutinecontext.ExecutionContext;
import dispatchers.MainDispatcherHolder;
import lifecycle.LifecycleBoundScope;
import lifecycle.ScopeRegistrationTask;
import lifecycle.ScopedLifecycle;
import runtime.KotlinSupport;
import scheduling.SchedulerDispatcher;
import update.UpdateStateListener;

/**
 * Reacts to in-app update state changes, and only a finished download does anything.
 */
public final class MainUpdateListener implements UpdateStateListener {
    public final MainActivity mainActivity;

    public MainUpdateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onUpdateDownloaded(InstallState state) {
        Toolbar toolbar = MainActivity.toolbar;
        MainActivity mainActivity = this.mainActivity;
        // 11 is InstallStatus.DOWNLOADED, and every other status is ignored.
        if (state.installStatus() == 11) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity.getApplicationContext(), "Download successful. Restarting app in 5 seconds.",
                    0).show();
            ScopedLifecycle scope = mainActivity.lifecycleRegistry;
            // reuse the lifecycle-bound scope or create and register it once
            while (true) {
                AtomicReference<LifecycleBoundScope> atomicReference = scope.scopeRef;
                LifecycleBoundScope existingScope = atomicReference.get();
                if (existingScope == null) {
                    CoroutineJob job = new SupervisingJob(null);
                    SchedulerDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                    ExecutionContext context = job.combineWith(((MainThreadDispatcher) MainDispatcherHolder.dispatcher).immediate);
                    LifecycleBoundScope newScope = new LifecycleBoundScope(scope, context);
                    boolean registered = false;
                    // compareAndSet installs the new scope only over null. If another thread set
                    // one first, this loop exits unregistered, and the outer loop rereads and uses
                    // that scope, so only one scope is ever registered.
                    while (true) {
                        if (atomicReference.compareAndSet(null, newScope)) {
                            registered = true;
                            break;
                        } else if (atomicReference.get() != null) {
                            break;
                        }
                    }
                    if (!registered) {
                        continue;
                    } else {
                        SchedulerDispatcher defaultDispatcher2 = DispatcherProvider.defaultDispatcher;
                        // Only the thread that won the race starts the registration task, so it
                        // runs once per registered scope.
                        KotlinSupport.launchCoroutine(newScope, ((MainThreadDispatcher) MainDispatcherHolder.dispatcher).immediate, new ScopeRegistrationTask(newScope, null), 2);
                        existingScope = newScope;
                    }
                }
                // The delayed update work is launched in whichever scope ended up registered.
                KotlinSupport.launchCoroutine(existingScope, null, new DelayedUpdateCoroutine(mainActivity, null), 3);
                return;
            }
        }
    }
}
