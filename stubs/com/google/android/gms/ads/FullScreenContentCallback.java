// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the callback of a shown full-screen ad. This stand-in never shows an ad, so it is never called.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
