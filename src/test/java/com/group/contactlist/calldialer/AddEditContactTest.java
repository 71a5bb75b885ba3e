/*
 * Robolectric tests that drive the add, edit and details screens through their real views, dialogs
 * and activity results, then query the contacts provider for what was stored. Helpers turn
 * provider rows into short strings, so one assertEquals checks a whole mimetype. The photo
 * pick-and-crop flow and the account choice on save are shared between tests. Contacts for the
 * edit tests come from ContactDetailsTest.seedContact, and each edit screen is reached from the
 * details screen's edit menu, the way a user gets there.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

// The screens decode the picked and cropped photo with ImageDecoder, which needs real graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AddEditContactTest {

    @Before
    public void setUp() {
        // Runs before every test. A test that needs a permission missing calls denyPermissions
        // itself, as the write-permission test does.
        AppHost.start();
        AppHost.grantAll();
    }

    /** Rows of one mimetype for a contact, as "data1|data2|data4" (null parts left out). */
    private static List<String> rows(long contactId, String mimetype) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"data1", "data2", "data4"}, "contact_id = ? AND mimetype = ?",
                new String[]{String.valueOf(contactId), "vnd.android.cursor.item/" + mimetype}, "_id")) {
            while (c.moveToNext()) {
                // Rows are ordered by _id, so lists compare in insertion order. For phone, email,
                // address and event rows, data2 is the type. "555-1111|2" is a mobile number and
                // "555-2222|3" a work one. In organization rows, data4 holds the title. A null
                // data1 still prints as "null" through string concatenation, which is how
                // "null|Engineer" shows a title stored in a row of its own.
                rows.add(c.getString(0) + (c.isNull(1) ? "" : "|" + c.getString(1)) + (c.isNull(2) ? "" : "|" + c.getString(2)));
            }
        }
        return rows;
    }

    /** Every raw contact, as "contact_id:column". */
    private static List<String> rawContacts(String column) {
        List<String> raws = new ArrayList<>();
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{"contact_id", column}, null, null, "_id")) {
            while (c.moveToNext()) {
                // Covers every raw contact in the provider, not just one contact, so the list size
                // counts all raw contacts. An unset column prints as "null".
                raws.add(c.getString(0) + ":" + c.getString(1));
            }
        }
        return raws;
    }

    private static long contactNamed(String displayName) {
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id"}, "display_name = ?", new String[]{displayName}, null)) {
            // The display name is the failure message, so a missing contact fails by name.
            assertTrue(displayName, c.moveToFirst());
            return c.getLong(0);
        }
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        // Reached only when no entry's text equals the label, which becomes the failure message.
        throw new AssertionError(label);
    }

    /** Picks an image as the gallery would, then lets the crop screen crop it (requests 1002 and 69). */
    private static void pickAndCropPhoto(Activity screen, View photoButton) throws Exception {
        photoButton.performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a 1200×900 PNG written to the screen's cache directory and returned
        // as the pick result's data URI.
        File picked = new File(screen.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The pick result must lead straight to starting UCropActivity, which is then built from
        // that same intent.
        Intent crop = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen must report RESULT_OK by the end of setup. Its result intent is handed
        // back to the screen unchanged.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cropper).getResultCode());
        Shadows.shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, Shadows.shadowOf(cropper).getResultIntent());
    }

    /** Taps save and picks the dialog's first entry, "Phone Storage". */
    private static void saveToPhoneStorage(View saveButton) {
        saveButton.performClick();
        AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
        // Checking item 0's label first makes a reordered dialog fail here, rather than save to
        // another account.
        assertEquals("Phone Storage", accounts.getListView().getAdapter().getItem(0));
        Shadows.shadowOf(accounts).clickOnItem(0);
        AppHost.idle(1);
    }

    private static AddContactActivity addEveStone() throws Exception {
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(AppHost.app(), AddContactActivity.class)).setup().get();
        add.firstNameField.setText("Eve");
        add.lastNameField.setText("Stone");
        add.phoneNumberField.setText("555-1111");
        // The first number is set to Mobile and the added row to Work, so they come back as types
        // 2 and 3.
        select(add.numberSpinner, "Mobile");
        add.addNumberButton.performClick();
        View row = add.numberContainer.getChildAt(0);
        ((EditText) row.findViewById(R.id.ed_container_number)).setText("555-2222");
        select((Spinner) row.findViewById(R.id.add_number_spinner), "Work");
        add.emailField.setText("eve@example.com");
        add.addressField.setText("3 Oak Rd");
        add.companyField.setText("Acme");
        add.positionField.setText("Engineer");
        add.birthdateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the stored birthday reads 17/05/1990.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On the add screen, the photo control is backgroundColorLayout.
        pickAndCropPhoto(add, add.backgroundColorLayout);
        saveToPhoneStorage(add.saveButton);
        return add;
    }

    @Test
    public void aContactAddedOnTheAddScreenIsStoredAndShown() throws Exception {
        AddContactActivity add = addEveStone();
        // Saving finishes the screen and sets the static contactSaved flag.
        assertTrue(add.isFinishing());
        assertTrue(AddContactActivity.contactSaved);

        long id = contactNamed("Eve Stone");
        assertEquals(List.of("555-1111|2", "555-2222|3"), rows(id, "phone_v2"));
        assertEquals(List.of("eve@example.com|1"), rows(id, "email_v2"));
        assertEquals(List.of("3 Oak Rd|1"), rows(id, "postal-address_v2"));
        assertEquals(List.of("17/05/1990|3"), rows(id, "contact_event"));
        // Company and title end up in two organization rows. One is "Acme" with no type or title;
        // the other holds only the title.
        assertEquals(List.of("Acme", "null|Engineer"), rows(id, "organization"));
        byte[] photo;
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"data15"}, "contact_id = ? AND mimetype = ?",
                new String[]{String.valueOf(id), "vnd.android.cursor.item/photo"}, null)) {
            assertTrue(c.moveToFirst());
            photo = c.getBlob(0);
        }
        Bitmap stored = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        // Whatever the 1200×900 source was, the stored photo must decode as 800×800.
        assertEquals(800, stored.getWidth());
        assertEquals(800, stored.getHeight());
        // phone storage: one raw contact, on no account
        assertEquals(List.of(id + ":null"), rawContacts("account_name"));

        // The details screen is opened directly, with the id, the name and the contact's photo URI
        // as extras.
        Intent details = new Intent(AppHost.app(), ContactViewActivity.class)
                .putExtra("contactListId", String.valueOf(id)).putExtra("contactListName", "Eve Stone")
                .putExtra("contactProfileUri", "content://com.android.contacts/contacts/" + id + "/photo");
        ContactViewActivity view = Robolectric.buildActivity(ContactViewActivity.class, details).setup().get();
        assertEquals("555-1111", view.getNumberText().getText().toString());
        assertEquals("555-2222", ((TextView) view.numberContainer.getChildAt(0).findViewById(R.id.tv_multi_cont_number)).getText().toString());
        assertEquals("eve@example.com", view.getEmailText().getText().toString());
        assertEquals("3 Oak Rd", view.getAddressText().getText().toString());
        assertEquals("17/05/1990", view.getBirthdateText().getText().toString());
        // Event type 3 is shown with the label Birthday.
        assertEquals("Birthday", view.dateTypeText.getText().toString());
        assertEquals("Acme", view.companyText.getText().toString());
        assertEquals(View.VISIBLE, view.companyLayout.getVisibility());
        assertEquals("Engineer", view.positionText.getText().toString());
        // the stored photo comes back through the contact's photo_uri into the header
        Bitmap shown = null;
        // The photo arrives asynchronously. The loop idles and sleeps 50 ms up to 100 times, about
        // five seconds, until the header shows an 800-wide bitmap; any other drawable keeps it
        // waiting.
        for (int i = 0; i < 100 && shown == null; i++) {
            AppHost.idle(1);
            Drawable d = view.profilePicView.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 800) {
                shown = ((BitmapDrawable) d).getBitmap();
            } else {
                Thread.sleep(50);
            }
        }
        assertNotNull(shown);
    }

    @Test
    public void saveWithoutWritePermissionAsksForItAndSavesOnceGranted() {
        // The denial happens before the screen is built, so the save click has to ask for the
        // permission.
        Shadows.shadowOf(AppHost.app()).denyPermissions("android.permission.WRITE_CONTACTS");
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(AppHost.app(), AddContactActivity.class)).setup().get();
        add.firstNameField.setText("Gus");
        add.phoneNumberField.setText("555-8888");
        add.saveButton.performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(add).getLastRequestedPermission();
        assertEquals(List.of("android.permission.WRITE_CONTACTS"), List.of(request.requestedPermissions));
        // Save asks only for WRITE_CONTACTS, with request code 1001.
        assertEquals(1001, request.requestCode);

        // The grant is delivered by hand, and the save goes on without any account dialog being
        // answered. A lone number is stored as mobile, type 2.
        add.onRequestPermissionsResult(1001, new String[]{"android.permission.WRITE_CONTACTS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(add.isFinishing());
        assertEquals(List.of("555-8888|2"), rows(contactNamed("Gus"), "phone_v2"));
    }

    private static EditContactActivity editFromDetails(long id, String name) {
        ContactViewActivity view = ContactDetailsTest.open(id, name);
        // The edit menu item is triggered on the details toolbar, and AppHost.follow returns the
        // EditContactActivity that this leads to.
        view.getContactToolbar().getMenu().performIdentifierAction(R.id.menu_edit, 0);
        return AppHost.follow(view);
    }

    private static void addRow(View addButton, LinearLayout container, int field, String value) {
        // Each click adds a row at the end of the container, and the value goes into that newest
        // row's field.
        addButton.performClick();
        ((TextView) container.getChildAt(container.getChildCount() - 1).findViewById(field)).setText(value);
    }

    /**
     * Lists the raw contact behind each data row of one mimetype, in _id order, so the rows can be
     * checked against the contact's own raw contact.
     */
    private static List<Long> rawContactIds(long contactId, String mimetype) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"raw_contact_id"}, "contact_id = ? AND mimetype = ?",
                new String[]{String.valueOf(contactId), "vnd.android.cursor.item/" + mimetype}, "_id")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void editingChangesTheNumberAndAddsRowsToThisContactOnly() throws Exception {
        // Max Roe has the same number, email and company as Eve, with types 1 and 2 swapped. An
        // edit that matched rows by value instead of by raw contact would therefore show up on
        // him.
        long other = ContactDetailsTest.seedContact("Max", "Roe", new String[]{"phone_v2", "555-1111", "1"},
                new String[]{"email_v2", "eve@example.com", "2"}, new String[]{"organization", "Acme"});
        long id = ContactDetailsTest.seedContact("Eve", "Stone", new String[]{"phone_v2", "555-1111", "2"},
                new String[]{"email_v2", "eve@example.com", "1"}, new String[]{"organization", "Acme"});
        EditContactActivity edit = editFromDetails(id, "Eve Stone");
        assertEquals("555-1111", edit.getNumberField().getText().toString());
        assertEquals("Acme", edit.getCompanyField().getText().toString());

        edit.getNumberField().setText("555-3333");
        addRow(edit.getAddNumberIcon(), edit.getNumberContainer(), R.id.edit_multi_number, "555-4444");
        addRow(edit.getAddEmailIcon(), edit.getEmailContainer(), R.id.edit_multi_email, "eve@home.example");
        addRow(edit.getAddAddressIcon(), edit.getAddressContainer(), R.id.edit_multi_address, "4 Pine Rd");
        addRow(edit.getAddWebsiteIcon(), edit.getWebsiteContainer(), R.id.edit_multi_website, "eve.example");
        edit.getCompanyField().setText("Initech");
        saveToPhoneStorage(edit.getEditTextView());

        assertTrue(edit.isFinishing());
        assertTrue(EditContactActivity.isContactUpdated);
        // The changed main number keeps type 2, and the added number row also comes back as type
        // 2.
        assertEquals(List.of("555-3333|2", "555-4444|2"), rows(id, "phone_v2"));
        assertEquals(List.of("eve@example.com|1", "eve@home.example|1"), rows(id, "email_v2"));
        assertEquals(List.of("4 Pine Rd|1"), rows(id, "postal-address_v2"));
        // A website row has nothing in data2, so it prints as the bare address.
        assertEquals(List.of("eve.example"), rows(id, "website"));
        assertEquals(List.of("Initech"), rows(id, "organization"));
        // the added rows belong to the contact's own raw contact, and no other raw contact was made
        long raw = rawContactIds(id, "name").get(0);
        // The raw contact of the name row is the contact's own. Every phone, email, address and
        // website row must belong to it.
        for (String kind : new String[]{"phone_v2", "email_v2", "postal-address_v2", "website"}) {
            for (long rowRaw : rawContactIds(id, kind)) {
                assertEquals(kind, raw, rowRaw);
            }
        }
        // Two raw contacts, one per seeded contact, show that the save created none.
        assertEquals(2, rawContacts("_id").size());
        // the other contact with the same number, email and company keeps them
        assertEquals(List.of("555-1111|1"), rows(other, "phone_v2"));
        assertEquals(List.of("eve@example.com|2"), rows(other, "email_v2"));
        assertEquals(List.of("Acme"), rows(other, "organization"));
    }

    @Test
    public void aPhotoCroppedOnTheEditScreenIsSavedToThatContactOnly() throws Exception {
        // A second contact is seeded so the last edit, on Jo Fox, can show that a photo chosen
        // earlier is not carried over.
        long id = ContactDetailsTest.seedContact("Ida", "Wu", new String[]{"phone_v2", "555-5555", "2"});
        long other = ContactDetailsTest.seedContact("Jo", "Fox", new String[]{"phone_v2", "555-6666", "2"});
        EditContactActivity edit = editFromDetails(id, "Ida Wu");
        pickAndCropPhoto(edit, edit.findViewById(R.id.rl_image_edit));
        // pendingImageUri is static: the crop result sets it, and it outlives the screen.
        assertNotNull(EditContactActivity.pendingImageUri);
        saveToPhoneStorage(edit.getEditTextView());
        assertEquals(1, rawContactIds(id, "photo").size());
        // a second photo replaces the first
        EditContactActivity again = editFromDetails(id, "Ida Wu");
        pickAndCropPhoto(again, again.findViewById(R.id.rl_image_edit));
        saveToPhoneStorage(again.getEditTextView());
        // There is still one photo row after the second crop, so saving replaces the photo rather
        // than adding another.
        assertEquals(1, rawContactIds(id, "photo").size());

        EditContactActivity second = editFromDetails(other, "Jo Fox");
        second.getNumberField().setText("555-7777");
        saveToPhoneStorage(second.getEditTextView());
        assertEquals(List.of("555-7777|2"), rows(other, "phone_v2"));
        // Jo Fox's edit saves the new number but adds no photo.
        assertEquals(0, rawContactIds(other, "photo").size());
    }

    @Test
    public void anEditSavedToADeviceAccountAddsEachNewRowToThisContact() throws Exception {
        // The registered com.google account appears in the save dialog after Phone Storage, at
        // index 1.
        Shadows.shadowOf(AccountManager.get(AppHost.app())).addAccount(new Account("eve@example.com", "com.google"));
        long id = ContactDetailsTest.seedContact("Eve", "Stone", new String[]{"phone_v2", "555-1111", "2"});
        EditContactActivity edit = editFromDetails(id, "Eve Stone");
        addRow(edit.getAddNumberIcon(), edit.getNumberContainer(), R.id.edit_multi_number, "555-4444");
        edit.getCompanyField().setText("Initech");
        edit.getPositionField().setText("Engineer");
        // The date is typed as dd/MM/yyyy, the same text the event row is expected to store.
        edit.getDateField().setText("17/05/1990");
        edit.getEditTextView().performClick();
        AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("eve@example.com", accounts.getListView().getAdapter().getItem(1));
        Shadows.shadowOf(accounts).clickOnItem(1);
        AppHost.idle(1);

        // Choosing the device account still updates the existing contact: the new number,
        // organization and birthday land on it, and the raw contact count stays at one.
        assertTrue(edit.isFinishing());
        assertEquals(List.of("555-1111|2", "555-4444|2"), rows(id, "phone_v2"));
        assertEquals(List.of("Initech", "null|Engineer"), rows(id, "organization"));
        assertEquals(List.of("17/05/1990|3"), rows(id, "contact_event"));
        assertEquals(1, rawContacts("_id").size());
    }

    @Test
    public void editingALinkedContactKeepsItsSurnameAndChangesTheNumberShown() throws Exception {
        // The linked raw contact has no surname, a duplicate 555-1111 and a home number 555-2222,
        // all of type values as given.
        long id = ContactDetailsTest.seedContact("Ann", "Lee", new String[]{"phone_v2", "555-1111", "2"});
        ContactDetailsTest.link(id, ContactDetailsTest.seedContact("Ann", null,
                new String[]{"phone_v2", "555-1111", "2"}, new String[]{"phone_v2", "555-2222", "1"}));
        EditContactActivity edit = editFromDetails(id, "Ann Lee");
        assertEquals("Lee", ((TextView) edit.findViewById(R.id.edit_lastname)).getText().toString());
        // The container holds one extra row. The result below shows it was 555-2222, now 555-3333
        // with home type 1 kept, while both 555-1111 rows remain.
        assertEquals(1, edit.getNumberContainer().getChildCount());
        ((TextView) edit.getNumberContainer().getChildAt(0).findViewById(R.id.edit_multi_number)).setText("555-3333");
        saveToPhoneStorage(edit.getEditTextView());

        assertEquals(List.of("555-1111|2", "555-1111|2", "555-3333|1"), rows(id, "phone_v2"));
        // After the save, both name rows read "Ann Lee" with given name Ann, and the surname Lee
        // is still shown.
        assertEquals(List.of("Ann Lee|Ann", "Ann Lee|Ann"), rows(id, "name"));
    }
}
