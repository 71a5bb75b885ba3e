package app.contacts.ui;

import android.os.RemoteException;

import com.group.contactlist.calldialer.Activity.SplashActivity;

import adload.AdLoadListener;
import adrequest.AdLoadFailure;
import app.core.AppLog;
import app.media.RemoteAd;
import interstitial.InterstitialAdLoader;
import remote.RemoteHandler;
import remote.SplashAdWrapper;

/**
 * Load callback for the splash interstitial. The static adShown flag makes goToNextScreen run
 * once, whether the load succeeds or fails, including for reloads started after dismissal.
 */
public final class SplashAdLoadCallback extends AdLoadListener {
    public final SplashActivity splashActivity;

    public SplashAdLoadCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadFailure error) {
        SplashActivity.interstitialAd = null;
        if (SplashActivity.adShown) {
            return;
        }
        // A failed load still moves on from the splash screen.
        this.splashActivity.goToNextScreen();
        SplashActivity.adShown = true;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        SplashActivity.interstitialAd = (InterstitialAdLoader) loadedAd;
        // Navigation happens on load, not on show. The ad is only stored here, with its content
        // callback attached.
        if (!SplashActivity.adShown) {
            this.splashActivity.goToNextScreen();
            SplashActivity.adShown = true;
        }
        InterstitialAdLoader interstitialAdLoader = SplashActivity.interstitialAd;
        if (interstitialAdLoader != null) {
            SplashAdCallback callback = new SplashAdCallback(this.splashActivity);
            RemoteAd remoteAd = (RemoteAd) interstitialAdLoader;
            try {
                RemoteHandler remoteHandler = remoteAd.handler;
                if (remoteHandler != null) {
                    // If attaching fails, only the error is logged. The ad then has no content
                    // callback, so its dismissal starts no reload.
                    remoteHandler.setContentCallback(new SplashAdWrapper(callback));
                }
            } catch (RemoteException e) {
                AppLog.logError("#007 Could not call remote method.", e);
            }
        }
    }
}
