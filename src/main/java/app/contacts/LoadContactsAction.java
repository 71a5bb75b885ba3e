/*
 * Builds the list of phone contacts shown for a chosen account by querying Android's contacts
 * provider. The coroutine runtime calls invoke, which makes a fresh copy bound to the given
 * continuation and runs invokeSuspend. That method never suspends, so every query runs on
 * whichever thread the launching dispatcher uses. Both branches first save the chosen account
 * under "selected_account" when the fragment's preferences exist. The all-contacts branch merges
 * phone rows by number and account type, then drops repeated numbers; any other account is queried
 * by account name and kept as one entry per trimmed display name, with loadEmails supplying each
 * email.
 */
package app.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.group.contactlist.calldialer.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import app.model.ContactModel;

import prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public final class LoadContactsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String accountName;
    public final String allContactsLabel;
    public final AllContactsFragment fragment;

    public LoadContactsAction(String accountName, String allContactsLabel, AllContactsFragment fragment, Continuation continuation) {
        // The arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.accountName = accountName;
        this.allContactsLabel = allContactsLabel;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // obj is not used, and each run gets its own new instance tied to the continuation it will
        // complete.
        return new LoadContactsAction(this.accountName, this.allContactsLabel, this.fragment, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LoadContactsAction) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure result passed in is rethrown here; on success the argument is otherwise
        // unused.
        ResultKt.throwOnFailure(o);
        List<ContactModel> contacts;
        // Each contact's first email address, for both branches below.
        final LinkedHashMap<String, String> emailMap = loadEmails(this.fragment.requireContext());
        // areEqual is null-safe, so a null accountName reaches the else branch, where the
        // checkNotNullParameter calls throw.
        if (Intrinsics.areEqual(this.accountName, this.allContactsLabel)) {
            // store selected account
            final AppPreferences preferences = this.fragment.preferences;
            if (preferences != null) {
                Intrinsics.checkNotNullParameter(this.allContactsLabel, "value");
                final SharedPreferences.Editor editor = preferences.editor;
                editor.putString("selected_account", this.allContactsLabel);
                editor.apply();
            }

            // Keys are the number plus '-' plus the account type, so one number saved under two
            // account types yields two entries until the pass by number below.
            final LinkedHashMap<String, ContactModel> contactMap = new LinkedHashMap<>();
            // Map normalized phone number to photoUri
            final LinkedHashMap<String, Uri> photoMap = new LinkedHashMap<>();
            // Query all phone numbers and photo URIs from system
            final String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER, // raw phone number
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI // photo uri
            };
            // This first pass reads every phone row only for its photo, with no selection or sort,
            // so rows come in provider order.
            final Cursor cursor = this.fragment.requireContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null
            );
            if (cursor != null) {
                try {
                    final int numberIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final int photoIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
                    while (cursor.moveToNext()) {
                        final String rawNumber = cursor.getString(numberIdx);
                        if (rawNumber != null) {
                            // Every character other than a digit or '+' is dropped, so "(012)
                            // 345-67" becomes "01234567"; the photo lookup in the second pass
                            // rebuilds the same form, and a later row with the same reduced number
                            // overwrites the earlier photo.
                            String number = new Regex("[^\\d+]").replace(rawNumber, "");
                            String photo = cursor.getString(photoIdx);
                            Uri uri = photo != null ? Uri.parse(photo) : Uri.EMPTY;
                            if (uri == null) uri = Uri.EMPTY;
                            Intrinsics.checkNotNullExpressionValue(uri, "photoUri");
                            photoMap.put(number, uri);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, t);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }
            // Now query all contacts
            final Cursor contactsCursor = this.fragment.requireContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // unique contact id
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // contact name
                            ContactsContract.CommonDataKinds.Phone.NUMBER, // contact phone number
                            "account_type"
                    },
                    null,
                    null,
                    null
            );
            if (contactsCursor != null) {
                try {
                    final int idIdx = contactsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    final int nameIdx = contactsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    final int phoneIdx = contactsCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final int accIdx = contactsCursor.getColumnIndex("account_type");
                    while (contactsCursor.moveToNext()) {
                        String id = contactsCursor.getString(idIdx);
                        String name = contactsCursor.getString(nameIdx);
                        if (name == null) {
                            name = this.fragment.requireContext().getResources().getString(R.string.unknown);
                            Intrinsics.checkNotNullExpressionValue(name, "requireContext().resourc\u2026tString(R.string.unknown)");
                        }
                        String number = contactsCursor.getString(phoneIdx);
                        if (number != null) {
                            // Only whitespace is removed here, so "(012) 345-67" becomes
                            // "(012)345-67", and this form goes into both the key and the model.
                            number = new Regex("\\s").replace(number, "");
                        } else {
                            number = this.fragment.requireContext().getResources().getString(R.string.unknown);
                            Intrinsics.checkNotNullExpressionValue(number, "requireContext().resourc\u2026tString(R.string.unknown)");
                        }
                        String storage = contactsCursor.getString(accIdx);
                        if (storage == null) {
                            storage = this.fragment.requireContext().getResources().getString(R.string.phone_storage);
                            Intrinsics.checkNotNullExpressionValue(storage, "requireContext().resourc\u2026g(R.string.phone_storage)");
                        }
                        // A number with no account type gets the phone_storage label, so its key
                        // ends in that label rather than in "null".
                        String key = number + '-' + storage;
                        ContactModel prev = contactMap.get(key);
                        ContactModel model;
                        // A colour is drawn on every row, though it is used only when the row
                        // creates a new model.
                        final int[] colors = this.fragment.getResources().getIntArray(R.array.androidcolors);
                        Intrinsics.checkNotNullExpressionValue(colors, "resources.getIntArray(R.array.androidcolors)");
                        final int colorIndex = new Random().nextInt(colors.length);
                        if (prev == null) {
                            // The number is stripped again to digits and '+' so it matches the
                            // photo map's keys; a number with no photo gets Uri.EMPTY.
                            Uri photoUri = photoMap.get(new Regex("[^\\d+]").replace(number, ""));
                            if (photoUri == null) photoUri = Uri.EMPTY;
                            Intrinsics.checkNotNullExpressionValue(id, "id");
                            model = new ContactModel(false, id, name, null, null, null, number, emailMap.get(id), null, null, null, null, null, null, photoUri, storage, null, false, colors[colorIndex]);
                        } else {
                            String fullName = prev.fullName;
                            Intrinsics.checkNotNull(fullName);
                            // Containment is checked both ways ignoring case: "Ann" then "Bob"
                            // gives "Ann, Bob", while "Ann" then "ann lee" keeps "Ann" because the
                            // new name already contains it.
                            if (!StringsKt.contains(fullName, name, true)) {
                                if (!StringsKt.contains(name, fullName, true)) {
                                    fullName = fullName + ", " + name;
                                }
                            }
                            model = ContactModel.copyWithFullName(prev, fullName);
                        }
                        // Putting an existing key replaces its value but keeps its first insertion
                        // position, so merged entries stay where their first row put them.
                        contactMap.put(key, model);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(contactsCursor, t);
                    }
                }
                CloseableKt.closeFinally(contactsCursor, null);
            }
            List<ContactModel> list = CollectionsKt.toList(contactMap.values());
            // add condition to filter out duplicate contacts
            HashSet<String> seenNumbers = new HashSet<>();
            contacts = new ArrayList<>();
            for (ContactModel element : list) {
                if (seenNumbers.add(element.phoneNumber)) {
                    contacts.add(element);
                }
            }
        } else {
            // store selected account
            final AppPreferences preferences = this.fragment.preferences;
            if (preferences != null) {
                Intrinsics.checkNotNullParameter(this.accountName, "value");
                final SharedPreferences.Editor editor = preferences.editor;
                // Saved before querying, so the stored account changes even if the query below
                // fails.
                editor.putString("selected_account", this.accountName);
                editor.apply();
            }

            Intrinsics.checkNotNullParameter(this.accountName, "accountName");
            final LinkedHashMap<String, ContactModel> contactMap = new LinkedHashMap<>();
            // Query all contacts from the selected account
            final Cursor cursor = this.fragment.requireContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // unique contact id
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // contact name
                            ContactsContract.CommonDataKinds.Phone.NUMBER, // contact phone number
                            "account_name", // account name
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI // photo uri
                    },
                    "account_name = ?",   // filter by account name
                    new String[]{
                            this.accountName
                    },
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC" // sort by name in ascending order
            );
            if (cursor != null) {
                try {
                    final int idIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID); // unique id for contact
                    final int nameIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME); // name of the contact
                    final int numberIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER); // phone number of the contact
                    final int photoIdx =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI); // profile photo uri of the contact

                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIdx);
                        String name = cursor.getString(nameIdx);
                        // This branch falls back to a fixed "Unknown" text where the all-contacts
                        // branch uses the string resource.
                        if (name == null) name = "Unknown";
                        String rawNumber = cursor.getString(numberIdx);
                        // Rows without a number are skipped here, whereas the all-contacts branch
                        // keeps them under the unknown label.
                        if (rawNumber != null) {
                            String number = new Regex("\\s").replace(rawNumber, "");

                            String photo = cursor.getString(photoIdx);
                            // Both a null and an empty photo string give Uri.EMPTY.
                            final Uri photoUri = (photo != null && photo.length() != 0) ? Uri.parse(photo) : Uri.EMPTY;

                            String trimmedName = StringsKt.trim(name).toString();
                            // The trimmed name is the key, so the first row for a name wins; later
                            // numbers of that contact, or another contact with the same name, are
                            // dropped.
                            if (!contactMap.containsKey(trimmedName)) {
                                final int[] colors =
                                        this.fragment.getResources().getIntArray(R.array.androidcolors);
                                Intrinsics.checkNotNullExpressionValue(colors, "resources.getIntArray(R.array.androidcolors)");
                                final int colorIndex = new Random().nextInt(colors.length);
                                Intrinsics.checkNotNullExpressionValue(id, "id");
                                // Storage is passed as null in this branch, and the model's name
                                // is the trimmed one.
                                contactMap.put(trimmedName, new ContactModel(false, id, trimmedName, null, null, null, number, emailMap.get(id), null, null, null, null, null, null, photoUri, null, null, false, colors[colorIndex]));
                            }
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(cursor, t);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }

            contacts = new ArrayList<>(contactMap.values());
        }
        // The list is returned as a new ArrayList copy.
        return new ArrayList<>(contacts);
    }

    // Maps each contact id to its first email address, in the way the photo map above is built.
    // The contacts list and the favourites list both take one address per contact.
    public static LinkedHashMap<String, String> loadEmails(Context context) {
        final LinkedHashMap<String, String> emailMap = new LinkedHashMap<>();
        // No selection is given, so addresses of every contact are read; a null cursor leaves the
        // map empty and every lookup returns null.
        final Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Email.ADDRESS
                },
                null, null, null
        );
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are read by position, so indexes 0 and 1 follow the projection order
                    // of id then address.
                    final String id = cursor.getString(0);
                    // containsKey keeps the first address the provider returns for each id and
                    // ignores the rest.
                    if (!emailMap.containsKey(id)) emailMap.put(id, cursor.getString(1));
                }
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    CloseableKt.closeFinally(cursor, t);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return emailMap;
    }
}
