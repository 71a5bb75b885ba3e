/*
 * Loads Google Mobile Ads native and banner ads into a caller's FrameLayout, but only when a
 * connected network is reported; otherwise it hides the shimmer placeholder. Loaded native ads go
 * to a NativeAdInflater, and a ShimmerAdListener receives ad events for the placeholder. The
 * populate functions bind a NativeAd's assets to the matching child views of a NativeAdView and
 * then register the ad. The rest turns localized label strings into ContactsContract type
 * constants, checks list indexes against a size, and reads the shared toolbar. Everything is in
 * the companion object, so calls need no instance and no call order, and the only state is the
 * nullable instance field.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar


import com.facebook.shimmer.ShimmerFrameLayout
import app.ads2.NativeAdInflater
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.group.contactlist.calldialer.Activity.MainActivity
import com.group.contactlist.calldialer.R



import listeners.ShimmerAdListener




// Ad loading helpers and the label-to-type mapping used when contacts are saved
class AdHelper {

    companion object {

        @JvmField
        var instance: AdHelper? = null

        /**
         * Starts an asynchronous native ad request and returns at once; the ad arrives later
         * through the NativeAdInflater callback, which is given the inflater, the target frame and
         * the shimmer layout.
         */
        @JvmStatic
        fun loadNativeAd(
            context: Context,
            frameLayout: FrameLayout,
            shimmerLayout: ShimmerFrameLayout
        ) {
            // With no connected network no request is built, and only the shimmer placeholder is
            // hidden.
            if (isNetworkAvailable(context)) {
                // The ad unit id comes from the native_ids string resource, so changing the unit
                // needs no code change.
                val builder = AdLoader.Builder(context, context.resources.getString(R.string.native_ids))
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                // getSystemService returns Any, so the LAYOUT_INFLATER_SERVICE result is cast to
                // LayoutInflater before the inflater callback gets it.
                builder.forNativeAd(NativeAdInflater(layoutInflater as LayoutInflater, frameLayout, shimmerLayout, 0))
                builder.withAdListener(ShimmerAdListener(shimmerLayout, 0))
                val videoOptionsBuilder = VideoOptions.Builder()
                // Passing false means video assets in the native ad start playing with sound.
                videoOptionsBuilder.setStartMuted(false)
                val videoOptions = videoOptionsBuilder.build()
                val optionsBuilder = NativeAdOptions.Builder()
                optionsBuilder.setVideoOptions(videoOptions)
                // All options are set on the builder before build(), because the built AdLoader
                // takes its configuration from the builder at that point.
                builder.withNativeAdOptions(optionsBuilder.build())
                val adLoader = builder.build()
                // The request has no extra targeting; success goes to the forNativeAd callback,
                // while failure and other events go to the ShimmerAdListener.
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                // GONE takes the placeholder out of the layout entirely, so it leaves no empty gap
                // when offline.
                shimmerLayout.visibility = View.GONE
            }
        }

        /**
         * Compares the label with each localized string in turn, so the first equal branch wins.
         * The match is exact and case-sensitive. A label equal to R.string.custom returns
         * TYPE_CUSTOM; one equal to R.string.mobile is not listed and falls through to TYPE_OTHER.
         */
        @JvmStatic
        fun getAddressType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
            }

        /**
         * Same lookup as the address mapping, with an extra mobile branch; unmatched labels,
         * including an empty string, give Email.TYPE_OTHER.
         */
        @JvmStatic
        fun getEmailType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.Email.TYPE_HOME
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.Email.TYPE_WORK
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.Email.TYPE_OTHER
                context.getString(R.string.mobile) -> ContactsContract.CommonDataKinds.Email.TYPE_MOBILE
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.Email.TYPE_OTHER
            }

        /**
         * Event labels map to anniversary, birthday, other or custom; any other text, such as a
         * home label, gives Event.TYPE_OTHER.
         */
        @JvmStatic
        fun getEventType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.anniversary) -> ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                context.getString(R.string.birthday) -> ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.Event.TYPE_OTHER
            }

        /**
         * Maps the same four labels to the same StructuredPostal constants as getAddressType, so
         * both return equal results for any input.
         */
        @JvmStatic
        fun getPostalAddressType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
            }

        /**
         * Branches are checked top to bottom and getString runs only until one matches. A label
         * equal to R.string.work_fax returns TYPE_FAX_WORK, and unknown labels return TYPE_OTHER.
         */
        @JvmStatic
        fun getPhoneType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                context.getString(R.string.mobile) -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                context.getString(R.string.work_fax) -> ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
                context.getString(R.string.home_fax) -> ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
                context.getString(R.string.pager) -> ContactsContract.CommonDataKinds.Phone.TYPE_PAGER
                context.getString(R.string.main) -> ContactsContract.CommonDataKinds.Phone.TYPE_MAIN
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
            }

        /**
         * Unlike the other mappings, an unmatched relation label falls back to TYPE_FRIEND, not to
         * an "other" type.
         */
        @JvmStatic
        fun getRelationType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.assistant) -> ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT
                context.getString(R.string.brother) -> ContactsContract.CommonDataKinds.Relation.TYPE_BROTHER
                context.getString(R.string.child) -> ContactsContract.CommonDataKinds.Relation.TYPE_CHILD
                context.getString(R.string.domestic_partner) -> ContactsContract.CommonDataKinds.Relation.TYPE_DOMESTIC_PARTNER
                context.getString(R.string.father) -> ContactsContract.CommonDataKinds.Relation.TYPE_FATHER
                context.getString(R.string.friend) -> ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND
                context.getString(R.string.manager) -> ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER
                context.getString(R.string.mother) -> ContactsContract.CommonDataKinds.Relation.TYPE_MOTHER
                context.getString(R.string.parent) -> ContactsContract.CommonDataKinds.Relation.TYPE_PARENT
                context.getString(R.string.partner) -> ContactsContract.CommonDataKinds.Relation.TYPE_PARTNER
                context.getString(R.string.referred_by) -> ContactsContract.CommonDataKinds.Relation.TYPE_REFERRED_BY
                context.getString(R.string.relative) -> ContactsContract.CommonDataKinds.Relation.TYPE_RELATIVE
                context.getString(R.string.sister) -> ContactsContract.CommonDataKinds.Relation.TYPE_SISTER
                context.getString(R.string.spouse) -> ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.Relation.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND
            }

        /**
         * Builds an AdView sized from the screen, attaches it to the frame and requests an ad;
         * with no connected network it only hides the shimmer placeholder.
         */
        @JvmStatic
        fun loadBannerAd(
            activity: Activity,
            frameLayout: FrameLayout,
            shimmerLayout: ShimmerFrameLayout
        ) {
            if (isNetworkAvailable(activity)) {
                // The view is created in code, so its unit id and size are set here and not in
                // XML.
                val adView: BaseAdView = AdView(activity)
                adView.setAdUnitId(activity.getString(R.string.banner_ids))
                // The ad view is added to the frame before any ad is loaded, so it is already in
                // the layout when content arrives.
                frameLayout.addView(adView)
                val requestBuilder = AdRequest.Builder()
                val adRequest = requestBuilder.build()
                // The width is read from the activity's default display metrics.
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                // The width in dp is truncated, not rounded: 1080 px at density 2.75 is 392.7,
                // which becomes 392.
                val widthDp = (outMetrics.widthPixels / outMetrics.density).toInt()
                // Resources come from the application context, or from the activity itself if that
                // context is null.
                val resources: Resources? = (activity.applicationContext ?: activity).resources
                val displayMetrics: DisplayMetrics? = resources?.displayMetrics
                val heightDp: Int =
                    if (resources != null && displayMetrics != null && resources.configuration != null) {
                        // The height in dp is rounded to the nearest value, e.g. 1920 px at
                        // density 3.0 gives 640.
                        Math.round(displayMetrics.heightPixels / displayMetrics.density)
                    } else {
                        -1
                    }
                val adSize: AdSize
                // A value of -1 means the screen height could not be read. In that case the fixed
                // size AdSize.INVALID is used and the computed width is ignored.
                if (heightDp == -1) {
                    adSize = AdSize.INVALID
                } else {
                    // height: 15% of the screen, at most 90dp, at least 50dp
                    val maxHeight = Math.min(90, Math.round(heightDp * 0.15f))
                    // The width picks a branch. Above 655 dp it scales 728x90, 633–655 dp gives a
                    // fixed 81, 527–632 dp scales 468x60, 433–526 dp gives a fixed 68, and
                    // anything narrower scales 320x50. Example: width 360 gives round(360/320*50)
                    // = 56; width 700 gives round(700/728*90) = 87.
                    val scaledHeight: Int = if (widthDp > 655) {
                        Math.round(widthDp / 728.0f * 90.0f)
                    } else if (widthDp > 632) {
                        81
                    } else if (widthDp > 526) {
                        Math.round(widthDp / 468.0f * 60.0f)
                    } else if (widthDp > 432) {
                        68
                    } else {
                        Math.round(widthDp / 320.0f * 50.0f)
                    }
                    // Clamps the scaled height. With width 360 and height 640, the cap is min(90,
                    // 96) = 90, so the result is max(min(56, 90), 50) = 56. With width 700 and
                    // height 500, the cap is 75, so the result is max(min(87, 75), 50) = 75.
                    val adHeight: Int = Math.max(Math.min(scaledHeight, maxHeight), 50)
                    adSize = AdSize(widthDp, adHeight)
                }
                // The size is set before loadAd, because the Mobile Ads SDK requires a size and
                // unit id on the view before a request.
                adView.setAdSize(adSize)
                adView.loadAd(adRequest)
                val adListener = ShimmerAdListener(shimmerLayout, 5)
                adView.setAdListener(adListener)
            } else {
                // Offline, no AdView is created and the frame is left unchanged.
                shimmerLayout.visibility = View.GONE
            }
        }

        /**
         * Valid element indexes run from 0 to size - 1. With size 3, index 3 throws "index: 3,
         * size: 3", and with size 0 every index throws.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    java.lang.String.format(
                        "index: %s, size: %s",
                        index,
                        size
                    )
                )
            }
        }

        /**
         * Position indexes may equal size, so index 3 with size 3 passes; only negative indexes or
         * indexes above size throw.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(
                    java.lang.String.format(
                        "index: %s, size: %s",
                        index,
                        size
                    )
                )
            }
        }

        /**
         * Range bounds are checked first and throw IndexOutOfBoundsException; a range that is only
         * reversed throws IllegalArgumentException afterwards. (-1, 2, 5) hits the first case, and
         * (3, 1, 5) reaches the require.
         */
        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            // An empty range where fromIndex equals toIndex passes both checks.
            require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
        }

        /**
         * Returns the toolbar held in MainActivity's static member, so callers without an activity
         * reference can reach it.
         */
        @JvmStatic
        fun getToolbar(): Toolbar = MainActivity.toolbar

        /**
         * Looks up ConnectivityManager and checks the active network.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetworkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo
            // A null active network counts as offline, as does a network that exists but is not
            // connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Finds each asset view by id, registers it with the NativeAdView, then fills it. The as?
         * casts mean a missing view or a view of another type is skipped instead of throwing.
         */
        @JvmStatic
        fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
            // Registering an asset view tells the SDK which child shows which asset, so clicks on
            // it are attributed to the ad.
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            val headline = adView.getHeadlineView() as? TextView
            if (headline != null) {
                headline.text = nativeAd.headline
                // INVISIBLE, not GONE, keeps the view's space in the layout when an asset is
                // absent.
                headline.visibility = if (nativeAd.headline != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            val bodyView = adView.getBodyView() as? TextView
            if (bodyView != null) {
                bodyView.text = nativeAd.body
                bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setAdvertiserView(adView.findViewById<View>(R.id.ad_advertiser))
            val advertiserView = adView.getAdvertiserView() as? TextView
            if (advertiserView != null) {
                advertiserView.text = nativeAd.advertiser
                advertiserView.visibility = if (nativeAd.advertiser != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            val callToAction = adView.getCallToActionView() as? Button
            if (callToAction != null) {
                callToAction.text = nativeAd.callToAction
                callToAction.visibility = if (nativeAd.callToAction != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            val iconView = adView.getIconView() as? ImageView
            if (iconView != null) {
                val icon: NativeAd.Image? = nativeAd.icon
                // A null icon clears any previous drawable and hides the view, while its space is
                // kept.
                iconView.setImageDrawable(icon?.drawable)
                iconView.visibility = if (icon != null) View.VISIBLE else View.INVISIBLE
            }
            // The media view gets the ad's media content, which covers both images and video.
            adView.setMediaView(adView.findViewById<MediaView>(R.id.appinstall_media))
            val mediaView: MediaView? = adView.getMediaView()
            if (mediaView != null) {
                mediaView.setMediaContent(nativeAd.mediaContent)
                mediaView.visibility = if (nativeAd.mediaContent == null) View.INVISIBLE else View.VISIBLE
            }

            // setNativeAd runs last so that every asset view is registered first. Any exception is
            // only printed, and the populated views stay on screen.
            try {
                adView.setNativeAd(nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Binds the same assets as populateNativeAdView with the same null-safe casts and
         * INVISIBLE handling; only the order of the icon and advertiser steps differs, which does
         * not change the result.
         */
        @JvmStatic
        fun populateNativeAdViewFallback(nativeAd: NativeAd, adView: NativeAdView) {
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            val headline = adView.getHeadlineView() as? TextView
            if (headline != null) {
                headline.text = nativeAd.headline
                headline.visibility = if (nativeAd.headline != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            val bodyView = adView.getBodyView() as? TextView
            if (bodyView != null) {
                bodyView.text = nativeAd.body
                bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            val callToAction = adView.getCallToActionView() as? Button
            if (callToAction != null) {
                callToAction.text = nativeAd.callToAction
                callToAction.visibility = if (nativeAd.callToAction != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            val iconView = adView.getIconView() as? ImageView
            if (iconView != null) {
                val icon: NativeAd.Image? = nativeAd.icon
                iconView.setImageDrawable(icon?.drawable)
                iconView.visibility = if (icon != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setAdvertiserView(adView.findViewById<View>(R.id.ad_advertiser))
            val advertiserView = adView.getAdvertiserView() as? TextView
            if (advertiserView != null) {
                advertiserView.text = nativeAd.advertiser
                advertiserView.visibility = if (nativeAd.advertiser != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setMediaView(adView.findViewById<MediaView>(R.id.appinstall_media))
            val mediaView: MediaView? = adView.getMediaView()
            if (mediaView != null) {
                mediaView.setMediaContent(nativeAd.mediaContent)
                mediaView.visibility = if (nativeAd.mediaContent == null) View.INVISIBLE else View.VISIBLE
            }

            try {
                adView.setNativeAd(nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Registers all asset views first, then fills them. The hard casts throw
         * ClassCastException if a view has the wrong type, but a missing view is skipped through
         * the null checks.
         */
        @JvmStatic
        fun populateNativeAdViewSimple(nativeAd: NativeAd, adView: NativeAdView) {
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            // The advertiser view id is registered as the store view, and further down it shows
            // the advertiser text.
            adView.setStoreView(adView.findViewById<View>(R.id.ad_advertiser))
            if (nativeAd.headline != null) {
                val headlineView: View? = adView.getHeadlineView()
                if (headlineView != null) {
                    headlineView.visibility = View.VISIBLE
                    (headlineView as TextView).text = nativeAd.headline
                }
            } else {
                val headlineView: View? = adView.getHeadlineView()
                if (headlineView != null) {
                    headlineView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.body != null) {
                val bodyView: View? = adView.getBodyView()
                if (bodyView != null) {
                    bodyView.visibility = View.VISIBLE
                    (bodyView as TextView).text = nativeAd.body
                }
            } else {
                val bodyView: View? = adView.getBodyView()
                if (bodyView != null) {
                    bodyView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.callToAction != null) {
                val callToActionView: View? = adView.getCallToActionView()
                if (callToActionView != null) {
                    callToActionView.visibility = View.VISIBLE
                    (callToActionView as TextView).text = nativeAd.callToAction
                }
            } else {
                val callToActionView: View? = adView.getCallToActionView()
                if (callToActionView != null) {
                    callToActionView.visibility = View.INVISIBLE
                }
            }
            val icon: NativeAd.Image? = nativeAd.icon
            if (icon != null) {
                val iconView: View? = adView.getIconView()
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    (iconView as ImageView).setImageDrawable(icon.drawable)
                }
            } else {
                val iconView: View? = adView.getIconView()
                if (iconView != null) {
                    iconView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.advertiser != null) {
                val storeView: View? = adView.getStoreView()
                if (storeView != null) {
                    storeView.visibility = View.VISIBLE
                    (storeView as TextView).text = nativeAd.advertiser
                }
            } else {
                val storeView: View? = adView.getStoreView()
                if (storeView != null) {
                    storeView.visibility = View.INVISIBLE
                }
            }
            // This call is not wrapped in try/catch, so an exception from setNativeAd reaches the
            // caller, unlike in the other two populate functions.
            adView.setNativeAd(nativeAd)
        }
    }
}
