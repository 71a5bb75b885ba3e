// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the controller of a native ad's video. It controls nothing.
package com.google.android.gms.ads;

public final class VideoController {
    public VideoController() {
    }
}
