/*
 * Receives the outcome of loading the splash interstitial and records it in the static
 * SplashActivity.interstitialAd, storing null when the load fails. The first outcome of either
 * kind moves the splash on. A successful load also attaches a SplashAdCallback, whose dismissal
 * handler starts the next load through this class again.
 */
package app.contacts.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.group.contactlist.calldialer.Activity.SplashActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Load callback for the splash interstitial. The static movedOn flag makes goToNextScreen run
 * once, whether the load succeeds or fails, including for reloads started after dismissal.
 */
public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity splashActivity;

    public SplashAdLoadCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        SplashActivity.interstitialAd = null;
        if (SplashActivity.movedOn) {
            return;
        }
        this.splashActivity.goToNextScreen();
        // The flag is set only after goToNextScreen returns, so an exception there leaves it
        // false.
        SplashActivity.movedOn = true;
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        SplashActivity.interstitialAd = loadedAd;
        if (!SplashActivity.movedOn) {
            this.splashActivity.goToNextScreen();
            SplashActivity.movedOn = true;
        }
        // Reads the static field back, and attaches the full-screen callback only if it holds an
        // ad.
        InterstitialAd interstitialAd = SplashActivity.interstitialAd;
        if (interstitialAd != null) {
            SplashAdCallback callback = new SplashAdCallback(this.splashActivity);
            interstitialAd.setFullScreenContentCallback(callback);
        }
    }
}
