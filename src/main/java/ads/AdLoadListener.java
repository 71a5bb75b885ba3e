package ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;

/**
 * The after-call screen's banner listener: the shimmer goes once the request ends, and the banner
 * row as well when nothing was filled.
 */
public final class AdLoadListener extends AdListener {

    public final ShimmerFrameLayout shimmerLayout;
    public final NewCallActivity activity;

    public AdLoadListener(ShimmerFrameLayout shimmerLayout, NewCallActivity activity) {
        this.shimmerLayout = shimmerLayout;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        shimmerLayout.setVisibility(View.GONE);
        if (activity.bannerLayout != null) {
            activity.bannerLayout.setVisibility(View.GONE);
        }
    }
}
