package app.calllog;

import android.view.View;
import android.widget.LinearLayout;

import com.group.contactlist.calldialer.R;

import w1.b1_2;

/**
 * Holder whose only view is the add-contact button from R.id.ll_add_contact.
 */
public final class AddContactViewHolder extends b1_2 {
    public final LinearLayout addContactLayout;

    public AddContactViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ll_add_contact);
        this.addContactLayout = (LinearLayout) findViewById;
    }
}
