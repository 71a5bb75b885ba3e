// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the listener of banner and native ad loads. Both methods do nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Has only two callbacks; the SDK's AdListener also has onAdOpened, onAdClosed, onAdClicked and
 * onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
