/*
 * Reacts when a contact row's checkbox in GroupContactAdapter is toggled. It mirrors the new state
 * onto the checkbox, records it by adapter position in the adapter's checkedStates, sets the
 * contact's isSelected flag, and adds or removes a ContactModel in the hosting
 * ContactSelectionActivity's contacts list. The adapter's listener must be a
 * ContactSelectionActivity, or the cast throws.
 */
package app.calllog;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;

import app.model.ContactModel;

import java.util.ArrayList;
import java.util.Objects;

public final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactViewHolder holder;
    public final GroupContactAdapter adapter;
    public final ContactModel contact;

    public ContactCheckListener(ContactViewHolder holder, GroupContactAdapter adapter, ContactModel contact) {
        this.holder = holder;
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ContactViewHolder holder = this.holder;

        GroupContactAdapter adapter = this.adapter;

        ContactModel contact = this.contact;
        SparseBooleanArray checkedStates = adapter.checkedStates;
        MaterialCheckBox checkBox = holder.checkBox;
        // Checked positions are stored as true and unchecked ones are deleted, so a position that
        // is absent from checkedStates means unchecked.
        if (checked) {
            checkBox.setChecked(true);
            Objects.requireNonNull(checkedStates);
            checkedStates.put(holder.getAdapterPosition(), true);
        } else {
            checkBox.setChecked(false);
            Objects.requireNonNull(checkedStates);
            checkedStates.delete(holder.getAdapterPosition());
        }
        contact.isSelected = checked;
        int position = holder.getAdapterPosition();
        ContactSelectionActivity activity = (ContactSelectionActivity) adapter.listener;
        // The toggled entry is read from preselectedContacts at the holder's current position.
        // Whether it is already in contacts decides the toggle: if present it is removed, and if
        // absent it is added.
        Object item = activity.preselectedContacts.get(position);
        ContactModel toggled = (ContactModel) item;
        ArrayList<ContactModel> chosen = activity.contacts;
        if (chosen.contains(toggled)) {
            chosen.remove(toggled);
        } else {
            chosen.add(toggled);
        }
    }
}
