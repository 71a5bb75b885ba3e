/*
 * Drives the after-call flow end to end through broadcasts and fake system services. Phone-state
 * broadcasts make the app start NewCallActivity or EndActivity. The tests build that screen from
 * the recorded intent, add reminders in its dialog, then check the scheduled alarms and the
 * notification the alarm's broadcast posts. setUp gives every test the stub providers and all
 * permissions. logCall and saveContact seed the providers before any broadcast is sent, because
 * the screen reads them when it opens. The CallService overlay and the screening service are
 * driven directly through Robolectric's service controllers.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.CallDialog.CallService;
import com.group.contactlist.calldialer.CallDialog.EndActivity;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;
import com.group.contactlist.calldialer.CallDialog.SimpleCallScreeningService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A call ends -> after-call screen -> reminder -> alarm -> notification; call screening. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Used both as the incoming number in every broadcast and as the number in the logged calls,
     * so the screen's call-log and contact lookups find the seeded rows.
     */
    private static final String NUMBER = "5551234";

    private Context app;

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.grantAll();
        app = AppHost.app();
    }

    @Test
    public void callEndsOpensAfterCallScreenWhoseReminderPostsNotification() throws Exception {
        saveContact("Alice Example", NUMBER);
        // A 42-second incoming call dated 42 seconds ago is the row the screen reads its duration
        // from.
        logCall(NUMBER, 42, CallLog.Calls.INCOMING_TYPE);

        // Ringing, then off-hook, then idle is an answered incoming call, as the intent's CallType
        // shows below.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        NewCallActivity screen = openStartedScreen();
        assertEquals("Incoming", screen.getIntent().getStringExtra("CallType"));
        // The name comes from the contact saved above, matched through the number.
        assertEquals("Alice Example", text(screen, R.id.privatenumber));
        assertEquals("Incoming", text(screen, R.id.tvCallType));
        assertEquals("Duration : 42 s", text(screen, R.id.tv_call_duration));

        // Reminders tab: a reminder with a title for today.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Tab index 2 is the reminders tab, which holds tv_add_reminder and rcv_reminders.
        screen.tabLayout.getTabAt(2).select();
        AppHost.idle(1);
        screen.findViewById(R.id.tv_add_reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reminder_title)).setText("Call Alice back");
        // The dialog opens with a time already filled in; reading it before saving gives the value
        // the alarm time must match.
        String time = ((TextView) dialog.findViewById(R.id.tvSelectedTime)).getText().toString();
        dialog.findViewById(R.id.tvSave).performClick();
        AppHost.idle(1);
        // A valid save closes the dialog; an invalid one leaves it open, as the next test shows.
        assertFalse(dialog.isShowing());

        RecyclerView list = screen.findViewById(R.id.rcv_reminders);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("Call Alice back", ((TextView) row.itemView.findViewById(R.id.tv_reminder_title)).getText().toString());
        // The row shows the reminder's date in yyyy-MM-dd form, and the dialog defaults to today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) row.itemView.findViewById(R.id.tv_reminder_date)).getText().toString());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The pattern uses a 12-hour clock with an AM/PM marker, so a time text of 07:30 PM
        // becomes today at 19:30 local time, in epoch milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd hh:mm a").parse(today + " " + time).getTime(), alarm.triggerAtTime);

        // The alarm goes off: its broadcast posts the reminder, which opens the main screen.
        alarm.operation.send();
        AppHost.idle(1);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Call Alice back", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntents gives every intent the PendingIntent would start; the last one is the
        // screen that ends up in front.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void reminderWithoutTitleShowsErrorAndRemovedReminderLeavesList() {
        // A missed call lasts zero seconds, and no contact is saved, so no name can be found for
        // the number.
        logCall(NUMBER, 0, CallLog.Calls.MISSED_TYPE);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing followed directly by idle, with no off-hook, is what makes the call count as
        // missed.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        NewCallActivity screen = openStartedScreen();
        // Not saved: the number itself is shown.
        assertEquals(NUMBER, text(screen, R.id.privatenumber));
        assertEquals("Missed", text(screen, R.id.tvCallType));

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        screen.tabLayout.getTabAt(2).select();
        AppHost.idle(1);
        screen.findViewById(R.id.tv_add_reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.reminder_title);
        title.setText("   ");
        dialog.findViewById(R.id.tvSave).performClick();
        // A title of only spaces counts as empty and puts the error on the title field.
        assertEquals("Please enter a title", String.valueOf(title.getError()));
        assertTrue(dialog.isShowing());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // A rejected save must not schedule an alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // A time whose AM/PM marker the default locale does not read schedules and lists nothing.
        TextView time = dialog.findViewById(R.id.tvSelectedTime);
        // Kept so the field can be restored after the unreadable time below.
        CharSequence picked = time.getText();
        time.setText("07:30 p. m.");
        title.setText("Pay bill");
        dialog.findViewById(R.id.tvSave).performClick();
        // A time that fails to parse leaves the dialog open and adds no row.
        assertTrue(dialog.isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rcv_reminders)).getAdapter().getItemCount());
        // Restoring the dialog's own time lets the next save parse.
        time.setText(picked);

        title.setText("Pay bill");
        dialog.findViewById(R.id.tvSave).performClick();
        AppHost.idle(1);
        RecyclerView list = screen.findViewById(R.id.rcv_reminders);
        // The first row's remove icon deletes that reminder from the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remove_reminder).performClick();
        AppHost.idle(1);
        assertEquals(0, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_add_reminder).performClick();
        // Cancel closes the dialog without adding a row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without exact-alarm access the add button sends the user to the system's grant screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        screen.findViewById(R.id.tv_add_reminder).performClick();
        // The screen starts the grant screen itself, so the intent is recorded on the activity's
        // shadow, not the application's.
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void phoneStatesGiveCallTypeAndOpenTheScreenOncePerCall() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // The receiver starts the screen from the application context, so the intent is recorded
        // on the application's shadow.
        Intent missed = shadowOf(AppHost.app()).getNextStartedActivity();
        // The intent says "Missed Call" while the screen shows "Missed", as the second test
        // checks.
        assertEquals("Missed Call", missed.getStringExtra("CallType"));
        assertEquals(NUMBER, missed.getStringExtra("mobile_number"));

        // A repeated idle does not open a second screen.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // The first intent was already taken off the queue, so null here means the second idle
        // started nothing.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

        // Off-hook without ringing is an outgoing call, timed from off-hook.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent outgoing = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("Outgoing", outgoing.getStringExtra("CallType"));
        // The defaults differ so that if both extras were missing the check would read 0 >= 1 and
        // fail.
        assertTrue(outgoing.getLongExtra("EndTime", 0) >= outgoing.getLongExtra("StartTime", 1));
    }

    @Test
    public void endScreenAndCallOverlayShowTheCall() {
        // The row carries a cached name, so the screen can show "Bob" without a saved contact.
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, NUMBER);
        call.put(CallLog.Calls.CACHED_NAME, "Bob");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.DURATION, 75);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        EndActivity end = Robolectric.buildActivity(EndActivity.class,
                new Intent(app, EndActivity.class).putExtra("mobile_number", NUMBER)).setup().get();
        AppHost.idle(1);
        assertEquals("Bob", end.nameTextView.getText().toString());
        assertEquals(NUMBER, end.getCallNumber().getText().toString());
        assertEquals("Outgoing", end.statusTextView.getText().toString());
        // 75 seconds is shown as minutes and seconds: 01:15.
        assertEquals("01:15", end.endTimeTextView.getText().toString());
        // The ll2 row calls the number back directly with ACTION_CALL, with no chooser in between.
        end.findViewById(R.id.ll2).performClick();
        Intent callBack = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, callBack.getAction());
        assertEquals("tel:" + NUMBER, callBack.getDataString());
        // Without a messaging app the message row shows a toast instead of crashing.
        shadowOf(AppHost.app()).checkActivities(true);
        end.findViewById(R.id.ll3).performClick();
        assertEquals("Unable to send a message", ShadowToast.getTextOfLatestToast());
        // Turned off again so later starts in this test are only recorded.
        shadowOf(AppHost.app()).checkActivities(false);

        // The service is only created here, so each startCommand below behaves like a separate
        // start with its own intent.
        ServiceController<CallService> overlay = Robolectric.buildService(CallService.class).create();
        // The state and incomingNumber extras drive the overlay; RINGING shows a dialog with the
        // caller's number.
        overlay.withIntent(new Intent().putExtra("state", "RINGING").putExtra("incomingNumber", NUMBER)).startCommand(0, 1);
        android.app.AlertDialog ringing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Caller ID: " + NUMBER, shadowOf(ringing).getMessage().toString());
        // IDLE dismisses the ringing dialog and shows a new one titled "Call ended".
        overlay.withIntent(new Intent().putExtra("state", "IDLE")).startCommand(0, 2);
        assertFalse(ringing.isShowing());
        assertEquals("Call ended", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void screeningServiceAllowsTheCall() {
        SimpleCallScreeningService service = Robolectric.setupService(SimpleCallScreeningService.class);
        Call.Details details = CallDetailsBuilder.newBuilder()
                .setHandle(Uri.parse("tel:" + NUMBER))
                .setCallDirection(Call.Details.DIRECTION_INCOMING)
                .build();
        // The test calls onScreenCall itself, as the system would for an incoming call.
        service.onScreenCall(details);
        // Lets a response posted to the main looper run before it is read.
        AppHost.idle(2);
        ShadowCallScreeningService shadow = Shadow.extract(service);
        // get() fails the test if the service never responded.
        CallScreeningService.CallResponse response = shadow.getLastRespondToCallInput().get().getCallResponse();
        assertFalse(response.getDisallowCall());
        assertFalse(response.getRejectCall());
        assertFalse(response.getSkipNotification());
    }

    private void saveContact(String name, String number) {
        // An empty raw contact row is inserted first; its id ties the name and phone rows below to
        // one contact.
        Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawId = ContentUris.parseId(raw);
        ContentValues nameRow = new ContentValues();
        nameRow.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        nameRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        // The name row is what a lookup by number returns as the display name.
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, nameRow);
        ContentValues phoneRow = new ContentValues();
        phoneRow.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        phoneRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phoneRow.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phoneRow);
    }

    /** The row the phone writes when a call ends. */
    private void logCall(String number, int seconds, int type) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        // The call is dated seconds before now, so it ends at the moment it is logged; 1000L keeps
        // the product a long, so it cannot overflow int.
        call.put(CallLog.Calls.DATE, System.currentTimeMillis() - seconds * 1000L);
        call.put(CallLog.Calls.DURATION, seconds);
        call.put(CallLog.Calls.TYPE, type);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    private void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER);
        // Each state is sent on its own and followed by idle, so the app sees the states in order;
        // that order decides the call type, as the tests show.
        app.sendBroadcast(intent);
        AppHost.idle(1);
    }

    /** Starts the after-call screen the receiver asked for, as the system would. */
    private NewCallActivity openStartedScreen() {
        // Takes the intent off the application's queue, so a later call sees only screens started
        // after this one.
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(NewCallActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the recorded intent hands it the extras the receiver set, such
        // as CallType.
        NewCallActivity screen = Robolectric.buildActivity(NewCallActivity.class, next).setup().get();
        AppHost.idle(1);
        return screen;
    }

    private static String text(NewCallActivity screen, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
