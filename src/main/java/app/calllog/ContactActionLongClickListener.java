package app.calllog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import store.ContactStore;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;

/**
 * A long press enters selection mode and adds the pressed contact first. Kind 0 is for favourites;
 * any other kind is for contact selection.
 */
public final class ContactActionLongClickListener implements View.OnLongClickListener {

    // 0: favourites list item, 1: contact selection list item
    public final int kind;

    public final ContactModel contact;

    public final RecyclerView.Adapter owner;

    public final int position;

    public ContactActionLongClickListener(ContactModel list, RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.contact = list;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        int i = this.kind;
        int i2 = this.position;
        ContactModel contact = this.contact;
        Object owner = this.owner;
        switch (i) {
            case 0:
                FavoriteContactAdapter adapter = (FavoriteContactAdapter) owner;
                // Acts only when selection mode is off. Returning true in every case consumes the
                // press, so no click follows it.
                if (!FavoritesFragment.isLongPressEnabled) {
                    FavoritesFragment.isLongPressEnabled = true;
                    FavoritesFragment.selectedFavorites.add(contact);
                    FavoritesFragment fragContext = (FavoritesFragment) adapter.clickListener;
                    // isLoaded stops a second action mode from opening. The click listener reads
                    // it to decide on title refreshes.
                    if (!fragContext.isLoaded) {
                        Activity hostActivity = fragContext.getActivity();
                        FavoritesFragment.actionMode = hostActivity != null ? hostActivity.startActionMode(fragContext.longClickHandler) : null;
                        fragContext.isLoaded = true;
                        fragContext.updateTitle();
                    }
                    // Records the pressed position on the fragment.
                    fragContext.savedPosition = i2;
                    // A full refresh lets every row redraw for selection mode.
                    adapter.notifyDataSetChanged();
                }
                return true;
            default:
                SelectedContactAdapter that = (SelectedContactAdapter) owner;
                ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                if (!ContactSelectionActivity.isSelectionMode) {
                    ContactSelectionActivity.isSelectionMode = true;
                    (contactStore.getSelection()).add(contact);
                    ContactSelectionActivity receiver = (ContactSelectionActivity) that.clickListener;
                    if (!receiver.inActionMode) {
                        // Started on the activity itself, with backPressCallback as the action
                        // mode callback.
                        receiver.actionMode = receiver.startActionMode(receiver.backPressCallback);
                        receiver.inActionMode = true;
                        receiver.updateSelectionTitle();
                    }
                    receiver.lastPosition = i2;
                    that.notifyDataSetChanged();
                }
                return true;
        }
    }
}
