/*
 * Final onboarding screen. setupViews hides the action bar, posts a DispatchRunnable to the scroll
 * view and wires the set-default button through a ClickDispatcher. Every way out runs through
 * openMainScreen. If another activity started this one for a result, openMainScreen reports
 * RESULT_OK back to it; otherwise it starts MainActivity. Both paths finish this screen.
 */
package com.group.contactlist.calldialer.CallDialog;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;

import app.contacts.ui.BaseLocaleActivity;
import app.task.DispatchRunnable;
import app.ui.listeners.ClickDispatcher;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

/**
 * Last onboarding step: asks for the call-screening role, then goes on to the main screen, or back
 * to the intro screen when that started it for a result.
 */
public final class Activity_Permission_DefaultScreen extends BaseLocaleActivity {

    public Activity_Permission_DefaultScreen() {
        super(R.layout.activity_permission_default_screen);
    }

    @Override
    public void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ScrollView scrollView = findViewById(R.id.scroll_view);
        // Posting queues the runnable on the main loop, so it runs later, after the scroll view is
        // attached.
        scrollView.post(new DispatchRunnable(19, scrollView));
        findViewById(R.id.btn_set_default).setOnClickListener(new ClickDispatcher(12, this));
    }

    /** Used where the role can't be asked for: the system's default-apps settings. */
    public void openDefaultSettings() {
        startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
        // The settings screen starts first, and finishing this one leaves settings on top, so this
        // screen does not wait for the user to return.
        openMainScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 moves on, and the result code is not checked, so any outcome of
        // that request advances.
        if (requestCode == 111) {
            openMainScreen();
        }
    }

    private void openMainScreen() {
        if (getCallingActivity() == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
