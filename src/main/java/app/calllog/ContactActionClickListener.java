/*
 * Handles taps on rows of two lists, the favourites list (kind 0) and the contact selection list
 * (kind 1). The two constructors pack different objects into the same generic fields, and onClick
 * casts them back according to kind. While a multi-select mode is on (a static flag on
 * FavoritesFragment or ContactSelectionActivity), a tap toggles the row's check icon, adds or
 * removes the contact in a shared static selection, and refreshes the host's title. Otherwise the
 * tap opens ContactViewActivity with the contact's id, name and photo Uri as extras.
 */
package app.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import store.ContactStore;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.ContactViewActivity;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class ContactActionClickListener implements View.OnClickListener {

    // 0: favourites list item, 1: contact selection list item
    public final int kind;

    /**
     * Row holder: a FavoriteViewHolder for kind 0 and a GroupContactViewHolder for kind 1.
     */
    public final RecyclerView.ViewHolder holder;

    public final ContactModel contact;

    /**
     * For kind 0, the FavoriteContactAdapter; for kind 1, a Ref.BooleanRef telling whether a
     * matching contact was found.
     */
    public final Object owner;

    /**
     * Adapter position of the row; only the kind 1 path reads it, to index the adapter's
     * selectedContacts.
     */
    public final int position;

    /**
     * For kind 0, a second ContactModel whose id goes into the view intent; for kind 1, the
     * SelectedContactAdapter.
     */
    public final Object extra;

    /**
     * For kind 0, the photo Uri; for kind 1, a Ref.ObjectRef holding the found ContactModel, which
     * may be null.
     */
    public final Object uri;

    public ContactActionClickListener(FavoriteViewHolder holder, ContactModel favorite, FavoriteContactAdapter adapter, int position, ContactModel favoriteModel, Uri imageUri) {
        this.kind = 0;
        this.holder = holder;
        this.contact = favorite;
        this.owner = adapter;
        this.position = position;
        this.extra = favoriteModel;
        this.uri = imageUri;
    }

    /**
     * The Ref objects are shared holders, so their element values are read at click time rather
     * than fixed here.
     */
    public ContactActionClickListener(GroupContactViewHolder holder, SelectedContactAdapter membersAdapter, int position, ContactModel contact, Ref.BooleanRef isContactFound, Ref.ObjectRef foundContact) {
        this.kind = 1;
        this.holder = holder;
        this.extra = membersAdapter;
        this.position = position;
        this.contact = contact;
        this.owner = isContactFound;
        this.uri = foundContact;
    }

    @Override
    public final void onClick(View view) {

        // Nonzero means the host's selection title should be refreshed after a toggle.
        int refreshTitle = 1;


        int kind = this.kind;

        ContactModel contact = this.contact;

        Object uri = this.uri;

        Object extra = this.extra;

        Object owner = this.owner;

        RecyclerView.ViewHolder holder = this.holder;


        // Each cast below must match what the constructor for that kind stored; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;

                ContactModel favorite = (ContactModel) extra;

                Uri imageUri =(Uri) uri;

                FavoriteContactAdapter adapter = (FavoriteContactAdapter) owner;

                if (FavoritesFragment.isLongPressEnabled) {
                    // The check icon's visibility serves as the row's selected state, so the
                    // toggle reads the view rather than the list.
                    if (favoriteHolder.checkIcon.getVisibility() == View.VISIBLE) {
                        favoriteHolder.checkIcon.setVisibility(View.GONE);
                        favoriteHolder.profileImage.setVisibility(View.VISIBLE);
                        favoriteHolder.thumbnail.setVisibility(View.VISIBLE);

                        // Finds a match by id, then removes through List.remove(Object), which
                        // depends on the equals of the stored element; the loop stops after the
                        // first id match.
                        for (int j = 0; j < FavoritesFragment.selectedFavorites.size(); j++) {
                            if ((contact.id).equals(((ContactModel) FavoritesFragment.selectedFavorites.get(j)).id)) {
                                FavoritesFragment.selectedFavorites.remove(contact);
                                break;
                            }
                        }


                    } else {
                        favoriteHolder.profileImage.setVisibility(View.GONE);
                        favoriteHolder.thumbnail.setVisibility(View.GONE);

                        ImageView imageView = favoriteHolder.checkIcon;
                        imageView.setVisibility(View.VISIBLE);
                        FavoritesFragment.selectedFavorites.add(contact);
                        refreshTitle = 1;
                    }

                    FavoritesFragment fragment = (FavoritesFragment) adapter.clickListener;
                    // refreshTitle is 1 on both branches, so the title refreshes whenever
                    // fragment.isLoaded is set.
                    if (refreshTitle != 0) {
                        if (fragment.isLoaded) {
                            fragment.updateTitle();
                            return;
                        }
                        return;
                    }

                    return;

                }


                // Outside selection mode the tap opens the contact screen; the id comes from the
                // second model, while the name is read from the row's text view.
                Intent intent = new Intent(adapter.context, ContactViewActivity.class);

                intent.putExtra("contactListId", favorite.id);
                intent.putExtra("contactListName", favoriteHolder.nameView.getText());
                // String.valueOf turns a null Uri into the text "null" rather than throwing.
                intent.putExtra("contactProfileUri", String.valueOf(imageUri));

                adapter.context.startActivity(intent);

                return;
            default:
                GroupContactViewHolder memberHolder = (GroupContactViewHolder) holder;


                SelectedContactAdapter membersAdapter = (SelectedContactAdapter) extra;
                int position = this.position;

                Ref.BooleanRef isContactFound = (Ref.BooleanRef) owner;
                Ref.ObjectRef foundContact = (Ref.ObjectRef) uri;

                ContactStore contactStore = ContactSelectionActivity.defaultConfig;

                if (ContactSelectionActivity.isSelectionMode) {
                    if (memberHolder.checkedIcon.getVisibility() == View.VISIBLE) {
                        memberHolder.profileImage.setVisibility(View.VISIBLE);
                        memberHolder.checkedIcon.setVisibility(View.GONE);
                        memberHolder.thumbnail.setVisibility(View.VISIBLE);

                        for (int j = 0; j < contactStore.getSelection().size(); j++) {

                            // Compares the id of the adapter item at this listener's position with
                            // each selected id; Objects.equals tolerates null ids.
                            if (Objects.equals(((ContactModel) membersAdapter.selectedContacts.get(position)).id, ((ContactModel) ContactSelectionActivity.defaultConfig.getSelection().get(j)).id)) {
                                ContactSelectionActivity.defaultConfig.getSelection().remove(contact);
                                break;
                            }
                        }


                    } else {
                        memberHolder.profileImage.setVisibility(View.GONE);
                        memberHolder.checkedIcon.setVisibility(View.VISIBLE);
                        memberHolder.thumbnail.setVisibility(View.GONE);
                        (contactStore.getSelection()).add(contact);
                        refreshTitle = 1;
                    }

                    ContactSelectionActivity activity = (ContactSelectionActivity) membersAdapter.clickListener;
                    if (refreshTitle != 0) {

                        // The title is refreshed only while the activity reports an active action
                        // mode.
                        if (activity.inActionMode)
                            activity.updateSelectionTitle();

                        return;
                    }

                    return;
                }


                // The view screen opens only if a matching contact was recorded; otherwise the tap
                // does nothing.
                if (isContactFound.element) {
                    Intent intent2 = new Intent(membersAdapter.context, ContactViewActivity.class);

                    ContactModel found = (ContactModel) foundContact.element;
                    // A null found contact yields null id and name extras instead of an exception.
                    intent2.putExtra("contactListId", found != null ? found.id : null);
                    intent2.putExtra("contactListName", found != null ? found.fullName : null);
                    // This extra carries the photo Uri from queryContactInfo for the clicked
                    // contact, as text.
                    intent2.putExtra("contactProfileUri", String.valueOf(membersAdapter.queryContactInfo(contact.id).getSecond()));
                    membersAdapter.context.startActivity(intent2);
                }

                return;
        }
    }

}
