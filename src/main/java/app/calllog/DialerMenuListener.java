/*
 * Click handler built by ContactAdapter that reads the adapter's searchQuery at click time, not
 * when the listener is created, and passes it on to AddContactActivity.
 */
package app.calllog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.DialerScreen;

/**
 * actionType 0 opens AddContactActivity with the search text as historyNumber. Any other value
 * does the same and also finishes the dialer.
 */
public final class DialerMenuListener implements View.OnClickListener {
    public final int actionType;
    public final ContactAdapter owner;

    public DialerMenuListener(ContactAdapter owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {

                ContactAdapter adapter = owner;
                // This branch starts the activity from the adapter's context, so it needs nothing
                // from the adapter's listener and leaves the current screen open.
                Context context = adapter.context;
                Intent intent = new Intent(context, AddContactActivity.class);
                intent.putExtra("historyNumber", adapter.searchQuery);
                context.startActivity(intent);
                break;
            }
            default:
                ContactAdapter adapter = owner;

                String number = adapter.searchQuery;
                // The adapter's listener must be a DialerScreen, or the cast throws
                // ClassCastException. finish() runs after startActivity, so the dialer closes
                // behind the new screen.
                DialerScreen dialerScreen = (DialerScreen) adapter.listener;
                Intent intent = new Intent(dialerScreen, AddContactActivity.class);
                intent.putExtra("historyNumber", number);
                dialerScreen.startActivity(intent);
                dialerScreen.finish();
                break;
        }
    }
}
