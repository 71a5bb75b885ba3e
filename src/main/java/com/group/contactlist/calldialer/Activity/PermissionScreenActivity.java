/*
 * A screen built on BaseLocaleActivity from activity_permission_screen. It hides the action bar
 * when there is one and wires its continue button to a ClickDispatcher of kind 10 that holds this
 * activity, so the button's behaviour lives in that dispatcher.
 */
package com.group.contactlist.calldialer.Activity;

import androidx.appcompat.app.ActionBar;

import app.contacts.ui.BaseLocaleActivity;
import app.ui.listeners.ClickDispatcher;

import com.group.contactlist.calldialer.R;

/** Explains why the app asks for its permissions before the permission page asks for them. */
public final class PermissionScreenActivity extends BaseLocaleActivity {

    public PermissionScreenActivity() {
        super(R.layout.activity_permission_screen);
    }

    @Override
    public void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        findViewById(R.id.btn_continue).setOnClickListener(new ClickDispatcher(10, this));
    }
}
