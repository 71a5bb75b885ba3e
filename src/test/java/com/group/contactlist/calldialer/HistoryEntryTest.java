/*
 * Robolectric tests of the call history. setUp saves one contact and writes four call-log entries
 * one minute apart, starting at 00:05 today: three for that contact's number and one for a number
 * nobody has saved. Tests open the main screen's history tab and wait for its rows. They then act
 * on the expanded rows or open the per-number history screen, and check its labels, its list of
 * calls and the intents its buttons start, taken one at a time through next.
 */
package com.group.contactlist.calldialer;

import static com.group.contactlist.calldialer.DialerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.HistoryItemActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryEntryTest {

    /**
     * This is the time of the first seeded call: 00:05 today, keeping the seconds and milliseconds
     * of the moment setUp ran. The other calls are offsets from it, and the expected time strings
     * are formatted from it.
     */
    private long today;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantAll();
        DialerTest.addContact("Alice Smith", "555-0101");
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 5);
        today = start.getTimeInMillis();
        // Alice's three calls cover every type: incoming for 45 s, outgoing for 125 s, and missed
        // with 0 s. The unknown number's call is the latest, at +3 minutes.
        addCall("555-0101", CallLog.Calls.INCOMING_TYPE, today, 45);
        addCall("555-0101", CallLog.Calls.OUTGOING_TYPE, today + 60_000L, 125);
        addCall("555-0101", CallLog.Calls.MISSED_TYPE, today + 120_000L, 0);
        addCall("555-7777", CallLog.Calls.INCOMING_TYPE, today + 180_000L, 30);
    }

    private static void addCall(String number, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        // The values go straight into the call log's columns, with date in milliseconds and
        // duration in seconds as CallLog defines them.
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        AppHost.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Main screen -> history tab; the tab reads the call log on its own thread. */
    private static RecyclerView historyTab(MainActivity main) throws InterruptedException {
        main.viewPager.setCurrentItem(1);
        RecyclerView history = main.findViewById(R.id.rcvHistory);
        // The adapter is polled every 100 ms, at most 50 times (about 5 s), until it holds three
        // items. The list is returned either way, so a load that is too slow fails in the caller's
        // assertions.
        for (int i = 0; i < 50 && history.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            AppHost.idle(1);
        }
        return history;
    }

    /** The row's view as laid out now (a redrawn row may get a new view). */
    private static View row(RecyclerView history, int position) {
        rows(history, R.id.tvHistoryName);
        return history.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a history row to expand it, then its history button. */
    private static HistoryItemActivity openEntry(MainActivity main, RecyclerView history, int position) {
        row(history, position).performClick();
        row(history, position).findViewById(R.id.ll_history).performClick();
        return AppHost.follow(main);
    }

    private static Intent next(android.app.Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savedAndUnknownNumbersFromHistoryTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(2);
        RecyclerView history = historyTab(main);
        // The rows read newest first. The first row has no name view. Next comes 555-7777 from +3
        // minutes. Last comes Alice's number, whose three calls share one row under her name.
        assertEquals("-;555-7777;Alice Smith;", rows(history, R.id.tvHistoryName));

        HistoryItemActivity entry = openEntry(main, history, 2);
        assertEquals("Alice Smith", entry.nameText.getText().toString());
        assertEquals("555-0101", entry.historyNumberLabel.getText().toString());
        RecyclerView calls = entry.findViewById(R.id.rcvHistoryItem);
        // The entry shows a Today header, then Alice's calls newest first: missed at +2 minutes,
        // outgoing at +1, incoming at +0.
        assertEquals("Today;-;-;-;", rows(calls, R.id.tvDateHeader));
        assertEquals("-;MISSED;OUTGOING;INCOMING;", rows(calls, R.id.tvGoing));
        SimpleDateFormat format = new SimpleDateFormat("EEE hh:mm a", Locale.getDefault());
        assertEquals("-;" + format.format(new Date(today + 120_000L)) + ";" + format.format(new Date(today + 60_000L))
                + ";" + format.format(new Date(today)) + ";", rows(calls, R.id.tvCallTime));
        // 125 s shows as 2m 5s and 45 s as 45s. The missed call's 0 s leaves the text empty and,
        // as the next line checks, the view hidden.
        assertEquals("-;;2m 5s;45s;", rows(calls, R.id.tvDuration));
        assertEquals(View.GONE, calls.getChildAt(1).findViewById(R.id.tvDuration).getVisibility());

        // A saved number offers its details: the contact found by phone lookup.
        assertEquals(View.GONE, entry.saveImageView.getVisibility());
        entry.detailsImageView.performClick();
        Intent details = next(entry);
        assertEquals("com.group.contactlist.calldialer.Activity.ContactViewActivity", details.getComponent().getClassName());
        // Alice is the only saved contact, so the id found by phone lookup is 1 here.
        assertEquals("1", details.getStringExtra("contactListId"));
        assertEquals("Alice Smith", details.getStringExtra("contactListName"));

        // An unknown number offers save, which opens add-contact with the number.
        HistoryItemActivity unknown = openEntry(main, history, 1);
        assertEquals(View.GONE, unknown.detailsImageView.getVisibility());
        unknown.saveImageView.performClick();
        Intent save = next(unknown);
        assertEquals("com.group.contactlist.calldialer.Activity.AddContactActivity", save.getComponent().getClassName());
        assertEquals("555-7777", save.getStringExtra("historyNumber"));
    }

    @Test
    public void rowAndEntryActions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(2);
        RecyclerView history = historyTab(main);
        // A plain click expands the row and shows rl_layout2, which holds its action buttons.
        row(history, 2).performClick();
        assertEquals(View.VISIBLE, row(history, 2).findViewById(R.id.rl_layout2).getVisibility());
        row(history, 2).findViewById(R.id.ivCall).performClick();
        // The row's call button starts ACTION_CALL directly, while the entry screen's voice button
        // below only uses ACTION_DIAL.
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());
        row(history, 2).findViewById(R.id.ll_msg).performClick();
        assertEquals("smsto:555-0101", next(main).getDataString());
        // The SMS button collapses the row.
        assertEquals(View.GONE, row(history, 2).findViewById(R.id.rl_layout2).getVisibility());
        // The row is expanded again, because the SMS click collapsed it.
        row(history, 2).performClick();
        // Without the video-call app the row's video button opens its store page.
        row(history, 2).findViewById(R.id.ll_video_call).performClick();
        assertEquals("market://details?id=com.google.android.apps.tachyon", next(main).getDataString());
        // Without a messaging app the row's SMS button shows a toast instead of crashing.
        Shadows.shadowOf(AppHost.app()).checkActivities(true);
        row(history, 2).performClick();
        row(history, 2).findViewById(R.id.ll_msg).performClick();
        assertEquals("Unable to send a message", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(AppHost.app()).checkActivities(false);

        HistoryItemActivity entry = openEntry(main, history, 2);
        entry.voiceCallImageView.performClick();
        Intent dial = next(entry);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
        entry.messageImageView.performClick();
        assertEquals("smsto:555-0101", next(entry).getDataString());
        // Without a messaging app the entry's SMS button shows the same toast.
        Shadows.shadowOf(AppHost.app()).checkActivities(true);
        entry.messageImageView.performClick();
        assertEquals("Unable to send a message", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(AppHost.app()).checkActivities(false);
        entry.videoCallImageView.performClick();
        // The entry's video intent names the same package that the row's store link asks for.
        assertEquals("com.google.android.apps.tachyon", next(entry).getPackage());
        // Every ImageButton in the toolbar is clicked, the navigation button among them, after
        // which the entry screen is finishing.
        for (int i = 0; i < entry.toolbar.getChildCount(); i++) {
            if (entry.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                entry.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(entry.isFinishing());
    }
}
