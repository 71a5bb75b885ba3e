/*
 * Called when the rating task ends. It sets activity.reviewShown on every outcome, and only a
 * successful task stores "rate_submit" = true through the editor of activity.prefsHelper.
 */
package app.contacts.ui;

import android.content.SharedPreferences;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.group.contactlist.calldialer.Activity.MainActivity;

import prefs.AppPreferences;

// Rating flow result handler; remembers a successful rating.
public final class RateTaskCompleteListener implements OnCompleteListener<Void> {

    public final MainActivity activity;

    public RateTaskCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        MainActivity activity = this.activity;
        activity.reviewShown = true;
        if (task.isSuccessful()) {
            AppPreferences appPreferences = activity.prefsHelper;
            SharedPreferences.Editor editor = appPreferences.editor;
            editor.putBoolean("rate_submit", true);
            // apply() writes to disk in the background and does not report failures.
            editor.apply();
        }
    }
}
