/*
 * Robolectric tests that drive the dialer screen the way a user would. Each test seeds two
 * contacts, opens the main screen, taps its dialer button and takes the DialerScreen that
 * AppHost.follow returns. Keys are pressed by clicking their views. The matching list is read back
 * through rows, which lays the RecyclerView out first so that its row views exist. Started intents
 * are checked through the activity's shadow, whose getNextStartedActivity removes each intent as
 * it returns it, so each call sees the next intent in order.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.DialerScreen;
import com.group.contactlist.calldialer.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    /** Saves a contact the way the add-contact screen does: a raw contact with name and phone rows. */
    static void addContact(String name, String number) throws Exception {
        // The three inserts must stay in this order, because both data rows take raw_contact_id
        // from the result of operation 0, so the raw contact has to exist first.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_name", null).withValue("account_type", null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", number).withValue("data2", 2).build());
        // All three operations go in one applyBatch to the contacts authority so that the back
        // references to operation 0 can resolve.
        AppHost.app().getContentResolver().applyBatch("com.android.contacts", ops);
    }

    /** Lays the list out on a phone-sized screen and returns each row's text under textId. */
    static String rows(RecyclerView list, int textId) {
        // RecyclerView only creates row views during layout, so the list is measured and laid out
        // at a fixed 1080 by 4000 size first. The tall height lets every row of these short lists
        // be created; a row below it would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        // Children are read in on-screen order, and a row without a textId view adds "-". Two
        // contact rows read "Alice Smith;Bob Jones;", and a row with no name view reads "-;".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            sb.append(text == null ? "-" : text.getText()).append(';');
        }
        return sb.toString();
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts with all permissions granted and the same two contacts, so the rows
        // and matches asserted below are known in advance.
        AppHost.start();
        AppHost.grantAll();
        addContact("Alice Smith", "555-0101");
        addContact("Bob Jones", "555-0202");
    }

    private static DialerScreen openDialer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(3);
        // The dialer is reached by the main screen's own button, so the test covers the path a
        // user takes.
        main.findViewById(R.id.fb_dialer).performClick();
        return AppHost.follow(main);
    }

    private static void press(DialerScreen dialer, int... keys) {
        for (int key : keys) {
            dialer.findViewById(key).performClick();
        }
    }

    @Test
    public void typeMatchCallAndAddFromMainScreen() {
        DialerScreen dialer = openDialer();
        RecyclerView list = dialer.findViewById(R.id.rcvDialerData);
        assertEquals("Alice Smith;Bob Jones;", rows(list, R.id.tv_dialer_name));

        // Typing 5, 5, 5, 0, 2 builds "55502". That fits Bob's 555-0202 but not Alice's 555-0101,
        // so Bob Jones is the only row left.
        press(dialer, R.id.button_5, R.id.button_5, R.id.button_5, R.id.button_0, R.id.button_2);
        assertEquals("55502", dialer.phoneNumberDisplay.getText().toString());
        assertEquals("Bob Jones;", rows(list, R.id.tv_dialer_name));

        // Delete drops the last digit, so 55502 becomes 5550, and the call button then dials
        // exactly what the display shows.
        dialer.findViewById(R.id.button_delete).performClick();
        assertEquals("5550", dialer.phoneNumberDisplay.getText().toString());
        dialer.findViewById(R.id.button_call).performClick();
        Intent call = Shadows.shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550", call.getDataString());

        // A number nobody has leaves only the add-contact row, which opens add-contact with it.
        press(dialer, R.id.button_9);
        // rows is called here only for its layout, so that child 0 is the row shown for 55509.
        rows(list, R.id.tv_dialer_name);
        View add = list.getChildAt(0).findViewById(R.id.ll_add_contact);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent addContact = Shadows.shadowOf(dialer).getNextStartedActivity();
        assertEquals("com.group.contactlist.calldialer.Activity.AddContactActivity", addContact.getComponent().getClassName());
        assertEquals("55509", addContact.getStringExtra("historyNumber"));
    }

    @Test
    public void callWithoutPermissionAsksThenCallsTheAskedNumber() {
        DialerScreen dialer = openDialer();
        RecyclerView list = dialer.findViewById(R.id.rcvDialerData);
        // Nothing has been typed, so once the list is laid out child 0 is the first contact, Alice
        // Smith.
        rows(list, R.id.tv_dialer_name);
        // A matching contact's call button dials that contact's number.
        list.getChildAt(0).findViewById(R.id.img_call).performClick();
        assertEquals("tel:555-0101", Shadows.shadowOf(dialer).getNextStartedActivity().getDataString());

        // Without CALL_PHONE no call starts: the system's permission request does.
        Shadows.shadowOf(AppHost.app()).denyPermissions("android.permission.CALL_PHONE");
        list.getChildAt(0).findViewById(R.id.img_call).performClick();
        // Robolectric records the runtime permission request as a started activity with this
        // action. That is how the test sees the call being held back.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                Shadows.shadowOf(dialer).getNextStartedActivity().getAction());
        assertEquals("android.permission.CALL_PHONE",
                Shadows.shadowOf(dialer).getLastRequestedPermission().requestedPermissions[0]);
        String[] permission = {"android.permission.CALL_PHONE"};
        // The answer is delivered with the dialer's own callPermissionRequestCode. A denial shows
        // a toast and starts nothing. assertNull can show this because the permission-request
        // intent was already taken above.
        dialer.onRequestPermissionsResult(dialer.callPermissionRequestCode, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Call permission is required to make a direct call", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(dialer).getNextStartedActivity());
        // Once granted, the contact's number is dialled, not the empty display.
        dialer.onRequestPermissionsResult(dialer.callPermissionRequestCode, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:555-0101", Shadows.shadowOf(dialer).getNextStartedActivity().getDataString());
    }

    @Test
    public void touchingTheListHidesThePadAndTheIconBringsItBack() {
        DialerScreen dialer = openDialer();
        // Deleting with nothing typed leaves the field empty.
        dialer.findViewById(R.id.button_delete).performClick();
        assertEquals("", dialer.phoneNumberDisplay.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10), inside the list, should hide the keypad and the number
        // display and show the dialer icon. The visibilities are read after one AppHost.idle
        // round.
        dialer.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        AppHost.idle(1);
        assertEquals(View.GONE, dialer.dialerTable.getVisibility());
        assertEquals(View.GONE, dialer.phoneNumberDisplay.getVisibility());
        assertEquals(View.VISIBLE, dialer.dialerIcon.getVisibility());

        // Clicking the icon reverses all three visibilities, so the two states are exact
        // opposites.
        dialer.dialerIcon.performClick();
        AppHost.idle(1);
        assertEquals(View.VISIBLE, dialer.dialerTable.getVisibility());
        assertEquals(View.VISIBLE, dialer.phoneNumberDisplay.getVisibility());
        assertEquals(View.GONE, dialer.dialerIcon.getVisibility());
    }
}
