/*
 * Tests what starting from the splash screen leads to, depending on state arranged beforehand:
 * preferences, granted permissions, overlay permission and the call-screening role. launch builds
 * the splash, waits for it to hand off, then returns the screen the routing intro opened. The
 * onboarding is driven click by click, and each system dialog or settings screen is answered by
 * hand through shadows. The last test moves the app back to the foreground and checks that the
 * main screen stays in front.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import com.group.contactlist.calldialer.Activity.Con_PopUpActivity;
import com.group.contactlist.calldialer.Activity.IntroScreenActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.Activity.PermissionScreenActivity;
import com.group.contactlist.calldialer.Activity.SecondpageActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSettings;

import prefs.AppPreferences;

/** Start and onboarding from the launcher activity, with every ad answering no fill. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newProcess() {
        // The splash statics live as long as the process; each test is a new process.
        SplashActivity.pendingAdShow = false;
        SplashActivity.interstitialAd = null;
        // AppHost.start runs after the statics are reset, so it already sees a fresh splash state.
        AppHost.start();
    }

    /** Splash, then the routing intro screen, which hands on to the screen a later start opens. */
    private static <T extends Activity> T launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle(2);
        assertTrue(splash.isFinishing());
        IntroScreenActivity router = AppHost.follow(splash);
        // T comes from the caller's variable. An unexpected screen fails at the caller's
        // assignment with a ClassCastException, or in instanceof asserts when T is Activity.
        return AppHost.follow(router);
    }

    /**
     * Accepts either the application or an activity context; both are used below.
     */
    private static void holdRole(Context context) {
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        ((ShadowRoleManager) Shadow.extract(roleManager)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
    }

    /**
     * Marks the intro as already seen and grants permissions and overlays, but leaves out the role
     * so that each test decides on it.
     */
    private static void everythingGranted() {
        new AppPreferences(AppHost.app()).editor.putBoolean("show_intro", false).commit();
        AppHost.grantAll();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void firstStartRunsOnboardingToMain() {
        IntroScreenActivity intro = launch();
        // Stays null because no interstitial ad was delivered.
        assertNull(SplashActivity.interstitialAd);
        assertEquals(View.GONE, intro.findViewById(R.id.shimmer_layout).getVisibility());
        intro.findViewById(R.id.btn_get_started).performClick();
        PermissionScreenActivity explainer = AppHost.follow(intro);
        explainer.findViewById(R.id.btn_continue).performClick();
        SecondpageActivity second = AppHost.follow(explainer);
        second.findViewById(R.id.btn_allow_permission).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(second).getLastRequestedPermission();
        AppHost.grantAll();
        second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult overlay = Shadows.shadowOf(second).getNextStartedActivityForResult();
        // The action is the value of Settings.ACTION_MANAGE_OVERLAY_PERMISSION: once permissions
        // are granted, the screen asks for overlays next.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());
        // Lets the posted start of the hint screen run before follow looks for it.
        AppHost.idle(1);
        Con_PopUpActivity hint = AppHost.follow(second);
        hint.findViewById(R.id.btn_ok).performClick();
        assertTrue(hint.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // Unlike RunApp, which calls onActivityResult itself, the result is sent through the
        // shadow's recorded request. It therefore reaches the screen with the request code the
        // screen itself used.
        Shadows.shadowOf(second).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        Activity_Permission_DefaultScreen roleScreen = AppHost.follow(second);
        roleScreen.findViewById(R.id.btn_set_default).performClick();
        ShadowActivity.IntentForResult roleRequest = Shadows.shadowOf(roleScreen).getNextStartedActivityForResult();
        // 111 is the request code the role screen uses when it asks for the role.
        assertEquals(111, roleRequest.requestCode);
        // The role is held before the result is delivered, so the screen finds it held and opens
        // the main screen.
        holdRole(roleScreen);
        Shadows.shadowOf(roleScreen).receiveResult(roleRequest.intent, Activity.RESULT_OK, null);
        MainActivity main = AppHost.follow(roleScreen);
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.shimmer_layout).getVisibility());
    }

    @Test
    public void laterStartWithEverythingGrantedGoesStraightToMain() {
        everythingGranted();
        holdRole(AppHost.app());
        Activity next = launch();
        assertTrue(next instanceof MainActivity);
        // Launched again from the launcher while the process lives: it routes as the first time.
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void laterStartWithoutRoleAsksForItThenOpensMain() {
        // Nothing here adds the role, so the router asks for it with request code 100 and stays
        // open to receive the answer.
        everythingGranted();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idle(2);
        IntroScreenActivity router = AppHost.follow(splash);
        ShadowActivity.IntentForResult explanation = Shadows.shadowOf(router).getNextStartedActivityForResult();
        assertEquals(100, explanation.requestCode);
        assertFalse(router.isFinishing());
        ActivityController<Activity_Permission_DefaultScreen> started =
                Robolectric.buildActivity(Activity_Permission_DefaultScreen.class, explanation.intent);
        // The calling activity is set before setup, so the role screen already knows its caller
        // when it is created. Its setResult is then recorded for the router.
        Shadows.shadowOf(started.get()).setCallingActivity(router.getComponentName());
        Activity_Permission_DefaultScreen roleScreen = started.setup().get();
        roleScreen.findViewById(R.id.btn_set_default).performClick();
        ShadowActivity.IntentForResult roleRequest = Shadows.shadowOf(roleScreen).getNextStartedActivityForResult();
        // The user declines: the screen still returns to the intro, which opens the main screen.
        roleScreen.onActivityResult(roleRequest.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(roleScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(roleScreen).getResultCode());
        // Robolectric does not pass results between activities by itself, so the role screen's
        // answer is handed to the router here.
        Shadows.shadowOf(router).receiveResult(explanation.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.follow(router) instanceof MainActivity);
    }

    @Test
    public void laterStartWithPermissionsMissingReturnsToPermissionPage() {
        // The intro is seen and overlays are on, but no permission is granted, so the routing
        // returns to the permission page.
        new AppPreferences(AppHost.app()).editor.putBoolean("show_intro", false).commit();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(launch() instanceof SecondpageActivity);
    }

    @Test
    public void refusedPermissionsAndOverlayLeadBackToSettings() {
        SecondpageActivity second = Robolectric.buildActivity(SecondpageActivity.class).setup().get();
        second.findViewById(R.id.btn_allow_permission).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(second).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        // Only the first permission is refused and the rest stay 0 (granted); for three
        // permissions the results are {-1, 0, 0}. One refusal is enough to bring up the dialog.
        denied[0] = PackageManager.PERMISSION_DENIED;
        second.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions required", Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(1);
        // The value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS: the dialog's positive button
        // sends the user to the app's system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", Shadows.shadowOf(second).getNextStartedActivity().getAction());

        AppHost.grantAll();
        // With every permission granted, the same button now goes on to the overlay request. A
        // cancelled overlay result then brings up the second dialog.
        second.findViewById(R.id.btn_allow_permission).performClick();
        AppHost.idle(1);
        second.onActivityResult(second.overlayRequestCode, Activity.RESULT_CANCELED, null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Overlay Permission required", Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(1);
        ShadowActivity.IntentForResult again = Shadows.shadowOf(second).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", again.intent.getAction());
        // The retry uses the same request code, so its answer is handled by the same branch as the
        // first request.
        assertEquals(second.overlayRequestCode, again.requestCode);
    }

    @Test
    public void returningToTheForegroundAsksForAnAppOpenAdAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(2);
        // Clears the starts made while building main, so the null check below sees only what
        // coming back to the foreground started.
        Shadows.shadowOf(main).clearNextStartedActivities();
        // The process lifecycle's ON_START after the app was in the background.
        ((MyApplication) AppHost.app()).onMoveToForeground();
        AppHost.idle(2);
        assertEquals(main, MyApplication.currentActivity);
        assertTrue(MyApplication.appOpenAdEnabled);
        // Nothing was started, because no app-open ad was delivered; main stays in front and keeps
        // running.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
