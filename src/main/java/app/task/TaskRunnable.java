/*
 * Runs one of three call-history tasks chosen by an integer kind. Kind 14 reads the device call
 * log, keeps the newest call per contact name and day, sorts the result, and posts a kind-15 task
 * to the fragment's handler. Kind 15 rebuilds the fragment's list with a header before each new
 * day category, queues a lookup per call, refreshes the adapter and toggles the empty view. Any
 * other kind refreshes the one row of the model given as payload.
 */
package app.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import app.model.HistoryModel;
import app.contacts.CallHistoryFragment;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public final Object target;

    /**
     * A Map from digits-and-plus numbers to contact names for kind 14, a List of HistoryModel for
     * kind 15, and one HistoryModel for any other kind.
     */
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
                case 14: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    Map contactNameMap = (Map) this.payload;
                    // A null context means the fragment is detached; then nothing is queried or
                    // posted, so the displayed list stays as it was.
                    Context safeContext = fragment.getContext();
                    if (safeContext != null) {
                        ContentResolver contentResolver = safeContext.getContentResolver();
                        // A null projection returns every column; the newest-first order matters
                        // because the grouping below keeps only the first row seen for each key.
                        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null,
                                "date DESC");
                        ArrayList historyModels = new ArrayList<>();
                        // A null cursor still leads to posting an empty list, which makes the
                        // empty layout visible.
                        if (cursor != null) {
                            Closeable closeable = cursor;
                            // Holds the body's throwable so closeFinally can attach a close
                            // failure to it.
                            Throwable failure = null;
                            try {
                                int numberIndex = cursor.getColumnIndex("number");
                                cursor.getColumnIndex("name");
                                int typeIndex = cursor.getColumnIndex("type");
                                int dateIndex = cursor.getColumnIndex("date");
                                // Computed once before the loop, so every row is compared against
                                // the same reference instants.
                                Date today = Calendar.getInstance().getTime();
                                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                                Calendar calendar = Calendar.getInstance();
                                // add() rolls into the previous year, so on
                                // January 1 this gives December 31.
                                calendar.add(Calendar.DAY_OF_YEAR, -1);
                                Date yesterday = calendar.getTime();
                                DateFormat fullDateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());
                                DateFormat shortDateFormat = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
                                DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                // Keyed by contact-and-day; insertion order keeps the newest-first
                                // cursor order until the sort below.
                                LinkedHashMap latestPerDay = new LinkedHashMap<>();
                                while (cursor.moveToNext()) {
                                    int[] colors;
                                    try {
                                        Resources resources = safeContext.getResources();
                                        // Read again for each row and sampled at random, so one
                                        // contact's rows can get different colors.
                                        colors = resources.getIntArray(R.array.androidcolors);
                                    } catch (Exception e) {
                                        // Gray when the color list cannot be read
                                        colors = new int[]{Color.GRAY};
                                    }
                                    int randomColor = colors[new Random().nextInt(colors.length)];
                                    String number = cursor.getString(numberIndex);
                                    if (number == null) {
                                        number = "Unknown number";
                                    }
                                    // Every character other than a digit or plus is stripped
                                    // before the lookup, so "+1 555-0100" becomes "+15550100";
                                    // with no match the raw number stands as the name.
                                    String contactName = (String) contactNameMap.get(new Regex("[^\\d+]").replace(number, ""));
                                    if (contactName == null) {
                                        contactName = number;
                                    }
                                    int callType = cursor.getInt(typeIndex);
                                    Date dateValue = new Date(cursor.getLong(dateIndex));
                                    String time = timeFormat.format(dateValue);
                                    Pair callTypeInfo;
                                    // Codes 1 to 7 are the CallLog.Calls type constants: incoming,
                                    // outgoing, missed, voicemail, rejected, blocked and answered
                                    // externally; other codes show as Unknown.
                                    switch (callType) {
                                        case 1:
                                            callTypeInfo = new Pair(safeContext.getString(R.string.incoming), Integer.valueOf(R.drawable.ic_incoming));
                                            break;
                                        case 2:
                                            callTypeInfo = new Pair(safeContext.getString(R.string.outgoing), Integer.valueOf(R.drawable.ic_outgoing));
                                            break;
                                        case 3:
                                            callTypeInfo = new Pair(safeContext.getString(R.string.missed), Integer.valueOf(R.drawable.ic_missed_call));
                                            break;
                                        case 4:
                                            callTypeInfo = new Pair("Voicemail", Integer.valueOf(R.drawable.ic_voice_mail));
                                            break;
                                        case 5:
                                            callTypeInfo = new Pair("Rejected", Integer.valueOf(R.drawable.ic_rejected));
                                            break;
                                        case 6:
                                            callTypeInfo = new Pair("Blocked", Integer.valueOf(R.drawable.ic_blocked));
                                            break;
                                        case 7:
                                            callTypeInfo = new Pair("Answered Externally", Integer.valueOf(R.drawable.ic_outgoing));
                                            break;
                                        default:
                                            callTypeInfo = new Pair("Unknown", Integer.valueOf(R.drawable.ic_incoming));
                                            break;
                                    }
                                    String callTypeText = (String) callTypeInfo.getFirst();
                                    int iconRes = ((Number) callTypeInfo.getSecond()).intValue();
                                    // yyyyMMdd drops the time of day, so two calls at different
                                    // hours of the same local day produce equal strings.
                                    DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    String dateCategory;
                                    if (Intrinsics.areEqual(dayFormat.format(dateValue), dayFormat.format(today))) {
                                        dateCategory = safeContext.getString(R.string.today);
                                    } else {
                                        DateFormat yesterdayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                        if (Intrinsics.areEqual(yesterdayFormat.format(dateValue), yesterdayFormat.format(yesterday))) {
                                            dateCategory = safeContext.getString(R.string.yesterday);
                                        } else {
                                            // Calls before yesterday get a date label without the
                                            // year when they fall in the current year, otherwise
                                            // one with it.
                                            Calendar callCalendar = Calendar.getInstance();
                                            callCalendar.setTime(dateValue);
                                            if (callCalendar.get(Calendar.YEAR) == currentYear) {
                                                dateCategory = shortDateFormat.format(dateValue);
                                            } else {
                                                dateCategory = fullDateFormat.format(dateValue);
                                            }
                                        }
                                    }
                                    // One entry per contact and day
                                    String groupKey = contactName + "-" + dateCategory;
                                    // Rows arrive newest first, so the kept entry is that
                                    // contact's latest call that day and later rows with the key
                                    // are dropped; numbers resolving to one name share a key.
                                    if (!latestPerDay.containsKey(groupKey)) {
                                        // false marks this as a call row; the header rows made in
                                        // kind 15 pass true and color 0.
                                        HistoryModel historyModel = new HistoryModel(contactName, number, callTypeText, time, "",
                                                dateValue, dateCategory, randomColor, Uri.EMPTY, false, iconRes);
                                        latestPerDay.put(groupKey, historyModel);
                                    }
                                }
                                Collection values = latestPerDay.values();
                                // The kept entries are re-sorted with the given comparator, and
                                // that order decides where kind 15 places day headers.
                                historyModels.addAll((Collection) CollectionsKt.sortedWith((Iterable) values, new a0.SortComparator(13)));
                            } catch (Throwable th) {
                                failure = th;
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(closeable, failure);
                            }
                        }
                        // The list is handed to the fragment's handler as a kind-15 task, so list
                        // and adapter changes run on the handler's thread.
                        fragment.handler.post(new TaskRunnable(fragment, 15, historyModels));
                    }
                    return;
                }
                case 15: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    List historyModels = (List) this.payload;
                    // Clearing first makes a rebuild replace the rows rather than append to them.
                    fragment.getHistoryList().clear();
                    String currentDate = null;
                    for (HistoryModel call : (List<HistoryModel>) historyModels) {
                        // A header is added only when the category differs from the previous row,
                        // so one category's calls must be adjacent to share a header.
                        if (!Intrinsics.areEqual(currentDate, call.dateCategory)) {
                            ArrayList historyList = fragment.getHistoryList();
                            // Header rows carry only the date and category, with empty text, color
                            // 0 and the header flag set.
                            HistoryModel dateHeader = new HistoryModel("", "", "", "", "", call.date,
                                    call.dateCategory, 0, Uri.EMPTY, true, 0);
                            historyList.add(dateHeader);
                            currentDate = call.dateCategory;
                        }
                        fragment.getHistoryList().add(call);
                        Context fragmentContext = fragment.getContext();
                        Context appContext;
                        if (fragmentContext != null) {
                            appContext = fragmentContext.getApplicationContext();
                        } else {
                            appContext = null;
                        }
                        if (appContext == null) {
                            // Without an application context the whole run ends here: later calls
                            // are not added, the adapter is not notified and the empty layout is
                            // untouched.
                            return;
                        }
                        String number = call.number;
                        // Throws a NullPointerException on a null number; rows from kind 14
                        // substitute "Unknown number" for null.
                        Intrinsics.checkNotNull(number);
                        d5.LookupRunnable lookupTask = new d5.LookupRunnable(fragment, number, appContext, call, 1);
                        // One lookup task per call row is queued on the fragment's executor, after
                        // the row is already in the list.
                        fragment.executor.execute(lookupTask);
                    }
                    RecyclerView.Adapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    View emptyLayout = fragment.noHistoryLayout;
                    if (emptyLayout == null) {
                        // This call throws, so the following throw null is never reached; an unset
                        // empty-layout view ends the run with an exception after the list is
                        // rebuilt.
                        Intrinsics.throwUninitializedPropertyAccessException("ll_no_history");
                        throw null;
                    }
                    // The empty layout shows only when the list has no rows.
                    emptyLayout.setVisibility(fragment.getHistoryList().isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                default: {
                    CallHistoryFragment fragment = (CallHistoryFragment) this.target;
                    HistoryModel historyModel = (HistoryModel) this.payload;
                    // indexOf uses equals; a model no longer in the list, such as after a later
                    // rebuild, gives -1 and nothing is refreshed.
                    int index = fragment.getHistoryList().indexOf(historyModel);
                    if (index >= 0) {
                        RecyclerView.Adapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws the original throwable itself, so checked exceptions leave run
            // unwrapped even though run declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * The type parameter is erased at runtime, so the cast to T does no check and the throwable
     * leaves unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
