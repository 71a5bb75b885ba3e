/*
 * Gives shared code one handle onto several screens' static selection lists and action modes,
 * chosen by kind. Every call reads or writes those static fields directly, so all instances with
 * the same kind see the same state.
 */
package store;

import android.view.ActionMode;

import app.contacts.AllContactsFragment;
import app.contacts.CallHistoryFragment;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;

import java.util.ArrayList;

/**
 * The static selection state of one screen, reached through a static field of that screen: kind 17 is
 * ContactSelectionActivity, 18 GroupActivity, 25 AllContactsFragment, any other the history tab.
 */
public final class ContactStore {

    public final int kind;

    /**
     * Only the first argument is stored.
     */
    public ContactStore(int kind, int unused) {
        this.kind = kind;
    }

    public ArrayList getSelection() {
        switch (kind) {
            case 17:
                return ContactSelectionActivity.selectedContacts;
            case 18:
                return GroupActivity.selectedGroups;
            case 25:
                return AllContactsFragment.selectedContacts;
            default:
                return CallHistoryFragment.selectedCalls;
        }
    }

    public ActionMode getActionMode() {
        // Only kind 25 reads AllContactsFragment. Kinds 17 and 18 fall through to
        // CallHistoryFragment's action mode.
        return kind == 25 ? AllContactsFragment.actionMode : CallHistoryFragment.actionMode;
    }

    /**
     * Kind 18 clears GroupActivity's mode. Kind 17 takes the default branch and clears the history
     * tab's mode.
     */
    public void clearActionMode() {
        switch (kind) {
            case 18:
                GroupActivity.actionMode = null;
                break;
            case 25:
                AllContactsFragment.actionMode = null;
                break;
            default:
                CallHistoryFragment.actionMode = null;
        }
    }
}
