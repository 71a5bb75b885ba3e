// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the load callback of full-screen ads (interstitial, app-open). Both methods do nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
