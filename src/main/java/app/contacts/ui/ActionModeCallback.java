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

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

import app.calllog.FavoriteContactAdapter;
import app.calllog.GroupContactAdapter2;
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
 * Action-mode callback shared by three screens, chosen by kind. Kind 0 expects host to be a
 * ContactSelectionActivity, kind 1 a GroupActivity, and any other value a FavoritesFragment. Every
 * branch casts host to that type, so a mismatched pair throws ClassCastException on the first
 * callback.
 */
public final class ActionModeCallback implements ActionMode.Callback {
    public final int kind;
    public final Object host;

    public ActionModeCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                // Edit is shown only when the selection holds exactly one contact. The
                // count is read once here, and onPrepareActionMode never changes the menu, so the
                // item keeps this visibility for the life of the mode.
                mode.getMenuInflater().inflate(R.menu.group_contact_menu, menu);
                ContactSelectionActivity contactSelectionActivity = (ContactSelectionActivity) host;
                int size = ContactSelectionActivity.selectedContacts.size();
                MenuItem findItem = menu.findItem(R.id.menu_group_cont_edit);
                if (size == 1) {
                    findItem.setVisible(true);
                } else {
                    findItem.setVisible(false);
                }
                // The screen's own toolbar is hidden (GONE) while the contextual bar is up;
                // onDestroyActionMode sets it back to VISIBLE.
                contactSelectionActivity.getGroupToolbar().setVisibility(8);
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                Toolbar toolbar = MainActivity.toolbar;
                // The shared toolbar from ToolbarHolder is hidden too; each kind that hides it
                // here restores it in onDestroyActionMode.
                AdHelper.getToolbar().setVisibility(8);
                mode.getMenuInflater().inflate(R.menu.group_action_menu, menu);
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Intrinsics.checkNotNullParameter(menu, "menu");
                Toolbar toolbar = MainActivity.toolbar;
                AdHelper.getToolbar().setVisibility(8);
                mode.getMenuInflater().inflate(R.menu.favorite_action_menu, menu);
                return true;
            }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Under the ActionMode contract, true tells the framework the menu was updated. Kind 0
        // reports an update and the other kinds report none, though no branch touches the menu.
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
                    ContactSelectionActivity contactSelectionActivity = (ContactSelectionActivity) host;
                    if (ContactSelectionActivity.selectedContacts.isEmpty() ^ true) {
                        java.util.ArrayList arrayList = new java.util.ArrayList();
                        Iterator it = ContactSelectionActivity.selectedContacts.iterator();
                        while (it.hasNext()) {
                            // Each selected contact becomes one URI, with its id appended to the
                            // contacts URI. All of them go out as EXTRA_STREAM of a
                            // single SEND_MULTIPLE intent.
                            arrayList.add(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, ((ContactModel) it.next()).id));
                        }
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.SEND_MULTIPLE");
                        intent2.setType("text/plain");
                        intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                        // The receiving app may read the shared contacts through these URIs.
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        contactSelectionActivity.startActivity(Intent.createChooser(intent2, "Share Contacts"));
                    } else {
                        Toast.makeText(contactSelectionActivity, "No contacts selected to share", 0).show();
                    }
                } else if (itemId == R.id.menu_group_cont_sms) {
                    ContactSelectionActivity contactSelectionActivity2 = (ContactSelectionActivity) host;
                    ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                    // Numbers come from the store's selection, not from the contacts list that
                    // edit uses. Entries with a null number are skipped.
                    ArrayList arrayList2 = contactStore.getSelection();
                    contactSelectionActivity2.getClass();
                    Intrinsics.checkNotNullParameter(arrayList2, "selectedContacts");
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        String str = ((ContactModel) it2.next()).phoneNumber;
                        if (str != null) {
                            arrayList3.add(str);
                        }
                    }
                    // The toast appears when no selected contact had a number, which includes an
                    // empty selection.
                    if (arrayList3.isEmpty()) {
                        Toast.makeText(contactSelectionActivity2, "No phone numbers available for selected contacts", 0).show();
                    } else {
                        String numbers = CollectionsKt.joinToString(arrayList3, ";", "", "", -1, "...", null);
                        Intent intent3 = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:".concat(numbers)));
                        intent3.putExtra("sms_body", "Hello!");
                        // If nothing handles SENDTO, a short toast is shown instead of a crash.
                        try {
                            contactSelectionActivity2.startActivity(intent3);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(contactSelectionActivity2, "Unable to send a message", 0).show();
                        }
                    }
                } else if (itemId == R.id.menu_group_cont_email) {
                    return true;
                } else if (itemId == R.id.menu_group_cont_select_all) {
                    ContactSelectionActivity selectionActivity = (ContactSelectionActivity) host;
                    ContactStore contactStore2 = ContactSelectionActivity.defaultConfig;
                    selectionActivity.getClass();
                    ArrayList selected = ContactSelectionActivity.selectedContacts;
                    // Both counts are taken before the clear below, and the toggle compares counts
                    // only. For example, 3 of 5 selected becomes 5 of 5, while 5 of 5 becomes 0 of
                    // 5.
                    int size = selected.size();
                    ArrayList arrayList4 = selectionActivity.contacts;
                    int size2 = arrayList4.size();
                    selected.clear();
                    // Toggle: select everything unless everything is already selected
                    if (size != size2) {
                        selected.addAll(arrayList4);
                    }
                    ActionMode currentMode = selectionActivity.actionMode;
                    if (currentMode != null) {
                        // The title reads selected/total, e.g. "5/5". It is skipped when the
                        // activity holds no mode.
                        currentMode.setTitle(selected.size() + "/" + arrayList4.size());
                    }
                    RecyclerView.Adapter adapter = selectionActivity.getRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    adapter.notifyDataSetChanged();
                } else if (itemId == R.id.menu_group_cont_delete) {
                    return true;
                } else {
                    if (itemId == R.id.menu_group_cont_remove) {
                        ContactSelectionActivity groupActivity = (ContactSelectionActivity) host;
                        ArrayList contacts2 = ContactSelectionActivity.defaultConfig.getSelection();
                        String str2 = groupActivity.groupId;
                        // groupId must be set before remove runs. A null value throws here, and a
                        // non-numeric one makes Long.parseLong throw NumberFormatException.
                        if (str2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("groupId");
                            throw null;
                        }
                        long parseLong = Long.parseLong(str2);
                        Intrinsics.checkNotNullParameter(contacts2, "contacts");
                        try {
                            ArrayList<ContentProviderOperation> arrayList5 = new ArrayList<>();
                            Iterator it3 = contacts2.iterator();
                            while (it3.hasNext()) {
                                ContactModel contactModel2 = (ContactModel) it3.next();
                                // Contacts without a raw contact id are left out of the batch.
                                // Each delete matches Data rows by contact_id and by data1 equal
                                // to the group id.
                                if (groupActivity.getRawContactId(Long.parseLong(contactModel2.id)) != null) {
                                    ContentProviderOperation build = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND data1 = ?", new String[]{contactModel2.id, String.valueOf(parseLong)}).build();
                                    Intrinsics.checkNotNullExpressionValue(build, "newDelete(ContactsContra\u2026                ).build()");
                                    arrayList5.add(build);
                                    // Apply the deletions in batches of 50 operations
                                    if (arrayList5.size() % 50 == 0) {
                                        groupActivity.getContentResolver().applyBatch("com.android.contacts", arrayList5);
                                        arrayList5.clear();
                                    }
                                }
                            }
                            // This flushes whatever the loop left over. For example, 120
                            // operations go out as 50, 50, then 20; an exact multiple of 50 needs
                            // no extra call.
                            if (arrayList5.isEmpty() ^ true) {
                                groupActivity.getContentResolver().applyBatch("com.android.contacts", arrayList5);
                            }
                        } catch (Exception e) {
                        }
                        // The reload runs whether or not the batches succeeded, so the list shows
                        // what the provider actually holds.
                        ContentResolver contentResolver = groupActivity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver()");
                        groupActivity.loadContacts(parseLong, contentResolver);
                        // Order matters here. contacts is reloaded first, so the filter below
                        // compares against the new list. The selection is also copied before
                        // finish() further down, because that call's onDestroyActionMode clears
                        // the store's selection.
                        ArrayList arrayList6 = groupActivity.preselectedContacts;
                        arrayList6.clear();
                        arrayList6.addAll(contacts2);
                        Iterator it4 = arrayList6.iterator();
                        Intrinsics.checkNotNullExpressionValue(it4, "contactsmaingroup.iterator()");
                        // The filter drops every copied contact whose id still matches an entry in
                        // the reloaded list. What remains are the contacts actually removed from
                        // the group.
                        while (it4.hasNext()) {
                            Object next = it4.next();
                            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
                            ContactModel contactModel3 = (ContactModel) next;
                            ArrayList arrayList7 = groupActivity.contacts;
                            boolean isCollection = arrayList7 instanceof Collection;
                            boolean found = false;
                            if (!isCollection || !arrayList7.isEmpty()) {
                                Iterator it5 = arrayList7.iterator();
                                while (true) {
                                    if (!it5.hasNext()) {
                                        break;
                                    } else if (Intrinsics.areEqual(((ContactModel) it5.next()).id, contactModel3.id)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (found) {
                                it4.remove();
                            }
                        }
                        ActionMode currentMode;
                        if (groupActivity.inActionMode && (currentMode = groupActivity.actionMode) != null) {
                            currentMode.finish();
                        }
                        // The empty-state view is made VISIBLE only when the reloaded group has no
                        // contacts.
                        if (groupActivity.contacts.size() == 0) {
                            groupActivity.getNoContactsLayout().setVisibility(0);
                        } else {
                            groupActivity.getNoContactsLayout().setVisibility(8);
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
                int itemId2 = item.getItemId();
                if (itemId2 == R.id.menu_group_rename) {
                    Activity activity = (GroupActivity) host;
                    // Cancel dismisses the rename dialog. OK is handled by ActionClickListener
                    // variant 4, which receives the input field.
                    View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_rename_group, null);
                    TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.txt_ed_rename_group);
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_rename_group_cancel);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.tv_rename_group_ok);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setView(inflate);
                    AlertDialog dialog = dialogBuilder.show();
                    textView.setOnClickListener(new DismissDialogClickListener(dialog, 2));
                    textView2.setOnClickListener(new ActionClickListener(activity, 4, textInputEditText));
                } else if (itemId2 == R.id.menu_group_select_all) {
                    GroupActivity groupActivity = (GroupActivity) host;
                    ContactStore contactStore3 = GroupActivity.Companion;
                    groupActivity.getClass();
                    ArrayList selectedGroups = GroupActivity.selectedGroups;
                    int size3 = selectedGroups.size();
                    // The total comes from ContactRepository, not from the adapter. The toggle is
                    // the same size-only check as in the contact branch.
                    int size4 = new ContactRepository(groupActivity).getGroups().size();
                    selectedGroups.clear();
                    // Toggle: select every group unless all are already selected
                    if (size3 != size4) {
                        selectedGroups.addAll(new ContactRepository(groupActivity).getGroups());
                    }
                    groupActivity.updateSelectionTitle();
                    RecyclerView.Adapter adapter2 = groupActivity.getGroupsRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter2);
                    adapter2.notifyDataSetChanged();
                } else if (itemId2 == R.id.menu_group_delete) {
                    ContactStore contactStore4 = GroupActivity.Companion;
                    // With an empty selection the click is consumed and no dialog appears.
                    if (contactStore4.getSelection().isEmpty() ^ true) {
                        ArrayList groups = contactStore4.getSelection();
                        ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                        Iterator it6 = groups.iterator();
                        while (it6.hasNext()) {
                            // Ids are parsed before the dialog is built, so a non-numeric id
                            // throws NumberFormatException and no dialog appears.
                            arrayList8.add(Long.valueOf(Long.parseLong(((GroupModel) it6.next()).id)));
                        }
                        GroupActivity groupActivity2 = (GroupActivity) host;
                        groupActivity2.getClass();
                        View inflate2 = LayoutInflater.from(groupActivity2).inflate(R.layout.dialog_delete, null);
                        AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(groupActivity2);
                        dialogBuilder2.setView(inflate2);
                        AlertDialog deleteDialog = dialogBuilder2.create();
                        TextView textView3 = (TextView) inflate2.findViewById(R.id.btn_no);
                        TextView textView4 = (TextView) inflate2.findViewById(R.id.btn_yes);
                        textView3.setOnClickListener(new DismissDialogClickListener(deleteDialog, 0));
                        // Deletion happens only from the yes button's DialogClickListener, which
                        // receives these ids and the dialog.
                        textView4.setOnClickListener(new DialogClickListener(groupActivity2, groupActivity2, arrayList8, deleteDialog, 0));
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
                int itemId3 = item.getItemId();
                // Add contact only closes the mode.
                if (itemId3 == R.id.fav_menu_add_contact) {
                    mode.finish();
                    return true;
                }
                if (itemId3 == R.id.fav_menu_edit) {
                    FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                    // -1 means no saved position. The click is consumed and the mode stays open.
                    if (favoritesFragment.savedPosition == -1) {
                        return true;
                    }
                    FavoriteContactAdapter favoriteContactAdapter = favoritesFragment.favoritesAdapter;
                    Intrinsics.checkNotNull(favoriteContactAdapter);
                    int position = favoritesFragment.savedPosition;
                    // savedPosition indexes the adapter's favourites, and a value outside that range
                    // throws IndexOutOfBoundsException.
                    Object item2 = favoriteContactAdapter.fav_contacts.get(position);
                    Intrinsics.checkNotNullExpressionValue(item2, "favoriteAdapter!!.contacts[selectedPosition]");
                    ContactModel item3 = (ContactModel) item2;
                    // Every field of the favorite is passed, whereas the contact-selection edit
                    // sends only the id and name.
                    Intent intent4 = new Intent(favoritesFragment.requireContext(), EditContactActivity.class);
                    intent4.putExtra("editId", item3.id);
                    intent4.putExtra("editName", item3.fullName);
                    intent4.putExtra("editFirst", item3.firstName);
                    intent4.putExtra("editMiddle", item3.middleName);
                    intent4.putExtra("editLast", item3.lastName);
                    intent4.putExtra("editNumber", item3.phoneNumber);
                    intent4.putExtra("editEmail", item3.email);
                    intent4.putExtra("editAddress", item3.address);
                    intent4.putExtra("editCompany", item3.company);
                    intent4.putExtra("editBirthdate", item3.birthdate);
                    intent4.putExtra("editPosition", item3.position);
                    intent4.putExtra("editWebsite", item3.website);
                    intent4.putExtra("editProfileImage", item3.profilePicUri);
                    favoritesFragment.startActivity(intent4);
                    mode.finish();
                } else if (itemId3 == R.id.fav_menu_share) {
                    // With an empty selection the click is consumed and the mode stays open. SMS
                    // and email below follow the same rule.
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment2 = (FavoritesFragment) host;
                    ArrayList arrayList9 = FavoritesFragment.selectedFavorites;
                    favoritesFragment2.getClass();
                    Intent intent5 = new Intent();
                    intent5.setAction("android.intent.action.SEND");
                    intent5.setType("text/plain");
                    StringBuilder sb = new StringBuilder("Contact details:\n");
                    Iterator it7 = arrayList9.iterator();
                    while (it7.hasNext()) {
                        ContactModel contact = (ContactModel) it7.next();
                        // Each favorite adds one line, "name, phone, email" (no email part when it
                        // has none), under a fixed header, and the whole text is sent as plain text.
                        sb.append(contact.fullName + ", " + contact.phoneNumber + (contact.email != null ? ", " + contact.email : "") + "\n");
                    }
                    intent5.putExtra("android.intent.extra.TEXT", sb.toString());
                    favoritesFragment2.startActivity(Intent.createChooser(intent5, "Share Contacts"));
                    mode.finish();
                } else if (itemId3 == R.id.fav_menu_send_sms_to_contacts) {
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment3 = (FavoritesFragment) host;
                    ArrayList arrayList10 = FavoritesFragment.selectedFavorites;
                    favoritesFragment3.getClass();
                    ArrayList arrayList11 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList10, 10));
                    Iterator it8 = arrayList10.iterator();
                    while (it8.hasNext()) {
                        // A favourite without a number adds no recipient.
                        String number = ((ContactModel) it8.next()).phoneNumber;
                        if (number != null) arrayList11.add(number);
                    }
                    String numbers = CollectionsKt.joinToString(arrayList11, ";", "", "", -1, "...", null);
                    Intent intent6 = new Intent("android.intent.action.SENDTO");
                    intent6.setData(Uri.parse("smsto:".concat(numbers)));
                    intent6.putExtra("sms_body", "Hello! This is a message to multiple contacts.");
                    // If nothing handles SENDTO, a short toast is shown instead of a crash.
                    try {
                        favoritesFragment3.startActivity(intent6);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(favoritesFragment3.requireContext(), "Unable to send a message", 0).show();
                    }
                    mode.finish();
                } else if (itemId3 == R.id.fav_menu_send_email_to_contacts) {
                    if (FavoritesFragment.selectedFavorites.isEmpty()) {
                        return true;
                    }
                    FavoritesFragment favoritesFragment4 = (FavoritesFragment) host;
                    ArrayList arrayList12 = FavoritesFragment.selectedFavorites;
                    favoritesFragment4.getClass();
                    ArrayList arrayList13 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList12, 10));
                    Iterator it9 = arrayList12.iterator();
                    while (it9.hasNext()) {
                        // A favourite without an email adds no recipient.
                        String email = ((ContactModel) it9.next()).email;
                        if (email != null) arrayList13.add(email);
                    }
                    String addresses = CollectionsKt.joinToString(arrayList13, ",", "", "", -1, "...", null);
                    Intent intent7 = new Intent("android.intent.action.SENDTO");
                    // The mailto: URI carries no recipient. The addresses travel as one string in
                    // a single-element EXTRA_EMAIL array.
                    intent7.setData(Uri.parse("mailto:"));
                    intent7.putExtra("android.intent.extra.EMAIL", new String[]{addresses});
                    intent7.putExtra("android.intent.extra.SUBJECT", "Subject");
                    intent7.putExtra("android.intent.extra.TEXT", "Hello! This is an email to multiple contacts.");
                    favoritesFragment4.startActivity(Intent.createChooser(intent7, "Send email"));
                    mode.finish();
                } else if (itemId3 == R.id.fav_menu_remove_from_favorites) {
                    // Each selected contact is unstarred by setting starred to 0 on its Contacts
                    // row, and every id must parse as a long. An empty selection does nothing and
                    // leaves the mode open.
                    if (!FavoritesFragment.selectedFavorites.isEmpty()) {
                        FavoritesFragment favoritesFragment5 = (FavoritesFragment) host;
                        for (ContactModel contactModel4 : (ArrayList<ContactModel>) FavoritesFragment.selectedFavorites) {
                            long parseLong2 = Long.parseLong(contactModel4.id);
                            favoritesFragment5.getClass();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("starred", 0);
                            Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, parseLong2);
                            Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(ContactsC\u2026s.CONTENT_URI, contactId)");
                            favoritesFragment5.requireContext().getContentResolver().update(withAppendedId, contentValues, null, null);
                        }
                        FavoriteContactAdapter favoriteContactAdapter2 = favoritesFragment5.favoritesAdapter;
                        if (favoriteContactAdapter2 != null) {
                            favoriteContactAdapter2.clearSelection();
                        }
                        // finish() runs onDestroyActionMode, which clears selectedFavorites; the
                        // loop above has already used them.
                        mode.finish();
                        if (favoritesFragment5.favorites.isEmpty()) {
                            favoritesFragment5.getNoFavoritesLayout().setVisibility(0);
                        } else {
                            favoritesFragment5.getNoFavoritesLayout().setVisibility(8);
                        }
                    }
                } else if (itemId3 == R.id.fav_menu_select_all) {
                    FavoritesFragment favoritesFragment6 = (FavoritesFragment) host;
                    boolean longPressEnabled = FavoritesFragment.isLongPressEnabled;
                    favoritesFragment6.getClass();
                    ArrayList arrayList14 = FavoritesFragment.selectedFavorites;
                    // This is the same size-only toggle, applied to favorites. The title uses the
                    // static actionMode, which onDestroyActionMode sets to null.
                    int size5 = arrayList14.size();
                    ArrayList arrayList15 = favoritesFragment6.favorites;
                    int size6 = arrayList15.size();
                    arrayList14.clear();
                    // Toggle: select every favorite unless all are already selected
                    if (size5 != size6) {
                        arrayList14.addAll(arrayList15);
                    }
                    ActionMode currentMode = FavoritesFragment.actionMode;
                    if (currentMode != null) {
                        currentMode.setTitle(arrayList14.size() + "/" + arrayList15.size());
                    }
                    RecyclerView.Adapter adapter3 = favoritesFragment6.getRecyclerView().getAdapter();
                    Intrinsics.checkNotNull(adapter3);
                    adapter3.notifyDataSetChanged();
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
                // This branch restores the group toolbar and resets the selection flags and the
                // store's selection. The adapter's own selection is cleared only when the adapter
                // is a SelectedContactAdapter.
                ContactSelectionActivity selectionActivity = (ContactSelectionActivity) host;
                selectionActivity.getGroupToolbar().setVisibility(0);
                ContactStore contactStore = ContactSelectionActivity.defaultConfig;
                ContactSelectionActivity.isSelectionMode = false;
                selectionActivity.inActionMode = false;
                contactStore.getSelection().clear();
                RecyclerView.Adapter currentAdapter = selectionActivity.getRecyclerView().getAdapter();
                SelectedContactAdapter selectedAdapter = null;
                if (currentAdapter instanceof SelectedContactAdapter) {
                    obj = currentAdapter;
                } else {
                    obj = null;
                }
                selectedAdapter = (SelectedContactAdapter) obj;
                if (selectedAdapter != null) {
                    selectedAdapter.clearSelection();
                }
                // actionMode is nulled so a later select-all skips its title update.
                selectionActivity.actionMode = null;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                // For groups, this restores the shared toolbar and clears the selection. It
                // redraws only when the current adapter is a GroupContactAdapter2, then calls
                // refresh on the store.
                Toolbar toolbar = MainActivity.toolbar;
                AdHelper.getToolbar().setVisibility(0);
                ContactStore contactStore2 = GroupActivity.Companion;
                GroupActivity.isSelectionActive = false;
                GroupActivity groupActivity = (GroupActivity) host;
                groupActivity.getClass();
                groupActivity.isGroupLoaded = false;
                contactStore2.getSelection().clear();
                RecyclerView.Adapter adapter = groupActivity.getGroupsRecyclerView().getAdapter();
                GroupContactAdapter2 groupContactAdapter2 = null;
                if (adapter instanceof GroupContactAdapter2) {
                    obj = adapter;
                } else {
                    obj = null;
                }
                groupContactAdapter2 = (GroupContactAdapter2) obj;
                if (groupContactAdapter2 != null) {
                    contactStore2.getSelection().clear();
                    groupContactAdapter2.notifyDataSetChanged();
                }
                contactStore2.clearActionMode();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mode, "mode");
                Toolbar toolbar2 = MainActivity.toolbar;
                AdHelper.getToolbar().setVisibility(0);
                // For favorites, this resets the long-press flag, isLoaded and the shared
                // selection. The static actionMode is nulled so later select-all clicks skip the
                // title.
                FavoritesFragment.isLongPressEnabled = false;
                FavoritesFragment favoritesFragment = (FavoritesFragment) host;
                FavoritesSelection favoritesSelection = favoritesFragment.updateListener;
                favoritesFragment.isLoaded = false;
                FavoritesFragment.selectedFavorites.clear();
                RecyclerView.Adapter adapter2 = favoritesFragment.getRecyclerView().getAdapter();
                FavoriteContactAdapter favoriteContactAdapter = null;
                if (adapter2 instanceof FavoriteContactAdapter) {
                    obj = adapter2;
                } else {
                    obj = null;
                }
                favoriteContactAdapter = (FavoriteContactAdapter) obj;
                if (favoriteContactAdapter != null) {
                    favoriteContactAdapter.clearSelection();
                }
                FavoritesFragment.actionMode = null;
                return;
            }
        }
    }
}
