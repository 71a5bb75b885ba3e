/*
 * Runs off the main thread: it asks the contacts provider's phone lookup for the number and reads
 * the first match's photo URI. When there is one, it is stored on the shared HistoryModel and a
 * TaskRunnable is posted to the fragment's handler. The redraw therefore runs on that handler's
 * thread and already sees the new photoUri.
 */
package d5;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.contacts.CallHistoryFragment;
import app.model.HistoryModel;
import app.task.TaskRunnable;

/**
 * Finds the saved contact's photo for one call-history row off the main thread, then has the row
 * redrawn (TaskRunnable 16).
 */
public final class LookupRunnable implements Runnable {

    public final CallHistoryFragment fragment;
    public final String number;
    public final Context context;
    public final HistoryModel model;
    public final int kind;

    public LookupRunnable(CallHistoryFragment fragment, String number, Context context, HistoryModel model, int kind) {
        this.fragment = fragment;
        this.number = number;
        this.context = context;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Uri.encode keeps characters such as '#' or '/' in the number from breaking the path
        // segment.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(lookupUri,
                new String[]{ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);
        if (cursor == null) {
            return;
        }
        // Only the first match counts. No match and a match without a photo both leave photo null.
        String photo = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // Nothing is posted without a photo, so the row keeps what it already shows.
        if (photo != null) {
            model.photoUri = Uri.parse(photo);
            fragment.handler.post(new TaskRunnable(fragment, 16, model));
        }
    }
}
