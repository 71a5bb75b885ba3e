package app.contacts.ui;

import android.app.Activity;

import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.MyApplication;
import com.group.contactlist.calldialer.R;

import aderror.AdShowError;
import adrequest.AdCallbackListener;
import adrequest.AdCallbackState;
import fullscreen.AdContentCallback;
import interstitial.InterstitialAdLoader;

/**
 * Full-screen callbacks for the splash interstitial. Every outcome clears the shared
 * interstitialAd, so a shown ad is never reused.
 */
public final class SplashAdCallback extends AdContentCallback {
    public final SplashActivity splashActivity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onAdDismissed() {
        SplashActivity.interstitialAd = null;
        SplashActivity splashActivity = this.splashActivity;
        splashActivity.getClass();
        AdCallbackListener callbackListener = new AdCallbackListener();
        AdCallbackState callbackState = new AdCallbackState(callbackListener);
        // After dismissal a new interstitial load starts, and its load callback stores the next
        // ad.
        InterstitialAdLoader.load(splashActivity, splashActivity.getString(R.string.interstitial_ids), callbackState, new SplashAdLoadCallback(splashActivity));
        // App-open ads are turned off in onAdShown and back on here, so they stay off only while
        // the interstitial is on screen.
        MyApplication.appOpenAdEnabled = true;
    }

    @Override
    public final void onAdFailedToShow(AdShowError adError) {
        // A failed show clears the reference without starting a reload.
        SplashActivity.interstitialAd = null;
    }

    @Override
    public final void onAdShown() {
        InterstitialAdLoader interstitialAdLoader = SplashActivity.interstitialAd;
        SplashActivity.interstitialAd = null;
        Activity currentActivity = MyApplication.currentActivity;
        MyApplication.appOpenAdEnabled = false;
    }
}
