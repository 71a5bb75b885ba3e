/*
 * Handles the result of an app update check for MainActivity and is called as a Kotlin
 * one-argument function that takes an AppUpdateInfo. invoke casts its argument, hands it to
 * handleUpdateResult and returns Unit. handleUpdateResult compares the reported availability with
 * the state its mode expects and, on a match, starts the update flow through the activity's
 * appUpdateManager. appUpdateManager has to be set on the activity before a matching result
 * arrives.
 */
package app.contacts.ui;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.group.contactlist.calldialer.Activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for update-info results. Mode 0 starts an immediate update flow, and any other mode resumes
 * using the activity's updateMode.
 */
public final class UpdateResultListener extends Lambda implements Function1 {
    public final int mode;

    public UpdateResultListener(MainActivity mainActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    /**
     * No flow starts unless the availability matches the mode's expected state; every other status
     * returns without doing anything.
     */
    public final void handleUpdateResult(AppUpdateInfo updateInfo) {
        boolean allowed;
        switch (mode) {
            case 0: {
                // Start the update flow when an update is available and allowed for this type
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                    if (allowed) {
                        MainActivity mainActivity = activity;
                        // A null appUpdateManager throws UninitializedPropertyAccessException
                        // naming the property, not a NullPointerException.
                        if (mainActivity.appUpdateManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                            throw null;
                        }
                        mainActivity.appUpdateManager.startUpdateFlow(updateInfo, mainActivity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
                    }
                    return;
                }
                return;
            }
            default: {
                // Resume an update that is already in progress
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    MainActivity mainActivity2 = activity;
                    if (mainActivity2.appUpdateManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                        throw null;
                    }
                    // The flow type comes from the activity's updateMode at the time of the call
                    // rather than being fixed to IMMEDIATE.
                    mainActivity2.appUpdateManager.startUpdateFlow(updateInfo, mainActivity2, AppUpdateOptions.defaultOptions(mainActivity2.updateMode));
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches do the same work. An argument that is not an AppUpdateInfo throws
        // ClassCastException at the cast.
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                handleUpdateResult((AppUpdateInfo) obj);
                return unit;
            }
            default: {
                handleUpdateResult((AppUpdateInfo) obj);
                return unit;
            }
        }
    }
}
