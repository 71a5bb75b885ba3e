/*
 * Sends the user from a dialog button to a system settings screen for this app's package, with the
 * index given at construction choosing which screen.
 */
package app.contacts.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.group.contactlist.calldialer.Activity.SecondpageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SecondpageDialogListener implements DialogInterface.OnClickListener {

    public final SecondpageActivity activity;
    public final  int index;

    public SecondpageDialogListener(SecondpageActivity secondpageActivity, int index) {

        this.index = index;
        this.activity = secondpageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // The which argument is ignored; only the constructor index matters, and every value
        // except 0 takes the default branch.
        switch (this.index) {
            case 0: {
                SecondpageActivity secondpageActivity = this.activity;
                Intrinsics.checkNotNullParameter(secondpageActivity, "this$0");
                // Opened for a result tagged with overlayRequestCode, so the activity's result
                // handling can tell this reply apart; the package URI limits the screen to this
                // app.
                secondpageActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + secondpageActivity.getPackageName())), secondpageActivity.overlayRequestCode);
                return;
            }
            default: {
                SecondpageActivity secondpageActivity = this.activity;
                Intrinsics.checkNotNullParameter(secondpageActivity, "this$0");
                // The app-details screen opens with no result expected.
                secondpageActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + secondpageActivity.getPackageName())));
                return;
            }
        }
    }
}
