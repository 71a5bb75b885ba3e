package app.calllog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.AllContactsFragment;
import app.model.ContactModel;
import store.ContactStore;

/**
 * A long press starts multi-select in AllContactsFragment: it adds the contact to the shared
 * store, opens the action mode once and redraws the rows.
 */
public final class ContactLongClickListener implements View.OnLongClickListener {

    public final ContactListAdapter host;

    public final ContactModel contact;

    public final ContactListViewHolder holder;



    public ContactLongClickListener(ContactListAdapter host, ContactModel c, ContactListViewHolder holder) {
        this.host = host;
        this.contact = c;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ContactListAdapter host = this.host;
        ContactModel now = this.contact;
        RecyclerView.ViewHolder that2 = this.holder;

        that2.getAdapterPosition();

        ContactStore contactStore = AllContactsFragment.store;
        // Only the first long press acts. Later ones change nothing but still return true.
        if (!AllContactsFragment.multiSelect) {
            AllContactsFragment.multiSelect = true;
            contactStore.getSelection().add(now);
            if (host.listener != null) {
                AllContactsFragment listener = (AllContactsFragment) host.listener;
                if (!listener.isSelecting) {
                    Activity hostActivity = listener.getActivity();
                    // A detached fragment has no activity, which leaves actionMode null.
                    AllContactsFragment.actionMode = hostActivity != null ? hostActivity.startActionMode(listener) : null;
                    listener.isSelecting = true;
                    listener.updateTitle();
                }
            }
            host.notifyDataSetChanged();
        }
        return true;
    }

}
