/*
 * Hides the placeholder with GONE whether the ad loads or fails, so it stops taking layout space
 * either way. Because both callbacks do the same thing, a failed request never leaves the shimmer
 * running.
 */
package listeners;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hides an ad slot's shimmer placeholder once its request ends, filled or not. kind tells the slots
 * apart: 0 the native block, 4 the intro and after-call banners, 5 the adaptive banner.
 */
public class ShimmerAdListener extends AdListener {

    public final ShimmerFrameLayout shimmerLayout;
    public final int kind;

    public ShimmerAdListener(ShimmerFrameLayout shimmerLayout, int kind) {
        this.shimmerLayout = shimmerLayout;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        shimmerLayout.setVisibility(View.GONE);
    }
}
