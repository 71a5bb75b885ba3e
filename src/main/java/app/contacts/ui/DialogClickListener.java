/*
 * Handles a click from one of four dialogs, picking the behaviour by caseIndex and casting the
 * four untyped constructor arguments to what that branch expects. Case 0 deletes the chosen
 * contact groups in one batch, reloads them and ends the selection action mode. Case 1 turns the
 * chosen font-size radio label into a point size, stores it and returns a result to the caller.
 * Case 2 reads this number's call log into day-grouped detail rows and opens the history detail
 * screen. Any other index adds a reminder and schedules its alarm. The order target, extra,
 * payload, dialog must match what the chosen branch casts, or a ClassCastException is thrown.
 */
package app.contacts.ui;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.HistoryItemActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;
import com.group.contactlist.calldialer.CallDialog.AlarmReceiver;
import com.group.contactlist.calldialer.R;

import app.calllog.HistoryAdapter;
import app.calllog.HistoryViewHolder;
import app.callerid.AlarmItem;
import app.callerid.RemindersTabFragment;
import app.model.CallDetailModel;
import app.model.HistoryModel;
import prefs.AppPreferences;
import androidx.appcompat.app.AlertDialog;
import kotlin.Pair;
import notification.NotificationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Closeable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; the four Object fields have no fixed type, so each one means
     * something different in each case.
     */
    public final int caseIndex;
    public final Object target;
    public final Object extra;
    public final Object payload;
    public final Object dialog;

    /**
     * caseIndex comes last in the parameter list even though it is stored first; callers pass the
     * objects in the order their branch casts them.
     */
    public DialogClickListener(Object target, Object extra, Object payload, Object dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        float selectedFont;
        String formattedTime;
        // The fields are copied into locals so each branch can cast them to its own types.
        int caseIndex = this.caseIndex;
        Object dialog = this.dialog;
        Object payload = this.payload;
        Object extra = this.extra;
        Object target = this.target;
        switch (caseIndex) {
            case 0:
                GroupActivity groupActivity = (GroupActivity) target;
                Context context = (Context) extra;
                List<Number> list = (List) payload;
                AlertDialog alertDialog = (AlertDialog) dialog;
                // These checks throw before any deletion starts if an argument is null.
                Intrinsics.checkNotNullParameter(groupActivity, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(list, "$groupIds");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                ArrayList ops = new ArrayList();
                for (Number id : list) {
                    long groupId = id.longValue();
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupId);
                    // The caller_is_syncadapter=true flag makes the provider remove each group row
                    // outright instead of only marking it deleted, as ContactsContract defines for
                    // sync-adapter calls.
                    ContentProviderOperation.Builder newDelete = ContentProviderOperation.newDelete(uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build());
                    Intrinsics.checkNotNullExpressionValue(newDelete, "newDelete(uri)");
                    ops.add(newDelete.build());
                }
                try {
                    // All deletes go out in a single applyBatch call. If it fails, loadGroups is
                    // skipped and a toast is shown, but the dialog is still dismissed and the
                    // action mode still finished below.
                    context.getContentResolver().applyBatch("com.android.contacts", ops);
                    groupActivity.loadGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to delete groups", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
                // actionMode is a static field on GroupActivity; checkNotNull throws if it is
                // unset, so this branch expects to run while the selection mode is showing.
                ActionMode actionMode = GroupActivity.actionMode;
                Intrinsics.checkNotNull(actionMode);
                actionMode.finish();
                return;
            case 1:
                RadioGroup radioGroup = (RadioGroup) target;
                View dialogView = (View) extra;
                SettingsActivity activity = (SettingsActivity) payload;
                AlertDialog fontDialog = (AlertDialog) dialog;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(fontDialog, "$dialog");
                // The checked button's visible label is compared with the localized size strings,
                // so the match works in any app language; for example, a label equal to
                // R.string.large gives 18f.
                String selectedText = ((RadioButton) dialogView.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
                String selectedValue = selectedText;
                if (Intrinsics.areEqual(selectedValue, activity.getResources().getString(R.string.small))) {
                    selectedFont = 14.0f;
                } else if (Intrinsics.areEqual(selectedValue, activity.getResources().getString(R.string.medium))) {
                    selectedFont = 16.0f;
                } else if (Intrinsics.areEqual(selectedValue, activity.getResources().getString(R.string.large))) {
                    selectedFont = 18.0f;
                } else if (Intrinsics.areEqual(selectedValue, activity.getResources().getString(R.string.extra_large))) {
                    selectedFont = 20.0f;
                } else {
                    // A label that matches none of the four strings falls back to 16f, the same
                    // size as medium.
                    selectedFont = 16.0f;
                }
                AppPreferences appPreferences = activity.preferences;
                // With no preferences object nothing is stored, but the result below is still
                // returned.
                if (appPreferences != null) {
                    appPreferences.sharedPreferences.edit().putFloat("fontSize", selectedFont).apply();
                }
                // The fontSizeChanged extra tells the calling screen that a new size was chosen;
                // the activity finishes before the dialog is dismissed.
                Intent intent = new Intent();
                intent.putExtra("fontSizeChanged", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                fontDialog.dismiss();
                return;
            case 2:
                HistoryAdapter historyAdapter = (HistoryAdapter) target;
                HistoryModel historyData = (HistoryModel) extra;
                String displayName = (String) payload;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) dialog;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(historyData, "$historyData");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // -1 clears the adapter's selected row, so no item stays highlighted after
                // returning from the detail screen.
                historyAdapter.selectedPosition = -1;
                String phoneNumber = historyData.number;

                // Fetch call details
                String phoneNumber2 = phoneNumber;
                Intrinsics.checkNotNull(phoneNumber2);
                Context adapterContext = historyAdapter.context;

                Intrinsics.checkNotNullParameter(adapterContext, "context");

                // Header rows and call rows are mixed in one list, newest first, in the order the
                // detail screen shows them.
                List callDetails = new ArrayList();

                String[] projection = new String[]{
                         "type",
                         "date",
                         "duration"
                };

                // The selection is an exact string match on the number column, so the same number
                // stored in another format is not returned.
                String selection = "number = ?";
                String[] selectionArgs = new String[]{phoneNumber2};
                String sortOrder = "date DESC";

                Cursor cursor = adapterContext.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                );
                if (cursor != null) {
                    Closeable closeable = cursor;

                    try {
                        Cursor callCursor = cursor;

                        Locale locale = Locale.getDefault();
                        // Formats each call time as the short weekday plus a 12-hour clock, for
                        // example "Mon 03:45 PM".
                        DateFormat dateFormat = new SimpleDateFormat("EEE hh:mm a", locale);

                        String dayGroup = null;
                        // Today and yesterday are computed once before the loop, so every row is
                        // compared against the same reference days.
                        Date nowDate = Calendar.getInstance().getTime();

                        Calendar yesterdayCal = Calendar.getInstance();
                        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
                        Date yesterdayDate = yesterdayCal.getTime();

                        while (callCursor.moveToNext()) {
                            int callTypeCode = callCursor.getInt(callCursor.getColumnIndexOrThrow("type"));

                            long timestampMillis = callCursor.getLong(callCursor.getColumnIndexOrThrow("date"));

                            int durationInSecs = callCursor.getInt(callCursor.getColumnIndexOrThrow("duration"));

                            formattedTime = dateFormat.format(new Date(timestampMillis));

                            // On the first row previousGroup is null, so a header always comes
                            // before the first call.
                            String previousGroup = dayGroup;

                            Date callDate = new Date(timestampMillis);
                            Intrinsics.checkNotNullExpressionValue(nowDate, "today");
                            // Comparing yyyyMMdd strings compares calendar days regardless of time
                            // of day; for example, a call at 23:50 on the previous day formats to
                            // yesterday's string and lands in the yesterday group.
                            DateFormat todayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            if (Intrinsics.areEqual(todayFormat.format(callDate), todayFormat.format(nowDate))) {
                                dayGroup = adapterContext.getResources().getString(R.string.today);
                            } else {
                                Intrinsics.checkNotNullExpressionValue(yesterdayDate, "yesterday");
                                DateFormat yesterdayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                if (Intrinsics.areEqual(yesterdayFormat.format(callDate), yesterdayFormat.format(yesterdayDate))) {
                                    dayGroup = adapterContext.getResources().getString(R.string.yesterday);
                                } else {
                                    dayGroup = adapterContext.getResources().getString(R.string.older);
                                }
                            }
                            Intrinsics.checkNotNullExpressionValue(dayGroup, "when {\n                 \u2026.older)\n                }");
                            // A header row is added whenever the day group changes
                            if (!Intrinsics.areEqual(dayGroup, previousGroup)) {
                                // A header row carries zero duration, no icon, empty label and
                                // time, the group name, and true for its last flag.
                                callDetails.add(new CallDetailModel(0, 0, "", "", dayGroup, true));
                            }

                            Pair callTypeResult;

                            // Maps the call log type code to a label and icon. Codes 1 to 6 get
                            // their own icons, while 7 and any other code reuse the missed-call
                            // icon.
                            switch (callTypeCode) {
                                case 1:
                                    callTypeResult =
                                            new Pair("INCOMING", R.drawable.ic_incoming);
                                    break;
                                case 2:
                                    callTypeResult =
                                            new Pair("OUTGOING", R.drawable.ic_outgoing);
                                    break;
                                case 3:
                                    callTypeResult =
                                            new Pair("MISSED", R.drawable.ic_missed_call);
                                    break;
                                case 4:
                                    callTypeResult =
                                            new Pair("VOICEMAIL", R.drawable.ic_voice_mail);
                                    break;
                                case 5:
                                    callTypeResult =
                                            new Pair("REJECTED", R.drawable.ic_rejected);
                                    break;
                                case 6:
                                    callTypeResult =
                                            new Pair("BLOCKED", R.drawable.ic_blocked);
                                    break;
                                case 7:
                                    callTypeResult =
                                            new Pair("ANSWERED EXTERNALLY", R.drawable.ic_missed_call);
                                    break;
                                default:
                                    callTypeResult =
                                            new Pair("UNKNOWN", R.drawable.ic_missed_call);
                                    break;
                            }

                            String callTypeLabel = (String) callTypeResult.getFirst();
                            int callTypeIcon = ((Number) callTypeResult.getSecond()).intValue();

                            Intrinsics.checkNotNullExpressionValue(formattedTime, "formattedTime");
                            callDetails.add(new CallDetailModel(durationInSecs, callTypeIcon, callTypeLabel, formattedTime, dayGroup, false));
                        }
                    } catch (Throwable throwable) {
                        try {
                            throw throwable;
                        } finally {
                            CloseableKt.closeFinally(closeable, throwable);
                        }
                    }
                    // Normal path: closes the cursor once every row has been read.
                    CloseableKt.closeFinally(closeable, null);
                }
                Intent historyIntent = new Intent(adapterContext, HistoryItemActivity.class);
                // String.valueOf turns a null display name into the text "null" rather than
                // leaving the extra empty.
                historyIntent.putExtra("name", String.valueOf(displayName));
                historyIntent.putExtra("number", phoneNumber);
                historyIntent.putExtra("type", String.valueOf(historyData.type));
                historyIntent.putExtra("date", String.valueOf(historyData.date));
                historyIntent.putExtra("profile", String.valueOf(historyData.photoUri));
                historyIntent.putExtra("colorIndex", historyData.colorIndex.intValue());
                // Duration is sent blank; the per-call durations travel inside callDetails.
                historyIntent.putExtra("duration", "");
                // The rows are copied into an ArrayList because putParcelableArrayListExtra takes
                // that type.
                historyIntent.putParcelableArrayListExtra("callDetails", new ArrayList(callDetails));
                adapterContext.startActivity(historyIntent);
                // Hides the row's expanded call actions and clears its background, so the list
                // looks unselected when the user comes back.
                HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
                historyHolder.callLayout.setVisibility(View.GONE);
                historyHolder.mainLayout.setBackground(null);
                return;
            default:
                RemindersTabFragment remindersTab = (RemindersTabFragment) target;
                TextView selectedTimeTxt = (TextView) extra;
                EditText titleInput = (EditText) payload;
                AlertDialog alarmDialog = (AlertDialog) dialog;
                String selectedTime = selectedTimeTxt.getText().toString();
                String alarmTitle = titleInput.getText().toString().trim();
                // After trimming, a blank title only sets an error on the field; nothing is added
                // and the dialog stays open.
                if (alarmTitle.isEmpty()) {
                    titleInput.setError("Please enter a title");
                } else {
                    Log.e("Selected_DateWWWW", "Title: " + alarmTitle + "Selected_Date: " + remindersTab.reminderDate + " Selected_Time: " + selectedTime);
                    // The item is added before the alarm is scheduled. notificationPosition, its
                    // index in the list, is both the PendingIntent request code and an extra for
                    // the receiver.
                    remindersTab.alarmList.add(new AlarmItem(alarmTitle, selectedTime, remindersTab.reminderDate));
                    remindersTab.alarmAdapter.notifyDataSetChanged();
                    remindersTab.update();
                    String selectedDate = remindersTab.reminderDate;
                    int notificationPosition = remindersTab.alarmList.size() - 1;
                    // Notification channels only exist from API 26, so older devices skip creating
                    // one.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = NotificationHelper.createChannel();
                        NotificationHelper.configureChannel(channel);
                        NotificationManager notificationManager = remindersTab.requireContext().getSystemService(NotificationManager.class);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                    Intent alarmIntent = new Intent(remindersTab.requireContext(), AlarmReceiver.class);
                    alarmIntent.putExtra("title", alarmTitle);
                    alarmIntent.putExtra("channelId", "all_notifications");
                    alarmIntent.putExtra("notificationPosition", notificationPosition);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(remindersTab.requireContext(), notificationPosition, alarmIntent, 201326592);
                    // The date and time text must join into this pattern: a year-month-day date,
                    // then a 12-hour time with an AM/PM marker. Parsing uses the default locale,
                    // so the marker must match that locale's text.
                    String datePattern = "yyyy-MM-dd hh:mm a";
                    SimpleDateFormat reminderFormat = new SimpleDateFormat(datePattern);
                    try {
                        Date date = reminderFormat.parse(selectedDate + " " + selectedTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        AlarmManager alarmManager = (AlarmManager) remindersTab.requireContext().getSystemService("alarm");
                        if (alarmManager != null) {
                            // The alarm fires at the parsed wall-clock moment, through the
                            // receiver broadcast in pendingIntent.
                            alarmManager.setExact(0, calendar.getTimeInMillis(), pendingIntent);
                        }
                    } catch (ParseException e) {
                        // Nothing was scheduled, so the reminder leaves the list again and the
                        // dialog stays open.
                        remindersTab.alarmList.remove(notificationPosition);
                        remindersTab.alarmAdapter.notifyDataSetChanged();
                        remindersTab.update();
                        Toast.makeText(remindersTab.requireContext(), "Could not set a reminder for this date and time", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog is dismissed only after the alarm has been scheduled.
                    alarmDialog.dismiss();
                }
                return;
        }
    }
}
