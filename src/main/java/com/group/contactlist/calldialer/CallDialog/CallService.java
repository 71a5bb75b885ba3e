package com.group.contactlist.calldialer.CallDialog;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows overlay dialogs driven by the "state" extra of each start command: a caller-ID dialog on
 * "RINGING" and a call-ended dialog on "IDLE". Any other state does nothing.
 */
public final class CallService extends Service{
    public AlertDialog alertDialog;

    @Override
    public final IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without "state", matches neither branch below because areEqual
        // compares null safely.
        String state = intent != null ? intent.getStringExtra("state") : null;

        if (Intrinsics.areEqual(state, "RINGING")) {
            String incomingNumber = intent.getStringExtra("incomingNumber");

            // At most one ringing dialog is tracked. Further RINGING commands while it exists keep
            // showing the first number.
            if (alertDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Set the title of the dialog
                builder.setTitle(getResources().getString(R.string.incoming_call));
                // Set the message of the dialog to include the incoming phone number
                builder.setMessage("Caller ID: " + incomingNumber);

                // Do not allow the dialog to be cancelable
                builder.setCancelable(false);

                // Create the dialog
                alertDialog = builder.create();

                // Set the dialog's type to overlay the screen
                // so that it can be shown even if the user is using another application
                Window window = alertDialog.getWindow();
                // A service has no activity window, so the dialog needs an overlay window type to
                // show at all. This type needs API 26 and the draw-over-other-apps permission.
                if (window != null) {
                    // Set the type to overlay the screen
                    // so that it can be shown even if the user is using another application
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                alertDialog.show();
            }
        }
        if (Intrinsics.areEqual(state, "IDLE")) {
            // When the call ends, close the dialog
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // Cleared so the next RINGING builds a fresh dialog with the new number.
            alertDialog = null;

            // Show a new dialog to inform the user that the call has ended
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Set the title of the dialog
            builder. setTitle(getResources().getString(R.string.call_ended));

            // Set the message of the dialog
            builder.setMessage(getResources().getString(R.string.call_information));
            // Allow the dialog to be dismissed
            builder.setCancelable(true);

            // Create the dialog
            AlertDialog alertDialog = builder.create();
            // This local shadows the field, so the call-ended dialog is never tracked and stays
            // until the user dismisses it.
            Window window = alertDialog.getWindow();
            if (window != null) {
                // Set the type to overlay the screen
                // so that it can be shown even if the user is using another application
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            alertDialog.show();
        }
        // If the system kills the service it is not restarted; only new start commands bring it
        // back.
        return START_NOT_STICKY;
    }


}
