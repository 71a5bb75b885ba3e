// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the media (image or video) of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
