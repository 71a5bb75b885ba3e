/*
 * Runs the Session test through JUnitCore from a plain main method, so the RobolectricTestRunner
 * named on Session still builds the simulated device. Session.run walks the onboarding in a fixed
 * order: click a button on the current screen, play the system's part by hand (grant permissions,
 * turn on overlays, hold the role), then ask AppHost.follow for the screen that opened and hand it
 * to reached. AppHost.start has to run before the first activity is built.
 */
package com.group.contactlist.calldialer;

import android.app.Activity;
import android.app.role.RoleManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.group.contactlist.calldialer.Activity.SecondpageActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: plays the device under Robolectric, launches the manifest's launcher activity and
 * follows the first-run screens as a user would, granting what the user grants, up to the main
 * screen. Each screen reached is printed and saved to target/screenshots/&lt;Screen&gt;.png.
 */
public final class RunApp {

    public static void main(String[] args) {
        // Robolectric reads this property when the runner builds its sandbox, so it must be set
        // before JUnitCore runs. With false, the Android classes are instrumented at run time
        // instead of coming from preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Session is run as an ordinary test class, so its RunWith annotation still applies and
        // the simulated Android environment exists only inside run().
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed and 1 otherwise, so a calling script
        // can tell whether the main screen was reached.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw in reached paint real pixels; in the legacy mode the saved PNGs
     * would not show the screens.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        /**
         * Names the file after the activity's simple class name, so a later screen of the same
         * class overwrites the earlier picture. The decor view must already be laid out:
         * createBitmap throws when the width or height is 0.
         */
        private static void reached(Activity activity) throws Exception {
            String name = activity.getClass().getSimpleName();
            System.out.println("Screen: " + name);
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            // The result of mkdirs is ignored, since it also returns false when the folder already
            // exists. The path is relative to the working directory.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        @Test
        public void run() throws Exception {
            AppHost.start();
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            reached(splash);
            // Lets the splash's posted work run, so it has started the next screen before follow
            // looks for it.
            AppHost.idle(2);
            // The first intro instance only routes; a fresh install gets the intro shown again.
            Activity intro = AppHost.follow(AppHost.follow(splash));
            reached(intro);
            intro.findViewById(R.id.btn_get_started).performClick();
            Activity explainer = AppHost.follow(intro);
            reached(explainer);
            explainer.findViewById(R.id.btn_continue).performClick();
            SecondpageActivity second = AppHost.follow(explainer);
            reached(second);
            // No system dialog appears under Robolectric, so the request is read back from the
            // shadow and answered by hand on the next lines.
            second.findViewById(R.id.btn_allow_permission).performClick();
            // The user allows every permission in the system dialog.
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(second).getLastRequestedPermission();
            AppHost.grantAll();
            // grantAll runs first, so any permission check inside the handler also passes. A new
            // int array holds only 0, which is PackageManager.PERMISSION_GRANTED; for three
            // requested permissions the results are {0, 0, 0}.
            second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppHost.idle(1);
            Activity hint = AppHost.follow(second);
            reached(hint);
            hint.findViewById(R.id.btn_ok).performClick();
            // The user turns on "display over other apps" in system settings and comes back.
            ShadowSettings.setCanDrawOverlays(true);
            // setCanDrawOverlays has to come first, or the screen would see the overlay still off
            // when the result arrives. The request code is read from the activity's own field so
            // it always matches what the screen expects.
            second.onActivityResult(second.overlayRequestCode, Activity.RESULT_OK, null);
            Activity roleScreen = AppHost.follow(second);
            reached(roleScreen);
            roleScreen.findViewById(R.id.btn_set_default).performClick();
            // The user accepts the role in the system dialog.
            ShadowActivity.IntentForResult roleRequest = Shadows.shadowOf(roleScreen).getNextStartedActivityForResult();
            ((ShadowRoleManager) Shadow.extract(roleScreen.getSystemService(RoleManager.class))).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
            Shadows.shadowOf(roleScreen).receiveResult(roleRequest.intent, Activity.RESULT_OK, null);
            Activity main = AppHost.follow(roleScreen);
            // follow can give null when nothing was opened. The explicit error names the failed
            // step instead of letting reached throw a NullPointerException.
            if (main == null) {
                throw new AssertionError("the main screen did not open");
            }
            reached(main);
        }
    }
}
