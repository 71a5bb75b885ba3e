package app.calllog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.DialerScreen;
import com.group.contactlist.calldialer.Activity.EditContactActivity;

/**
 * actionType 0 opens EditContactActivity with the search text as phoneNumber. Any other value
 * opens AddContactActivity with that text as historyNumber and finishes the dialer.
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
                Context context = adapter.context;
                Intent intent = new Intent(context, EditContactActivity.class);
                intent.putExtra("phoneNumber", adapter.searchQuery);
                context.startActivity(intent);
                break;
            }
            default:
                ContactAdapter contactAdapter = owner;

                String str = contactAdapter.searchQuery;
                // The adapter's listener must be a DialerScreen, or this cast throws
                // ClassCastException.
                DialerScreen dialerScreen = (DialerScreen) contactAdapter.listener;
                Intent intent2 = new Intent(dialerScreen, AddContactActivity.class);
                intent2.putExtra("historyNumber", str);
                dialerScreen.startActivity(intent2);
                dialerScreen.finish();
                break;
        }
    }
}
