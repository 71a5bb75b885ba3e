/*
 * Flips the starred flag of the contact shown in ContactViewActivity when its menu item is tapped,
 * writing the change to the Contacts provider and refreshing the icon only when the write
 * succeeds.
 */
package app.contacts.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MenuItem;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StarredToggleListener implements MenuItem.OnMenuItemClickListener {

    public final ContactViewActivity activity;

    public StarredToggleListener(ContactViewActivity contactViewActivity) {

        this.activity = contactViewActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        ContactViewActivity contactViewActivity = this.activity;
        Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        // The current state is read first, so a starred contact gets 0 and an unstarred one gets
        // 1.
        int starred = !contactViewActivity.isStarred(contactViewActivity.getContactListId()) ? 1 : 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("starred", Integer.valueOf(starred));
        // Long.parseLong throws NumberFormatException if the contact id is not a decimal number,
        // and the click then fails before any write.
        Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactViewActivity.getContactListId()));
        Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(\n        …ListId.toLong()\n        )");
        // The icon is refreshed only when the provider reports at least one updated row; a result
        // of zero leaves it as it was.
        if (contactViewActivity.getContentResolver().update(withAppendedId, contentValues, null, null) > 0) {
            contactViewActivity.updateFavoriteIcon();
        }
        // The click is consumed whether or not the update took effect.
        return true;
    }
}
