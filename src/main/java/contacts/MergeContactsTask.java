/*
 * Runs on an AsyncTask background thread. It reads every contact's id and display name, expands
 * each contact into its raw contact ids, and queues one AggregationExceptions update for each raw
 * contact whose normalized name was already seen. All updates go to the provider in a single
 * applyBatch after the scan, so nothing is joined until every contact has been read.
 */
package contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Joins contacts that carry the same name into one contact, by asking the contacts provider to
 * keep their raw contacts together.
 */
public final class MergeContactsTask extends AsyncTask<Void, Void, Void> {

    public final ContentResolver contentResolver;

    public MergeContactsTask(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Cursor contacts = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (contacts == null) {
            return null;
        }
        // Maps each normalized name to the first raw contact id seen for it. Every later raw
        // contact with that name is paired with this anchor, so all pairs for a name share one
        // side.
        HashMap<String, String> firstRawContactByName = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        while (contacts.moveToNext()) {
            String name = contacts.getString(1);
            // Null or blank names are skipped; otherwise they would all fall under one empty key
            // and be joined together.
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            // Trimming and Locale.ROOT lower-casing make "Ann Lee" and " ann lee" the same key,
            // whatever the device locale is.
            String key = name.trim().toLowerCase(Locale.ROOT);
            for (String rawContactId : rawContactIds(contacts.getString(0))) {
                String kept = firstRawContactByName.get(key);
                // Example: contact A has raw contacts 5 and 7, and contact B with the same name
                // has raw contact 9. Raw 5 becomes the anchor, then the pairs (5,7) and (5,9) are
                // queued. The equals check only keeps a raw id from being paired with itself.
                if (kept == null) {
                    firstRawContactByName.put(key, rawContactId);
                } else if (!kept.equals(rawContactId)) {
                    operations.add(ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                            .withValue(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
                            .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, Long.parseLong(kept))
                            .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, Long.parseLong(rawContactId))
                            .build());
                }
            }
        }
        contacts.close();
        try {
            // No batch is sent when nothing was queued. A failing batch is printed, and the task
            // still returns normally.
            if (!operations.isEmpty()) {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns one contact's raw contact ids as strings, in provider order. The list is empty when
     * the query returns null or no rows.
     */
    private ArrayList<String> rawContactIds(String contactId) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + " = ?",
                new String[]{contactId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            cursor.close();
        }
        return ids;
    }
}
