/*
 * Handles long presses on favourites rows (kind 0) or contact selection rows (any other kind) by
 * entering multi-select mode. The first long press sets the host's static mode flag and adds the
 * pressed contact to the shared selection. It then starts an action mode if the host has none,
 * records the position and rebinds the whole list. Once the flag is set, further long presses
 * change nothing but still consume the event.
 */
package app.calllog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import store.ContactStore;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;

public final class ContactActionLongClickListener implements View.OnLongClickListener {

    // 0: favourites list item, 1: contact selection list item
    public final int kind;

    public final ContactModel contact;

    public final RecyclerView.Adapter owner;

    public final int position;

    /**
     * Unlike the click listener, kind is passed in directly, and the adapter's type must agree
     * with it for the casts in onLongClick.
     */
    public ContactActionLongClickListener(ContactModel contact, RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.contact = contact;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        int kind = this.kind;
        int position = this.position;
        ContactModel contact = this.contact;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                FavoriteContactAdapter adapter = (FavoriteContactAdapter) owner;
                if (!FavoritesFragment.isLongPressEnabled) {
                    FavoritesFragment.isLongPressEnabled = true;
                    FavoritesFragment.selectedFavorites.add(contact);
                    FavoritesFragment fragment = (FavoritesFragment) adapter.clickListener;
                    // isLoaded records that the action mode was already started, so it is not
                    // started twice; getActivity may return null when the fragment is detached,
                    // which leaves actionMode null.
                    if (!fragment.isLoaded) {
                        Activity hostActivity = fragment.getActivity();
                        FavoritesFragment.actionMode = hostActivity != null ? hostActivity.startActionMode(fragment.longClickHandler) : null;
                        fragment.isLoaded = true;
                        fragment.updateTitle();
                    }
                    fragment.savedPosition = position;
                    // Rebinds every row so each one is redrawn after the mode flag changes.
                    adapter.notifyDataSetChanged();
                }
                // Returning true consumes the long press, so no click is delivered for it.
                return true;
            default:
                SelectedContactAdapter membersAdapter = (SelectedContactAdapter) owner;
                ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                if (!ContactSelectionActivity.isSelectionMode) {
                    ContactSelectionActivity.isSelectionMode = true;
                    (contactStore.getSelection()).add(contact);
                    ContactSelectionActivity activity = (ContactSelectionActivity) membersAdapter.clickListener;
                    if (!activity.inActionMode) {
                        activity.actionMode = activity.startActionMode(activity.backPressCallback);
                        activity.inActionMode = true;
                        activity.updateSelectionTitle();
                    }
                    activity.lastPosition = position;
                    membersAdapter.notifyDataSetChanged();
                }
                return true;
        }
    }
}
