/*
 * Gathers unrelated UI actions behind one Runnable, chosen by kind in run. They are: invoking a
 * Function0, clearing Glide's disk cache, opening Con_PopUpActivity, starting an interstitial ad
 * load before the splash proceeds, scrolling a ScrollView, and filling the call-result views of
 * EndActivity and NewCallActivity. The two call-screen cases read the newest CallLog row through a
 * ContentResolver query sorted by date descending, and close the cursor on both normal and failing
 * exits. Both fields are final, so one instance performs the same action each time it runs.
 */
package app.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.group.contactlist.calldialer.Activity.Con_PopUpActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.SecondpageActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.CallDialog.EndActivity;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;
import com.group.contactlist.calldialer.R;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.contacts.ui.SplashAdLoadCallback;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One Runnable that dispatches on kind, and the type of target depends on kind. A mismatched pair
 * fails with ClassCastException, and kinds with no case (below 15 and above 21) all land in the
 * default branch, which casts target to NewCallActivity.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; 20 also has no case, so it reaches default like the other
     * unmatched values.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind in run, since each case expects a different type.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 15: {
                // A null Function0 is allowed here: the cast passes null through and the action is
                // skipped.
                Function0 action = (Function0)target;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            }
            case 16: {
                EditContactActivity activity = (EditContactActivity)target;
                // The cast lets null through, and checkNotNullParameter then throws for it; the
                // other activity cases check the same way.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Glide refuses this on the main thread, so it runs on its own thread.
                Glide.get(activity).clearDiskCache();
                break;
            }
            case 17: {
                SecondpageActivity activity = (SecondpageActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Explicit intent from the SecondpageActivity context with no extras.
                activity.startActivity(new Intent(activity, Con_PopUpActivity.class));
                break;
            }
            case 18: {
                SplashActivity activity = (SplashActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A default AdRequest with nothing added; the ad unit id comes from the
                // interstitial_ids string resource.
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adRequest = requestBuilder.build();
                InterstitialAd.load(activity, activity.getString(R.string.interstitial_ids),adRequest, new SplashAdLoadCallback(activity));
                // load is asynchronous and SplashAdLoadCallback receives its result, so proceed
                // runs right after the request starts, not after the ad has loaded.
                activity.proceed();
                break;
            }
            case 19: {
                // fullScroll also moves focus to the bottom-most focusable view in the newly
                // visible area, if there is one.
                ScrollView scrollView = (ScrollView)target;
                // Scrolls to the bottom of the content.
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 21: {
                EndActivity activity = (EndActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Three paths: API 30 and up reads the call log or shows fixed text, below 30 with
                // an intent uses its StartTime and EndTime extras, and below 30 without an intent
                // shows fixed placeholders.
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30, a granted READ_CALL_LOG permission selects the
                    // call-log path. Any other result shows fixed text instead.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
                        // Each lateinit view is checked before use; a null one throws
                        // UninitializedPropertyAccessException naming the Kotlin property, and the
                        // following throw null only ends the branch for the compiler.
                        View view = activity.numbersLayout;
                        TextView textView = null;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("m_numbers");
                            throw null;
                        }
                        // The numbers layout is shown only on this call-log path; the intent path
                        // below hides it.
                        view.setVisibility(View.VISIBLE);
                        // All columns, newest first; only the first row is read.
                        Cursor cursor = activity.getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                        // A null cursor leaves the text views as they were, though the layout is
                        // already visible.
                        if (cursor != null) {
                            Closeable closeable = (Closeable)cursor;
                            try {
                                Cursor cursor2 = (Cursor)closeable;
                                // moveToFirst is false on an empty log, so no view is set, but the
                                // cursor is still closed below.
                                if (cursor2.moveToFirst()) {
                                    String number = cursor2.getString(cursor2.getColumnIndex("number"));
                                    String name = cursor2.getString(cursor2.getColumnIndex("name"));
                                    String duration = cursor2.getString(cursor2.getColumnIndex("duration"));
                                    String callType;
                                    // Types 1, 2 and 3 map to the incoming, outgoing and missed
                                    // strings; any other value shows unknown.
                                    switch (cursor2.getInt(cursor2.getColumnIndex("type"))) {
                                        case 3: {
                                            callType = activity.getResources().getString(R.string.missed);
                                            break;
                                        }
                                        case 2: {
                                            callType = activity.getResources().getString(R.string.outgoing);
                                            break;
                                        }
                                        case 1: {
                                            callType = activity.getResources().getString(R.string.incoming);
                                            break;
                                        }
                                        default: {
                                            callType = activity.getResources().getString(R.string.unknown);
                                            break;
                                        }
                                    }
                                    // Throws if getString returned null; the string argument is
                                    // only the message text.
                                    Intrinsics.checkNotNullExpressionValue(callType, "when (type) {\n          …wn)\n                    }");
                                    TextView nameView = activity.nameTextView;
                                    if (nameView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("call_result_name");
                                        throw null;
                                    }
                                    nameView.setText(name);
                                    activity.getCallNumber().setText(number);
                                    TextView endTimeView = activity.endTimeTextView;
                                    if (endTimeView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("call_result_end_time");
                                        throw null;
                                    }
                                    // The duration column is in seconds, shown as minutes and
                                    // seconds, e.g. "45" is shown as "00:45".
                                    long seconds = Long.parseLong(duration);
                                    // parseLong throws NumberFormatException on a null or
                                    // non-numeric duration, which reaches the catch below. Minutes
                                    // are not capped: 3725 seconds gives 62 minutes and 5 seconds,
                                    // with no hour field.
                                    endTimeView.setText(EndActivity.formatTwoDigits(seconds / 60) + ":" + EndActivity.formatTwoDigits(seconds % 60));
                                    TextView statusView = activity.statusTextView;
                                    if (statusView != null) {
                                        textView = statusView;
                                        textView.setText(callType);
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("call_result_status");
                                        throw null;
                                    }
                                }
                            }
                            catch (Throwable th) {
                                // The failure path rethrows and still hands the cursor and the
                                // error to closeFinally. The normal path below passes null.
                                try {
                                    throw th;
                                }
                                finally {
                                    CloseableKt.closeFinally(closeable, th);
                                }
                            }
                            // Reached only when the try block completes without throwing, since
                            // the catch always rethrows.
                            CloseableKt.closeFinally(closeable, null);
                        }
                    }
                    else {
                        // Here statusView gets the label "Duration : " and endTimeView holds the
                        // value, unlike the call-log path, where status holds the call type.
                        TextView nameView = activity.nameTextView;
                        if (nameView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("call_result_name");
                            throw null;
                        }
                        nameView.setText("Private Name");
                        activity.getCallNumber().setText("+91 **");
                        TextView endTimeView = activity.endTimeTextView;
                        if (endTimeView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("call_result_end_time");
                            throw null;
                        }
                        endTimeView.setText("00:05");
                        TextView statusView = activity.statusTextView;
                        if (statusView != null) {
                            statusView.setText("Duration : ");
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("call_result_status");
                            throw null;
                        }
                    }
                }
                else if (activity.getIntent() != null) {
                    Intent intent = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "getIntent()");
                    // Both extras default to 0, so a missing StartTime makes elapsed equal EndTime
                    // itself, and missing both gives 00:00.
                    final long startTime = intent.getLongExtra("StartTime", 0L);
                    Intent intent2 = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent2, "getIntent()");
                    // Milliseconds: 3,725,000 gives 5 seconds, 2 minutes and 1 hour, shown as
                    // 01:02:05 with two-digit padding.
                    final long elapsed = intent2.getLongExtra("EndTime", 0L) - startTime;
                    String hoursText = "";
                    long secondsPart = (elapsed / 1000L) % 60;
                    long minutesPart = (elapsed / 60000L) % 60;
                    // Hours wrap at 24 and are left out when zero, so a 90,000 ms call reads 01:30
                    // as minutes and seconds.
                    long hoursPart = (elapsed / 3600000L) % 24;
                    if (hoursPart > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(EndActivity.formatTwoDigits(hoursPart));
                        sb.append(':');
                        hoursText = sb.toString();
                    }

                    StringBuilder elapsedBuilder = new StringBuilder();
                    elapsedBuilder.append(hoursText);
                    elapsedBuilder.append(EndActivity.formatTwoDigits(minutesPart));
                    elapsedBuilder.append(':');
                    elapsedBuilder.append(EndActivity.formatTwoDigits(secondsPart));
                    String elapsedText = elapsedBuilder.toString();

                    final Intent intent3 = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent3, "getIntent()");
                    // String.valueOf turns a missing extra into the text "null" rather than a null
                    // reference, so setText always gets a string.
                    String number = String.valueOf(intent3.getStringExtra(activity.numberExtraKey));
                    final String callType = String.valueOf(activity.getIntent().getStringExtra("CallType"));
                    View view = activity.numbersLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("m_numbers");
                        throw null;
                    }
                    // Hidden here, the opposite of the call-log path.
                    view.setVisibility(View.GONE);
                    TextView nameView = activity.nameTextView;
                    if (nameView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_name");
                        throw null;
                    }
                    // On this path the name view shows the number extra and the number view shows
                    // fixed text.
                    nameView.setText(number);
                    activity.getCallNumber().setText("Private Number");
                    TextView endTimeView = activity.endTimeTextView;
                    if (endTimeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_end_time");
                        throw null;
                    }
                    endTimeView.setText(elapsedText);
                    TextView statusView = activity.statusTextView;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_status");
                        throw null;
                    }
                    statusView.setText(callType);
                }
                else {
                    // With no intent, fixed placeholders are shown with a zero duration.
                    TextView nameView = activity.nameTextView;
                    if (nameView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_name");
                        throw null;
                    }
                    nameView.setText("Private Name");
                    activity.getCallNumber().setText("Private Number");
                    TextView endTimeView = activity.endTimeTextView;
                    if (endTimeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_end_time");
                        throw null;
                    }
                    endTimeView.setText("00:00");
                    TextView statusView = activity.statusTextView;
                    if (statusView != null) {
                        statusView.setText("Duration : ");
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("call_result_status");
                        throw null;
                    }
                }
                break;
            }
            default: {
                NewCallActivity activity = (NewCallActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts true and is cleared by the first denied check, so with these two entries
                // it stays true only when both are granted.
                boolean allGranted = true;
                // Both permissions are required, and the loop stops at the first one not
                // granted.
                String[] permissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
                int length = permissions.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String permission = permissions[i];
                    boolean granted = false;
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                    if (granted == false) {
                        allGranted = false;
                        break;
                    }
                    else {
                        ++i;
                    }
                }
                if (allGranted) {
                    // Same newest-first query as the EndActivity branch; only the first row is
                    // read.
                    Cursor cursor = activity.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    if (cursor != null) {
                        Closeable closeable = (Closeable)cursor;
                        try {
                            Cursor cursor2 = (Cursor)closeable;
                            // An empty log leaves every view untouched, but the cursor is still
                            // closed below.
                            if (cursor2.moveToFirst()) {
                                String callNumber = cursor2.getString(cursor2.getColumnIndex("number"));
                                // A null number becomes "". The static lastCallNumber below is
                                // never set to null by this code.
                                if (callNumber == null) {
                                    callNumber = "";
                                }
                                String callDuration = cursor2.getString(cursor2.getColumnIndex("duration"));
                                int callType = cursor2.getInt(cursor2.getColumnIndex("type"));
                                // Epoch milliseconds, formatted below as 12-hour time with an
                                // AM/PM marker in the default locale, e.g. 14:05 shows as 02:05
                                // PM.
                                long callTimestamp = cursor2.getLong(cursor2.getColumnIndex("date"));
                                // lastCallNumber is static, so the value is shared by all
                                // NewCallActivity instances and replaced on each run that reads a
                                // row.
                                NewCallActivity.lastCallNumber = callNumber;
                                String callTypeText;
                                // Same mapping as the EndActivity branch: 1 incoming, 2 outgoing,
                                // 3 missed, anything else unknown.
                                if (callType != 1) {
                                    if (callType != 2) {
                                        if (callType != 3) {
                                            callTypeText = activity.getResources().getString(R.string.unknown);
                                        }
                                        else {
                                            callTypeText = activity.getResources().getString(R.string.missed);
                                        }
                                    }
                                    else {
                                        callTypeText = activity.getResources().getString(R.string.outgoing);
                                    }
                                }
                                else {
                                    callTypeText = activity.getResources().getString(R.string.incoming);
                                }
                                Intrinsics.checkNotNullExpressionValue(callTypeText, "when (type) {\n          …nknown)\n                }");
                                String callTime =
                                        new SimpleDateFormat("hh:mm a", Locale.getDefault())
                                                .format(new Date(callTimestamp));
                                // Duration is shown raw in seconds, e.g. "Duration : 45 s", not as
                                // mm:ss; a null duration appears as "null".
                                String callDurationTime = "Duration : " + callDuration + " s";
                                TextView callTimeView = activity.callTimeView;
                                if (callTimeView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_call_time");
                                    throw null;
                                }
                                callTimeView.setText(callTime);
                                TextView callTypeView = activity.callTypeView;
                                if (callTypeView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvCallType");
                                    throw null;
                                }
                                callTypeView.setText(callTypeText);
                                TextView callDurationView = activity.callDurationView;
                                if (callDurationView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_call_duration");
                                    throw null;
                                }
                                callDurationView.setText(callDurationTime);
                                // getDisplayName is always called, but its result is shown only
                                // when hasContact is true; otherwise the raw number goes into the
                                // same privateNumberView.
                                String name = activity.getDisplayName(callNumber);
                                if (activity.hasContact(callNumber)) {
                                    TextView nameView = activity.privateNumberView;
                                    if (nameView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("privatenumber");
                                        throw null;
                                    }
                                    nameView.setText(name);
                                }
                                else {
                                    TextView numberView = activity.privateNumberView;
                                    if (numberView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("privatenumber");
                                        throw null;
                                    }
                                    numberView.setText(callNumber);
                                }
                                // photoUri.length() below requires a non-null result from
                                // getPhotoUri; an empty string means no photo.
                                String photoUri = activity.getPhotoUri(callNumber);
                                // allGranted is reused here as the "has photo URI"
                                // flag.
                                if (photoUri.length() > 0) {
                                    allGranted = true;
                                }
                                else {
                                    allGranted = false;
                                }
                                if (allGranted) {
                                    // A non-empty URI is loaded by Glide into profileImage
                                    // asynchronously.
                                    RequestBuilder<Drawable> request = Glide.with(activity).load(photoUri);
                                    ImageView imageView = activity.profileImage;
                                    if (imageView != null) {
                                        request.into(imageView);
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("iv_profile");
                                        throw null;
                                    }
                                }
                                else if (StringsKt.isBlank(callNumber)) {
                                    ImageView imageView = activity.profileImage;
                                    if (imageView != null) {
                                        imageView.setImageResource(R.drawable.user);
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("iv_profile");
                                        throw null;
                                    }
                                }
                            }
                        }
                        catch (Throwable th) {
                            try {
                                throw th;
                            }
                            finally {
                                CloseableKt.closeFinally(closeable, th);
                            }
                        }
                        // Same close pattern as the EndActivity branch: the catch closes with the
                        // error and rethrows, and a normal exit closes with null.
                        CloseableKt.closeFinally(closeable, null);
                    }
                }
                else {
                    // Either permission missing shows a short toast, and the call log is not read.
                    Toast.makeText(activity, "Please allow permission from settings", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
