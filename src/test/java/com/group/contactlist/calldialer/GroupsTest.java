/*
 * Robolectric tests of contact groups, reached from the main screen's overflow menu. A group is
 * created through a name dialog, renamed or deleted from the action mode that a long press opens,
 * and opened to a member screen where contacts are added through a checkbox dialog. Each test
 * seeds four contacts. Results are checked on screen through DialerTest.rows and in storage by
 * reading the groups back with a new ContactRepository.
 */
package com.group.contactlist.calldialer;

import static com.group.contactlist.calldialer.DialerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.model.GroupModel;
import repository.ContactRepository;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void setUp() throws Exception {
        // Four contacts are seeded, so a pick of three leaves one out, and select-all must add
        // every one of them.
        AppHost.start();
        AppHost.grantAll();
        DialerTest.addContact("Alice Smith", "555-0101");
        DialerTest.addContact("Bob Jones", "555-0202");
        DialerTest.addContact("Carol White", "555-0303");
        DialerTest.addContact("Dan Brown", "555-0404");
    }

    /** Main screen (its contacts tab fills the list the add-members dialog offers) -> menu -> Groups. */
    private static GroupActivity openGroups() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(3);
        // The popup item is not clicked as a view. Its listener is fetched from the shadow and
        // called directly with the menu_group item.
        main.ivVertDots.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_group));
        return AppHost.follow(main);
    }

    /**
     * Types the name into the new-group dialog and confirms. The dialog is returned so that a
     * caller can check whether it stayed open after a rejected name.
     */
    private static Dialog createGroup(GroupActivity groups, String name) {
        groups.findViewById(R.id.fb_add_group).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_ed_new_group)).setText(name);
        dialog.findViewById(R.id.tv_group_ok).performClick();
        AppHost.idle(1);
        return dialog;
    }

    /** Long-presses a group and picks an item of the action mode's menu. */
    private static Dialog groupAction(RecyclerView grid, int row, int item) {
        // The grid is laid out first so that getChildAt(row) is the current view for that
        // position.
        rows(grid, R.id.tv_group_name);
        grid.getChildAt(row).performLongClick();
        // The action mode is read from a static field of GroupActivity, so it belongs to the long
        // press just made.
        GroupActivity.actionMode.getMenu().performIdentifierAction(item, 0);
        // The contextual bar ends after its animation, as it does on a phone before the user types.
        AppHost.idle(2);
        return ShadowDialog.getLatestDialog();
    }

    private static ContactSelectionActivity openGroup(GroupActivity groups, RecyclerView grid, int row) {
        rows(grid, R.id.tv_group_name);
        // A plain click, unlike the long press, opens the group's member screen.
        grid.getChildAt(row).performClick();
        return AppHost.follow(groups);
    }

    /** Opens the add-members dialog, ticks the given rows (or select all) and confirms. */
    private static void addMembers(ContactSelectionActivity members, int... picks) {
        members.findViewById(R.id.fb_add_contacts).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView offered = dialog.findViewById(R.id.rcv_dialog_group_contact);
        // rows is used here only for layout; the checkbox text it reads is not checked.
        rows(offered, R.id.mat_cb_group_contact);
        // An empty picks means select all, so this helper cannot confirm the dialog with nothing
        // ticked.
        if (picks.length == 0) {
            ((CompoundButton) dialog.findViewById(R.id.mat_cb_select_all)).setChecked(true);
        }
        for (int row : picks) {
            ((CompoundButton) offered.getChildAt(row).findViewById(R.id.mat_cb_group_contact)).performClick();
        }
        dialog.findViewById(R.id.tv_ok).performClick();
        AppHost.idle(1);
    }

    private static int memberCount(GroupActivity groups, String title) {
        // Counts come from storage through a new repository, not from the screen. A return of -1
        // means no group has that title, a value no real count can take.
        for (GroupModel group : new ContactRepository(groups).getGroups()) {
            if (group.title.equals(title)) {
                return group.itemCount;
            }
        }
        return -1;
    }

    /** The contact's own URI, content://com.android.contacts/contacts/ID, found by its number. */
    private static Uri contactUri(ContactSelectionActivity members, String number) {
        // The phone table is queried for the row whose data1 equals the number, and the contact
        // URI is built from its CONTACT_ID. The number must belong to a saved contact, so that
        // moveToFirst lands on a row. The cursor closes with the try block.
        try (Cursor c = members.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, "data1 = ?", new String[]{number}, null)) {
            c.moveToFirst();
            return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, c.getLong(0));
        }
    }

    @Test
    public void createRenameFillAndDeleteFromMainMenu() {
        GroupActivity groups = openGroups();
        RecyclerView grid = groups.findViewById(R.id.rcvGroups);
        createGroup(groups, "Family");
        createGroup(groups, "Work");
        assertEquals("Family;Work;", rows(grid, R.id.tv_group_name));

        // Row 1 is Work. Renaming it to Office keeps its place, giving "Family;Office;".
        Dialog rename = groupAction(grid, 1, R.id.menu_group_rename);
        ((EditText) rename.findViewById(R.id.txt_ed_rename_group)).setText("Office");
        rename.findViewById(R.id.tv_rename_group_ok).performClick();
        AppHost.idle(2);
        assertEquals("Family;Office;", rows(grid, R.id.tv_group_name));
        rename.findViewById(R.id.tv_rename_group_cancel).performClick();

        ContactSelectionActivity members = openGroup(groups, grid, 1);
        assertEquals("Office", members.getGroupToolbar().getTitle().toString());
        // Rows 0 to 2 of the offered list are Alice, Bob and Carol, which leaves Dan out. The
        // stored count of 3 matches the three rows shown.
        addMembers(members, 0, 1, 2);
        RecyclerView list = members.getRecyclerView();
        assertEquals("Alice Smith;Bob Jones;Carol White;", rows(list, R.id.group_contact_name));
        assertEquals(3, memberCount(groups, "Office"));

        rows(list, R.id.group_contact_name);
        // Long-pressing child 1 selects Bob Jones alone, so remove takes only him, and both the
        // list and the stored count drop to two.
        list.getChildAt(1).performLongClick();
        members.actionMode.getMenu().performIdentifierAction(R.id.menu_group_cont_remove, 0);
        AppHost.idle(2);
        assertEquals("Alice Smith;Carol White;", rows(list, R.id.group_contact_name));
        assertEquals(2, memberCount(groups, "Office"));

        // Deleting row 0, Family, needs the yes button of the confirm dialog. Only Office remains.
        Dialog delete = groupAction(grid, 0, R.id.menu_group_delete);
        delete.findViewById(R.id.btn_yes).performClick();
        AppHost.idle(2);
        assertEquals("Office;", rows(grid, R.id.tv_group_name));
    }

    @Test
    public void blankNameKeepsTheDialogOpenAndAddsNoGroup() {
        GroupActivity groups = openGroups();
        // A name of only spaces counts as empty. Nothing is saved, and the dialog stays up for
        // another try.
        Dialog dialog = createGroup(groups, "   ");
        assertEquals("Group name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, new ContactRepository(groups).getGroups().size());
    }

    @Test
    public void membersSelectAllShareAndSms() {
        GroupActivity groups = openGroups();
        RecyclerView grid = groups.findViewById(R.id.rcvGroups);
        createGroup(groups, "Friends");
        ContactSelectionActivity members = openGroup(groups, grid, 0);
        // No picks are given, so the select-all checkbox adds all four contacts.
        addMembers(members);
        RecyclerView list = members.getRecyclerView();
        assertEquals("Alice Smith;Bob Jones;Carol White;Dan Brown;", rows(list, R.id.group_contact_name));
        // With everyone in the group the dialog is not offered again.
        members.findViewById(R.id.fb_add_contacts).performClick();
        assertEquals("Already added all contacts", ShadowToast.getTextOfLatestToast());

        rows(list, R.id.group_contact_name);
        list.getChildAt(0).performLongClick();
        // One member of four is selected: it can be edited.
        assertTrue(members.actionMode.getMenu().findItem(R.id.menu_group_cont_edit).isVisible());
        list.getChildAt(3).performClick();
        // With Alice and Dan selected, SMS puts both numbers in one smsto URI, separated by a
        // semicolon, Alice's first.
        members.actionMode.getMenu().performIdentifierAction(R.id.menu_group_cont_sms, 0);
        Intent sms = Shadows.shadowOf(members).getNextStartedActivity();
        assertEquals("smsto:555-0101;555-0404", sms.getDataString());
        // Share sends the two selected contacts, readable by the receiver.
        members.actionMode.getMenu().performIdentifierAction(R.id.menu_group_cont_share, 0);
        // The started intent carries the send intent in its EXTRA_INTENT, so the send intent is
        // read from there.
        Intent share = Shadows.shadowOf(members).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The stream holds each selected contact's own URI, as contactUri builds it from the phone
        // row, Alice's first and then Dan's.
        assertEquals(Arrays.asList(contactUri(members, "555-0101"), contactUri(members, "555-0404")),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // With the long-pressed contact unselected again, edit opens the one still selected.
        rows(list, R.id.group_contact_name);
        list.getChildAt(0).performClick();
        members.actionMode.getMenu().performIdentifierAction(R.id.menu_group_cont_edit, 0);
        assertEquals("Dan Brown", Shadows.shadowOf(members).getNextStartedActivity().getStringExtra("editName"));
    }
}
