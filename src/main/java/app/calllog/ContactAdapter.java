/*
 * Adapter for a dialer list that shows filteredContacts, which starts as a copy of the given
 * contacts, plus an add-contact row. There are two view types: type 1 binds a DialerViewHolder
 * with name, number, tint colour and photo, and type 0 binds an AddContactViewHolder. Taps on the
 * call icon go through ActionClickListener with code 6, and the add-contact row uses
 * DialerMenuListener with codes 0 and 1, both pointing back into this adapter.
 */
package app.calllog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ui.ActionClickListener;
import app.model.ContactModel;

import com.bumptech.glide.Glide;
import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

public final class ContactAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final ContactSelectionListener listener;

    public final ArrayList contacts;

    /**
     * Rows actually shown; adapter positions index into this list, not into contacts.
     */
    public final ArrayList filteredContacts;

    /**
     * Empty means no search; the add-contact layout stays hidden until a query is present.
     */
    public String searchQuery;

    public ContactAdapter(Context context, ArrayList contacts, ContactSelectionListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
        this.filteredContacts = new ArrayList();
        this.searchQuery = "";
        filteredContacts.addAll(contacts);

    }

    @Override
    public final int getItemCount() {
        // With an empty filtered list the adapter still reports one row, and getItemViewType maps
        // it to the add-contact type because position 0 equals size 0.
        return filteredContacts.isEmpty() ? 1 : filteredContacts.size();
    }

    // The position just past the filtered list is the "add contact" row
    @Override
    public final int getItemViewType(int position) {
        return position == filteredContacts.size() ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DialerViewHolder) {
            ContactModel contact = (ContactModel) filteredContacts.get(position);
            DialerViewHolder viewHolder = (DialerViewHolder) holder;
            viewHolder.nameView.setText(contact.fullName);
            viewHolder.numberView.setText(contact.phoneNumber);
            // colorIndex is used directly as a colour value for the tint.
            viewHolder.backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(contact.colorIndex));
            String profileUri = contact.profilePicUri != null ? contact.profilePicUri.toString() : null;
            // Null or empty photo text falls back to the bundled call_user drawable instead of a
            // Glide load.
            if (profileUri == null || profileUri.length() == 0) {
                viewHolder.profileImage.setImageResource(R.drawable.call_user);
            } else {
                Glide.with(context).load(profileUri).into(viewHolder.profileImage);
            }
            viewHolder.callButton.setOnClickListener(new ActionClickListener(this, 6, contact));
            return;
        }
        if (holder instanceof AddContactViewHolder) {
            if (searchQuery.length() != 0) {
                View addContactLayout = ((AddContactViewHolder) holder).addContactLayout;
                addContactLayout.setVisibility(View.VISIBLE);
                addContactLayout.setOnClickListener(new DialerMenuListener(this, 0));
            } else {
                ((AddContactViewHolder) holder).addContactLayout.setVisibility(View.GONE);
            }
            // The whole row view also gets a listener (code 1), whatever the query.
            holder.itemView.setOnClickListener(new DialerMenuListener(this, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_add_contact, parent, false);
            return new AddContactViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_dialer, parent, false);
            return new DialerViewHolder(view);
        }
    }

}
