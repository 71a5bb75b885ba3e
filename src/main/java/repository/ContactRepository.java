/*
 * Builds GroupModel entries from ContactsContract.Groups, making one extra Data query per group to
 * count its members. It returns an empty list when the group query returns null.
 */
package repository;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.model.GroupModel;

import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

/** Reads the contact groups, each with how many contacts belong to it. */
public final class ContactRepository {

    public final Context context;

    public ContactRepository(Context context) {
        this.context = context;
    }

    public ArrayList<GroupModel> getGroups() {
        ArrayList<GroupModel> groups = new ArrayList<>();
        // Colours are assigned by position and wrap around. With five colours, the sixth group
        // gets colours[0] again, because groups.size() is 5 when it is added.
        int[] colors = context.getResources().getIntArray(R.array.androidcolors);
        Cursor cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE}, null, null, null);
        if (cursor == null) {
            return groups;
        }
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            // countMembers runs while the group cursor is still open, so each group row costs one
            // more query.
            groups.add(new GroupModel(id, countMembers(id), colors[groups.size() % colors.length], cursor.getString(1)));
        }
        cursor.close();
        return groups;
    }

    private int countMembers(String groupId) {
        // Counts group-membership data rows with this group row id. Each membership row counts
        // once, and a null cursor counts as 0.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID},
                ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + " = ?",
                new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, groupId}, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
