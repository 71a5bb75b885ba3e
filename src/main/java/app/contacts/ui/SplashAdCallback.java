/*
 * Reacts to full-screen events of the splash interstitial through shared static state on
 * SplashActivity and MyApplication. Showing, failing to show and dismissal all clear
 * SplashActivity.interstitialAd, so the same ad object is not shown twice. Dismissal also starts
 * loading a new interstitial with a SplashAdLoadCallback, which attaches a fresh instance of this
 * class when that load succeeds.
 */
package app.contacts.ui;


import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.MyApplication;
import com.group.contactlist.calldialer.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SplashAdCallback extends FullScreenContentCallback {
    public final SplashActivity splashActivity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        SplashActivity.interstitialAd = null;
        SplashActivity splashActivity = this.splashActivity;
        // Fails with a NullPointerException here if the callback was built with a null activity,
        // before any ad request is made.
        splashActivity.getClass();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        // The ad unit id comes from a string resource. The new load callback stores its result
        // back into SplashActivity.interstitialAd for the next show.
        InterstitialAd.load(splashActivity, splashActivity.getString(R.string.interstitial_ids), adRequest, new SplashAdLoadCallback(splashActivity));
        // App-open ads are turned off in onAdShowedFullScreenContent and back on here, so they stay off only while
        // the interstitial is on screen.
        MyApplication.appOpenAdEnabled = true;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show starts no reload and leaves appOpenAdEnabled as it was.
        SplashActivity.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        SplashActivity.interstitialAd = null;
        MyApplication.appOpenAdEnabled = false;
    }
}
