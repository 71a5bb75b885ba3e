/*
 * Checks the contact details screen against contacts stored in the stub contacts provider.
 * seedContact writes a contact in one batch, as the device stores it, and returns its aggregate
 * id. link joins two raw contacts, and open starts ContactViewActivity with the extras the list
 * sends. Each test then drives rows and toolbar menu items. It checks the provider's rows, the
 * intents the screen started (unwrapping choosers), toasts, preference-driven visibility and the
 * exported vCard file. seedContact, link and open are package-visible static so other tests can
 * reuse them.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.grantAll();
    }

    /** A contact as the device stores it: one raw contact with a name and the given data rows. */
    static long seedContact(String first, String last, String[]... rows) throws Exception {
        // All rows go in one batch so that the data rows can point at the raw contact inserted by
        // the first operation.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name make this a contact stored on the device, which the screen
        // labels "Device".
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_type", null).withValue("account_name", null).build());
        // The back reference fills raw_contact_id with the id from operation 0; data2 and data3
        // are the given and family name columns of a name row.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name")
                .withValue("data2", first).withValue("data3", last).build());
        // Each row is {mimetype suffix, data1, optional data2}; a row with only two elements
        // leaves data2 null.
        for (String[] row : rows) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/" + row[0])
                    .withValue("data1", row[1]).withValue("data2", row.length > 2 ? row[2] : null).build());
        }
        ContentResolver resolver = AppHost.app().getContentResolver();
        // The first result is the raw contact insert, and its URI ends with the new raw contact
        // id.
        long raw = Long.parseLong(resolver.applyBatch("com.android.contacts", ops)[0].uri.getLastPathSegment());
        // The screen is opened by aggregate contact id, so the raw id is mapped to its contact_id.
        try (Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id"},
                "_id = ?", new String[]{String.valueOf(raw)}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Joins the other contact's raw contact into the first contact, as a linked contact is stored. */
    static void link(long contactId, long other) {
        ContentValues v = new ContentValues();
        // A keep-together exception on two raw contacts is how the contacts contract stores a
        // link; it is written with update, not insert.
        v.put(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER);
        v.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, MainScreenTest.rawContactId(contactId));
        v.put(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, MainScreenTest.rawContactId(other));
        AppHost.app().getContentResolver().update(ContactsContract.AggregationExceptions.CONTENT_URI, v, null, null);
    }

    /** Opens the details screen with the extras the contacts list sends. */
    static ContactViewActivity open(long contactId, String name) {
        Intent intent = new Intent(AppHost.app(), ContactViewActivity.class);
        intent.putExtra("contactListId", String.valueOf(contactId));
        intent.putExtra("contactListName", name);
        intent.putExtra("contactProfileUri", "null");
        // setup runs create, start and resume, and idle lets the screen's posted loading finish.
        ContactViewActivity activity = Robolectric.buildActivity(ContactViewActivity.class, intent).setup().get();
        AppHost.idle(2);
        return activity;
    }

    private static boolean starred(long id) {
        // Reads every starred contact and looks for the id among them, rather than filtering by id
        // in the query.
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id"}, "starred = ?", new String[]{"1"}, null)) {
            while (c.moveToNext()) {
                if (c.getLong(0) == id) {
                    return true;
                }
            }
            return false;
        }
    }

    private static boolean exists(long id) {
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id"}, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            // True only if a contact row with that id is still present.
            return c.moveToFirst();
        }
    }

    private static Intent chosen(ContactViewActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Fails the test if the screen started nothing.
        assertNotNull(next);
        // The screen may wrap its intent in a chooser; unwrapping it lets the tests check the
        // inner action and data either way.
        return Intent.ACTION_CHOOSER.equals(next.getAction()) ? (Intent) next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContactThenStarsSharesAndDeletesIt() throws Exception {
        long id = seedContact("Ann", "Lee",
                new String[]{"phone_v2", "555-0101", "2"}, new String[]{"phone_v2", "555-0202", "1"},
                new String[]{"email_v2", "ann@example.com", "1"}, new String[]{"email_v2", "ann@work.example", "2"},
                new String[]{"postal-address_v2", "1 Main St", "1"}, new String[]{"note", "met at the fair"});
        ContactViewActivity view = open(id, "Ann Lee");

        assertEquals("Ann", view.getFirstNameText().getText().toString());
        // The first phone row fills the main number field; each later phone row goes into
        // numberContainer.
        assertEquals("555-0101", view.getNumberText().getText().toString());
        assertEquals("Mobile", view.numberTypeText.getText().toString());
        assertEquals(View.VISIBLE, view.getMobileNumberLayout().getVisibility());
        assertEquals(1, view.numberContainer.getChildCount());
        assertEquals("555-0202", text(view.numberContainer.getChildAt(0), R.id.tv_multi_cont_number));
        assertEquals("ann@example.com", view.getEmailText().getText().toString());
        assertEquals("ann@work.example", text(view.emailContainer.getChildAt(0), R.id.tv_multi_cont_email));
        assertEquals("1 Main St", view.getAddressText().getText().toString());
        assertEquals(View.VISIBLE, view.getAddressLayout().getVisibility());
        // No website row was seeded, so that row is hidden.
        assertEquals(View.GONE, view.getWebsiteLayout().getVisibility());

        // The favorite item toggles: the first press stars the contact and the second unstars it.
        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_favorite, 0);
        assertTrue(starred(id));
        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_favorite, 0);
        assertFalse(starred(id));

        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = chosen(view);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.group.contactlist.calldialer.provider", stream.getAuthority());
        // Sharing writes the card to the app's external documents folder, named after the
        // contact's display name.
        File card = new File(view.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Ann Lee.vcf");
        String vcf = new String(Files.readAllBytes(card.toPath()), StandardCharsets.UTF_8);
        assertTrue(vcf, vcf.startsWith("BEGIN:VCARD\nVERSION:3.0\nFN:Ann Lee\nN:Ann;;Lee;;\n"));
        // Only the main number, email and address are checked, and they appear on consecutive
        // lines.
        assertTrue(vcf, vcf.contains("\nTEL:555-0101\nEMAIL:ann@example.com\nADR:1 Main St\n"));
        assertTrue(vcf, vcf.endsWith("\nNOTE:met at the fair\nEND:VCARD"));

        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog deletes the contact from the provider and closes the screen.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(exists(id));
        assertTrue(view.isFinishing());
    }

    @Test
    public void rowActionsCallTextMailMapAndSearch() throws Exception {
        long id = seedContact("Bo", "Ray", new String[]{"phone_v2", "555-0303", "2"},
                new String[]{"email_v2", "bo@example.com", "1"}, new String[]{"postal-address_v2", "2 Elm St", "1"},
                new String[]{"website", "bo.example", "4"});
        ContactViewActivity view = open(id, "Bo Ray");

        view.findViewById(R.id.ll_call).performClick();
        Intent call = chosen(view);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555-0303", call.getDataString());
        view.findViewById(R.id.ll_message).performClick();
        assertEquals("smsto:555-0303", chosen(view).getDataString());
        view.findViewById(R.id.ll_email_address).performClick();
        assertEquals("mailto:bo@example.com", chosen(view).getDataString());
        view.getAddressLayout().performClick();
        // The address goes into the query with spaces encoded as %20.
        assertEquals("https://www.google.com/maps/search/?api=1&query=2%20Elm%20St", chosen(view).getDataString());
        view.getWebsiteLayout().performClick();
        assertEquals("https://www.google.com/search?q=bo.example", chosen(view).getDataString());
        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_open_with, 0);
        // Open with views the contact's content URI on the contacts authority.
        assertEquals("content://com.android.contacts/contacts/" + id, chosen(view).getDataString());
    }

    @Test
    public void mailWithNoMailAppOnTheDeviceShowsAToast() throws Exception {
        long id = seedContact("Em", "Ash", new String[]{"email_v2", "em@example.com", "1"},
                new String[]{"email_v2", "em@work.example", "2"});
        ContactViewActivity view = open(id, "Em Ash");
        // With checkActivities on, no app resolves any intent, so each mail action hits its no-app
        // branch.
        Shadows.shadowOf(AppHost.app()).checkActivities(true);
        view.getEmailLayout().performClick();
        assertEquals("No app found for this action", ShadowToast.getTextOfLatestToast());
        view.emailContainer.getChildAt(0).findViewById(R.id.ll_multi_cont_view_email).performClick();
        // The extra-email row shows a different message from the main email row.
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsFollowTheShownFieldsSettings() throws Exception {
        // commit writes the settings at once, so they are in place before the screen reads them.
        AppHost.app().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("show_mobile_number", false).putBoolean("show_email", false).commit();
        long id = seedContact("Cy", "Ng", new String[]{"phone_v2", "555-0404", "2"}, new String[]{"phone_v2", "555-0505", "1"},
                new String[]{"email_v2", "cy@example.com", "1"}, new String[]{"organization", "Acme"});
        ContactViewActivity view = open(id, "Cy Ng");

        // Hiding mobile numbers hides both the main row and each extra number row.
        assertEquals(View.GONE, view.getMobileNumberLayout().getVisibility());
        assertEquals(View.GONE, view.numberContainer.getChildAt(0).findViewById(R.id.ll_multi_mobile_number).getVisibility());
        assertEquals(View.GONE, view.getEmailLayout().getVisibility());
        // The company row has no switch here and shows whenever an organization row exists.
        assertEquals(View.VISIBLE, view.companyLayout.getVisibility());
        assertEquals("Acme", view.companyText.getText().toString());
        // a raw contact stored on the phone has no account name: it shows as the device
        assertEquals("Device", view.deviceEmailText.getText().toString());
        assertEquals(View.VISIBLE, view.deviceEmailLayout.getVisibility());
    }

    @Test
    public void reloadAfterAnEditShowsEachExtraRowOnce() throws Exception {
        long id = seedContact("Di", "Po", new String[]{"phone_v2", "555-0606", "2"}, new String[]{"phone_v2", "555-0707", "1"},
                new String[]{"email_v2", "di@example.com", "1"}, new String[]{"email_v2", "di@work.example", "2"});
        ContactViewActivity view = open(id, "Di Po");

        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_edit, 0);
        Intent edit = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(String.valueOf(id), edit.getStringExtra("editId"));
        assertEquals("555-0606", edit.getCharSequenceExtra("editNumber").toString());
        // Returning RESULT_OK from the edit screen makes the details screen reload the contact.
        Shadows.shadowOf(view).receiveResult(edit, android.app.Activity.RESULT_OK, null);

        // After the reload the extra number and email rows are replaced, not added again, so each
        // count stays 1.
        assertEquals(1, view.numberContainer.getChildCount());
        assertEquals(1, view.emailContainer.getChildCount());
    }

    @Test
    public void aLinkedContactWhoseSecondRawContactLacksTheSurnameKeepsIt() throws Exception {
        long id = seedContact("Ann", "Lee", new String[]{"phone_v2", "555-0808", "2"});
        // The second raw contact has only a given name; linking it must not blank the surname that
        // came from the first.
        link(id, seedContact("Ann", null, new String[]{"phone_v2", "555-0909", "2"}));
        ContactViewActivity view = open(id, "Ann");

        assertEquals("Lee", view.getLastNameText().getText().toString());
        // The toolbar title joins both name parts even though the screen was opened with just
        // "Ann".
        assertEquals("Ann Lee", view.collapsingToolbarLayout.getTitle().toString());
    }
}
