/*
 * Robolectric tests of long-press multi-selection on the contacts and favourites tabs, and of
 * single-row selection on the history tab. The selection set, the mode flag and the action mode
 * live in static fields of AllContactsFragment and FavoritesFragment, so they outlast each
 * activity and tearDown clears them. Tests select rows with a long press followed by plain clicks,
 * found by the text each row shows. They then call onActionItemClicked with items from the static
 * actionMode's menu and read the resulting intents or provider state. Each selection title reads
 * selected over total, e.g. "2/3".
 */
package com.group.contactlist.calldialer;

import static com.group.contactlist.calldialer.MainScreenTest.addCall;
import static com.group.contactlist.calldialer.MainScreenTest.addContact;
import static com.group.contactlist.calldialer.MainScreenTest.names;
import static com.group.contactlist.calldialer.MainScreenTest.page;
import static com.group.contactlist.calldialer.MainScreenTest.rawContactId;
import static com.group.contactlist.calldialer.MainScreenTest.rows;
import static com.group.contactlist.calldialer.MainScreenTest.settle;
import static com.group.contactlist.calldialer.MainScreenTest.showTab;
import static com.group.contactlist.calldialer.MainScreenTest.star;
import static com.group.contactlist.calldialer.MainScreenTest.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.contacts.AllContactsFragment;
import app.contacts.FavoritesFragment;
import app.contacts.ui.DialerPagerAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MultiSelectTest {

    @Before
    public void setUp() {
        AppHost.start();
        AppHost.grantAll();
    }

    @After
    public void tearDown() {
        // The selections are static and outlive the activity, as in the app.
        AllContactsFragment.multiSelect = false;
        // Without this reset the next test would start with the previous test's selections and
        // mode flag still set.
        AllContactsFragment.selectedContacts.clear();
        FavoritesFragment.isLongPressEnabled = false;
        FavoritesFragment.selectedFavorites.clear();
    }

    /** The bound row of the list whose text view shows the given text. */
    static View row(View page, int listId, int textId, String text) {
        // Searches only bound children, so the row must be on screen; a missing row fails the test
        // with the text it sought.
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static MainActivity contactsTabWithAnnBeaCarl() throws Exception {
        addContact("Ann Archer", "5550101", null);
        addContact("Bea Brook", "5550102", null);
        addContact("Carl Cole", "5550103", null);
        MainActivity activity = startMain();
        showTab(activity, 2);
        View contacts = page(activity, 2);
        // The long press starts the action mode and selects the first contact; the plain click
        // then adds the second, giving "2/3".
        row(contacts, R.id.rcvMainContacts, R.id.tv_name, "Ann Archer").performLongClick();
        row(contacts, R.id.rcvMainContacts, R.id.tv_name, "Bea Brook").performClick();
        settle();
        return activity;
    }

    private static void contactAction(MainActivity activity, int itemId) throws Exception {
        ActionMode mode = AllContactsFragment.actionMode;
        // The contacts fragment is the action-mode callback, so its handler is called directly
        // with the mode's own menu item.
        activity.getContactsFragment().onActionItemClicked(mode, mode.getMenu().findItem(itemId));
        settle();
    }

    @Test
    public void deletingTwoSelectedContactsRemovesBoth() throws Exception {
        MainActivity activity = contactsTabWithAnnBeaCarl();
        assertEquals("2/3", AllContactsFragment.actionMode.getTitle().toString());

        contactAction(activity, R.id.context_menu_delete);
        // Confirming the dialog deletes both selected contacts and ends the mode, leaving
        // actionMode null.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle();

        assertEquals(Arrays.asList("Carl Cole"), names(null));
        assertEquals(Arrays.asList("Carl Cole"), rows(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name));
        assertNull(AllContactsFragment.actionMode);
    }

    @Test
    public void cancellingTheDeleteKeepsThemSelectAllTogglesAndLeavingTheTabEndsIt() throws Exception {
        MainActivity activity = contactsTabWithAnnBeaCarl();
        contactAction(activity, R.id.context_menu_delete);
        // Declining deletes nothing and keeps both selections.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        settle();
        assertEquals(3, names(null).size());
        assertEquals(2, AllContactsFragment.selectedContacts.size());

        // Select all toggles: from 2/3 it selects everything (3/3), and a second call clears it
        // (0/3).
        contactAction(activity, R.id.context_menu_select_all);
        assertEquals("3/3", AllContactsFragment.actionMode.getTitle().toString());
        View carl = row(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name, "Carl Cole");
        assertEquals(View.VISIBLE, carl.findViewById(R.id.selected_checkbox).getVisibility());
        contactAction(activity, R.id.context_menu_select_all);
        assertEquals("0/3", AllContactsFragment.actionMode.getTitle().toString());

        // Leaving the tab ends the selection.
        row(page(activity, 2), R.id.rcvMainContacts, R.id.tv_name, "Carl Cole").performClick();
        // The click just before put one contact back in the selection, so the empty set here shows
        // that the tab change cleared it.
        showTab(activity, 1);
        assertEquals(0, AllContactsFragment.selectedContacts.size());
        assertNull(AllContactsFragment.actionMode);
    }

    @Test
    public void selectedContactsAreSharedTextedAndEdited() throws Exception {
        MainActivity activity = contactsTabWithAnnBeaCarl();

        // The share intent is wrapped in a chooser; EXTRA_INTENT holds the inner intent. Its text
        // gives each contact as a "Name:" line and a "Phone:" line followed by a blank line.
        contactAction(activity, R.id.context_menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Name: Ann Archer\nPhone: 5550101\n\nName: Bea Brook\nPhone: 5550102\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        contactAction(activity, R.id.context_menu_send_sms_to_contacts);
        // Selected numbers are joined with ';' into one smsto: Uri.
        assertEquals("smsto:5550101;5550102", shadowOf(activity).getNextStartedActivity().getData().toString());

        // With two contacts selected, edit opens the first one; its contact id arrives as a string
        // in "editId".
        contactAction(activity, R.id.context_menu_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.group.contactlist.calldialer.Activity.EditContactActivity", edit.getComponent().getClassName());
        assertEquals(Arrays.asList("Ann Archer"), names("_id = " + edit.getStringExtra("editId")));
    }

    private static FavoritesFragment favourites(MainActivity activity) {
        // Favourites is the fragment at index 0 of the pager adapter.
        return (FavoritesFragment) ((DialerPagerAdapter) activity.viewPager.getAdapter()).fragments.get(0);
    }

    private static MainActivity favouritesWithBeaAndCarlSelected() throws Exception {
        // An unstarred contact makes the provider total four while the favourites list holds
        // three.
        addContact("Dan Dale", "5550104", null);
        star(addContact("Ann Archer", "5550101", null));
        star(addContact("Bea Brook", "5550102", null));
        star(addContact("Carl Cole", "5550103", null));
        MainActivity activity = startMain();
        showTab(activity, 0);
        View page = page(activity, 0);
        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Bea Brook").performLongClick();
        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Carl Cole").performClick();
        settle();
        return activity;
    }

    private static void favouriteAction(MainActivity activity, int itemId) throws Exception {
        ActionMode mode = FavoritesFragment.actionMode;
        // Favourite actions go through the fragment's longClickHandler rather than the fragment
        // itself.
        favourites(activity).longClickHandler.onActionItemClicked(mode, mode.getMenu().findItem(itemId));
        settle();
    }

    @Test
    public void removingTwoSelectedFavouritesUnstarsBoth() throws Exception {
        MainActivity activity = favouritesWithBeaAndCarlSelected();
        assertEquals("2/3", FavoritesFragment.actionMode.getTitle().toString());

        favouriteAction(activity, R.id.fav_menu_remove_from_favorites);

        // Removing favourites only unstars: one starred contact remains and all four contacts
        // still exist.
        assertEquals(Arrays.asList("Ann Archer"), names("starred = 1"));
        assertEquals(4, names(null).size());
        assertNull(FavoritesFragment.actionMode);
        assertEquals(0, FavoritesFragment.selectedFavorites.size());
    }

    @Test
    public void selectedFavouritesAreSharedTextedAndTheLongPressedOneEdited() throws Exception {
        MainActivity activity = favouritesWithBeaAndCarlSelected();

        // Sending an SMS to the two selected favourites also ends the mode, so the next action
        // needs a new long press.
        favouriteAction(activity, R.id.fav_menu_send_sms_to_contacts);
        assertEquals("smsto:5550102;5550103", shadowOf(activity).getNextStartedActivity().getData().toString());

        // The mode ended with the SMS; a new long press picks Carl, the third row.
        View page = page(activity, 0);
        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Carl Cole").performLongClick();
        favouriteAction(activity, R.id.fav_menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A single selected favourite is shared as "Contact details:" followed by a line holding
        // its name and number.
        assertEquals("Contact details:\nCarl Cole, 5550103\n", share.getStringExtra(Intent.EXTRA_TEXT));

        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Carl Cole").performLongClick();
        favouriteAction(activity, R.id.fav_menu_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.group.contactlist.calldialer.Activity.EditContactActivity", edit.getComponent().getClassName());
        // Edit passes both the name and the contact id of the long-pressed favourite.
        assertEquals("Carl Cole", edit.getStringExtra("editName"));
        assertEquals(Arrays.asList("Carl Cole"), names("_id = " + edit.getStringExtra("editId")));
    }

    private static void addEmail(long contactId, String email) {
        ContentValues v = new ContentValues();
        // The email row is attached to the contact's first raw contact.
        v.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId(contactId));
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
        AppHost.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    @Test
    public void selectedContactsAndFavouritesAreEmailedAtTheirAddresses() throws Exception {
        long ann = addContact("Ann Archer", "5550101", null);
        long bea = addContact("Bea Brook", "5550102", null);
        addContact("Carl Cole", "5550103", null);
        addEmail(ann, "oskar@fjord.example");
        addEmail(bea, "rania@cedar.example");
        star(ann);
        star(bea);
        MainActivity activity = startMain();
        showTab(activity, 2);
        View contacts = page(activity, 2);
        row(contacts, R.id.rcvMainContacts, R.id.tv_name, "Ann Archer").performLongClick();
        row(contacts, R.id.rcvMainContacts, R.id.tv_name, "Bea Brook").performClick();
        row(contacts, R.id.rcvMainContacts, R.id.tv_name, "Carl Cole").performClick();
        settle();
        // From the contacts tab, each selected contact with an address becomes its own element of
        // EXTRA_EMAIL; a contact without one adds nothing.
        contactAction(activity, R.id.context_menu_send_email_to_contacts);
        // Carl has no address, so nothing is sent for him.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Two contacts have addresses, so the array holds two separate elements.
        assertArrayEquals(new String[]{"oskar@fjord.example", "rania@cedar.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        showTab(activity, 0);
        View page = page(activity, 0);
        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Ann Archer").performLongClick();
        row(page, R.id.rcvFavorites, R.id.tv_fav_name, "Bea Brook").performClick();
        settle();
        favouriteAction(activity, R.id.fav_menu_send_email_to_contacts);
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // From the favourites tab the same two addresses arrive as one element, joined by a comma.
        assertArrayEquals(new String[]{"oskar@fjord.example,rania@cedar.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static boolean actionsShown(View history, String name) {
        // A row counts as selected when its rl_layout2 action strip is visible.
        return row(history, R.id.rcvHistory, R.id.tvHistoryName, name).findViewById(R.id.rl_layout2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingAHistoryRowSelectsItAndShowsItsActions() throws Exception {
        addCall("5550101", System.currentTimeMillis(), CallLog.Calls.INCOMING_TYPE);
        addCall("5550102", System.currentTimeMillis() - 1000, CallLog.Calls.OUTGOING_TYPE);
        MainActivity activity = startMain();
        View history = page(activity, 1);

        // Tapping the older call's row shows its actions and leaves the other row's hidden.
        row(history, R.id.rcvHistory, R.id.tvHistoryName, "5550102").performClick();
        settle();
        assertTrue(actionsShown(history, "5550102"));
        assertFalse(actionsShown(history, "5550101"));

        // Another row takes the selection; tapping it again clears it.
        row(history, R.id.rcvHistory, R.id.tvHistoryName, "5550101").performClick();
        // The selection moves to the tapped row, hiding the first row's actions.
        settle();
        assertFalse(actionsShown(history, "5550102"));
        assertTrue(actionsShown(history, "5550101"));
        // A second tap on the selected row clears the selection, so no row shows actions.
        row(history, R.id.rcvHistory, R.id.tvHistoryName, "5550101").performClick();
        settle();
        assertFalse(actionsShown(history, "5550101"));
    }
}
