package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.ads.c0_2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.group.contactlist.calldialer.Activity.MainActivity
import com.group.contactlist.calldialer.R

import e7.Task

import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap

import listeners.NativeAdCallback
import listeners.ShimmerAdListener

import org.json.JSONObject

import app.media.a80
import app.media.a90
import app.media.c80
import app.media.c90
import app.media.d80
import app.media.ld0
import app.media.lk
import app.media.nt0
import app.media.p70
import app.media.p80
import app.media.r80
import app.media.s70
import app.media.sm
import app.media.t80
import app.media.u70
import app.media.vu0
import app.media.w80
import app.media.xn0
import app.media.xq
import app.media.yq
import app.media.zn0

import app.core.v8_2
import app.core.x8_2

// kind selects which behaviour the shared callback methods run
class AdHelper(@JvmField var kind: Int) : c0_2, e7.a_2, f9.a_2, i9.c_2,
    n9.c_2, p70, d80, ja.n_2 {

    /**
     * The no-arg form uses kind 3. With that kind, a() treats its argument as an xn0 and i()
     * returns the default ja.m_2(true).
     */
    constructor() : this(3)

    companion object {

        @JvmField
        var instance: AdHelper? = null

        @JvmStatic
        fun loadNativeAd(
            context: Context,
            frameLayout: FrameLayout,
            shimmerLayout: ShimmerFrameLayout
        ) {
            // Without a network no request is made and no listener is attached to clear the
            // placeholder, so the shimmer is hidden here directly.
            if (isNetworkAvailable(context)) {
                val builder = l5.c_2(context, context.resources.getString(R.string.native_ids))
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                builder.b(NativeAdCallback(layoutInflater as LayoutInflater, frameLayout, shimmerLayout, 0))
                builder.c(ShimmerAdListener(shimmerLayout, 0))
                val innerBuilder = s3.l_2()
                innerBuilder.a = false
                val innerOptions = s3.l_2(innerBuilder)
                val optionsBuilder = b6.c_2()
                optionsBuilder.e = innerOptions
                builder.d(b6.c_2(optionsBuilder))
                val adLoader = builder.a()
                adLoader.a(l5.f_2(l5.e_2()))
            } else {
                shimmerLayout.visibility = View.GONE
            }
        }

        // Matching is against localized strings, so the label must come from the current locale's
        // resources. Anything unmatched gives TYPE_OTHER. The results are the same as
        // getPostalAddressType.
        @JvmStatic
        fun getAddressType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
            }

        @JvmStatic
        fun getEventType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.anniversary) -> ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                context.getString(R.string.birthday) -> ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.Event.TYPE_OTHER
            }

        @JvmStatic
        fun getPostalAddressType(context: Context, value: String): Int =
            when (value) {
                context.getString(R.string.home) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                context.getString(R.string.work) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK
                context.getString(R.string.other) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
                context.getString(R.string.custom) -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM
                else -> ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
            }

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

        @JvmStatic
        fun loadBannerAd(
            activity: Activity,
            frameLayout: FrameLayout,
            shimmerLayout: ShimmerFrameLayout
        ) {
            if (isNetworkAvailable(activity)) {
                val adView: l5.k_2 = l5.i_2(activity)
                adView.setAdUnitId(activity.getString(R.string.banner_ids))
                frameLayout.addView(adView)
                val requestBuilder = l5.e_2()
                val adRequest = l5.f_2(requestBuilder)
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                // This truncates rather than rounds, so the computed width never exceeds the
                // screen. For example, 1080px at density 2.75 is 392.7dp and becomes 392.
                val widthDp = (outMetrics.widthPixels / outMetrics.density).toInt()
                val defaultSize: l5.g_2 = l5.g_2.i
                val sharedInstance: n1.h_2 = w5.d_2.b
                val resources: Resources? = (activity.applicationContext ?: activity).resources
                val displayMetrics: DisplayMetrics? = resources?.displayMetrics
                val heightDp: Int =
                    if (resources != null && displayMetrics != null && resources.configuration != null) {
                        // Height is rounded, unlike the width above, so 392.7 would become 393
                        // here.
                        Math.round(displayMetrics.heightPixels / displayMetrics.density)
                    } else {
                        -1
                    }
                val adSize: l5.g_2
                // A value of -1 means the screen height could not be read. In that case the fixed
                // size l5.g_2.m is used and the computed width is ignored.
                if (heightDp == -1) {
                    adSize = l5.g_2.m
                } else {
                    // height: 15% of the screen, at most 90dp, at least 50dp
                    val maxHeight = Math.min(90, Math.round(heightDp * 0.15f))
                    // Worked widths in dp: 360 gives round(360 / 320 * 50) = 56, 500 falls in the
                    // flat band and gives 68, 600 gives round(600 / 468 * 60) = 77, 640 gives 81,
                    // and 700 gives round(700 / 728 * 90) = 87. Each scaled band keeps the shape
                    // of its base size: 320x50, 468x60 or 728x90.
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
                    // The 50 floor is applied last, so it overrides the 15% cap. On a screen 300dp
                    // tall the cap is round(45) = 45, but the banner still gets 50. With 640dp of
                    // height the cap is 90, and a 360dp-wide screen keeps its 56.
                    val adHeight: Int = Math.max(Math.min(scaledHeight, maxHeight), 50)
                    adSize = l5.g_2(widthDp, adHeight)
                }
                // This is set on whichever size was chosen, the fixed one or the computed one.
                adSize.d = true
                adView.setAdSize(adSize)
                adView.a(adRequest)
                val adListener = ShimmerAdListener(shimmerLayout, 5)
                adView.setAdListener(adListener)
            } else {
                shimmerLayout.visibility = View.GONE
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // The valid range is 0 to size - 1. For size 3, index 3 throws, and size 0 rejects
            // every index.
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

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // The end is inclusive, so for size 3 index 3 is accepted. With size 0, only index 0
            // passes.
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

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. So (-1, -2, 5) throws IndexOutOfBoundsException,
            // while (2, 1, 5) passes the bounds check and then fails the require with
            // IllegalArgumentException. An empty range such as (3, 3, 5) is accepted.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
        }

        @JvmStatic
        fun buildAdConfig(
            fakeStore: g8.b_2
        ): n9.a_2 {
            val sessionData = m0.s_2(8, 4)
            val featureFlags = s3.l_2(true, false, false)
            // valid for one hour
            val expiresAtMillis = System.currentTimeMillis() + 3600000
            return n9.a_2(expiresAtMillis, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun getToolbar(): Toolbar = MainActivity.toolbar

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetworkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo
            // isConnected reports that a network link exists, not that the internet is reachable.
            // With no active network the result is false.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        @JvmStatic
        fun populateNativeAdView(nativeAd: yq, adView: NativeAdView) {
            val mediaContent: s5.r2_2? = nativeAd.g()
            if (mediaContent != null) {
                val videoController: g.c_2 = mediaContent.b
                val mediaContentDelegate: lk = mediaContent.a
                try {
                    if (mediaContentDelegate.j() != null) {
                        videoController.D(mediaContentDelegate.j())
                    }
                } catch (e: RemoteException) {
                    z6.r0_2.Z("Exception occurred while getting video controller", e)
                }
            }
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            val headline = adView.getHeadlineView() as? TextView
            if (headline != null) {
                headline.text = nativeAd.b()
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
                // when an asset is missing.
                headline.visibility = if (nativeAd.b() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            val bodyView = adView.getBodyView() as? TextView
            if (bodyView != null) {
                bodyView.text = nativeAd.a()
                bodyView.visibility = if (nativeAd.a() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setAdvertiserView(adView.findViewById<View>(R.id.ad_advertiser))
            val advertiserView = adView.getAdvertiserView() as? TextView
            if (advertiserView != null) {
                advertiserView.text = nativeAd.e()
                advertiserView.visibility = if (nativeAd.e() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            val callToAction = adView.getCallToActionView() as? Button
            if (callToAction != null) {
                callToAction.text = nativeAd.f()
                callToAction.visibility = if (nativeAd.f() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            val imageView = adView.getIconView() as? ImageView
            if (imageView != null) {
                val icon: xq? = nativeAd.c
                imageView.setImageDrawable(icon?.b)
                imageView.visibility = if (icon != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setMediaView(adView.findViewById<MediaView>(R.id.appinstall_media))
            val mediaView: MediaView? = adView.getMediaView()
            if (mediaView != null) {
                mediaView.setMediaContent(nativeAd.g())
                mediaView.visibility = if (nativeAd.g() == null) View.INVISIBLE else View.VISIBLE
            }

            // This runs after every asset view has been registered and filled, so the ad is bound
            // to the final set of views. A failure is only printed, and the filled views stay as
            // they are.
            try {
                adView.setNativeAd(nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun populateNativeAdViewFallback(nativeAd: yq, adView: NativeAdView) {
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            val headline = adView.getHeadlineView() as? TextView
            if (headline != null) {
                headline.text = nativeAd.b()
                headline.visibility = if (nativeAd.b() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            val bodyView = adView.getBodyView() as? TextView
            if (bodyView != null) {
                bodyView.text = nativeAd.a()
                bodyView.visibility = if (nativeAd.a() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            val callToAction = adView.getCallToActionView() as? Button
            if (callToAction != null) {
                callToAction.text = nativeAd.f()
                callToAction.visibility = if (nativeAd.f() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            val imageView = adView.getIconView() as? ImageView
            if (imageView != null) {
                val icon: xq? = nativeAd.c
                imageView.setImageDrawable(icon?.b)
                imageView.visibility = if (icon != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setAdvertiserView(adView.findViewById<View>(R.id.ad_advertiser))
            val store = adView.getAdvertiserView() as? TextView
            if (store != null) {
                store.text = nativeAd.e()
                store.visibility = if (nativeAd.e() != null) View.VISIBLE else View.INVISIBLE
            }
            adView.setMediaView(adView.findViewById<MediaView>(R.id.appinstall_media))
            val mediaView: MediaView? = adView.getMediaView()
            if (mediaView != null) {
                mediaView.setMediaContent(nativeAd.g())
                mediaView.visibility = if (nativeAd.g() == null) View.INVISIBLE else View.VISIBLE
            }

            try {
                adView.setNativeAd(nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun populateNativeAdViewSimple(nativeAd: yq, adView: NativeAdView) {
            adView.setHeadlineView(adView.findViewById<View>(R.id.appinstall_headline))
            adView.setBodyView(adView.findViewById<View>(R.id.tv_body))
            adView.setCallToActionView(adView.findViewById<View>(R.id.appinstall_call_to_action))
            adView.setIconView(adView.findViewById<View>(R.id.appinstall_app_icon))
            // In this method the advertiser view is registered as the store view, whereas the
            // other two populate methods register it as the advertiser view.
            adView.setStoreView(adView.findViewById<View>(R.id.ad_advertiser))
            // Views here are cast without a check. If an asset view in the layout has another
            // type, this throws ClassCastException instead of skipping the view as the methods
            // above do. This method registers no media view.
            if (nativeAd.b() != null) {
                val headlineView: View? = adView.getHeadlineView()
                if (headlineView != null) {
                    headlineView.visibility = View.VISIBLE
                    (headlineView as TextView).text = nativeAd.b()
                }
            } else {
                val headlineView: View? = adView.getHeadlineView()
                if (headlineView != null) {
                    headlineView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.a() != null) {
                val bodyView: View? = adView.getBodyView()
                if (bodyView != null) {
                    bodyView.visibility = View.VISIBLE
                    (bodyView as TextView).text = nativeAd.a()
                }
            } else {
                val bodyView: View? = adView.getBodyView()
                if (bodyView != null) {
                    bodyView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.f() != null) {
                val callToActionView: View? = adView.getCallToActionView()
                if (callToActionView != null) {
                    callToActionView.visibility = View.VISIBLE
                    (callToActionView as TextView).text = nativeAd.f()
                }
            } else {
                val callToActionView: View? = adView.getCallToActionView()
                if (callToActionView != null) {
                    callToActionView.visibility = View.INVISIBLE
                }
            }
            val icon: xq? = nativeAd.c
            if (icon != null) {
                val iconView: View? = adView.getIconView()
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    (iconView as ImageView).setImageDrawable(icon.b)
                }
            } else {
                val iconView: View? = adView.getIconView()
                if (iconView != null) {
                    iconView.visibility = View.INVISIBLE
                }
            }
            if (nativeAd.e() != null) {
                val storeView: View? = adView.getStoreView()
                if (storeView != null) {
                    storeView.visibility = View.VISIBLE
                    (storeView as TextView).text = nativeAd.e()
                }
            } else {
                val storeView: View? = adView.getStoreView()
                if (storeView != null) {
                    storeView.visibility = View.INVISIBLE
                }
            }
            // This call is not wrapped in try, so a failure here reaches the caller, unlike in the
            // other two populate methods.
            adView.setNativeAd(nativeAd)
        }
    }

    override fun a(o: Any?) {
        // Each kind casts o to one fixed type, and an object of another type throws
        // ClassCastException. Any kind outside 0 to 28 falls through to ld0.
        when (kind) {
            0 -> (o as nt0).P()
            1 -> {
                o as nt0?
            }
            2 -> (o as nt0).z3()
            3 -> (o as xn0).q0()
            4 -> (o as nt0).k()
            5 -> (o as xn0).t()
            6 -> (o as vu0).t()
            7 -> (o as zn0).q0()
            8 -> (o as vu0).q0()
            9 -> (o as nt0).q0()
            10 -> (o as xn0).e()
            11 -> (o as vu0).e()
            12 -> (o as s70).e()
            13 -> (o as u70).h()
            14 -> (o as u70).l()
            15 -> (o as a80).j()
            16 -> (o as c80).e()
            17 -> (o as p80).g()
            18 -> (o as p80).x()
            19 -> (o as r80).r()
            20 -> (o as r80).o()
            21 -> (o as t80).e()
            22 -> (o as t80).t()
            23 -> (o as w80).C()
            24 -> (o as a90).E0()
            25 -> (o as a90).q0()
            26 -> {
                val entry = o as c90
                // runs only once per entry
                if (!entry.c) {
                    entry.b.b(entry.a)
                    // The flag is set only after the call returns. If entry.b.b throws, the entry
                    // stays unmarked and a later call runs it again.
                    entry.c = true
                }
            }
            27 -> (o as sm).f()
            28 -> (o as sm).t()
            else -> (o as ld0).b()
        }
    }

    override fun b() {
        //Nothing to do
    }

    override fun c(
        fakeStore: g8.b_2,
        jsonObject: JSONObject?
    ): n9.a_2 =
        buildAdConfig(fakeStore)

    override fun d(): String? = null

    /**
     * The value of the first line is discarded, but its cast throws if the stored object is not an
     * x8_2. The cast on the return throws if the flag is null or not a Boolean.
     */
    override fun e(): Any? {
        v8_2.b.get() as x8_2
        return x8_2.d.a() as Boolean
    }

    override fun f(l: Long, byteArray: String?) {
        //Nothing to do
    }

    override fun h(p0: Bundle?) {
        c8.e_2.d.w("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }

    override fun i(): Any =
        when (kind) {
            // Kinds 12 to 15 each return a new empty collection on every call. The TreeSet,
            // ConcurrentSkipListMap and TreeMap use natural ordering, so adding an element or key
            // that is null or not Comparable throws.
            12 -> TreeSet<Any>()
            13 -> ArrayDeque<Any>()
            14 -> ConcurrentSkipListMap<Any, Any>()
            15 -> TreeMap<Any, Any>()
            else -> ja.m_2(true)
        }

    /**
     * This returns null whether or not the task succeeded. A failure is only logged, never
     * rethrown.
     */
    override fun q(task: Task<*>): Any? {
        if (!task.g()) {
            c8.e_2.d.y("Error fetching settings.", task.d())
        }
        return null
    }
}
