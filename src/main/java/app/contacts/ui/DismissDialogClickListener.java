package app.contacts.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;

import app.callerid.SettingsFlagHolder;
import app.contacts.AllContactsFragment;
import androidx.appcompat.app.AlertDialog;
import store.ContactStore;

/**
 * Closes a dialog when tapped. Every branch ends in dismiss, so the type value only records which
 * screen created the listener and does not change the result.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    // selects which screen's dialog this listener dismisses
    public final int type;
    public final AlertDialog dialog;

    /**
     * The dialog passed in is the one dismissed on every click, so it must not be null.
     */
    public DismissDialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {

            case 0: {
                ContactStore companion = GroupActivity.Companion;
                this.dialog.dismiss();
                return;
            }
            case 1: {
                ContactStore companion = GroupActivity.Companion;
                this.dialog.dismiss();
                return;
            }
            case 2: {
                this.dialog.dismiss();
                return;
            }
            case 3: {
                Toolbar toolbar = MainActivity.toolbar;
                this.dialog.dismiss();
                return;
            }
            case 4: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            }
            case 5: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            }
            case 6: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            }
            case 7: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            }
            case 8: {
                int flag = SettingsFlagHolder.flag;
                this.dialog.dismiss();
                return;
            }
            case 9: {
                ContactStore companion = AllContactsFragment.Companion;
                this.dialog.dismiss();
                return;
            }

            // Values not listed above, including negative ones, also just dismiss the dialog.
            default: {
                ContactStore companion = AllContactsFragment.Companion;
                this.dialog.dismiss();
                return;
            }
        }
    }
}
