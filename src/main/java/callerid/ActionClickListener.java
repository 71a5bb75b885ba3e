/*
 * Handles taps on the after-call screen's two actions, chosen by kind. Kind 0 hands off to the
 * activity's back handling. Any other kind calls the static lastCallNumber when CALL_PHONE is
 * granted. Without that permission it asks for it with request code 100 and places no call on that
 * tap.
 */
package callerid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.group.contactlist.calldialer.CallDialog.NewCallActivity;

/** The after-call screen's buttons: 0 closes the screen, 1 calls the number back. */
public final class ActionClickListener implements View.OnClickListener {

    public final NewCallActivity activity;
    public final int kind;

    public ActionClickListener(NewCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL places the call at once with no confirmation step, so CALL_PHONE has to
            // be held first.
            activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + NewCallActivity.lastCallNumber)));
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, 100);
        }
    }
}
