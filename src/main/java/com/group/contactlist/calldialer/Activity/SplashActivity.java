/*
 * Launcher screen whose setupViews hides any action bar, clears movedOn and launchHandled, and
 * posts a DispatchRunnable of kind 18 for this activity to run on the main thread one second
 * later. The public statics last for the whole process and are shared with other screens, so
 * values from an earlier launch stay until something resets them. goToNextScreen starts
 * IntroScreenActivity and finishes this activity, so Back from the intro does not return here.
 * proceed only sets pendingAdShow.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import app.contacts.ui.BaseLocaleActivity;
import app.task.DispatchRunnable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.group.contactlist.calldialer.R;

/**
 * Launcher screen. It starts loading the interstitial that later screens show, and moves on to the
 * intro once that load has answered.
 */
public final class SplashActivity extends BaseLocaleActivity {

    /** The one interstitial shared by every screen that shows one; null until loaded. */
    public static InterstitialAd interstitialAd;
    /** Set once IntroScreenActivity has routed this launch. */
    public static boolean launchHandled;
    /** Asks the main screen to show the splash interstitial once. */
    public static boolean pendingAdShow;
    /** Set once this launch's splash has moved on, so a later load answer does not move again. */
    public static boolean movedOn;
    /** Back presses on the history entry screen. */
    public static int historyBackCount;
    /** Visits of the contact details screen. */
    public static int contactViewCount;

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    public void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Each launch starts afresh, so a launch in a live process routes as one in a new process.
        movedOn = false;
        launchHandled = false;
        // postDelayed queues the runnable on the main looper and returns at once, so the 1000 ms
        // wait does not block setupViews.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(18, this), 1000L);
    }

    /** The interstitial load is under way: the main screen shows it once it is there. */
    public void proceed() {
        pendingAdShow = true;
    }

    public void goToNextScreen() {
        startActivity(new Intent(this, IntroScreenActivity.class));
        finish();
    }
}
