/*
 * Stand-in for the device's call-log provider (authority "call_log"). On a phone this is part of
 * the system and the phone writes a row when a call ends; Robolectric has none, so RunApp and
 * the tests register this one with Robolectric.setupContentProvider(CallLogProvider.class, "call_log")
 * and insert the calls themselves.
 *
 * It stores CallLog.Calls rows in SQLite and answers only what the app uses:
 *   calls, calls/#   _id, number, name, date, duration, type; query (any selection over those
 *                    columns, default order "date DESC" as on the device) and insert.
 */
package host.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CallLogProvider extends ContentProvider {
    public static final String AUTHORITY = "call_log";

    private static final int CALLS = 1, CALL = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "calls", CALLS);
        MATCHER.addURI(AUTHORITY, "calls/#", CALL);
    }

    private Helper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "host_call_log_provider.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                    + " name TEXT, date INTEGER, duration INTEGER, type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] args = selectionArgs;
        if (match == CALL) {
            selection = selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            args = new String[n + 1];
            args[0] = uri.getLastPathSegment();
            for (int i = 0; i < n; i++) {
                args[i + 1] = selectionArgs[i];
            }
        }
        Cursor cursor = helper.getReadableDatabase().query("calls", projection, selection, args, null, null,
                sortOrder == null ? "date DESC" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unsupported insert URI " + uri);
        }
        long id = helper.getWritableDatabase().insertOrThrow("calls", null, values);
        Uri result = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(result, null);
        return result;
    }

    // The app never changes or removes call-log rows.
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // On a device, the call-log provider accepts both updates and deletes from an app that
        // holds WRITE_CALL_LOG. This stub throws for both, so code that changes or removes calls
        // cannot run against it.
        throw new UnsupportedOperationException("The app does not update the call log: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not delete from the call log: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // On a device, the call-log provider returns the calls directory type for "calls" and the
        // item type for "calls/#". This stub returns null for every Uri.
        return null;
    }
}
