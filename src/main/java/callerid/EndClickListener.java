/*
 * Handles taps on the call-ended screen, using the number its number view shows at click time.
 * Kind 1 opens a messaging app with an smsto: URI. Any other kind first requests CALL_PHONE with
 * the activity's own request code if it is missing. Otherwise it opens an empty dialer for the two
 * placeholder labels or calls the number directly.
 */
package callerid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.group.contactlist.calldialer.CallDialog.EndActivity;

/**
 * The call-ended screen's rows: 0 calls the number back (EndActivity asks for CALL_PHONE first
 * when needed), 1 writes it a message.
 */
public final class EndClickListener implements View.OnClickListener {

    public final EndActivity activity;
    public final int kind;

    public EndClickListener(EndActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Read on every click, so the action uses whatever the view shows at that moment.
        CharSequence number = activity.getCallNumber().getText();
        if (kind == 1) {
            // If nothing handles SENDTO, a short toast is shown instead of a crash.
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to send a message", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, no call or dial happens on this tap.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, activity.permissionRequestCode);
        } else if (number.equals("+91 **") || number.equals("Private Number")) {
            activity.startActivity(new Intent("android.intent.action.DIAL"));
        } else {
            activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + number)));
        }
    }
}
