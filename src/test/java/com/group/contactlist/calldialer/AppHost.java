/*
 * Gives every test the same phone-like setup under Robolectric and helpers to drive it. start
 * registers the stub contacts and call-log providers plus the androidx startup provider. grantAll
 * grants every permission in PERMISSIONS. idle runs queued main-looper work. follow turns an
 * intent an activity recorded into a running activity. Tests call start, then grantAll, before
 * building any screen.
 */
package com.group.contactlist.calldialer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import host.providers.CallLogProvider;
import host.providers.ContactsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The device around the app under Robolectric: the contacts and call-log providers from stubs/,
 * the process lifecycle, permissions, and a way to follow the screens the app starts.
 */
public final class AppHost {

    /**
     * grantAll grants exactly these permissions, so a screen that checks any other permission sees
     * it as denied.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CALL_LOG", "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR", "android.permission.POST_NOTIFICATIONS",
            "android.permission.GET_ACCOUNTS"};

    private AppHost() {
    }

    /** Registers the providers a phone has; call first in every test. */
    public static void start() {
        // The authorities match the ones the framework's ContactsContract and CallLog URIs use, so
        // the app's resolver queries reach the stub providers.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        // Creates the androidx startup provider under the app's own authority, as installing the
        // app would.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.group.contactlist.calldialer.androidx-startup");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll() {
        Shadows.shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Lets posted work and delays of up to the given seconds run. */
    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Starts the activity the given one started last, as the system would, or returns null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // Takes the recorded intent off the shadow's queue, so a second call does not return it
        // again.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // The class comes from the intent's component, so an implicit intent with no component
            // fails here.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
            // Lets the new screen's posted work run before the caller reads its views.
            idle(2);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class missing from the test classpath fails the test instead of
            // returning null.
            throw new IllegalStateException(e);
        }
    }
}
