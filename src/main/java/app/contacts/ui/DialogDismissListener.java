package app.contacts.ui;

import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen;

/**
 * Every mode just dismisses the dialog. The mode value changes nothing about the outcome, so one
 * instance works for any button.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = mode;
        switch (i) {
            case 0:
                Toolbar toolbar = MainActivity.toolbar;
                dialog.dismiss();
                break;

            default:
                int tempB = Activity_Permission_DefaultScreen.defaultValue;
                dialog.dismiss();
                break;

        }
    }
}
