// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the status passed to OnInitializationCompleteListener. It holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
