// Stand-in for the Google Mobile Ads SDK (not served by the registry):
// a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * An anchored adaptive banner of the given width (dp). Its height is 15% of the screen height
     * in dp, at least 50 and at most 90. INVALID when the screen height cannot be read.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Resources resources = app.getResources();
        DisplayMetrics metrics = resources != null ? resources.getDisplayMetrics() : null;
        if (metrics == null || metrics.density <= 0f) {
            return INVALID;
        }
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        return new AdSize(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
