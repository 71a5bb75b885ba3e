/*
 * Robolectric tests of the main screen's three tabs (favourites, history, contacts), together with
 * the static helpers that MultiSelectTest and ImportExportTest reuse. The helpers write straight
 * into the contacts and call log providers, start MainActivity, switch tabs with real clicks, and
 * read back the text of the rows each RecyclerView has bound. Seeding must happen before
 * startMain, and settle must follow every action, so the background loading and layout are done
 * before rows are read. Pages are reached through DialerPagerAdapter's fragments list, where the
 * index is the tab position.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.calllog.HistoryAdapter;
import app.contacts.ui.DialerPagerAdapter;
import app.model.HistoryModel;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MainScreenTest {

    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000 = 86,400,000), used to move call dates whole days
     * back from today.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.grantAll();
    }

    // ---- the device and the screen, shared with MultiSelectTest and ImportExportTest ----

    /** Adds a contact as the app's add screen does (one batch); returns its contact id. */
    static long addContact(String name, String phone, String account) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // With a null account both ACCOUNT_TYPE and ACCOUNT_NAME are null; a named account is
        // stored with type "com.google".
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account == null ? null : "com.google")
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account).build());
        // The back reference fills RAW_CONTACT_ID with the id from the result of operation 0, the
        // raw contact inserted just above, so the batch needs no prior query.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        // All three inserts run as one batch; results[0].uri points at the new raw contact row.
        ContentProviderResult[] results = AppHost.app().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        // Turns the raw contact into its aggregate contact id, which star, addPhoto and the tests
        // work with.
        try (Cursor c = AppHost.app().getContentResolver().query(results[0].uri,
                new String[]{ContactsContract.RawContacts.CONTACT_ID}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    static void star(long contactId) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.STARRED, 1);
        // STARRED is written on the aggregate contact, which is what puts it on the favourites
        // tab.
        AppHost.app().getContentResolver().update(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), v, null, null);
    }

    static long rawContactId(long contactId) {
        // Takes the first raw contact of the aggregate; contacts made by addContact have exactly
        // one.
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID}, "contact_id = ?", new String[]{String.valueOf(contactId)}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    static void addPhoto(long contactId) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 bitmap encoded as PNG gives real image bytes for the photo row.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId(contactId));
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        AppHost.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    static void addCall(String number, long date, int type) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.DATE, date);
        // Every seeded call lasts 30 seconds; only number, date and type vary between calls.
        v.put(CallLog.Calls.DURATION, 30);
        v.put(CallLog.Calls.TYPE, type);
        AppHost.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** The provider's contact names matching the selection, A-Z. */
    static List<String> names(String selection) {
        List<String> names = new ArrayList<>();
        // The provider sorts by display_name. The selection is raw SQL such as "starred = 1" or
        // "_id = 12", and null selects every contact.
        try (Cursor c = AppHost.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, selection, null, "display_name")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** Lets the main looper, the app's background threads and the layout catch up. */
    static void settle() throws InterruptedException {
        // Thirty rounds of one idle step plus a 20 ms sleep take at least 600 ms. Interleaving the
        // sleeps gives work finishing off the main thread time to post back before the next idle
        // step runs it.
        for (int i = 0; i < 30; i++) {
            AppHost.idle(1);
            Thread.sleep(20);
        }
    }

    static MainActivity startMain() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible; settle
        // then lets its first loads finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    static void showTab(MainActivity activity, int position) throws InterruptedException {
        // Clicks the tab's own view, the same path a user tap takes.
        activity.tabLayout.getTabAt(position).view.performClick();
        settle();
    }

    /** The text of the view with the given id in every row the list shows, top to bottom. */
    static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only bound child views are counted, so rows must be laid out. The tall w400dp-h1200dp
        // screen from @Config keeps these short lists fully on screen. Rows lacking the text view,
        // such as headers when rows are asked for, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The view of the tab's page: 0 favourites, 1 history, 2 contacts. */
    static View page(MainActivity activity, int position) {
        // getView is null until that fragment's view exists, so callers reach a page only after
        // startMain or showTab has settled.
        return ((DialerPagerAdapter) activity.viewPager.getAdapter()).fragments.get(position).getView();
    }

    // ---- tests ----

    @Test
    public void tabsShowFavouritesHistoryByDayAndContactsAToZ() throws Exception {
        // Seeds four contacts, one with a photo and one starred, plus three calls.
        long ann = addContact("Ann Archer", "5550101", null);
        addContact("Carl Cole", "5550103", null);
        addPhoto(addContact("Bea Brook", "5550102", null));
        // A name in lower case sorts among the others under the same letter.
        addContact("amy Adams", "5550104", null);
        star(ann);
        // Anchoring calls at noon today keeps "today minus one day" on yesterday whatever time the
        // test runs.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        addCall("5550101", today, CallLog.Calls.INCOMING_TYPE);
        addCall("5550199", today - DAY, CallLog.Calls.MISSED_TYPE);
        addCall("5550102", today - 3 * DAY, CallLog.Calls.OUTGOING_TYPE);

        MainActivity activity = startMain();

        // History opens first: the calls newest first, under one header per day.
        assertEquals(1, activity.viewPager.getCurrentItem());
        // History is the default tab, so its page already exists here.
        View history = page(activity, 1);
        // Three days (today, yesterday, three days back) give three headers; only the first two
        // have fixed labels.
        List<String> headers = rows(history, R.id.rcvHistory, R.id.tvDateHeader);
        assertEquals(3, headers.size());
        assertEquals(Arrays.asList("Today", "Yesterday"), headers.subList(0, 2));
        // The call from 5550199 matches no contact, so its row shows the bare number.
        assertEquals(Arrays.asList("Ann Archer", "5550199", "Bea Brook"), rows(history, R.id.rcvHistory, R.id.tvHistoryName));
        assertEquals(Arrays.asList("Incoming", "Missed", "Outgoing"), rows(history, R.id.rcvHistory, R.id.tvGoingType));
        // The list interleaves headers and calls: header 0, incoming call 1, header 2, missed call
        // 3, so child 3 is the missed call.
        TextView missed = (TextView) ((RecyclerView) history.findViewById(R.id.rcvHistory)).getChildAt(3).findViewById(R.id.tvGoingType);
        assertEquals(activity.getColor(R.color.h_red), missed.getCurrentTextColor());

        showTab(activity, 0);
        View favourites = page(activity, 0);
        assertEquals(Arrays.asList("Ann Archer"), rows(favourites, R.id.rcvFavorites, R.id.tv_fav_name));
        assertEquals(Arrays.asList("5550101"), rows(favourites, R.id.rcvFavorites, R.id.tv_fav_number));

        showTab(activity, 2);
        View contacts = page(activity, 2);
        // One letter header per initial; the lower-case "amy" sorts before "Ann" under A, so the
        // order ignores case.
        assertEquals(Arrays.asList("A", "B", "C"), rows(contacts, R.id.rcvMainContacts, R.id.tv_alpha_section));
        assertEquals(Arrays.asList("amy Adams", "Ann Archer", "Bea Brook", "Carl Cole"), rows(contacts, R.id.rcvMainContacts, R.id.tv_name));
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_no_contacts).getVisibility());
        // Bea has a photo: her row shows it; the others show their coloured initial.
        RecyclerView list = contacts.findViewById(R.id.rcvMainContacts);
        // The children run A header 0, the two A rows 1 and 2, B header 3, the photo contact 4.
        // Child 4 shows the photo view and hides the initial, and child 1 does the reverse.
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.profileImageView).getVisibility());
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.iv_thumbnail).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.profileImageView).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_thumbnail).getVisibility());
    }

    @Test
    public void searchNarrowsOnlyTheVisibleTab() throws Exception {
        // Two starred contacts with calls, plus a third favourite that has only an address.
        star(addContact("Ann Archer", "5550101", null));
        star(addContact("Bea Brook", "5550102", null));
        // A favourite with only an address has no display name.
        star(ContactDetailsTest.seedContact(null, null, new String[]{"postal-address_v2", "1 Main St"}));
        addCall("5550101", System.currentTimeMillis(), CallLog.Calls.INCOMING_TYPE);
        addCall("5550102", System.currentTimeMillis() - 1000, CallLog.Calls.INCOMING_TYPE);
        MainActivity activity = startMain();

        // The upper-case query still matches, so history search ignores case.
        activity.getSearchView().setQuery("BEA", false);
        settle();
        assertEquals(Arrays.asList("Bea Brook"), rows(page(activity, 1), R.id.rcvHistory, R.id.tvHistoryName));
        // sectionedItems mixes header strings and HistoryModel entries in display order.
        List<?> sections = ((HistoryAdapter) ((RecyclerView) page(activity, 1).findViewById(R.id.rcvHistory)).getAdapter()).sectionedItems;
        // The adapter holds this query's sections only: one header and its entry.
        assertEquals(2, sections.size());
        // While searching, the header above the match is the letter "B" rather than a day label.
        assertEquals(Arrays.asList("B", "Bea Brook"), Arrays.asList(sections.get(0), ((HistoryModel) sections.get(1)).name));

        // Changing tab closes the search; each tab then filters its own list.
        showTab(activity, 0);
        // All three favourites are back, the nameless one included, showing the tab change cleared
        // the query.
        assertEquals(3, rows(page(activity, 0), R.id.rcvFavorites, R.id.tv_fav_name).size());
        activity.getSearchView().setQuery("bea", false);
        settle();
        assertEquals(Arrays.asList("Bea Brook"), rows(page(activity, 0), R.id.rcvFavorites, R.id.tv_fav_name));

        showTab(activity, 2);
        // The contacts list shows two rows, so the nameless favourite appears under favourites but
        // not here.
        assertEquals(2, rows(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name).size());
        activity.getSearchView().setQuery("ann", false);
        settle();
        assertEquals(Arrays.asList("Ann Archer"), rows(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name));
        // An empty query restores the whole list.
        activity.getSearchView().setQuery("", false);
        settle();
        assertEquals(Arrays.asList("Ann Archer", "Bea Brook"), rows(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name));
    }

    @Test
    public void accountFilterNarrowsTheContactsList() throws Exception {
        // Registers the account with the shadow AccountManager so the filter dialog has it to
        // list.
        shadowOf(AccountManager.get(AppHost.app())).addAccount(new Account("work@example.com", "com.google"));
        addContact("Ann Archer", "5550101", "work@example.com");
        addContact("Bea Brook", "5550102", null);
        MainActivity activity = startMain();
        showTab(activity, 2);

        // The header's image area opens the account filter dialog.
        activity.findViewById(R.id.rlImageBgColor).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rcvFilterProfile);
        // Row 0 is "All Contacts" and row 1 the account; the click below chooses the account.
        assertEquals(Arrays.asList("All Contacts", "work@example.com"), rows(dialog, R.id.rcvFilterProfile, R.id.tv_filterName));
        ((RecyclerView) dialog).getChildAt(1).performClick();
        settle();

        // Only the contact stored under the account remains, and the dialog has closed itself.
        assertEquals(Arrays.asList("Ann Archer"), rows(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The header now shows the account's initial instead of the phone icon.
        assertEquals("W", ((TextView) activity.findViewById(R.id.tvThumbnail)).getText().toString());
        // The chosen filter is saved as the account name through prefsHelper.
        assertEquals("work@example.com", activity.prefsHelper.getSelectedFilter());
    }

    @Test
    public void emptyDeviceShowsTheEmptyViews() throws Exception {
        // With nothing seeded, each tab's empty view is visible, checked on the history tab first
        // since it opens by default.
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.ll_no_history).getVisibility());
        showTab(activity, 0);
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.ll_no_fav_contacts).getVisibility());
        showTab(activity, 2);
        assertEquals(View.VISIBLE, page(activity, 2).findViewById(R.id.ll_no_contacts).getVisibility());
    }

    @Test
    public void optionMenuOffersImportAndExportOnlyOnTheContactsTab() throws Exception {
        MainActivity activity = startMain();
        // On the default history tab, import is hidden while settings stays visible.
        activity.ivVertDots.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertFalse(menu.findItem(R.id.menu_import_contacts).isVisible());
        assertTrue(menu.findItem(R.id.menu_settings).isVisible());

        // Switching to the contacts tab changes what the next popup shows.
        showTab(activity, 2);
        activity.ivVertDots.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_import_contacts).isVisible());
        assertTrue(popup.getMenu().findItem(R.id.menu_export_contacts).isVisible());
        // Choosing the group item starts GroupActivity, read back from the shadow's
        // started-activity queue.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_group));
        assertEquals("com.group.contactlist.calldialer.Activity.GroupActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksPlayForAReviewThenOffersTheExitSheet() throws Exception {
        MainActivity activity = startMain();
        // Online and not yet rated: the real review library is asked (with no Play Store here it
        // never succeeds) and the exit sheet waits.
        activity.onBackPressed();
        // The first back press neither finishes the activity nor shows the exit sheet, because the
        // review request never completes here.
        settle();
        assertFalse(activity.exitBottomSheet.isShowing());
        assertFalse(activity.isFinishing());

        // With "rate_submit" set, the review step is skipped and back goes straight to the exit
        // sheet.
        activity.prefsHelper.editor.putBoolean("rate_submit", true).apply();
        activity.onBackPressed();
        settle();
        assertTrue(activity.exitBottomSheet.isShowing());
        assertNotNull(activity.exitBottomSheet.findViewById(R.id.btn_exit));
        // Closes the sheet the test opened.
        activity.exitBottomSheet.dismiss();
    }
}
