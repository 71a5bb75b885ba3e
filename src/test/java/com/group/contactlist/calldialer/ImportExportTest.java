/*
 * Robolectric tests that drive the contacts tab's option menu to import a vCard file, export all
 * contacts to a named vCard, and turn on duplicate merging in settings. Each test checks the
 * result against the contacts provider or the written file. The contacts are seeded with
 * MainScreenTest's static helpers before startMain. Every user step is followed by settle so the
 * app's work finishes before anything is read back. The menu helper opens the popup and fires its
 * listener, and data reads back every data row stored under a display name.
 */
package com.group.contactlist.calldialer;

import static com.group.contactlist.calldialer.MainScreenTest.addContact;
import static com.group.contactlist.calldialer.MainScreenTest.names;
import static com.group.contactlist.calldialer.MainScreenTest.settle;
import static com.group.contactlist.calldialer.MainScreenTest.showTab;
import static com.group.contactlist.calldialer.MainScreenTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ImportExportTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from AppHost.start with grantAll applied; the
        // shared helpers all reach the app through AppHost.app().
        AppHost.start();
        AppHost.grantAll();
    }

    /** Picks an option-menu item on the contacts tab, as the user does. */
    private static void menu(MainActivity activity, int itemId) throws Exception {
        // The click must come first: getLatestPopupMenu returns the popup this click showed, and
        // reading it earlier would return a stale popup or none.
        activity.ivVertDots.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's registered listener with the item looked up by id, which is the path a
        // tap takes; an id missing from this tab's menu would pass null to it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        settle();
    }

    /** "mimetype: data1" of every data row of the contact with that name, in insertion order. */
    private static List<String> data(String name) {
        List<String> rows = new ArrayList<>();
        // Rows are sorted by _id, so they come back in the order the app inserted them; rows of
        // every raw contact sharing the name are mixed into one list.
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                "display_name = ?", new String[]{name}, "_id")) {
            while (c.moveToNext()) {
                // Dropping the common MIME prefix turns "vnd.android.cursor.item/phone_v2" into
                // "phone_v2", so a row reads e.g. "phone_v2: 5550101".
                rows.add(c.getString(0).replace("vnd.android.cursor.item/", "") + ": " + c.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void importedVcfBecomesContactsWithTheirFields() throws Exception {
        // The file is written before the activity starts and mixes vCard 3.0 and 4.0 cards, one
        // field kind per card.
        File vcf = new File(AppHost.app().getCacheDir(), "four.vcf");
        Files.write(vcf.toPath(), ("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann Archer\r\nTEL;TYPE=CELL:5550101\r\n"
                + "TEL;TYPE=WORK:5550111\r\nEMAIL:ann@example.com\r\nNOTE:met at work\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Bea Brook\r\nTEL:5550102\r\nURL:https://bea.example\r\n"
                + "ADR:;;1 Main St;Springfield;;12345;\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Carl Cole\r\nTEL:5550103\r\nBDAY:1990-04-05\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:4.0\r\nFN:Dee Dunn\r\nTEL:5550104\r\nBDAY:--0415\r\nEND:VCARD\r\n")
                .getBytes(StandardCharsets.UTF_8));
        MainActivity activity = startMain();
        showTab(activity, 2);

        menu(activity, R.id.menu_import_contacts);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the picker's result back as a file Uri, exactly as if the user had chosen the
        // file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(vcf)));
        settle();

        // The first card has a CELL and a WORK number but only one phone row is expected, so only
        // the first TEL is stored.
        assertEquals(Arrays.asList("name: Ann Archer", "phone_v2: 5550101", "email_v2: ann@example.com",
                "note: met at work"), data("Ann Archer"));
        // The address parts ";;1 Main St;Springfield;;12345;" come back as street, city and
        // postcode joined by ", " with the empty parts left out. The address row lands before the
        // website even though the card lists the URL first.
        assertEquals(Arrays.asList("name: Bea Brook", "phone_v2: 5550102",
                "postal-address_v2: 1 Main St, Springfield, 12345", "website: https://bea.example"), data("Bea Brook"));
        // A BDAY with a year becomes one contact_event row holding that date as written.
        assertEquals(Arrays.asList("name: Carl Cole", "phone_v2: 5550103", "contact_event: 1990-04-05"),
                data("Carl Cole"));
        // A birthday without a year is kept as one.
        assertEquals(Arrays.asList("name: Dee Dunn", "phone_v2: 5550104", "contact_event: --04-15"), data("Dee Dunn"));
    }

    @Test
    public void anImportThatCannotReadItsFileSaysSo() throws Exception {
        MainActivity activity = startMain();
        showTab(activity, 2);
        menu(activity, R.id.menu_import_contacts);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The file is never created, so reading the picked Uri fails and the failure toast is the
        // only outcome checked.
        File missing = new File(AppHost.app().getCacheDir(), "missing.vcf");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        settle();
        assertEquals("Contacts could not be imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportWritesEveryContactToTheNamedVcf() throws Exception {
        addContact("Ann Archer", "5550101", null);
        addContact("Bea Brook", "5550102", null);
        MainActivity activity = startMain();
        showTab(activity, 2);

        menu(activity, R.id.menu_export_contacts);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_save).performClick();
        // A save with the name field still empty leaves the dialog open and writes nothing.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.ed_file_name)).setText("backup");
        dialog.findViewById(R.id.btn_save).performClick();
        settle();

        // The typed name "backup" gains the ".vcf" suffix, and the file goes to the app's external
        // Documents folder.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "backup.vcf");
        // Reads the file back with ez-vcard; the cards come in the same order the contacts were
        // added.
        List<VCard> cards = Ezvcard.parse(file.toPath()).all();
        assertEquals(2, cards.size());
        assertEquals("Ann Archer", cards.get(0).getFormattedName().getValue());
        assertEquals("5550101", cards.get(0).getTelephoneNumbers().get(0).getText());
        assertEquals("Bea Brook", cards.get(1).getFormattedName().getValue());
        assertEquals("5550102", cards.get(1).getTelephoneNumbers().get(0).getText());
    }

    @Test
    public void turningMergeOnJoinsContactsOfTheSameName() throws Exception {
        addContact("Ann Archer", "5550101", null);
        // Two raw contacts with the same name and number are what merging has to join.
        addContact("Ann Archer", "5550101", null);
        addContact("Bea Brook", "5550102", null);
        MainActivity activity = startMain();
        menu(activity, R.id.menu_settings);
        // The settings screen opened from the main menu, taken as a live activity so its checkbox
        // can be clicked.
        SettingsActivity settings = AppHost.follow(activity);

        settings.getCb_merge_duplicate_contacts().performClick();
        settle();

        // names(null) reads the aggregated contacts; after merging, the duplicated name appears
        // once, so three raw contacts give two names.
        assertEquals(Arrays.asList("Ann Archer", "Bea Brook"), names(null));
        // The choice is also persisted under "is_merge_contacts", defaulting to false when absent.
        assertTrue(settings.preferences.sharedPreferences.getBoolean("is_merge_contacts", false));
    }
}
