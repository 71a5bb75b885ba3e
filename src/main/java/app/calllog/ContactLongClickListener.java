/*
 * Starts multi-select in the all-contacts list on a long press. On the first press it sets
 * AllContactsFragment's static multiSelect flag and adds the contact to the shared store
 * selection. If the adapter's listener is present and no action mode is running, it also starts
 * one with the fragment as callback and updates the title. It then rebinds the list; later presses
 * change nothing but are still consumed.
 */
package app.calllog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.AllContactsFragment;
import app.model.ContactModel;
import store.ContactStore;

public final class ContactLongClickListener implements View.OnLongClickListener {

    public final ContactListAdapter adapter;

    public final ContactModel contact;

    public final ContactListViewHolder holder;



    public ContactLongClickListener(ContactListAdapter adapter, ContactModel contact, ContactListViewHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ContactListAdapter adapter = this.adapter;
        ContactModel contact = this.contact;
        RecyclerView.ViewHolder holder = this.holder;

        holder.getAdapterPosition();

        ContactStore contactStore = AllContactsFragment.store;
        if (!AllContactsFragment.multiSelect) {
            AllContactsFragment.multiSelect = true;
            contactStore.getSelection().add(contact);
            // Without a listener the flag and the selection still change, but no action mode is
            // started and the title is not updated.
            if (adapter.listener != null) {
                AllContactsFragment fragment = (AllContactsFragment) adapter.listener;
                if (!fragment.isSelecting) {
                    Activity hostActivity = fragment.getActivity();
                    AllContactsFragment.actionMode = hostActivity != null ? hostActivity.startActionMode(fragment) : null;
                    fragment.isSelecting = true;
                    fragment.updateTitle();
                }
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

}
