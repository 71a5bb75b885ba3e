/*
 * Handles taps on the about screen, where the mode fixed at construction decides whether a tap
 * closes the screen or opens the privacy policy page in whatever app handles a view intent.
 */
package app.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.group.contactlist.calldialer.Activity.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    // 0 closes the screen, any other value opens the privacy policy
    public final int mode;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        AboutActivity aboutActivity = activity;
        switch (i) {
            case 0:
                aboutActivity.finish();
                break;
            default:
                // An implicit view intent lets the system choose a browser or other handler for
                // the policy address, so this class names no particular app.
                aboutActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://policies.dialer-apps.example/contact-privacy-policy.html")));
                break;
        }
    }
}
