/*
 * Shows a native ad once it has loaded. It inflates one of four ad layouts chosen by layoutIndex,
 * fills it through AdHelper, puts it in the frame in place of anything already there, and hides
 * the shimmer placeholder. The class is itself the load listener, so each loaded ad replaces the
 * previous one in the same frame.
 */
package app.ads2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ads.AdHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.group.contactlist.calldialer.R

class NativeAdInflater(
    val inflater: LayoutInflater,
    val frameLayout: FrameLayout,
    val shimmerLayout: ShimmerFrameLayout,
    val layoutIndex: Int
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Index 0 and any value other than 1 or 2 use the fallback populator and differ only in
        // layout. Index 1 uses the simple populator and index 2 the full one.
        when (layoutIndex) {
            0 -> {
                // The layout is inflated with a null root, so the layout_ attributes on its root
                // are not applied. addView then gives the view the frame's default params.
                val adView = inflater.inflate(R.layout.native_ads_medium, null) as NativeAdView
                try {
                    // A failure while populating is swallowed, and the view is still added even if
                    // it is only partly filled.
                    AdHelper.populateNativeAdViewFallback(ad, adView)
                } catch (ignored: Exception) {
                }
                // Clearing first keeps only one ad view in the frame when the listener fires more
                // than once.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                // GONE rather than INVISIBLE, so the placeholder stops taking up space.
                shimmerLayout.visibility = View.GONE
            }

            1 -> {
                val adView = inflater.inflate(R.layout.native_ads_medium_splash, null) as NativeAdView
                try {
                    AdHelper.populateNativeAdViewSimple(ad, adView)
                } catch (ignored: Exception) {
                }
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                shimmerLayout.visibility = View.GONE
            }

            2 -> {
                val adView = inflater.inflate(R.layout.native_ads_big, null) as NativeAdView
                try {
                    AdHelper.populateNativeAdView(ad, adView)
                } catch (ignored: Exception) {
                }
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                shimmerLayout.visibility = View.GONE
            }

            else -> {
                val adView = inflater.inflate(R.layout.native_ads_medium_green, null) as NativeAdView
                try {
                    AdHelper.populateNativeAdViewFallback(ad, adView)
                } catch (ignored: Exception) {
                }
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                shimmerLayout.visibility = View.GONE
            }
        }
    }
}
