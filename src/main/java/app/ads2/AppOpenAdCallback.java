/*
 * Receives the result of an app-open ad request and shows the ad on whatever activity
 * MyApplication records as current when the load finishes.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.group.contactlist.calldialer.MyApplication;

/** Shows the app-open ad over the activity in front once it has loaded. */
public final class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        Activity activity = MyApplication.currentActivity;
        // With no current activity, the loaded ad is never shown.
        if (activity != null) {
            ad.show(activity);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
