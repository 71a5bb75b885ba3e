/*
 * Handles the group screen's taps: code 0 closes the activity, and any other code opens a dialog
 * for naming a new group.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.R;

import androidx.appcompat.app.AlertDialog;

public final class GroupActivityClickListener implements View.OnClickListener {

    // selects which click action of the group screen this listener performs
    public final int type;
    public final GroupActivity activity;

    public GroupActivityClickListener(GroupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {

            case 0: {
                this.activity.finish();
                return;
            }

            default: {
                AlertDialog dialog;
                // The view is inflated with no parent because the dialog supplies the container.
                View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_new_group, null);
                EditText editText = (EditText) inflate.findViewById(R.id.txt_ed_new_group);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_group_cancel);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_group_ok);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setView(inflate);
                // show() displays the dialog and returns it, and the listeners below need that
                // instance, so they are attached only afterwards.
                dialog = builder.show();
                // Cancel gets DismissDialogClickListener on this dialog, and confirm gets
                // ContactsClickDispatcher with the name field, activity and dialog, both with code
                // 1.
                textView.setOnClickListener(new DismissDialogClickListener(dialog, 1));
                textView2.setOnClickListener(new ContactsClickDispatcher(editText, this.activity, dialog, 1));
                return;
            }
        }
    }
}
