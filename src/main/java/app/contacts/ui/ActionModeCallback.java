/*
 * Runs the contextual action bar for three selection screens, chosen by kind: 0 for picking
 * contacts inside a group, 1 for the group list, and any other value for favourites. host is cast
 * to the matching screen type on each use. onCreateActionMode inflates that screen's menu and
 * hides a toolbar. onActionItemClicked reads the screens' static selection lists and stores to
 * edit, share, message, remove or toggle select-all. onDestroyActionMode shows the toolbar again
 * and empties the selection state. Those static lists are shared with the screens and their
 * adapters, so changes made here show up there directly.
 */
package app.contacts.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.material.textfield.TextInputEditText;
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.R;

import app.calllog.FavoriteContactAdapter;
import app.calllog.GroupGridAdapter;
import app.calllog.SelectedContactAdapter;
import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import app.model.GroupModel;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.AdHelper;
import kotlin.collections.CollectionsKt;
import repository.ContactRepository;
import callbacks.FavoritesSelection;
import store.ContactStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * One instance serves one screen. kind and host are final, so every callback of a mode takes the
 * same branch of each switch.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    public final int kind;
    /**
     * Cast without a type check to ContactSelectionActivity, GroupActivity or FavoritesFragment,
     * according to kind. A host of the wrong type throws ClassCastException at the first cast.
     */
    public final Object host;

    public ActionModeCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Each branch returns true so the framework goes on to create the mode. Each branch also
        // hides a toolbar that the same kind's branch of onDestroyActionMode shows again: the
        // group toolbar for kind 0, the shared AdHelper toolbar for the others.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                // Edit is shown only when the selection holds exactly one contact. The
                // count is read once here, and onPrepareActionMode never changes the menu, so the
                // item keeps this visibility for the life of the mode.
                mode.getMenuInflater().inflate(R.menu.group_contact_menu, menu);
                ContactSelectionActivity contactSelectionActivity = (ContactSelectionActivity) host;
                // Example: with two contacts selected when the mode starts, size is 2 and Edit
                // stays hidden.
                int size = ContactSelectionActivity.selectedContacts.size();
                MenuItem editItem = menu.findItem(R.id.menu_group_cont_edit);
                if (size == 1) {
                    editItem.setVisible(true);
                } else {
                    editItem.setVisible(false);
                }
                contactSelectionActivity.getGroupToolbar().setVisibility(View.GONE);
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                AdHelper.getToolbar().setVisibility(View.GONE);
                mode.getMenuInflater().inflate(R.menu.group_action_menu, menu);
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                AdHelper.getToolbar().setVisibility(View.GONE);
                mode.getMenuInflater().inflate(R.menu.favorite_action_menu, menu);
                return true;
            }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Only kind 0 returns true, which tells the framework the menu may have changed. The other
        // kinds return false and keep their menus as inflated. No branch changes any item.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                return false;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                return false;
            }
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each branch returns true for an item it handles and false for an id it does not know, so
        // the framework can pass that item on. Some actions call mode.finish() themselves, and
        // finishing the mode leads to onDestroyActionMode clearing the selection.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(item, "item");
                int itemId = item.getItemId();
                if (itemId == R.id.menu_group_cont_edit) {
                    ContactSelectionActivity activity = (ContactSelectionActivity) host;
                    Intent intent = new Intent(activity, EditContactActivity.class);
                    // The edited contact is the first one selected, as on the contacts tab; with
                    // none selected the click does nothing.
                    ContactModel selected = (ContactModel) CollectionsKt.firstOrNull(ContactSelectionActivity.selectedContacts);
                    if (selected == null) return true;
                    intent.putExtra("editId", selected.id);
                    intent.putExtra("editName", selected.fullName);
                    activity.startActivity(intent);
                } else if (itemId == R.id.menu_group_cont_share) {
                    ContactSelectionActivity activity = (ContactSelectionActivity) host;
                    // XOR with true negates isEmpty(), so the share runs only when at least one
                    // contact is selected.
                    if (ContactSelectionActivity.selectedContacts.isEmpty() ^ true) {
                        java.util.ArrayList contactUris = new java.util.ArrayList();
                        Iterator iterator = ContactSelectionActivity.selectedContacts.iterator();
                        while (iterator.hasNext()) {
                            // Each selected contact becomes one URI, with its id appended to the
                            // contacts URI. All of them go out as EXTRA_STREAM of a
                            // single SEND_MULTIPLE intent.
                            contactUris.add(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ((ContactModel) iterator.next()).id));
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        shareIntent.setType("text/plain");
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", contactUris);
                        // The receiving app may read the shared contacts through these URIs.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Contacts"));
                    } else {
                        Toast.makeText(activity, "No contacts selected to share", Toast.LENGTH_SHORT).show();
                    }
                } else if (itemId == R.id.menu_group_cont_sms) {
                    ContactSelectionActivity activity = (ContactSelectionActivity) host;
                    ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                    // Numbers come from the store's selection, not from the contacts list that
                    // edit uses. Entries with a null number are skipped.
                    ArrayList selected = contactStore.getSelection();
                    // The getClass() result is unused. The call throws NullPointerException if the
                    // cast host were null.
                    activity.getClass();
                    Intrinsics.checkNotNullParameter(selected, "selectedContacts");
                    ArrayList phoneNumbers = new ArrayList();
                    Iterator iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        String number = ((ContactModel) iterator.next()).phoneNumber;
                        if (number != null) {
                            phoneNumbers.add(number);
                        }
                    }
                    if (phoneNumbers.isEmpty()) {
                        Toast.makeText(activity, "No phone numbers available for selected contacts", Toast.LENGTH_SHORT).show();
                    } else {
                        // The separator is ";", there is no prefix or postfix, and limit -1 keeps
                        // every number. Example: 555 and 777 give the URI smsto:555;777.
                        String numbers = CollectionsKt.joinToString(phoneNumbers, ";", "", "", -1, "...", null);
                        Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:".concat(numbers)));
                        smsIntent.putExtra("sms_body", "Hello!");
                        // If nothing handles SENDTO, a short toast is shown instead of a crash.
                        try {
                            activity.startActivity(smsIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Unable to send a message", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (itemId == R.id.menu_group_cont_email) {
                    return true;
                } else if (itemId == R.id.menu_group_cont_select_all) {
                    ContactSelectionActivity selectionActivity = (ContactSelectionActivity) host;
                    selectionActivity.getClass();
                    ArrayList selected = ContactSelectionActivity.selectedContacts;
                    int selectedCount = selected.size();
                    ArrayList contacts = selectionActivity.contacts;
                    int totalCount = contacts.size();
                    // Both counts are read before clear(). Example: 3 of 10 selected gives 3 !=
                    // 10, so all 10 are added and the title becomes 10/10. With 10 of 10 selected,
                    // the selection stays empty and the title becomes 0/10.
                    selected.clear();
                    // Toggle: select everything unless everything is already selected
                    if (selectedCount != totalCount) {
                        selected.addAll(contacts);
                    }
                    ActionMode currentMode = selectionActivity.actionMode;
                    if (currentMode != null) {
                        currentMode.setTitle(selected.size() + "/" + contacts.size());
                    }
                    RecyclerView.Adapter adapter = selectionActivity.getRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // The whole list is redrawn, since any row's checked state may have changed.
                    adapter.notifyDataSetChanged();
                } else if (itemId == R.id.menu_group_cont_delete) {
                    return true;
                } else {
                    if (itemId == R.id.menu_group_cont_remove) {
                        ContactSelectionActivity selectionActivity = (ContactSelectionActivity) host;
                        // This removal works from the store's selection, not from
                        // selectedContacts, which the edit and select-all items use.
                        ArrayList selected = ContactSelectionActivity.defaultConfig.getSelection();
                        String groupIdText = selectionActivity.groupId;
                        // A null groupId throws UninitializedPropertyAccessException, naming the
                        // property, before any parse is tried.
                        if (groupIdText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("groupId");
                            throw null;
                        }
                        // A non-numeric groupId throws NumberFormatException here, outside the
                        // try, so nothing is deleted and nothing is reloaded.
                        long groupId = Long.parseLong(groupIdText);
                        Intrinsics.checkNotNullParameter(selected, "contacts");
                        // An exception anywhere in this block, from parsing a contact id or from
                        // applyBatch, ends the loop. It is caught and dropped, operations not yet
                        // applied are not applied, and the reload below runs either way.
                        try {
                            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                            Iterator iterator = selected.iterator();
                            while (iterator.hasNext()) {
                                ContactModel contact = (ContactModel) iterator.next();
                                // A delete operation is built only for contacts whose
                                // getRawContactId lookup returns non-null. Other selected contacts
                                // are passed over.
                                if (selectionActivity.getRawContactId(Long.parseLong(contact.id)) != null) {
                                    // The selection matches Data rows whose contact_id equals this
                                    // contact's id and whose data1 column holds the group id. It
                                    // is applied under the com.android.contacts authority.
                                    ContentProviderOperation operation = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND data1 = ?", new String[]{contact.id, String.valueOf(groupId)}).build();
                                    Intrinsics.checkNotNullExpressionValue(operation, "newDelete(ContactsContra\u2026                ).build()");
                                    operations.add(operation);
                                    // Apply the deletions in batches of 50 operations
                                    if (operations.size() % 50 == 0) {
                                        selectionActivity.getContentResolver().applyBatch("com.android.contacts", operations);
                                        operations.clear();
                                    }
                                }
                            }
                            // Whatever stays below a multiple of 50 goes out in one last batch.
                            // With 120 matching contacts, batches of 50 and 50 run inside the loop
                            // and 20 run here. With exactly 100, nothing is left and this step is
                            // skipped.
                            if (operations.isEmpty() ^ true) {
                                selectionActivity.getContentResolver().applyBatch("com.android.contacts", operations);
                            }
                        } catch (Exception e) {
                        }
                        ContentResolver contentResolver = selectionActivity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver()");
                        // The reload runs before the comparison below, which reads
                        // selectionActivity.contacts as it stands once loadContacts returns.
                        selectionActivity.loadContacts(groupId, contentResolver);
                        ArrayList removedContacts = selectionActivity.preselectedContacts;
                        removedContacts.clear();
                        // preselectedContacts is refilled with the whole selection. The loop then
                        // drops every entry whose id still appears in the reloaded contacts,
                        // leaving only contacts the reload no longer lists. Example: select A and
                        // B where only A's rows were deleted; if the reload lists B but not A, the
                        // result is [A].
                        removedContacts.addAll(selected);
                        Iterator iterator = removedContacts.iterator();
                        Intrinsics.checkNotNullExpressionValue(iterator, "contactsmaingroup.iterator()");
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
                            ContactModel removed = (ContactModel) next;
                            ArrayList reloaded = selectionActivity.contacts;
                            boolean isCollection = reloaded instanceof Collection;
                            boolean found = false;
                            // reloaded is always a Collection, so the scan is skipped only for an
                            // empty list. Then found stays false and every entry is kept.
                            if (!isCollection || !reloaded.isEmpty()) {
                                Iterator reloadedIterator = reloaded.iterator();
                                while (true) {
                                    if (!reloadedIterator.hasNext()) {
                                        break;
                                    } else if (Intrinsics.areEqual(((ContactModel) reloadedIterator.next()).id, removed.id)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found) {
                                // Removing through the iterator lets entries be dropped while
                                // preselectedContacts is being walked without a
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                        ActionMode currentMode;
                        // If this callback drives that mode, finishing it runs the kind 0
                        // onDestroyActionMode, which clears the store's selection. The copy into
                        // preselectedContacts has already been made by then.
                        if (selectionActivity.inActionMode && (currentMode = selectionActivity.actionMode) != null) {
                            currentMode.finish();
                        }
                        // The empty-state layout follows the size of the list after the reload.
                        if (selectionActivity.contacts.size() == 0) {
                            selectionActivity.getNoContactsLayout().setVisibility(View.VISIBLE);
                        } else {
                            selectionActivity.getNoContactsLayout().setVisibility(View.GONE);
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(item, "item");
                int itemId = item.getItemId();
                if (itemId == R.id.menu_group_rename) {
                    Activity activity = (GroupActivity) host;
                    // The dialog layout is inflated with no parent and passed to the builder.
                    // show() creates and displays the dialog, and the returned dialog is what the
                    // cancel listener receives.
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_rename_group, null);
                    TextInputEditText nameField = (TextInputEditText) dialogView.findViewById(R.id.txt_ed_rename_group);
                    TextView cancelButton = (TextView) dialogView.findViewById(R.id.tv_rename_group_cancel);
                    TextView okButton = (TextView) dialogView.findViewById(R.id.tv_rename_group_ok);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setView(dialogView);
                    AlertDialog dialog = dialogBuilder.show();
                    cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 2));
                    // The OK listener is given the activity and the name field, not the dialog.
                    okButton.setOnClickListener(new ActionClickListener(activity, 4, nameField));
                } else if (itemId == R.id.menu_group_select_all) {
                    GroupActivity groupActivity = (GroupActivity) host;
                    groupActivity.getClass();
                    ArrayList selectedGroups = GroupActivity.selectedGroups;
                    int selectedCount = selectedGroups.size();
                    // The total comes from a fresh repository query, and the same query runs again
                    // to fill the selection. Example: 2 of 4 groups selected gives 2 != 4, so all
                    // 4 are selected. With 4 of 4 selected, the selection is left empty.
                    int totalCount = new ContactRepository(groupActivity).getGroups().size();
                    selectedGroups.clear();
                    // Toggle: select every group unless all are already selected
                    if (selectedCount != totalCount) {
                        selectedGroups.addAll(new ContactRepository(groupActivity).getGroups());
                    }
                    // In this branch the title is set by updateSelectionTitle; the other kinds
                    // write it onto the mode directly.
                    groupActivity.updateSelectionTitle();
                    RecyclerView.Adapter adapter = groupActivity.getGroupsRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    adapter.notifyDataSetChanged();
                } else if (itemId == R.id.menu_group_delete) {
                    ContactStore groupStore = GroupActivity.Companion;
                    // The selection is read from the GroupActivity.Companion store. When that
                    // selection is empty, the click is consumed, no dialog appears and the mode
                    // stays open.
                    if (groupStore.getSelection().isEmpty() ^ true) {
                        ArrayList groups = groupStore.getSelection();
                        // The list is sized to the selection. Each group id string is parsed to a
                        // Long, and a non-numeric id throws NumberFormatException before the
                        // dialog is built.
                        ArrayList groupIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            groupIds.add(Long.valueOf(Long.parseLong(((GroupModel) iterator.next()).id)));
                        }
                        GroupActivity groupActivity = (GroupActivity) host;
                        groupActivity.getClass();
                        View dialogView = LayoutInflater.from(groupActivity).inflate(R.layout.dialog_delete, null);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(groupActivity);
                        dialogBuilder.setView(dialogView);
                        // create() is used here and show() runs last, so both button listeners are
                        // in place before the dialog appears.
                        AlertDialog deleteDialog = dialogBuilder.create();
                        TextView noButton = (TextView) dialogView.findViewById(R.id.btn_no);
                        TextView yesButton = (TextView) dialogView.findViewById(R.id.btn_yes);
                        noButton.setOnClickListener(new DismissDialogClickListener(deleteDialog, 0));
                        // The yes listener receives the ids gathered before the dialog opened,
                        // together with the dialog itself. A later change to the selection does
                        // not alter those ids.
                        yesButton.setOnClickListener(new DialogClickListener(groupActivity, groupActivity, groupIds, deleteDialog, 0));
                        deleteDialog.show();
                    }
                } else {
                    return false;
                }
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(item, "item");
                int itemId = item.getItemId();
                if (itemId == R.id.fav_menu_add_contact) {
                    // Add contact only closes the mode, which clears the favourites selection
                    // through onDestroyActionMode.
                    mode.finish();
                    return true;
                }
                if (itemId == R.id.fav_menu_edit) {
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    // -1 means no position is saved. The click is consumed and the mode stays
                    // open.
                    if (favoritesFragment.savedPosition == -1) {
                        return true;
                    }
                    FavoriteContactAdapter favoriteContactAdapter = favoritesFragment.favoritesAdapter;
                    Intrinsics.checkNotNull(favoriteContactAdapter);
                    int position = favoritesFragment.savedPosition;
                    // savedPosition indexes the adapter's favourites, and a value outside that range
                    // throws IndexOutOfBoundsException.
                    Object selectedItem = favoriteContactAdapter.favContacts.get(position);
                    Intrinsics.checkNotNullExpressionValue(selectedItem, "favoriteAdapter!!.contacts[selectedPosition]");
                    ContactModel contact = (ContactModel) selectedItem;
                    // Every field of the contact goes as its own edit extra, more than the kind 0
                    // edit sends, which is only id and name.
                    Intent intent = new Intent(favoritesFragment.requireContext(), EditContactActivity.class);
                    intent.putExtra("editId", contact.id);
                    intent.putExtra("editName", contact.fullName);
                    intent.putExtra("editFirst", contact.firstName);
                    intent.putExtra("editMiddle", contact.middleName);
                    intent.putExtra("editLast", contact.lastName);
                    intent.putExtra("editNumber", contact.phoneNumber);
                    intent.putExtra("editEmail", contact.email);
                    intent.putExtra("editAddress", contact.address);
                    intent.putExtra("editCompany", contact.company);
                    intent.putExtra("editBirthdate", contact.birthdate);
                    intent.putExtra("editPosition", contact.position);
                    intent.putExtra("editWebsite", contact.website);
                    intent.putExtra("editProfileImage", contact.profilePicUri);
                    favoritesFragment.startActivity(intent);
                    // The mode is closed after the editor is started.
                    mode.finish();
                } else if (itemId == R.id.fav_menu_share) {
                    // An empty selection consumes the click and keeps the mode open. The SMS and
                    // email items make the same check.
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    ArrayList selected = FavoritesFragment.selectedFavorites;
                    favoritesFragment.getClass();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    StringBuilder sb = new StringBuilder("Contact details:\n");
                    Iterator iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        ContactModel contact = (ContactModel) iterator.next();
                        // Each favorite adds one line, "name, phone, email" (no email part when it
                        // has none), under a fixed header, and the whole text is sent as plain text.
                        sb.append(contact.fullName + ", " + contact.phoneNumber + (contact.email != null ? ", " + contact.email : "") + "\n");
                    }
                    // Example: Ann with 555 and no email, and Bo with 777 and b@x, give the header
                    // line followed by the lines "Ann, 555" and "Bo, 777, b@x".
                    shareIntent.putExtra("android.intent.extra.TEXT", sb.toString());
                    favoritesFragment.startActivity(Intent.createChooser(shareIntent, "Share Contacts"));
                    mode.finish();
                } else if (itemId == R.id.fav_menu_send_sms_to_contacts) {
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    ArrayList selected = FavoritesFragment.selectedFavorites;
                    favoritesFragment.getClass();
                    ArrayList phoneNumbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
                    Iterator iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        // A favourite without a number adds no recipient.
                        String number = ((ContactModel) iterator.next()).phoneNumber;
                        if (number != null) phoneNumbers.add(number);
                    }
                    // When no favourite has a number, the list is empty, the URI is just smsto:,
                    // and the intent is still started.
                    String numbers = CollectionsKt.joinToString(phoneNumbers, ";", "", "", -1, "...", null);
                    Intent smsIntent = new Intent("android.intent.action.SENDTO");
                    smsIntent.setData(Uri.parse("smsto:".concat(numbers)));
                    smsIntent.putExtra("sms_body", "Hello! This is a message to multiple contacts.");
                    // If nothing handles SENDTO, a short toast is shown instead of a crash.
                    try {
                        favoritesFragment.startActivity(smsIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(favoritesFragment.requireContext(), "Unable to send a message", Toast.LENGTH_SHORT).show();
                    }
                    // The mode is finished whether or not a messaging app was found.
                    mode.finish();
                } else if (itemId == R.id.fav_menu_send_email_to_contacts) {
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    ArrayList selected = FavoritesFragment.selectedFavorites;
                    favoritesFragment.getClass();
                    ArrayList emails = new ArrayList(CollectionsKt.collectionSizeOrDefault(selected, 10));
                    Iterator iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        // A favourite without an email adds no recipient.
                        String email = ((ContactModel) iterator.next()).email;
                        if (email != null) emails.add(email);
                    }
                    // All addresses are joined into one comma-separated string and sent as a
                    // single-element EXTRA_EMAIL array. Example: a@x and b@y become the one entry
                    // "a@x,b@y".
                    String addresses = CollectionsKt.joinToString(emails, ",", "", "", -1, "...", null);
                    Intent emailIntent = new Intent("android.intent.action.SENDTO");
                    // The bare mailto: URI names no recipient; the recipients travel only in
                    // EXTRA_EMAIL.
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{addresses});
                    emailIntent.putExtra("android.intent.extra.SUBJECT", "Subject");
                    emailIntent.putExtra("android.intent.extra.TEXT", "Hello! This is an email to multiple contacts.");
                    favoritesFragment.startActivity(Intent.createChooser(emailIntent, "Send email"));
                    mode.finish();
                } else if (itemId == R.id.fav_menu_remove_from_favorites) {
                    if (!FavoritesFragment.selectedFavorites.isEmpty()) {
                        FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                        // Each selected favourite is unstarred by one update call that sets
                        // starred to 0 on its contact URI. A non-numeric id throws
                        // NumberFormatException and stops the loop before the mode is finished.
                        for (ContactModel contact : (ArrayList<ContactModel>) FavoritesFragment.selectedFavorites) {
                            long contactId = Long.parseLong(contact.id);
                            favoritesFragment.getClass();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("starred", 0);
                            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            Intrinsics.checkNotNullExpressionValue(contactUri, "withAppendedId(ContactsC\u2026s.CONTENT_URI, contactId)");
                            favoritesFragment.requireContext().getContentResolver().update(contactUri, contentValues, null, null);
                        }
                        FavoriteContactAdapter favoritesAdapter = favoritesFragment.favoritesAdapter;
                        if (favoritesAdapter != null) {
                            // When no adapter is set, clearing its selection is skipped and the
                            // rest still runs.
                            favoritesAdapter.clearSelection();
                        }
                        mode.finish();
                        // The empty-state layout is chosen from favoritesFragment.favorites. This
                        // branch does not change that list itself.
                        if (favoritesFragment.favorites.isEmpty()) {
                            favoritesFragment.getNoFavoritesLayout().setVisibility(View.VISIBLE);
                        } else {
                            favoritesFragment.getNoFavoritesLayout().setVisibility(View.GONE);
                        }
                    }
                } else if (itemId == R.id.fav_menu_select_all) {
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    favoritesFragment.getClass();
                    ArrayList selected = FavoritesFragment.selectedFavorites;
                    int selectedCount = selected.size();
                    ArrayList favorites = favoritesFragment.favorites;
                    int totalCount = favorites.size();
                    selected.clear();
                    // Toggle: select every favorite unless all are already selected
                    if (selectedCount != totalCount) {
                        selected.addAll(favorites);
                    }
                    // For favourites the mode comes from a static field of FavoritesFragment, not
                    // from the fragment instance.
                    ActionMode currentMode = FavoritesFragment.actionMode;
                    if (currentMode != null) {
                        currentMode.setTitle(selected.size() + "/" + favorites.size());
                    }
                    RecyclerView.Adapter adapter = favoritesFragment.getRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        Object obj;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                ContactSelectionActivity selectionActivity = (ContactSelectionActivity) host;
                selectionActivity.getGroupToolbar().setVisibility(View.VISIBLE);
                ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                // The static selection flag and the instance inActionMode flag both drop to false.
                // The flags are reset before the store's selection is cleared.
                ContactSelectionActivity.isSelectionMode = false;
                selectionActivity.inActionMode = false;
                contactStore.getSelection().clear();
                RecyclerView.Adapter currentAdapter = selectionActivity.getRecyclerView().getAdapter();
                SelectedContactAdapter selectedAdapter = null;
                // clearSelection runs only when the list currently shows a SelectedContactAdapter.
                // Any other adapter is left as it is.
                if (currentAdapter instanceof SelectedContactAdapter) {
                    obj = currentAdapter;
                } else {
                    obj = null;
                }
                selectedAdapter = (SelectedContactAdapter) obj;
                if (selectedAdapter != null) {
                    selectedAdapter.clearSelection();
                }
                // actionMode is set to null, so code that checks it sees no active mode for this
                // screen.
                selectionActivity.actionMode = null;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                // For groups, this restores the shared toolbar and clears the selection. It
                // redraws only when the current adapter is a GroupGridAdapter, then calls
                // refresh on the store.
                AdHelper.getToolbar().setVisibility(View.VISIBLE);
                ContactStore groupStore = GroupActivity.Companion;
                GroupActivity.isSelectionActive = false;
                GroupActivity groupActivity = (GroupActivity) host;
                groupActivity.getClass();
                // isGroupLoaded is set back to false along with the static isSelectionActive flag.
                groupActivity.isGroupLoaded = false;
                groupStore.getSelection().clear();
                RecyclerView.Adapter adapter = groupActivity.getGroupsRecyclerView().getAdapter();
                GroupGridAdapter groupAdapter = null;
                if (adapter instanceof GroupGridAdapter) {
                    obj = adapter;
                } else {
                    obj = null;
                }
                groupAdapter = (GroupGridAdapter) obj;
                if (groupAdapter != null) {
                    groupStore.getSelection().clear();
                    groupAdapter.notifyDataSetChanged();
                }
                // clearActionMode on the store runs last, after any redraw.
                groupStore.clearActionMode();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                AdHelper.getToolbar().setVisibility(View.VISIBLE);
                // Long-press selection is turned off and isLoaded is reset. Then the shared
                // favourites list is emptied before the adapter clears its own selection.
                FavoritesFragment.isLongPressEnabled = false;
                FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                FavoritesSelection favoritesSelection = favoritesFragment.updateListener;
                favoritesFragment.isLoaded = false;
                FavoritesFragment.selectedFavorites.clear();
                RecyclerView.Adapter adapter = favoritesFragment.getRecyclerView().getAdapter();
                FavoriteContactAdapter favoriteContactAdapter = null;
                if (adapter instanceof FavoriteContactAdapter) {
                    obj = adapter;
                } else {
                    obj = null;
                }
                favoriteContactAdapter = (FavoriteContactAdapter) obj;
                if (favoriteContactAdapter != null) {
                    favoriteContactAdapter.clearSelection();
                }
                // The static mode reference is set to null. The select-all branch above checks
                // this same field before it sets a title.
                FavoritesFragment.actionMode = null;
                return;
            }
        }
    }
}
