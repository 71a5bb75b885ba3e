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

/**
 * One click handler for two row kinds chosen by kind. The constructors put different objects into
 * the same fields, so every cast in onClick depends on kind.
 */
public final class ContactActionClickListener implements View.OnClickListener {

    // 0: favourites list item, 1: contact selection list item
    public final int kind;

    public final RecyclerView.ViewHolder holder;

    public final ContactModel contact;

    public final Object owner;

    public final int position;

    public final Object extra;

    public final Object uri;

    /**
     * For kind 0, owner is the adapter, extra is the contact whose id is sent and uri is the image
     * Uri.
     */
    public ContactActionClickListener(FavoriteViewHolder holder, ContactModel list, FavoriteContactAdapter adapter, int position, ContactModel favContactId, Uri imageUri) {
        this.kind = 0;
        this.holder = holder;
        this.contact = list;
        this.owner = adapter;
        this.position = position;
        this.extra = favContactId;
        this.uri = imageUri;
    }

    /**
     * For kind 1, extra is the adapter, owner is the BooleanRef and uri is the ObjectRef.
     */
    public ContactActionClickListener(GroupContactViewHolder holder, SelectedContactAdapter that, int position, ContactModel contact, Ref.BooleanRef isContactFound, Ref.ObjectRef foundContact) {
        this.kind = 1;
        this.holder = holder;
        this.extra = that;
        this.position = position;
        this.contact = contact;
        this.owner = isContactFound;
        this.uri = foundContact;
    }

    @Override
    public final void onClick(View view) {

        int primitiveSelf = 0;
        int i = 1;


        int index = this.kind;

        ContactModel contact = this.contact;

        Object extra = this.uri;

        Object extra2 = this.extra;

        Object owner = this.owner;

        RecyclerView.ViewHolder holder = this.holder;


        switch (index) {
            case 0:
                FavoriteViewHolder holder2 = (FavoriteViewHolder) holder;

                ContactModel list = (ContactModel) extra2;

                Uri imageUri =(Uri) extra;

                FavoriteContactAdapter adapter = (FavoriteContactAdapter) owner;

                // In selection mode a click toggles selection instead of opening the contact. A
                // visible check icon marks the row as selected.
                if (FavoritesFragment.isLongPressEnabled) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    if (((holder2.checkIcon).getVisibility()) == 0) {
                        holder2.checkIcon.setVisibility(8);
                        holder2.profileImage.setVisibility(0);
                        holder2.thumbnail.setVisibility(0);

                        // The loop only confirms that an entry with the same id exists.
                        // remove(contact) then matches by ContactModel.equals, not by id.
                        for (int j = primitiveSelf; j < FavoritesFragment.selectedFavorites.size(); j++) {
                            if ((contact.id).equals(((ContactModel) FavoritesFragment.selectedFavorites.get(j)).id)) {
                                FavoritesFragment.selectedFavorites.remove(contact);
                                break;
                            }
                        }


                    } else {
                        (holder2.profileImage).setVisibility(8);
                        holder2.thumbnail.setVisibility(8);

                        ImageView imageView = holder2.checkIcon;
                        imageView.setVisibility(primitiveSelf);
                        FavoritesFragment.selectedFavorites.add(contact);
                        i = 1;
                    }

                    FavoritesFragment receiver = (FavoritesFragment) adapter.clickListener;
                    // i is 1 on both branches, so the title refreshes whenever receiver.isLoaded
                    // is set.
                    if (i != 0) {
                        if (receiver.isLoaded) {
                            receiver.updateTitle();
                            return;
                        }
                        return;
                    }

                    return;

                }


                // Outside selection mode this opens the contact. The name comes from the row text,
                // and a null Uri is sent as "null" by String.valueOf.
                Intent intent = new Intent(adapter.context, ContactViewActivity.class);

                intent.putExtra("contactListId", list.id);
                intent.putExtra("contactListName", holder2.nameView.getText());
                intent.putExtra("contactProfileUri", String.valueOf(imageUri));

                adapter.context.startActivity(intent);

                return;
            default:
                GroupContactViewHolder holder3 = (GroupContactViewHolder) holder;


                SelectedContactAdapter that = (SelectedContactAdapter) extra2;
                int i2 = this.position;

                Ref.BooleanRef isContactFound = (Ref.BooleanRef) owner;
                Ref.ObjectRef foundContact = (Ref.ObjectRef) extra;

                ContactStore contactStore = ContactSelectionActivity.defaultConfig;

                // The same toggle for contact selection, with checkedIcon as the selected marker
                // and defaultConfig as the store.
                if (ContactSelectionActivity.isSelectionMode) {
                    if ((holder3.checkedIcon.getVisibility()) == 0) {
                        (holder3.profileImage).setVisibility(0);
                        holder3.checkedIcon.setVisibility(8);
                        holder3.thumbnail.setVisibility(0);

                        for (int j = primitiveSelf; j < contactStore.getSelection().size(); j++) {

                            // Compares the adapter entry at the position captured when bound with
                            // each stored entry by id. Objects.equals accepts null ids.
                            if (Objects.equals(((ContactModel) that.selectedContacts.get(i2)).id, ((ContactModel) ContactSelectionActivity.defaultConfig.getSelection().get(j)).id)) {
                                ContactSelectionActivity.defaultConfig.getSelection().remove(contact);
                                break;
                            }
                        }


                    } else {
                        (holder3.profileImage).setVisibility(8);
                        holder3.checkedIcon.setVisibility(0);
                        holder3.thumbnail.setVisibility(8);
                        (contactStore.getSelection()).add(contact);
                        i = 1;
                    }

                    ContactSelectionActivity receiver2 = (ContactSelectionActivity) that.clickListener;
                    if (i != 0) {

                        if (receiver2.inActionMode)
                            receiver2.updateSelectionTitle();

                        return;
                    }

                    return;
                }


                // Opens only if the lookup found a contact. The id and name extras are null when
                // foundContact holds null.
                if (isContactFound.element) {
                    Intent intent2 = new Intent(that.context, ContactViewActivity.class);

                    ContactModel contact2 = (ContactModel) foundContact.element;
                    intent2.putExtra("contactListId", contact2 != null ? contact2.id : null);
                    intent2.putExtra("contactListName", contact2 != null ? contact2.fullName : null);
                    // This extra carries the photo Uri from queryContactInfo for the clicked
                    // contact, as text.
                    intent2.putExtra("contactProfileUri", String.valueOf(that.queryContactInfo(contact.id).getSecond()));
                    that.context.startActivity(intent2);
                }

                return;
        }
    }

}
