/*
 * Screens each call by building a default CallResponse and reading the call's handle as a string,
 * which is empty when there is no handle. It maps the call direction to a label and posts a
 * ScreenedCallLogger with the number and label on the current thread's looper, then responds to
 * the call.
 */
package com.group.contactlist.calldialer.CallDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import kotlin.jvm.internal.Intrinsics;

import callerid.ScreenedCallLogger;

/**
 * Lets every call through and schedules ScreenedCallLogger one second later with the number and
 * a direction label.
 */
public final class SimpleCallScreeningService extends CallScreeningService {


    @Override
    public final void onScreenCall(Call.Details callDetails) {
        Intrinsics.checkNotNullParameter(callDetails, "callDetails");
        Uri handle = callDetails.getHandle();
        String number = handle != null ? handle.toString() : "";
        CallResponse response = new CallResponse.Builder().build();

        try {
            // If this thread has no looper, the logger is not scheduled at all, but the call is
            // still responded to below.
            Looper looper = Looper.myLooper();
            if (looper != null) {
                Handler handler = new Handler(looper);
                String callType = "Unknown";
                // Any direction value other than these three keeps the default "Unknown".
                switch (callDetails.getCallDirection()) {
                    case Call.Details.DIRECTION_UNKNOWN:
                        callType = "Unknown Call";
                        break;
                    case Call.Details.DIRECTION_INCOMING:
                        callType = "Incoming Call";
                        break;
                    case Call.Details.DIRECTION_OUTGOING:
                        callType = "Outgoing Call";
                        break;
                }

                Runnable runnable = new ScreenedCallLogger(this, number, callType);
                long delay = 1000L;
                handler.postDelayed(runnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block, so a failure while scheduling the logger still sends the
        // response.
        this.respondToCall(callDetails, response);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Intrinsics.checkNotNullParameter(rootIntent, "rootIntent");
        super.onTaskRemoved(rootIntent);
    }
}
