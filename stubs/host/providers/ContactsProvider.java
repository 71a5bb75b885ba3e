/*
 * Stand-in for the device's contacts provider (authority "com.android.contacts"). On a phone this
 * is part of the system; Robolectric has none, so RunApp and the tests register this one with
 * Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
 *
 * It stores raw contacts, data rows, contacts and groups in SQLite and answers only what the app
 * uses, with ContactsContract's column names so the app's own selections run unchanged:
 *   contacts, contacts/#           _id, display_name, starred, photo_uri; update starred; delete
 *   contacts/#/photo               openFile: the newest Photo row's data15 bytes
 *   raw_contacts, raw_contacts/#   _id, contact_id, account_name, account_type; insert, delete
 *   data, data/phones|emails|postals
 *                                  data rows joined with contact_id, display_name, photo_uri,
 *                                  starred, account_name, account_type; insert into data,
 *                                  update and delete by any selection over those columns
 *   phone_lookup/<number>          _id, contact_id, display_name, photo_uri, number, type, label
 *   groups, groups/#               _id, title, should_sync; insert, update, delete
 *   aggregation_exceptions         update with TYPE_KEEP_TOGETHER: raw_contact_id2 joins the
 *                                  contact of raw_contact_id1
 * Every raw contact gets its own aggregate contact unless joined that way. caller_is_syncadapter is
 * ignored: deletes always remove rows. applyBatch runs in one transaction.
 */
package host.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.contacts";

    static final String NAME = "vnd.android.cursor.item/name";
    static final String PHONE = "vnd.android.cursor.item/phone_v2";
    static final String EMAIL = "vnd.android.cursor.item/email_v2";
    static final String POSTAL = "vnd.android.cursor.item/postal-address_v2";
    static final String ORGANIZATION = "vnd.android.cursor.item/organization";
    static final String PHOTO = "vnd.android.cursor.item/photo";
    static final String GROUP_MEMBERSHIP = "vnd.android.cursor.item/group_membership";

    private static final int CONTACTS = 1, CONTACT = 2, CONTACT_PHOTO = 3, RAW_CONTACTS = 4,
            RAW_CONTACT = 5, DATA = 6, PHONES = 7, EMAILS = 8, POSTALS = 9, PHONE_LOOKUP = 10,
            GROUPS = 11, GROUP = 12, AGGREGATION_EXCEPTIONS = 13;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(AUTHORITY, "data", DATA);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "data/emails", EMAILS);
        MATCHER.addURI(AUTHORITY, "data/postals", POSTALS);
        MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(AUTHORITY, "groups", GROUPS);
        MATCHER.addURI(AUTHORITY, "groups/#", GROUP);
        MATCHER.addURI(AUTHORITY, "aggregation_exceptions", AGGREGATION_EXCEPTIONS);
    }

    // The number with its usual separators removed, for phone_lookup.
    private static final String DIGITS = "replace(replace(replace(replace(replace(replace(replace("
            + "d.data1, ' ', ''), '-', ''), '(', ''), ')', ''), '.', ''), '/', ''), '+', '')";

    private Helper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    // The first non-empty data1 of one kind across the contact's raw contacts.
    private static String firstData1(String mimetype) {
        return "(SELECT x.data1 FROM data_in_contact x WHERE x.contact_id = c._id AND x.mimetype = '"
                + mimetype + "' AND x.data1 <> '' ORDER BY x._id LIMIT 1)";
    }

    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "host_contacts_provider.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " starred INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " contact_id INTEGER NOT NULL, account_name TEXT, account_type TEXT)");
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                    + " is_primary INTEGER NOT NULL DEFAULT 0");
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i).append(" TEXT");
            }
            db.execSQL(data.append(")").toString());
            db.execSQL("CREATE INDEX raw_contacts_contact ON raw_contacts (contact_id)");
            db.execSQL("CREATE INDEX data_raw_contact ON data (raw_contact_id, mimetype)");
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " should_sync INTEGER NOT NULL DEFAULT 1)");

            db.execSQL("CREATE VIEW data_in_contact AS SELECT d.*, r.contact_id AS contact_id"
                    + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id");
            // Display name as Android picks it: structured name, else company, phone, email.
            db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id,"
                    + " COALESCE(" + firstData1(NAME) + ", " + firstData1(ORGANIZATION) + ", "
                    + firstData1(PHONE) + ", " + firstData1(EMAIL) + ") AS display_name,"
                    + " c.starred AS starred,"
                    + " (SELECT 'content://" + AUTHORITY + "/contacts/' || c._id || '/photo'"
                    + " FROM data_in_contact x WHERE x.contact_id = c._id AND x.mimetype = '" + PHOTO + "'"
                    + " AND typeof(x.data15) = 'blob' AND length(x.data15) > 0 LIMIT 1) AS photo_uri"
                    + " FROM contacts c");
            StringBuilder viewData = new StringBuilder("CREATE VIEW view_data AS SELECT d._id AS _id,"
                    + " d.raw_contact_id AS raw_contact_id, r.contact_id AS contact_id,"
                    + " d.mimetype AS mimetype, d.is_primary AS is_primary");
            for (int i = 1; i <= 15; i++) {
                viewData.append(", d.data").append(i).append(" AS data").append(i);
            }
            db.execSQL(viewData.append(", r.account_name AS account_name, r.account_type AS account_type,"
                    + " c.display_name AS display_name, c.starred AS starred, c.photo_uri AS photo_uri"
                    + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                    + " JOIN view_contacts c ON c._id = r.contact_id").toString());
            db.execSQL("CREATE VIEW view_phones AS SELECT * FROM view_data WHERE mimetype = '" + PHONE + "'");
            db.execSQL("CREATE VIEW view_emails AS SELECT * FROM view_data WHERE mimetype = '" + EMAIL + "'");
            db.execSQL("CREATE VIEW view_postals AS SELECT * FROM view_data WHERE mimetype = '" + POSTAL + "'");
            db.execSQL("CREATE VIEW view_phone_lookup AS SELECT c._id AS _id, c._id AS contact_id,"
                    + " c.display_name AS display_name, c.photo_uri AS photo_uri, c.starred AS starred,"
                    + " d._id AS data_id, d.data1 AS number, d.data2 AS type, d.data3 AS label,"
                    + " " + DIGITS + " AS match_digits"
                    + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                    + " JOIN view_contacts c ON c._id = r.contact_id WHERE d.mimetype = '" + PHONE + "'");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static String tableFor(int match) {
        switch (match) {
            case CONTACTS:
            case CONTACT:
                return "view_contacts";
            case RAW_CONTACTS:
            case RAW_CONTACT:
                return "raw_contacts";
            case DATA:
                return "view_data";
            case PHONES:
                return "view_phones";
            case EMAILS:
                return "view_emails";
            case POSTALS:
                return "view_postals";
            case GROUPS:
            case GROUP:
                return "groups";
            default:
                return null;
        }
    }

    private static boolean isItem(int match) {
        return match == CONTACT || match == RAW_CONTACT || match == GROUP;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    // "_id = ?" for item URIs, joined with the caller's selection.
    private static String where(int match, String selection) {
        if (!isItem(match)) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (!isItem(match)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getPathSegments().get(1);
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        if (match == PHONE_LOOKUP) {
            cursor = phoneLookup(db, uri.getLastPathSegment(), projection, selection, selectionArgs, sortOrder);
        } else {
            String table = tableFor(match);
            if (table == null) {
                throw new IllegalArgumentException("Unsupported query URI " + uri);
            }
            cursor = db.query(table, projection, where(match, selection), whereArgs(match, uri, selectionArgs),
                    null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    // Matches like PHONE_NUMBERS_EQUAL, loosely: same digits, or one ends with the other when
    // both have at least 7 digits (so "+1 555 010 2030" finds "555-010-2030").
    private Cursor phoneLookup(SQLiteDatabase db, String number, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        String where = "?1 <> '' AND (match_digits = ?1 OR (length(?1) >= 7 AND length(match_digits) >= 7"
                + " AND (substr(match_digits, -length(?1)) = ?1 OR substr(?1, -length(match_digits)) = match_digits)))";
        List<String> args = new ArrayList<>();
        args.add(digits);
        if (selection != null && !selection.isEmpty()) {
            where = where + " AND (" + selection + ")";
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    args.add(arg);
                }
            }
        }
        if (projection == null) {
            projection = new String[]{"_id", "contact_id", "display_name", "photo_uri", "starred",
                    "data_id", "number", "type", "label"};
        }
        return db.query("view_phone_lookup", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        long id;
        switch (match) {
            case RAW_CONTACTS: {
                // The aggregate is the provider's choice: a new contact for every raw contact.
                v.remove("contact_id");
                ContentValues contact = new ContentValues();
                contact.put("starred", 0);
                v.put("contact_id", db.insertOrThrow("contacts", null, contact));
                id = db.insertOrThrow("raw_contacts", null, v);
                break;
            }
            case DATA: {
                if (v.getAsLong("raw_contact_id") == null) {
                    throw new IllegalArgumentException("raw_contact_id is required");
                }
                String mimetype = v.getAsString("mimetype");
                if (mimetype == null) {
                    throw new IllegalArgumentException("mimetype is required");
                }
                if (NAME.equals(mimetype)) {
                    fixName(v, null);
                }
                id = db.insertOrThrow("data", null, v);
                break;
            }
            case GROUPS:
                id = db.insertOrThrow("groups", null, v);
                break;
            default:
                throw new IllegalArgumentException("Unsupported insert URI " + uri);
        }
        Uri result = ContentUris.withAppendedId(uri, id);
        notifyChange(result);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(match, selection);
        String[] args = whereArgs(match, uri, selectionArgs);
        int count = 0;
        switch (match) {
            case CONTACTS:
            case CONTACT: {
                // Only starred is writable on a contact.
                if (values == null || !values.containsKey("starred")) {
                    return 0;
                }
                Integer starred = values.getAsInteger("starred");
                ContentValues v = new ContentValues();
                v.put("starred", starred != null && starred != 0 ? 1 : 0);
                for (long id : ids(db, "view_contacts", where, args)) {
                    count += db.update("contacts", v, "_id = ?", new String[]{String.valueOf(id)});
                }
                break;
            }
            case DATA:
            case PHONES:
            case EMAILS:
            case POSTALS: {
                Cursor c = db.query(tableFor(match), new String[]{"_id", "mimetype"}, where, args, null, null, null);
                List<Long> rows = new ArrayList<>();
                List<String> mimetypes = new ArrayList<>();
                try {
                    while (c.moveToNext()) {
                        rows.add(c.getLong(0));
                        mimetypes.add(c.getString(1));
                    }
                } finally {
                    c.close();
                }
                for (int i = 0; i < rows.size(); i++) {
                    String id = String.valueOf(rows.get(i));
                    ContentValues v = new ContentValues(values);
                    if (NAME.equals(mimetypes.get(i))) {
                        fixName(v, currentName(db, id));
                    }
                    count += db.update("data", v, "_id = ?", new String[]{id});
                }
                break;
            }
            case GROUPS:
            case GROUP:
                count = db.update("groups", values, where, args);
                break;
            case AGGREGATION_EXCEPTIONS: {
                // Keep-together moves the second raw contact into the first one's contact; a
                // contact left without raw contacts goes.
                Integer type = values.getAsInteger("type");
                // The device also accepts TYPE_KEEP_SEPARATE, which splits the two raw contacts
                // into separate aggregates, and TYPE_AUTOMATIC, which hands them back to automatic
                // aggregation. Here any type other than keep-together changes nothing and returns
                // 0.
                if (type == null || type != ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER) {
                    return 0;
                }
                String[] raws = {values.getAsString("raw_contact_id1"), values.getAsString("raw_contact_id2")};
                db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)"
                        + " WHERE _id = ?", raws);
                db.execSQL("DELETE FROM contacts WHERE NOT EXISTS (SELECT 1 FROM raw_contacts r WHERE r.contact_id = contacts._id)");
                count = 1;
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported update URI " + uri);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(match, selection);
        String[] args = whereArgs(match, uri, selectionArgs);
        int count = 0;
        switch (match) {
            case CONTACTS:
            case CONTACT:
                // A contact goes with all its raw contacts and their data.
                for (long id : ids(db, "view_contacts", where, args)) {
                    String[] contact = {String.valueOf(id)};
                    db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)", contact);
                    db.delete("raw_contacts", "contact_id = ?", contact);
                    count += db.delete("contacts", "_id = ?", contact);
                }
                break;
            case RAW_CONTACTS:
            case RAW_CONTACT: {
                Cursor c = db.query("raw_contacts", new String[]{"_id", "contact_id"}, where, args, null, null, null);
                try {
                    while (c.moveToNext()) {
                        String[] raw = {c.getString(0)};
                        String[] contact = {c.getString(1)};
                        db.delete("data", "raw_contact_id = ?", raw);
                        count += db.delete("raw_contacts", "_id = ?", raw);
                        // The aggregate goes when its last raw contact does.
                        db.delete("contacts", "_id = ? AND NOT EXISTS (SELECT 1 FROM raw_contacts r"
                                + " WHERE r.contact_id = contacts._id)", contact);
                    }
                } finally {
                    c.close();
                }
                break;
            }
            case DATA:
            case PHONES:
            case EMAILS:
            case POSTALS:
                for (long id : ids(db, tableFor(match), where, args)) {
                    count += db.delete("data", "_id = ?", new String[]{String.valueOf(id)});
                }
                break;
            case GROUPS:
            case GROUP:
                // Memberships (data1 = the group's _id) go with the group.
                for (long id : ids(db, "groups", where, args)) {
                    String[] group = {String.valueOf(id)};
                    db.delete("data", "mimetype = ? AND data1 = ?", new String[]{GROUP_MEMBERSHIP, group[0]});
                    count += db.delete("groups", "_id = ?", group);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported delete URI " + uri);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private static List<Long> ids(SQLiteDatabase db, String table, String where, String[] args) {
        List<Long> ids = new ArrayList<>();
        Cursor c = db.query(table, new String[]{"_id"}, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    private static ContentValues currentName(SQLiteDatabase db, String id) {
        ContentValues current = new ContentValues();
        Cursor c = db.query("data", new String[]{"data1", "data2", "data3", "data4", "data5", "data6"},
                "_id = ?", new String[]{id}, null, null, null);
        try {
            if (c.moveToFirst()) {
                for (int i = 0; i < 6; i++) {
                    current.put("data" + (i + 1), c.getString(i));
                }
            }
        } finally {
            c.close();
        }
        return current;
    }

    /*
     * A StructuredName row keeps its display name (data1) and its parts (data4 prefix, data2 given,
     * data5 middle, data3 family, data6 suffix) in step, as the device does: parts written without
     * data1 rebuild data1; data1 written without parts is split into given/middle/family.
     */
    private static void fixName(ContentValues v, ContentValues current) {
        String[] parts = {"data4", "data2", "data5", "data3", "data6"};
        boolean partsWritten = false;
        for (String part : parts) {
            partsWritten |= v.containsKey(part);
        }
        boolean nameWritten = v.containsKey("data1");
        if (partsWritten && !nameWritten) {
            StringBuilder name = new StringBuilder();
            for (String part : parts) {
                String value = v.containsKey(part) ? v.getAsString(part)
                        : current == null ? null : current.getAsString(part);
                if (value != null && !value.trim().isEmpty()) {
                    if (name.length() > 0) {
                        name.append(part.equals("data6") ? ", " : " ");
                    }
                    name.append(value.trim());
                }
            }
            v.put("data1", name.length() == 0 ? null : name.toString());
        } else if (nameWritten && !partsWritten) {
            String name = v.getAsString("data1");
            // The device splits a written display name with a name splitter. That splitter
            // recognises prefixes such as titles and suffixes, and fills data4 and data6 with
            // them. This stub only cuts at whitespace: with "Dr. Ann Lee Jr", "Dr." becomes the
            // given name, "Ann Lee" the middle name and "Jr" the family name, and data4 and data6
            // stay unset.
            String[] words = name == null ? new String[0] : name.trim().split("\\s+");
            if (words.length == 1 && words[0].isEmpty()) {
                words = new String[0];
            }
            v.put("data2", words.length > 0 ? words[0] : null);
            v.put("data3", words.length > 1 ? words[words.length - 1] : null);
            StringBuilder middle = new StringBuilder();
            for (int i = 1; i < words.length - 1; i++) {
                middle.append(middle.length() > 0 ? " " : "").append(words[i]);
            }
            v.put("data5", middle.length() > 0 ? middle.toString() : null);
        }
    }

    // photo_uri (content://com.android.contacts/contacts/<id>/photo) opens the newest Photo row's bytes.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != CONTACT_PHOTO) {
            throw new FileNotFoundException("No file at " + uri);
        }
        byte[] bytes = null;
        Cursor c = helper.getReadableDatabase().query("data_in_contact", new String[]{"data15"},
                "contact_id = ? AND mimetype = ? AND typeof(data15) = 'blob'",
                new String[]{uri.getPathSegments().get(1), PHOTO}, null, null, "_id DESC", "1");
        try {
            if (c.moveToFirst()) {
                bytes = c.getBlob(0);
            }
        } finally {
            c.close();
        }
        if (bytes == null || bytes.length == 0) {
            throw new FileNotFoundException("No photo at " + uri);
        }
        try {
            File file = File.createTempFile("contact_photo", ".img", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return pfd;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return "vnd.android.cursor.dir/contact";
            case CONTACT:
                return "vnd.android.cursor.item/contact";
            case CONTACT_PHOTO:
                return "image/jpeg";
            // The device returns a MIME type for most Uris it serves, such as the raw-contact,
            // phone, email, postal, group and phone-lookup types, and for a single data row that
            // row's mimetype. This stub answers only the contacts, single contact and photo Uris,
            // and gives null for all the others.
            default:
                return null;
        }
    }

    // One transaction per batch, as on the device: a failing operation leaves nothing behind.
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
