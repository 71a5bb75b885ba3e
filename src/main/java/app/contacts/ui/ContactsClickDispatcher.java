/*
 * Handles four kinds of tap behind one listener: deleting a contact from its details screen,
 * creating a contacts group from a name dialog, starting a vCard export from a file-name dialog,
 * and opening or selecting a contact in the contacts list. The constructor only stores the three
 * objects and actionType. onClick reads actionType once, and each branch casts the objects in the
 * order it reads them. Cases 0 and 1 call the contacts provider and close a dialog, and case 2
 * hands the work to FileExportTask. Every other value falls to the list branch, which reads the
 * static selection state of AllContactsFragment.
 */
package app.contacts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.google.android.material.textfield.TextInputEditText;
import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

import java.io.Closeable;
import java.util.ArrayList;

import app.calllog.ContactListAdapter;
import app.calllog.ContactsCallbacks;
import app.calllog.BaseViewHolder;
import app.calllog.ContactListViewHolder;
import app.contacts.AllContactsFragment;
import kotlin.io.CloseableKt;
import app.model.ContactModel;
import kotlin.jvm.internal.Intrinsics;
import store.ContactStore;
import kotlin.text.StringsKt;

/**
 * One click listener is shared by several screens. actionType picks the behaviour, and target,
 * host and extra are cast to different types in each case. They must match what that case expects,
 * or the click throws ClassCastException.
 */
public final class ContactsClickDispatcher implements View.OnClickListener {
    /**
     * 0 deletes, 1 creates a group and 2 exports; any other value, negative ones included, runs
     * the list-row branch.
     */
    public final int actionType;
    /**
     * The fields are public and final, set once by the constructor and never changed by onClick.
     */
    public final Object target;
    public final Object host;
    public final Object extra;

    /**
     * Arguments are stored as given with no checks, so a wrong combination shows up only when the
     * view is clicked.
     */
    public ContactsClickDispatcher(Object target, Object host, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Filled only on the list-row path, and only when the photo query returns a cursor; it
        // stays null in every other case.
        Object photoUri = null;
        // Starts at 1 and drops to 0 only for an empty trimmed group name in case 1; no other
        // branch reads it.
        int hasName = 1;
        Object targetObject = this.target;
        Object hostObject = this.host;
        Object extraObject = this.extra;
        switch (this.actionType) {
            // target is the confirm dialog, host the contact screen, extra the contact id as text.
            case 0: {
                Dialog deleteDialog = (AlertDialog) targetObject;
                ContactViewActivity contactViewActivity = (ContactViewActivity) hostObject;
                String contactListId = (String) extraObject;
                // A null activity or id makes these checks throw before the dialog is touched or
                // anything is deleted.
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(contactListId, "$contactListId");
                // The dialog closes first, so it is gone whatever the delete below returns or
                // throws.
                deleteDialog.dismiss();
                ContentResolver resolver = contactViewActivity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(resolver, "contentResolver");
                // The id must parse as a long. Otherwise NumberFormatException is thrown after the
                // dialog has already closed.
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactListId));
                Intrinsics.checkNotNullExpressionValue(contactUri, "withAppendedId(ContactsC\u2026_URI, contactId.toLong())");
                // delete returns the number of rows removed. Only a positive count closes the
                // screen; zero keeps it open and shows a toast.
                if (resolver.delete(contactUri, null, null) > 0) {
                    // Closing the details screen is the only sign of success; no message is shown
                    // on this path.
                    contactViewActivity.finish();
                } else {
                    Toast.makeText(contactViewActivity, "Failed to delete contact", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // target is the name field, host the groups screen, extra the dialog. This creates a
            // contacts group from the trimmed name.
            case 1:
                EditText editText = (EditText) targetObject;
                GroupActivity groupActivity = (GroupActivity) hostObject;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) extraObject;
                Intrinsics.checkNotNullParameter(groupActivity, "this$0");
                // trim drops leading and trailing whitespace, so "  Work " becomes "Work" and "
                // " becomes empty.
                String newGroupName = StringsKt.trim(editText.getText().toString()).toString();
                // A name that is empty after trimming clears hasName. The dialog then stays open and
                // shows the empty-name message.
                if (newGroupName.length() <= 0) {
                    hasName = 0;
                }
                if (hasName != 0) {
                    try {
                        ContentResolver contentResolver = groupActivity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "this.contentResolver");
                        ContentValues values = new ContentValues();
                        // The two keys are the values of ContactsContract.Groups.TITLE and
                        // SHOULD_SYNC.
                        values.put("title", newGroupName);
                        values.put("should_sync", Boolean.TRUE);
                        // insert returns the new row's URI, or null when the provider adds
                        // nothing; both outcomes are handled below.
                        Uri newGroupUri = contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values);
                        Long groupId = null;
                        if (newGroupUri != null) {
                            // The new group id is the last segment of the returned URI, so
                            // ".../groups/42" gives 42. A null URI or a non-numeric segment leaves
                            // it null, which is logged and reported.
                            String lastPathSegment = newGroupUri.getLastPathSegment();
                            if (lastPathSegment != null) {
                                // toLongOrNull returns null instead of throwing, so an unexpected
                                // URI reaches the failure toast and not the catch block.
                                groupId = StringsKt.toLongOrNull(lastPathSegment);
                            }
                        }
                        if (groupId != null) {
                            groupId.longValue();
                            // On success the only visible result is loadGroups refreshing the
                            // groups screen.
                            groupActivity.loadGroups();
                        } else {
                            Log.e("GroupsFragment", "Failed to get group ID");
                            Toast.makeText(groupActivity, "The group could not be created", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception from the insert ends here with the same toast as a missing
                        // id.
                        Log.e("GroupsFragment", "Error creating new group: " + e.getMessage());
                        Toast.makeText(groupActivity, "The group could not be created", Toast.LENGTH_SHORT).show();
                    }
                    // Reached after both success and failure, so a failed create still closes the
                    // dialog; only the empty-name path keeps it open.
                    dialog.dismiss();
                } else {
                    Toast.makeText(groupActivity, groupActivity.getString(R.string.group_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                }
                return;
            // target is the file-name field, host the main screen and extra the export dialog.
            case 2: {
                TextInputEditText fileNameInput = (TextInputEditText) targetObject;
                MainActivity mainActivity = (MainActivity) hostObject;
                androidx.appcompat.app.AlertDialog fileDialog = (androidx.appcompat.app.AlertDialog) extraObject;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileDialog, "$dialog");
                // A blank or whitespace-only name sets an error on the field and keeps the dialog
                // open. Otherwise the export runs as a background task.
                if (!StringsKt.isBlank(String.valueOf(fileNameInput.getText()))) {
                    // The text is read a second time for the task and is not trimmed, so " x "
                    // becomes " x .vcf". execute returns at once, so the dialog closes before the
                    // file is written.
                    new FileExportTask(mainActivity, String.valueOf(fileNameInput.getText())).execute(new Void[0]);
                    fileDialog.dismiss();
                } else {
                    fileNameInput.setError("Please enter a file name");
                }
                return;
            }
            // target is the adapter, host the tapped contact, extra its view holder. The outcome
            // depends on the global multiSelect flag.
            default:
                ContactListAdapter adapter = (ContactListAdapter) targetObject;
                ContactModel contact = (ContactModel) hostObject;
                // Declared as BaseViewHolder, but the cast needs a ContactListViewHolder.
                BaseViewHolder holder = (ContactListViewHolder) extraObject;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                holder.getAdapterPosition();
                // The store is read once here, but only the multi-select branch uses it.
                ContactStore contactStore = AllContactsFragment.store;
                // With multiSelect off the tap opens the contact's details; with it on the tap
                // only changes the selection and never navigates.
                if (!AllContactsFragment.multiSelect) {
                    Context context = adapter.context;
                    String contactId = contact.id;
                    Intrinsics.checkNotNullParameter(contactId, "contactId");
                    // Looks up the contact's photo_uri by id. A missing row or a null column
                    // leaves the URI null.
                    Cursor photoCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{contactId}, null);
                    // A null cursor skips the lookup and leaves photoUri null.
                    if (photoCursor != null) {
                        Closeable closeable = photoCursor;
                        Uri uri;
                        try {
                            Cursor cursor = (Cursor) closeable;
                            if (cursor.moveToFirst()) {
                                // getColumnIndex would return -1 for a missing column, but
                                // photo_uri is the only column requested, so it is always present.
                                String string = cursor.getString(cursor.getColumnIndex("photo_uri"));
                                // Uri.parse does not validate its input, so any stored text
                                // becomes a Uri.
                                uri = string != null ? Uri.parse(string) : null;
                            } else {
                                uri = null;
                            }
                        } catch (Throwable e) {
                            // The cursor is closed on both the error path and the normal path.
                            try {
                                throw e;
                            } finally {
                                // closeFinally closes the cursor and, if close also fails, adds
                                // that error to e as suppressed, so e is still the exception
                                // rethrown.
                                CloseableKt.closeFinally(closeable, e);
                            }
                        }
                        CloseableKt.closeFinally(closeable, null);
                        photoUri = uri;
                    }
                    Context rowContext = adapter.context;
                    // Each field goes in as its own extra under a literal key, so the details
                    // screen must read the same names.
                    Intent intent = new Intent(rowContext, ContactViewActivity.class);
                    intent.putExtra("contactListId", contact.id);
                    intent.putExtra("contactListName", contact.fullName);
                    intent.putExtra("contactListFirstName", contact.firstName);
                    intent.putExtra("contactListMiddleName", contact.middleName);
                    intent.putExtra("contactListLastName", contact.lastName);
                    intent.putExtra("contactListNumber", contact.phoneNumber);
                    intent.putExtra("contactListEmail", contact.email);
                    intent.putExtra("contactListAddress", contact.address);
                    intent.putExtra("contactListCompany", contact.company);
                    intent.putExtra("contactListBirthdate", contact.birthdate);
                    intent.putExtra("contactListPosition", contact.position);
                    intent.putExtra("contactListWebsite", contact.website);
                    intent.putExtra("contactListNote", contact.note);
                    intent.putExtra("contactListRelatedPerson", contact.relatedPerson);
                    // String.valueOf turns a null URI into the text "null", so the receiver always
                    // gets a string here.
                    intent.putExtra("contactProfileUri", String.valueOf(photoUri));
                    intent.putExtra("contactDeviceEmail", contact.deviceEmail);
                    // The activity is started from the adapter's context; the list and the
                    // selection are left unchanged on this path.
                    rowContext.startActivity(intent);
                    return;
                }
                // In multi-select mode a tap toggles the contact in the shared selection: present
                // removes it, absent adds it. contains and remove use ContactModel equality.
                ArrayList selectedContacts = contactStore.getSelection();
                boolean contains = contactStore.getSelection().contains(contact);
                if (contains) {
                    // remove(Object) drops only the first equal element, so two taps on one
                    // contact add it and then remove it again.
                    selectedContacts.remove(contact);
                } else {
                    selectedContacts.add(contact);
                }
                ContactsCallbacks contactSelectionCallback = adapter.listener;
                if (contactSelectionCallback != null) {
                    // The cast requires the adapter's listener to be an AllContactsFragment. The
                    // title refreshes only while that fragment is selecting.
                    AllContactsFragment allContactsFragment = (AllContactsFragment) contactSelectionCallback;
                    if (allContactsFragment.isSelecting) {
                        allContactsFragment.updateTitle();
                    }
                }
                // The whole list is rebound, not just the tapped row, so every row reflects the
                // new selection.
                adapter.notifyDataSetChanged();
                return;
        }
    }
}
