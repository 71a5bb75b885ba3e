/*
 * Maps the overflow item ids to actions. Import opens a document picker for any MIME type with
 * request code 1001. Export calls showExportDialog, settings and groups start their activities,
 * share opens a plain-text chooser with the store link, and the privacy item opens a web page. Any
 * other id returns false, which leaves the click unconsumed.
 */
package app.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;


import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;
import com.group.contactlist.calldialer.R;

// PopupMenu item handler opened from the vertical-dots toolbar action.
public final class MainPopupItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;

    public MainPopupItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity activity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_import_contacts) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            intent.addCategory("android.intent.category.OPENABLE");
            // The result arrives in MainActivity.onActivityResult under request code 1001, so that
            // code must match there.
            activity.startActivityForResult(intent, 1001);
            return true;
        }
        if (itemId == R.id.menu_export_contacts) {
            activity.showExportDialog();
            return true;
        }
        if (itemId == R.id.menu_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        if (itemId == R.id.menu_share_via) {
            // The link is built from the running app's package name.
            String shareText = "Check out this app: https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Check out this app!");
            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            return true;
        }
        if (itemId == R.id.menu_privacy_policy) {
            Uri uri = Uri.parse("https://policies.example/contact-privacy-policy.html");
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            return true;
        }
        if (itemId != R.id.menu_group) {
            return false;
        }
        activity.startActivity(new Intent(activity, GroupActivity.class));
        return true;
    }
}
