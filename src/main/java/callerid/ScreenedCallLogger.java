/*
 * When run, writes one info-level log line under the tag CallScreening in the form "callType:
 * number"; callType "A" and number "123" log "A: 123".
 */
package callerid;

import android.content.Context;
import android.util.Log;

/** Runs a moment after a call was screened; it records the call's number and direction. */
public final class ScreenedCallLogger implements Runnable {

    public final Context context;
    public final String number;
    public final String callType;

    public ScreenedCallLogger(Context context, String number, String callType) {
        this.context = context;
        this.number = number;
        this.callType = callType;
    }

    @Override
    public void run() {
        Log.i("CallScreening", callType + ": " + number);
    }
}
