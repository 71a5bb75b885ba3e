/*
 * Builds a vCard 3.0 file of all contacts on a background thread and reports the outcome in a
 * toast. doInBackground walks the contacts cursor. For each row it runs two more queries through
 * values to collect phone numbers and e-mail addresses into one VCard, then writes all cards in
 * one pass. onPostExecute runs on the main thread and shows the file path, or a failure message
 * when doInBackground returned null.
 */
package app.contacts.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;

/** Writes every contact, with its numbers and e-mail addresses, to "<fileName>.vcf" in Documents. */
public final class FileExportTask extends AsyncTask<Void, Void, File> {

    public final MainActivity activity;
    public final String fileName;

    public FileExportTask(MainActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    protected File doInBackground(Void... params) {
        ContentResolver resolver = activity.getContentResolver();
        ArrayList<VCard> cards = new ArrayList<>();
        Cursor contacts = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        // With no cursor nothing is written, and onPostExecute reports failure.
        if (contacts == null) {
            return null;
        }
        while (contacts.moveToNext()) {
            // Column 0 is _ID and column 1 is DISPLAY_NAME, in projection order. The id is wrapped
            // as the selection argument for both lookups.
            String[] contactId = {contacts.getString(0)};
            VCard card = new VCard();
            card.setFormattedName(contacts.getString(1));
            // Each contact costs two extra queries, so n contacts take 2n + 1 queries; 100
            // contacts take 201.
            for (String number : values(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactId)) {
                card.addTelephoneNumber(number);
            }
            for (String email : values(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, contactId)) {
                card.addEmail(email);
            }
            cards.add(card);
        }
        contacts.close();
        // The file goes in the app's own Documents directory from getExternalFilesDir, and an
        // existing file with the same name is overwritten because the stream is not opened for
        // appending.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".vcf");
        // go(Path) of this ez-vcard opens with TRUNCATE_EXISTING only and fails on a new file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any error while writing is caught below and turns into a null result.
            Ezvcard.write(cards).version(VCardVersion.V3_0).go(out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The data1 values of one contact's rows under a Phone or Email content URI. */
    private static ArrayList<String> values(ContentResolver resolver, android.net.Uri uri, String[] contactId) {
        ArrayList<String> values = new ArrayList<>();
        // data1 holds the number for Phone rows and the address for Email rows, and rows are
        // matched by contact_id.
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.CONTACT_ID + " = ?", contactId, null);
        // A null cursor gives an empty list, so the card simply gets no entries of that kind.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
            cursor.close();
        }
        return values;
    }

    @Override
    protected void onPostExecute(File file) {
        // Every failure path above returns null, so one message covers them all.
        String message = file != null ? "Contacts exported to " + file.getAbsolutePath() : "Failed to export contacts";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
