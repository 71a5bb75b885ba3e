package app.contacts.ui;

import com.group.contactlist.calldialer.Activity.MainActivity;

/**
 * Callback for update-info results. Mode 0 starts the flow with type 1, and any other mode resumes
 * using the activity's updateMode.
 */
public final class UpdateResultListener extends fc.i_2 implements ec.l_2 {
    public final int mode;

    public UpdateResultListener(MainActivity mainActivity, int variant) {
        super(1);
        this.mode = variant;
        this.activity = mainActivity;
    }

    public final MainActivity activity;

    public final void handleUpdateResult(m8.a_2 updateInfo) {
        boolean allowed;
        switch (mode) {
            case 0: {
                // Start the update flow when an update is available and allowed for this type
                if (updateInfo.a == 2) {
                    // The update starts only when this lookup for type 1 returns non-null.
                    if (updateInfo.a(m8.n_2.a(1)) != null) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                    if (allowed) {
                        MainActivity mainActivity = activity;
                        // appUpdateManager must be initialized before a result arrives; otherwise
                        // this throws before any flow starts.
                        if (mainActivity.appUpdateManager == null) {
                            j9.i0_2.H("appUpdateManager");
                            throw null;
                        }
                        m8.e_2.b(updateInfo, 1, mainActivity);
                    }
                    return;
                }
                return;
            }
            default: {
                // Resume an update that is already in progress
                if (updateInfo.a == 3) {
                    MainActivity mainActivity2 = activity;
                    if (mainActivity2.appUpdateManager == null) {
                        j9.i0_2.H("appUpdateManager");
                        throw null;
                    }
                    m8.e_2.b(updateInfo, mainActivity2.updateMode, mainActivity2);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        ub.g_2 unit = ub.g_2.a;
        switch (mode) {
            case 0: {
                handleUpdateResult((m8.a_2) obj);
                return unit;
            }
            default: {
                handleUpdateResult((m8.a_2) obj);
                return unit;
            }
        }
    }
}
