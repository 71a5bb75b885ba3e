/*
 * Listens for the after-call banner ad. The base listener gets the shimmer and code 4. On failure,
 * this subclass also hides the activity's banner row.
 */
package ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.LoadAdError;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;

import listeners.ShimmerAdListener;

/**
 * The after-call screen's banner listener: the shimmer goes once the request ends, and the banner
 * row as well when nothing was filled.
 */
public final class AdLoadListener extends ShimmerAdListener {

    public final NewCallActivity activity;

    public AdLoadListener(ShimmerFrameLayout shimmerLayout, NewCallActivity activity) {
        super(shimmerLayout, 4);
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The base class's failure handling runs first, before the banner row is touched.
        super.onAdFailedToLoad(error);
        // A null bannerLayout is skipped, leaving only the base class's handling.
        if (activity.bannerLayout != null) {
            activity.bannerLayout.setVisibility(View.GONE);
        }
    }
}
