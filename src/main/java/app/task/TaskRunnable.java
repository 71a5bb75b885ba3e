package app.task;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.group.contactlist.calldialer.R;

import java.io.Closeable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.model.HistoryModel;
import app.core.v4_2;
import app.contacts.CallHistoryFragment;

/**
 * Runs one of several unrelated jobs, chosen by kind; target and payload are cast to the types
 * that kind expects, so a mismatched pair fails with ClassCastException when run.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object payload;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    r_2 activity = (r_2) this.target;
                    n0_2 dispatcher = (n0_2) this.payload;
                    h_2 pick = new h_2(activity, dispatcher);
                    activity.a.a(pick);
                    return;
                }
                case 1: {
                    g.r_2 executor = (g.r_2) this.target;
                    Runnable task = (Runnable) this.payload;
                    // The finally block makes executor.a() run even when the task throws.
                    try {
                        task.run();
                    } finally {
                        executor.a();
                    }
                    return;
                }
                case 2:
                    ((z6.r0_2) this.target).j((Typeface) this.payload);
                    return;
                case 4: {
                    String fragmentName = (String) this.target;
                    h1.f_2 violation = (h1.f_2) this.payload;
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                    // The violation is logged first and then rethrown, so the failure still
                    // propagates after the log line.
                    throw violation;
                }
                case 5: {
                    Context context = (Context) this.payload;
                    Handler handler = Build.VERSION.SDK_INT >= 28 ? u1.g_2.a(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so jitter is 0..999 and the post lands 5000 to
                    // 5999 ms after now.
                    int jitter = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new u1.d_2(context, 0), jitter + 5000);
                    return;
                }
                case 6: {
                    JobService service = (JobInfoSchedulerService) this.target;
                    JobParameters args = (JobParameters) this.payload;
                    // false asks the scheduler not to reschedule this job.
                    service.jobFinished(args, false);
                    return;
                }
                case 7: {
                    b9.s_2 optionalProvider = (b9.s_2) this.target;
                    x9.c_2 provider = (x9.c_2) this.payload;
                    // This once-only check runs before taking the lock; a second call throws
                    // before anything is changed.
                    if (optionalProvider.b != b9.s_2.d) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    x9.a_2 oldProvider;
                    // The swap happens under the lock, but the old holder is only told about the
                    // new provider after the lock is released.
                    synchronized (optionalProvider) {
                        oldProvider = optionalProvider.a;
                        optionalProvider.a = null;
                        optionalProvider.b = provider;
                    }
                    oldProvider.b(provider);
                    return;
                }
                case 8: {
                    b9.q_2 lazySet = (b9.q_2) this.target;
                    x9.c_2 incomingProvider = (x9.c_2) this.payload;
                    Object incomingItem = incomingProvider;
                    synchronized (lazySet) {
                        Set items;
                        // While b is null the provider itself is stored unresolved; once b exists,
                        // get() is called and the resolved value is added instead.
                        if (lazySet.b == null) {
                            items = lazySet.a;
                        } else {
                            items = lazySet.b;
                            incomingItem = incomingProvider.get();
                        }
                        items.add(incomingItem);
                    }
                    return;
                }
                case 10: {
                    c9.a_2 threadFactory = (c9.a_2) this.target;
                    Runnable runnable = (Runnable) this.payload;
                    // Priority and StrictMode policy apply to the current thread and must be set
                    // before the runnable starts; a null policy leaves the thread's policy as it
                    // is.
                    android.os.Process.setThreadPriority(threadFactory.c);
                    StrictMode.ThreadPolicy threadPolicy = threadFactory.d;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
                case 11: {
                    Callable worker = (Callable) this.target;
                    b5.c_2 completer = (b5.c_2) this.payload;
                    // Any Exception from the worker completes the future with that error instead
                    // of escaping.
                    try {
                        Object result = worker.call();
                        r.i_2 future = (c9.g_2) completer.a;
                        future.i(result);
                    } catch (Exception error) {
                        r.i_2 future = (c9.g_2) completer.a;
                        future.j(error);
                    }
                    return;
                }
                case 12: {
                    m9.c_2 sender = (m9.c_2) this.target;
                    CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                    try {
                        z4.o_2 transport = sender.h;
                        w4.c_2 priority = w4.c_2.HIGHEST;
                        if (transport instanceof z4.o_2) {
                            z4.i_2 transportContext = transport.a.c(priority);
                            z4.q_2.a().d.a(transportContext, 1);
                        } else {
                            String tag = m8.b_2.k("ForcedSender");
                            if (Log.isLoggable(tag, 5)) {
                                Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                            }
                        }
                    } catch (SQLException ignored) {
                    }
                    countDownLatch.countDown();
                    return;
                }
                case 13: {
                    View view = (View) this.target;
                    ec.Function0 runnable = (ec.Function0) this.payload;
                    // 8 is View.GONE; the callback may be null and runs only after the view is
                    // hidden.
                    view.setVisibility(8);
                    if (runnable != null) {
                        runnable.invoke();
                    }
                    return;
                }
                case 14: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    Map contactNameMap = (Map) this.payload;
                    Context safeContext = fragment.l();
                    // Without a context nothing is queried and nothing is posted back.
                    if (safeContext != null) {
                        ContentResolver contentResolver = safeContext.getContentResolver();
                        // Rows arrive newest first, and the grouping below depends on that order.
                        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null,
                                "date DESC");
                        ArrayList historyModels = new ArrayList<>();
                        if (cursor != null) {
                            Closeable closeable = cursor;
                            Throwable failure = null;
                            try {
                                int numberIndex = cursor.getColumnIndex("number");
                                cursor.getColumnIndex("name");
                                int typeIndex = cursor.getColumnIndex("type");
                                int dateIndex = cursor.getColumnIndex("date");
                                Date today = Calendar.getInstance().getTime();
                                int currentYear = Calendar.getInstance().get(1);
                                Calendar calendar = Calendar.getInstance();
                                // 6 is DAY_OF_YEAR; add() rolls into the previous year, so on
                                // January 1 this gives December 31.
                                calendar.add(6, -1);
                                Date yesterday = calendar.getTime();
                                DateFormat fullDateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());
                                DateFormat shortDateFormat = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
                                DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                                while (cursor.moveToNext()) {
                                    int[] arr;
                                    try {
                                        Resources resources = safeContext.getResources();
                                        arr = resources.getIntArray(R.array.androidcolors);
                                    } catch (Exception e) {
                                        // Gray when the color list cannot be read
                                        arr = new int[]{-7829368};
                                    }
                                    // The fallback keeps a one-entry array, so the random pick
                                    // always has an element to return.
                                    int randomColor = arr[new Random().nextInt(arr.length)];
                                    String number = cursor.getString(numberIndex);
                                    if (number == null) {
                                        number = "Unknown number";
                                    }
                                    String contactName = (String) contactNameMap.get(new mc.d_2("[^\\d+]").a(number));
                                    // Falls back to the raw number when no contact name matches.
                                    if (contactName == null) {
                                        contactName = number;
                                    }
                                    int type2 = cursor.getInt(typeIndex);
                                    Date dateValue = new Date(cursor.getLong(dateIndex));
                                    String time = timeFormat.format(dateValue);
                                    ub.d_2 callTypeInfo;
                                    switch (type2) {
                                        case 1:
                                            callTypeInfo = new ub.d_2("Incoming", Integer.valueOf(R.drawable.ic_incoming));
                                            break;
                                        case 2:
                                            callTypeInfo = new ub.d_2("Outgoing", Integer.valueOf(R.drawable.ic_outgoing));
                                            break;
                                        case 3:
                                            callTypeInfo = new ub.d_2("Missed", Integer.valueOf(R.drawable.ic_missed_call));
                                            break;
                                        case 4:
                                            callTypeInfo = new ub.d_2("Voicemail", Integer.valueOf(R.drawable.ic_voice_mail));
                                            break;
                                        case 5:
                                            callTypeInfo = new ub.d_2("Rejected", Integer.valueOf(R.drawable.ic_rejected));
                                            break;
                                        case 6:
                                            callTypeInfo = new ub.d_2("Blocked", Integer.valueOf(R.drawable.ic_blocked));
                                            break;
                                        case 7:
                                            callTypeInfo = new ub.d_2("Answered Externally", Integer.valueOf(R.drawable.ic_outgoing));
                                            break;
                                        default:
                                            callTypeInfo = new ub.d_2("Unknown", Integer.valueOf(R.drawable.ic_incoming));
                                            break;
                                    }
                                    String callTypeText = (String) callTypeInfo.a;
                                    int iconRes = ((Number) callTypeInfo.b).intValue();
                                    // Comparing yyyyMMdd strings matches the calendar day and
                                    // ignores time, so 23:59 and 00:01 on the same date count as
                                    // today.
                                    DateFormat dateFormat6 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    String dateCategory;
                                    if (j9.Intrinsics.a(dateFormat6.format(dateValue), dateFormat6.format(today))) {
                                        dateCategory = safeContext.getString(R.string.today);
                                    } else {
                                        DateFormat dateFormat7 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        if (j9.Intrinsics.a(dateFormat7.format(dateValue), dateFormat7.format(yesterday))) {
                                            dateCategory = safeContext.getString(R.string.yesterday);
                                        } else {
                                            Calendar callCalendar = Calendar.getInstance();
                                            callCalendar.setTime(dateValue);
                                            // Calls from this year drop the year, e.g. "Monday, 3
                                            // March"; older ones keep it.
                                            if (callCalendar.get(1) == currentYear) {
                                                dateCategory = shortDateFormat.format(dateValue);
                                            } else {
                                                dateCategory = fullDateFormat.format(dateValue);
                                            }
                                        }
                                    }
                                    // One entry per contact and day
                                    String grouped = contactName + "-" + dateCategory;
                                    // Only the first row per key is kept; with newest-first order
                                    // that is the latest call of that contact on that day.
                                    if (!linkedHashMap.containsKey(grouped)) {
                                        HistoryModel historyModel = new HistoryModel(contactName, number, callTypeText, time, "",
                                                dateValue, dateCategory, randomColor, Uri.EMPTY, false, iconRes);
                                        linkedHashMap.put(grouped, historyModel);
                                    }
                                }
                                Collection values = linkedHashMap.values();
                                historyModels.addAll((Collection) vb.l_2.B0((Iterable) values, new a0.SortComparator(13)));
                            } catch (Throwable th) {
                                // The failure is recorded before rethrowing so the closing call in
                                // finally receives it.
                                failure = th;
                                throw th;
                            } finally {
                                v4_2.e(closeable, failure);
                            }
                        }
                        // The result is handed to kind 15 through the fragment's handler, which
                        // replaces the list.
                        fragment.handler.post(new TaskRunnable(fragment, 15, historyModels));
                    }
                    return;
                }
                case 15: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    List historyModels = (List) this.payload;
                    // The list is rebuilt from scratch, so an empty result leaves only the empty
                    // view showing.
                    fragment.getHistoryList().clear();
                    String currentDate = null;
                    for (HistoryModel historyModel2 : (List<HistoryModel>) historyModels) {
                        // A header row is inserted whenever the day category changes, which relies
                        // on the input being sorted by day.
                        if (!j9.Intrinsics.a(currentDate, historyModel2.dateCategory)) {
                            ArrayList historyList = fragment.getHistoryList();
                            HistoryModel dateHeader = new HistoryModel("", "", "", "", "", historyModel2.date,
                                    historyModel2.dateCategory, 0, Uri.EMPTY, true, 0);
                            historyList.add(dateHeader);
                            currentDate = historyModel2.dateCategory;
                        }
                        fragment.getHistoryList().add(historyModel2);
                        Context updateScope = fragment.l();
                        Context context3;
                        if (updateScope != null) {
                            context3 = updateScope.getApplicationContext();
                        } else {
                            context3 = null;
                        }
                        // When the fragment has lost its context the loop stops here; rows added
                        // so far stay, and the adapter and empty view are not updated.
                        if (context3 == null) {
                            return;
                        }
                        String updateNumber = historyModel2.number;
                        j9.Intrinsics.c(updateNumber);
                        d5.LookupRunnable lookupTask = new d5.LookupRunnable(fragment, updateNumber, context3, historyModel2, 1);
                        fragment.executor.execute(lookupTask);
                    }
                    w1.f0_2 adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.d();
                    }
                    View emptyLayout = fragment.ll_no_history;
                    if (emptyLayout == null) {
                        j9.Intrinsics.H("ll_no_history");
                        throw null;
                    }
                    // 0 is VISIBLE and 8 is GONE: the empty layout shows only when the list has no
                    // rows.
                    emptyLayout.setVisibility(fragment.getHistoryList().isEmpty() ? 0 : 8);
                    return;
                }
                default: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    HistoryModel historyModel = (HistoryModel) this.payload;
                    int index = fragment.getHistoryList().indexOf(historyModel);
                    // A negative index means the row is no longer in the list, so no refresh is
                    // requested.
                    if (index >= 0) {
                        w1.f0_2 updateAdapterView = fragment.adapter;
                        if (updateAdapterView != null) {
                            updateAdapterView.a.c(index);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, pass out unwrapped as its
     * original type.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
