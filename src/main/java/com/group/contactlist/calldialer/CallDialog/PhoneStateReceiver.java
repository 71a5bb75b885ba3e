/*
 * Turns a sequence of phone-state broadcasts into one after-call event. RINGING and OFFHOOK record
 * a start time and whether the phone rang or was picked up. IDLE then classifies the call and
 * passes the number, start, end and type to showAfterCallDialog, which starts NewCallActivity when
 * the APP_PREF flag allows it. dialogShown is set on IDLE and cleared by the next RINGING or
 * OFFHOOK, so a repeated IDLE broadcast does not reopen the screen.
 */
package com.group.contactlist.calldialer.CallDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.group.contactlist.calldialer.MyApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * Tracks a single call across phone-state broadcasts. The system makes a new receiver for every
 * broadcast, so the call's state is kept in static fields. When the phone returns to idle, it opens
 * the after-call screen once.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {

    public static boolean callAnswered;

    public static boolean missedCall;

    public static boolean wasRinging;

    public static boolean dialogShown;

    public static String phoneNumber;

    public static Date callStartTime = new Date();

    public final void showAfterCallDialog(Context context, String phoneNumber,
                                          Date callStartTime, Date callEndTime, String typeCall) {
        // The flag defaults to true when it was never written, so the screen opens unless it has
        // been turned off. When the flag is false, nothing is launched and the call flags stay as
        // they were.
        if (context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
                .getBoolean("isShowAfterCallDialog", true)) {
            Intent intent = new Intent(context, NewCallActivity.class);
            intent.putExtra("mobile_number", phoneNumber);
            intent.putExtra("StartTime", callStartTime.getTime());
            intent.putExtra("EndTime", callEndTime.getTime());
            intent.putExtra("CallType", typeCall);
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP with
            // SINGLE_TOP reuses a NewCallActivity already on top instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            this.phoneNumber = null;
            this.missedCall = false;
            this.callAnswered = false;
            this.wasRinging = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        MyApplication.appOpenAdEnabled = false;


        if (Intrinsics.areEqual(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            try {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                // The number is taken from the first broadcast of a call that carries it, and
                // later broadcasts cannot overwrite it until it is cleared on IDLE.
                if (this.phoneNumber == null || this.phoneNumber.length() == 0) {
                    this.phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }

                if (Intrinsics.areEqual(state, TelephonyManager.EXTRA_STATE_IDLE)) {

                    // Rang but never went off-hook counts as missed. For example, RINGING then
                    // IDLE leaves wasRinging true and callAnswered false, so missedCall becomes
                    // true.
                    if (!this.callAnswered && this.wasRinging) {
                        this.missedCall = true;
                        this.callAnswered = false;
            this.wasRinging = false;

                    }

                    // Show after call dialog
                    String typeCall = (this.callAnswered) ? "Incoming"
                            : (this.missedCall ? "Missed Call" : "Outgoing");

                    // Answered takes precedence over missed. An OFFHOOK with no RINGING before it
                    // leaves both flags false, so the call is labelled Outgoing.
                    if (!dialogShown) {
                        showAfterCallDialog(context, phoneNumber != null ? phoneNumber : "",
                                callStartTime, new Date(), typeCall);
                        dialogShown = true;
                    }

                    // Cleared even when the dialog was skipped, so the next call picks up its own
                    // number.
                    phoneNumber = null;


                } else {
                    if (Intrinsics.areEqual(state, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        // OFFHOOK restarts the clock, so an answered incoming call is timed from
                        // pickup rather than from its first ring.
                        callStartTime = new Date();
                        if (wasRinging) {
                            callAnswered = true;
                        }
                    } else if (Intrinsics.areEqual(state, TelephonyManager.EXTRA_STATE_RINGING)) {
                        callStartTime = new Date();
                        wasRinging = true;
                    } else {
                        // Any other state leaves dialogShown unchanged.
                        return;
                    }

                    // Reset for next state
                    this.dialogShown = false;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
