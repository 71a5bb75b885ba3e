package app.contacts.ui;

import android.content.Intent;
import android.view.View;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.CustomizeActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;
import com.group.contactlist.calldialer.CallDialog.EndActivity;

/**
 * Indexes 0 to 10 only read a static value and return, but 9 (the settings' customize row) opens
 * CustomizeActivity first. Any other index ends the whole process.
 */
public final class ConstantClickListener implements View.OnClickListener {

    public final int index;

    public ConstantClickListener(int index) {

        this.index = index;
    }

    @Override
    public void onClick(View view) {

        switch (this.index) {
            case 0: {
                int flag = ContactViewActivity.initialFlag;
                return;
            }
            case 1: {
                int flag = ContactViewActivity.initialFlag;
                return;
            }
            case 2: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 3: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 4: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 5: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 6: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 7: {
                int value = CustomizeActivity.defaultValue;
                return;
            }
            case 8: {
                int code = SettingsActivity.DEFAULT_CODE;
                return;
            }
            case 9: {
                int code = SettingsActivity.DEFAULT_CODE;
                view.getContext().startActivity(new Intent(view.getContext(), CustomizeActivity.class));
                return;
            }
            case 10: {
                int flag = EndActivity.defaultFlag;
                return;
            }
            default: {
                int flag = EndActivity.defaultFlag;
                System.exit(1);
                // System.exit does not return, so this line is never reached. It only ends the
                // branch.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
    }
}
