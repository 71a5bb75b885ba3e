/*
 * Listens to install progress of an in-app update. When the status reaches 11 it tells the user
 * and starts a delayed coroutine on the main activity. The coroutine runs in the activity's
 * lifecycle scope, which is cancelled if the activity is destroyed first.
 */
package app.contacts.ui;

import android.widget.Toast;


import com.google.android.play.core.install.InstallState;
import com.group.contactlist.calldialer.Activity.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class MainUpdateListener implements InstallStateUpdatedListener {
    public final MainActivity mainActivity;

    public MainUpdateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        MainActivity mainActivity = this.mainActivity;
        // Every other status value is ignored here, so only status 11 shows a message.
        if (state.installStatus() == 11) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity.getApplicationContext(), "Download successful. Restarting app in 5 seconds.",
                    0).show();
            // The delayed update work runs in the activity's lifecycle scope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedUpdateCoroutine(mainActivity));
        }
    }
}
