package app.task;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.group.contactlist.calldialer.Activity.Con_PopUpActivity;
import com.group.contactlist.calldialer.Activity.DialerScreen;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.SecondpageActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen;
import com.group.contactlist.calldialer.CallDialog.EndActivity;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;
import com.group.contactlist.calldialer.R;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.action.ContactLoadAction;
import app.contacts.ui.SplashAdLoadCallback;
import app.dialog.DialogController;
import app.holder.ViewModelHolder;
import app.loader.ContactLoader;
import app.store.ContactStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.core.v4_2;

/**
 * One Runnable that dispatches on kind, and the type of target depends on kind. A mismatched pair
 * fails with ClassCastException, and kinds with no case (2, 9 and above 21) all land in the
 * default branch, which casts target to NewCallActivity.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                // Runs the runnable stored by DrawFrameExecutor.execute at most once. If onDraw
                // has already run and cleared it, nothing happens.
                DrawFrameExecutor executor = (DrawFrameExecutor)target;
                Intrinsics.checkNotNullParameter(executor, "this$0");
                Runnable runnable = executor.pending;
                if (runnable != null) {
                    runnable.run();
                    executor.pending = null;
                }
                break;
            }
            case 1:
                DeferredCall.perform((DeferredCall)target);
                break;
            case 3: {
                // Recreates the activity unless it is already finishing. On API 28 and up this is
                // a plain recreate().
                Activity activity = (Activity)target;
                if (!activity.isFinishing()) {
                    int v = Build.VERSION.SDK_INT;
                    boolean compat_done = false;
                    if (v >= 28) {
                        Class activityThreadClass = c0.e_2.a;
                        activity.recreate();
                        compat_done = true;
                    }
                    else {
                        Object mainThread;
                        Object token;
                        Handler handler = c0.e_2.g;
                        boolean postApi26 = v == 26 || v == 27;
                        // On API 26/27 the relaunch goes through reflection on the activity thread
                        if ((!postApi26 || c0.e_2.f != null) && (c0.e_2.e != null || c0.e_2.d != null)) {
                            try {
                                token = c0.e_2.c.get(activity);
                                mainThread = token != null ? c0.e_2.b.get(activity) : null;
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    c0.d_2 recreator = new c0.d_2(activity);
                                    // The recreator is registered before the relaunch, so it sees
                                    // the lifecycle callbacks that the relaunch triggers.
                                    application.registerActivityLifecycleCallbacks(recreator);
                                    handler.post(new k.k_2(recreator, token, 2));
                                    try {
                                        // On API 26/27 the reflective invoke does the relaunch. On
                                        // other versions below 28, recreate() runs between the two
                                        // posted tasks instead.
                                        if (postApi26) {
                                            c0.e_2.f.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        }
                                        else {
                                            activity.recreate();
                                        }
                                    }
                                    finally {
                                        // Posted from finally, so this second task is queued even
                                        // when the invoke or recreate() throws.
                                        handler.post(new k.k_2(application, recreator, 3));
                                    }
                                    compat_done = true;
                                }
                            }
                            catch (Throwable t) {
                                // falls back to a plain recreate() below
                            }
                        }
                    }
                    if (!compat_done) {
                        activity.recreate();
                    }
                }
                break;
            }
            case 4: {
                View view = (View)target;
                ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                break;
            }
            case 5: {
                j1.k0_2 owner = (j1.k0_2)target;
                j1.k0_2 instance = j1.k0_2.i;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // ON_PAUSE is checked first and sets c. The next check reads c, so a single run
                // can emit both ON_PAUSE and ON_STOP in that order.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.e(j1.m_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.e(j1.m_2.ON_STOP);
                    owner.d = true;
                }
                break;
            }
            case 6: {
                y2.c0_2 lottieTaskHolder = (y2.c0_2) target;
                // A null result means nothing has completed yet, so no listener is called.
                y2.b0_2 result = lottieTaskHolder.d;
                if (result != null) {
                    // A non-null value means success and goes to the success listeners. Otherwise
                    // the throwable goes to the failure listeners.
                    Object value = result.a;
                    if (value != null) {
                        synchronized (lottieTaskHolder) {
                            // Iterates over a copy, so a listener that adds or removes listeners
                            // during its callback cannot cause a ConcurrentModificationException.
                            for (Object listener : new ArrayList(lottieTaskHolder.a)) {
                                ((y2.z_2) listener).onResult(value);
                            }
                        }
                    } else {
                        Throwable throwable = result.b;
                        synchronized (lottieTaskHolder) {
                            ArrayList listeners = new ArrayList(lottieTaskHolder.b);
                            // With no failure listener the error is logged rather than dropped
                            // without trace.
                            if (listeners.isEmpty()) {
                                k3.b_2.c("Lottie encountered an error but no failure listener was added:", throwable);
                            } else {
                                for (Object listener : listeners) {
                                    ((y2.z_2) listener).onResult(throwable);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 7: {
                ContactLoader contactLoader = (ContactLoader)target;
                // getClass() throws NullPointerException when the loader is null, before the store
                // is touched.
                contactLoader.getClass();
                ContactLoadAction task = new ContactLoadAction(6, contactLoader);
                ((ContactStore)contactLoader.store).enqueue(task);
                break;
            }
            case 8: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager)target;
                layoutManager.q0();
                break;
            }
            case 10: {
                t4.b_2 controller = (t4.b_2)target;
                controller.b = false;
                v0.d_2 dragHelper = ((SideSheetBehavior)controller.e).i;
                if (dragHelper != null && dragHelper.g()) {
                    controller.a(controller.c);
                } else {
                    SideSheetBehavior behavior = (SideSheetBehavior) controller.e;
                    if (behavior.h == 2) {
                        behavior.y(controller.c);
                    }
                }
                break;
            }
            case 11: {
                ((h8.d_2)target).t(true);
                break;
            }
            case 12: {
                h8.k_2 delegate = (h8.k_2)target;
                // The popup state is passed to t and then stored in m, so m holds the state as of
                // this run.
                boolean isShowing = delegate.h.isPopupShowing();
                delegate.t(isShowing);
                delegate.m = isShowing;
                break;
            }
            case 13: {
                ((TextInputLayout) target).d.requestLayout();
                break;
            }
            case 14: {
                ViewModelHolder holder = (ViewModelHolder)target;
                Object shared = ViewModelHolder.shared;
                holder.update(false);
                break;
            }
            case 15: {
                Function0 runnable = (Function0)target;
                int screenState = DialerScreen.screenState;
                // A null target is allowed and does nothing.
                if (runnable != null) {
                    runnable.invoke();
                    break;
                }
                break;
            }
            case 16: {
                EditContactActivity activity = (EditContactActivity)target;
                final boolean isAsyncTaskRunning = EditContactActivity.isAsyncTaskRunning;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                com.bumptech.glide.a_2 glide = com.bumptech.glide.a_2.a(activity);
                glide.getClass();
                char[] chars = j4.n_2.a;
                boolean areEqual;
                // The flag ends up true only when this runs off the main looper. On the main
                // thread the clear is refused with IllegalArgumentException.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    areEqual = true;
                }
                else {
                    areEqual = false;
                }
                areEqual ^= true;
                if (areEqual) {
                    glide.a.f.b().clear();
                    break;
                }
                else {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
            }
            case 17: {
                SecondpageActivity activity = (SecondpageActivity)target;
                final int callEndedCompareConstant = SecondpageActivity.screenState;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, Con_PopUpActivity.class));
                break;
            }
            case 18: {
                SplashActivity activity = (SplashActivity)target;
                x5.a_2 interstitialAdLoader = SplashActivity.interstitialAd;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                l5.e_2 currentRequest = new l5.e_2();
                l5.f_2 callback = new l5.f_2(currentRequest);
                // Starts the interstitial load with the ad ids from resources. The load result
                // goes to SplashAdLoadCallback.
                x5.a_2.a(activity, activity.getString(R.string.interstitial_ids),callback, new SplashAdLoadCallback(activity));
                // proceed() runs as soon as the load call returns, not from the load callback.
                activity.proceed();
                break;
            }
            case 19: {
                ScrollView scrollView = (ScrollView)target;
                int i = Activity_Permission_DefaultScreen.screenState;
                // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
                scrollView.fullScroll(130);
                break;
            }
            case 20: {
                DialogController controller = (DialogController)target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.dismiss();
                break;
            }
            case 21: {
                EndActivity activity = (EndActivity)target;
                int i = EndActivity.screenState;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30, a result of 0 from this check for READ_CALL_LOG selects the
                    // call-log path. Any other result shows fixed text instead.
                    if (r6.a_2.h(activity, "android.permission.READ_CALL_LOG") == 0) {
                        View view = activity.end_numbers;
                        TextView textView = null;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("end_numbers");
                            throw null;
                        }
                        view.setVisibility(0);
                        Cursor cursor = activity.getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                        if (cursor != null) {
                            Closeable closeable = (Closeable)cursor;
                            try {
                                Cursor cursor2 = (Cursor)closeable;
                                if (cursor2.moveToFirst()) {
                                    String number = cursor2.getString(cursor2.getColumnIndex("number"));
                                    String calName = cursor2.getString(cursor2.getColumnIndex("name"));
                                    String duration = cursor2.getString(cursor2.getColumnIndex("duration"));
                                    String callType;
                                    // Call-log type 1 is incoming, 2 outgoing and 3 missed. Any
                                    // other type shows the unknown label.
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
                                    Intrinsics.checkNotNullExpressionValue(callType, "when (type) {\n          …wn)\n                    }");
                                    TextView textView1 = activity.end_name;
                                    if (textView1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("end_name");
                                        throw null;
                                    }
                                    textView1.setText(calName);
                                    activity.getCallNumber().setText(number);
                                    TextView textView2 = activity.end_result_end_time;
                                    if (textView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("end_result_end_time");
                                        throw null;
                                    }
                                    // The duration column is appended with ":00", e.g. "45" is
                                    // shown as "45:00".
                                    textView2.setText(duration + ":00");
                                    TextView textView3 = activity.end_result_status;
                                    if (textView3 != null) {
                                        textView = textView3;
                                        textView.setText(callType);
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("end_result_status");
                                        throw null;
                                    }
                                }
                            }
                            catch (Throwable th) {
                                // The failure path rethrows and still hands the cursor and the
                                // error to v4_2.e. The normal path passes null at line 352.
                                try {
                                    throw th;
                                }
                                finally {
                                    v4_2.e(closeable, th);
                                }
                            }
                            v4_2.e(closeable, null);
                        }
                    }
                    else {
                        TextView textView1 = activity.end_name;
                        if (textView1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("end_name");
                            throw null;
                        }
                        textView1.setText("Private Name");
                        activity.getCallNumber().setText("+91 **");
                        TextView textView2 = activity.end_result_end_time;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("end_result_end_time");
                            throw null;
                        }
                        textView2.setText("00:05");
                        TextView textView3 = activity.end_result_status;
                        if (textView3 != null) {
                            textView3.setText("Duration : ");
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("end_result_status");
                            throw null;
                        }
                    }
                }
                else if (activity.getIntent() != null) {
                    Intent intent = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "getIntent()");
                    // A missing StartTime or EndTime extra reads as 0. An EndTime before StartTime
                    // gives a negative difference and negative parts.
                    final long startTime = intent.getLongExtra("StartTime", 0L);
                    Intent intent2 = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent2, "getIntent()");
                    final long callerid = intent2.getLongExtra("EndTime", 0L) - startTime;
                    String endTime = "";
                    // The millisecond difference is split into seconds, minutes and hours. E.g.
                    // 3,725,000 ms gives 1 h, 2 min, 5 s.
                    long parseOwnerId = (callerid / 1000L) % 60;
                    long rtoast = (callerid / 60000L) % 60;
                    // Hours wrap at 24, so a whole day adds nothing. The hour part and its colon
                    // appear only when hours is above 0.
                    long isCallerId = (callerid / 3600000L) % 24;
                    if (isCallerId > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(EndActivity.formatTwoDigits(isCallerId));
                        sb.append(':');
                        endTime = sb.toString();
                    }

                    StringBuilder n = new StringBuilder();
                    n.append(endTime);
                    n.append(EndActivity.formatTwoDigits(rtoast));
                    n.append(':');
                    n.append(EndActivity.formatTwoDigits(parseOwnerId));
                    String endTime1 = n.toString();

                    final Intent intent3 = activity.getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent3, "getIntent()");
                    // String.valueOf on a missing extra gives the text "null", not an empty
                    // string.
                    String callerid1 = String.valueOf(intent3.getStringExtra(activity.nameExtraKey));
                    final String callType = String.valueOf(activity.getIntent().getStringExtra("CallType"));
                    View view = activity.end_numbers;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_numbers");
                        throw null;
                    }
                    view.setVisibility(8);
                    TextView textView1 = activity.end_name;
                    if (textView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_name");
                        throw null;
                    }
                    textView1.setText(callerid1);
                    activity.getCallNumber().setText("Private Number");
                    TextView textView2 = activity.end_result_end_time;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_result_end_time");
                        throw null;
                    }
                    textView2.setText(endTime1);
                    TextView textView3 = activity.end_result_status;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_result_status");
                        throw null;
                    }
                    textView3.setText(callType);
                }
                else {
                    TextView textView1 = activity.end_name;
                    if (textView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_name");
                        throw null;
                    }
                    textView1.setText("Private Name");
                    activity.getCallNumber().setText("Private Number");
                    TextView textView2 = activity.end_result_end_time;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("end_result_end_time");
                        throw null;
                    }
                    textView2.setText("00:00");
                    TextView textView3 = activity.end_result_status;
                    if (textView3 != null) {
                        textView3.setText("Duration : ");
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("end_result_status");
                        throw null;
                    }
                }
                break;
            }
            default: {
                NewCallActivity activity = (NewCallActivity)target;
                final String mIncomingCallNumber = NewCallActivity.incomingCallNumber;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                boolean archiveCompareConstant = true;
                // Both permissions are required, and the loop stops at the first one whose check
                // result is not 0.
                String[] aPermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
                int length = aPermissions.length;
                int n2 = 0;
                while (true) {
                    if (n2 >= length) {
                        break;
                    }
                    String aPermission = aPermissions[n2];
                    boolean aPermParent = false;
                    if (r6.a_2.h(activity, aPermission) == 0) {
                        aPermParent = true;
                    }
                    if (aPermParent == false) {
                        archiveCompareConstant = false;
                        break;
                    }
                    else {
                        ++n2;
                    }
                }
                if (archiveCompareConstant) {
                    Cursor cursor = activity.getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    if (cursor != null) {
                        Closeable closeable = (Closeable)cursor;
                        try {
                            Cursor cursor2 = (Cursor)closeable;
                            if (cursor2.moveToFirst()) {
                                String callNumber = cursor2.getString(cursor2.getColumnIndex("number"));
                                // A null number becomes "". The static incomingCallNumber below is
                                // never set to null by this code.
                                if (callNumber == null) {
                                    callNumber = "";
                                }
                                String callDuration = cursor2.getString(cursor2.getColumnIndex("duration"));
                                int callType = cursor2.getInt(cursor2.getColumnIndex("type"));
                                long callTimestamp = cursor2.getLong(cursor2.getColumnIndex("date"));
                                NewCallActivity.incomingCallNumber = callNumber;
                                String callType1;
                                if (callType != 1) {
                                    if (callType != 2) {
                                        if (callType != 3) {
                                            callType1 = activity.getResources().getString(R.string.unknown);
                                        }
                                        else {
                                            callType1 = activity.getResources().getString(R.string.missed);
                                        }
                                    }
                                    else {
                                        callType1 = activity.getResources().getString(R.string.outgoing);
                                    }
                                }
                                else {
                                    callType1 = activity.getResources().getString(R.string.incoming);
                                }
                                Intrinsics.checkNotNullExpressionValue(callType1, "when (type) {\n          …nknown)\n                }");
                                // 12-hour clock in the default locale, e.g. a call at 14:05 shows
                                // as "02:05 PM".
                                String callTime =
                                        new SimpleDateFormat("hh:mm a", Locale.getDefault())
                                                .format(new Date(callTimestamp));
                                // Duration is shown in seconds with a suffix, e.g. "Duration : 45
                                // s".
                                String callDurationTime = "Duration : " + callDuration + " s";
                                TextView textView = activity.tv_call_time;
                                if (textView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_call_time");
                                    throw null;
                                }
                                textView.setText(callTime);
                                TextView textView1 = activity.tvCallType;
                                if (textView1 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvCallType");
                                    throw null;
                                }
                                textView1.setText(callType1);
                                TextView textView2 = activity.tv_call_duration;
                                if (textView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_call_duration");
                                    throw null;
                                }
                                textView2.setText(callDurationTime);
                                String calName = activity.getContactName(callNumber);
                                // Saved contacts show their name. Unsaved ones show the raw
                                // number.
                                if (activity.isSavedContact(callNumber)) {
                                    TextView textView3 = activity.privatenumber;
                                    if (textView3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("privatenumber");
                                        throw null;
                                    }
                                    textView3.setText(calName);
                                }
                                else {
                                    TextView textView4 = activity.privatenumber;
                                    if (textView4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("privatenumber");
                                        throw null;
                                    }
                                    textView4.setText(callNumber);
                                }
                                String number = activity.getContactPhotoUri(callNumber);
                                // archiveCompareConstant is reused here as the "has photo URI"
                                // flag.
                                if (number.length() > 0) {
                                    archiveCompareConstant = true;
                                }
                                else {
                                    archiveCompareConstant = false;
                                }
                                if (archiveCompareConstant) {
                                    // A non-empty photo URI is loaded through Glide into
                                    // iv_profile.
                                    m3.n_2 bitmap = com.bumptech.glide.a_2.b(activity).c(activity).m(number);
                                    ImageView imageView = activity.iv_profile;
                                    if (imageView != null) {
                                        bitmap.C(imageView);
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("iv_profile");
                                        throw null;
                                    }
                                }
                                else if (mc.i_2.Q(callNumber)) {
                                    ImageView imageView = activity.iv_profile;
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
                                v4_2.e(closeable, th);
                            }
                        }
                        v4_2.e(closeable, null);
                    }
                }
                else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, "Please allow permission from settings", 0).show();
                }
                break;
            }
        }
    }
}
