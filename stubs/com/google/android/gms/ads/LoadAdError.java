// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// the error a failed ad load reports. Every load of this stand-in fails with code 3 (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
