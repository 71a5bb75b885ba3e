/*
 * Shows a post-call screen with a banner ad, four icon tabs over a ViewPager, and close and call
 * buttons. onCreate binds every view field, loads the ad into its container and links the tabs
 * with the pager, then posts delayed work to the main looper. getPhotoUri, getDisplayName and
 * hasContact each query the Contacts Provider's PhoneLookup filter URI for one number; getPhotoUri
 * also keeps its answers in photoCache. onCreate must have run before getTabLayout or the click
 * handlers are used, because the view fields are only assigned there. Destroying the activity ends
 * the whole process.
 */
package com.group.contactlist.calldialer.CallDialog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.calllog.TabPagerAdapter;

import ads.AdLoadListener;

import callerid.ActionClickListener;
import callerid.CallerIdRequest;
import callerid.CallerIdState;
import callerid.CallerIdExit;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.tabs.TabLayout;
import com.group.contactlist.calldialer.MyApplication;
import com.group.contactlist.calldialer.R;


import insets.WindowInsetsListener;

import kotlin.jvm.internal.Intrinsics;

import tabs.TabSelectionListener;

import app.task.DispatchRunnable;

import android.text.TextUtils;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.List;

public final class NewCallActivity extends AppCompatActivity {
    /**
     * Each view field stays null until onCreate assigns it. A failed lookup ends onCreate in a
     * Kotlin uninitialized-property exception that names the view.
     */
    public FrameLayout bannerContainer;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView closeImage;
    public RelativeLayout bannerLayout;
    public TextView callTimeView;
    public TextView callTypeView;
    public TextView callDurationView;
    public TextView privateNumberView;
    public ImageView profileImage;
    public ImageView callImage;
    public TranslateAnimation slideAnimation;

    // Tab icons
    public final List iconResIds = CollectionsKt.listOf(
            new Integer[]{R.drawable.drawer, R.drawable.tab_message, R.drawable.notification, R.drawable.__dot}
    );

    // Photo URIs already looked up, keyed by phone number
    public final LinkedHashMap photoCache = new LinkedHashMap();

    public static String lastCallNumber;

    /**
     * setContentView has to run before any findViewById below, or every lookup would return null
     * and fail its not-null check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is turned on before the layout is set. The root view R.id.main then
        // passes its window insets to WindowInsetsListener(4).
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_new_call);
        ViewCompat.setOnApplyWindowInsetsListener(
                this.findViewById(R.id.main),
                new WindowInsetsListener(4)
        );
        // The action bar is hidden only when the theme supplies one; otherwise getSupportActionBar
        // returns null and this step is skipped.
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "activity.window.decorView");
        // On API 30 and above the navigation bars are hidden through WindowInsetsController, and a
        // swipe brings them back only briefly. Older versions take the deprecated
        // setSystemUiVisibility path, with the flags chosen from bits of the configuration's
        // uiMode.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowInsetsController insetsController = view.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
        else {
            switch (getResources().getConfiguration().uiMode & 0x30) {
                case 1:
                case 32:
                    view.setSystemUiVisibility(view.getSystemUiVisibility() & 0x2000 | 0x2 | 0x1000);
                    break;
                default:
                    view = this.getWindow().getDecorView();
                    view.setSystemUiVisibility(12290);
            }
        }
        // The banner container is looked up first because the ad view is added to it before any
        // other view is bound.
        final View bannerContainerView = this.findViewById(R.id.fl_main_banneredit);
        Intrinsics.checkNotNullExpressionValue(bannerContainerView, "findViewById(R.id.fl_main_banneredit)");
        this.bannerContainer = (FrameLayout)bannerContainerView;
        final View shimmerView = this.findViewById(R.id.shimmer_container_native);
        Intrinsics.checkNotNullExpressionValue(shimmerView, "findViewById(R.id.shimmer_container_native)");
        final ShimmerFrameLayout shimmer = (ShimmerFrameLayout)shimmerView;
        final FrameLayout bannerContainer = this.bannerContainer;
        if (bannerContainer != null) {
            // The AdView is built in code, and its ad unit id comes from a string resource. The
            // size is set before loadAd is called. AdLoadListener receives the shimmer placeholder
            // and this activity.
            final BaseAdView adView = new AdView(this);
            adView.setAdUnitId(this.getString(R.string.dialog_banner));
            bannerContainer.addView(adView);
            final AdRequest.Builder requestBuilder = new AdRequest.Builder();
            final AdRequest adRequest = requestBuilder.build();
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdLoadListener(shimmer, this));
            final View tabLayoutView = this.findViewById(R.id.wsfw_tabslayout);
            Intrinsics.checkNotNullExpressionValue(tabLayoutView, "findViewById(R.id.wsfw_tabslayout)");
            this.tabLayout = (TabLayout)tabLayoutView;
            final View viewPagerView = this.findViewById(R.id.wsfw_viewpager);
            Intrinsics.checkNotNullExpressionValue(viewPagerView, "findViewById(R.id.wsfw_viewpager)");
            this.viewPager = (ViewPager)viewPagerView;
            final View bannerLayoutView = this.findViewById(R.id.rl_banner);
            Intrinsics.checkNotNullExpressionValue(bannerLayoutView, "findViewById(R.id.rl_banner)");
            this.bannerLayout = (RelativeLayout)bannerLayoutView;
            final View callTimeTextView = this.findViewById(R.id.tv_call_time);
            Intrinsics.checkNotNullExpressionValue(callTimeTextView, "findViewById(R.id.tv_call_time)");
            this.callTimeView = (TextView)callTimeTextView;
            final View callTypeTextView = this.findViewById(R.id.tvCallType);
            Intrinsics.checkNotNullExpressionValue(callTypeTextView, "findViewById(R.id.tvCallType)");
            this.callTypeView = (TextView)callTypeTextView;
            final View callDurationTextView = this.findViewById(R.id.tv_call_duration);
            Intrinsics.checkNotNullExpressionValue(callDurationTextView, "findViewById(R.id.tv_call_duration)");
            this.callDurationView = (TextView)callDurationTextView;
            final View privateNumberTextView = this.findViewById(R.id.privatenumber);
            Intrinsics.checkNotNullExpressionValue(privateNumberTextView, "findViewById(R.id.privatenumber)");
            this.privateNumberView = (TextView)privateNumberTextView;
            final View profileImageView = this.findViewById(R.id.iv_profile);
            Intrinsics.checkNotNullExpressionValue(profileImageView, "findViewById(R.id.iv_profile)");
            this.profileImage = (ImageView)profileImageView;
            final View callImageView = this.findViewById(R.id.iv_call);
            Intrinsics.checkNotNullExpressionValue(callImageView, "findViewById(R.id.iv_call)");
            this.callImage = (ImageView)callImageView;
            // Each type argument 1 is Animation.RELATIVE_TO_SELF, so X moves from one full view
            // width down to zero. For a view 1080 pixels wide, the motion starts 1080 px to the
            // right and ends in place after 500 ms at constant speed.
            this.slideAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
            final TranslateAnimation slideAnimation = this.slideAnimation;
            Intrinsics.checkNotNull(slideAnimation);
            slideAnimation.setDuration(500L);
            slideAnimation.setInterpolator(new LinearInterpolator());
            // The four tabs are added in a fixed order. Their count, 4, is passed to
            // TabPagerAdapter, so the pager's page count matches the tabs.
            this.getTabLayout().addTab(this.getTabLayout().newTab().setIcon(R.drawable.drawer));
            this.getTabLayout().addTab(this.getTabLayout().newTab().setIcon(R.drawable.tab_message));
            this.getTabLayout().addTab(this.getTabLayout().newTab().setIcon(R.drawable.notification));
            this.getTabLayout().addTab(this.getTabLayout().newTab().setIcon(R.drawable.__dot));
            this.getTabLayout().setTabGravity(0);
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            final int tabCount = this.getTabLayout().getTabCount();
            final TabPagerAdapter adapter = new TabPagerAdapter(this, supportFragmentManager, tabCount);
            final ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.setAdapter(adapter);
                final ViewPager pager = this.viewPager;
                if (pager != null) {
                    // Tabs and pages stay in step in both directions. A page swipe selects the
                    // matching tab through TabLayoutOnPageChangeListener, and a tab tap goes to
                    // TabSelectionListener(this, 2).
                    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.getTabLayout()));
                    this.getTabLayout().addOnTabSelectedListener(new TabSelectionListener(this, 2));
                    final View closeImageView = this.findViewById(R.id.call_result_close);
                    Intrinsics.checkNotNullExpressionValue(closeImageView, "findViewById(R.id.call_result_close)");
                    this.closeImage = (ImageView)closeImageView;
                    final View ivOneView = this.findViewById(R.id.iv_one);
                    Intrinsics.checkNotNullExpressionValue(ivOneView, "findViewById(R.id.iv_one)");
                    final ImageView ivOne = (ImageView) ivOneView;
                    // The runnable goes to the main looper, so it runs no sooner than 100 ms
                    // later. By then onCreate has returned and every field it assigns is set.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(22, this), 100);
                    final ImageView closeImage = this.closeImage;
                    if (closeImage != null) {
                        // Both buttons share ActionClickListener: mode 0 is attached to the close
                        // image and mode 1 to the call image.
                        closeImage.setOnClickListener(new ActionClickListener(this,0));
                        final ImageView callImage = this.callImage;
                        if (callImage != null) {
                            callImage.setOnClickListener(new ActionClickListener(this, 1));
                            return;
                        }
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null statements after it never run. Each one is reached only when the
                        // field checked just above is null.
                        Intrinsics.throwUninitializedPropertyAccessException("iv_call");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("call_result_close");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fl_main_banneredit");
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The animation is cancelled and the static MyApplication.appOpenAdEnabled flag is set to
     * true. Then the process exits with status 1. When System.exit succeeds it does not return, so
     * the RuntimeException is thrown only if it somehow returns.
     */
    @Override
    public final void onDestroy() {
        final TranslateAnimation slideAnimation = this.slideAnimation;
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        MyApplication.appOpenAdEnabled = true;
        System.exit(1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /*
     * Return the URI of the photo associated with the given phone number
     * from the Contacts Provider, if any.
     */
    public final String getPhotoUri(String phoneNumber) {
        // A null or empty number returns the string form of Uri.EMPTY at once. It is neither
        // queried nor cached.
        if (TextUtils.isEmpty(phoneNumber)) {
            final String emptyUri = Uri.EMPTY.toString();
            Intrinsics.checkNotNullExpressionValue(emptyUri, "EMPTY.toString()");
            return emptyUri;
        }
        final LinkedHashMap photoCache = this.photoCache;
        // A cache hit skips the query. Numbers with no photo are cached as the empty-URI string,
        // so they are not queried twice either.
        final String cachedUri = (String)photoCache.get(phoneNumber);
        if (cachedUri != null) {
            return cachedUri;
        }
        // The number is URI-encoded before it is appended. For example, "+1 555" becomes
        // "%2B1%20555", so the plus sign and the space survive as a single path segment.
        final Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final Cursor cursor = this.getContentResolver().query(lookupUri, new String[] { "photo_uri" }, (String)null, (String[])null, (String)null);
        String photoUri;
        if (cursor != null) {
            final Closeable closeable = cursor;
            try {
                // Only the first matching contact's photo_uri is read. If there are no rows,
                // photoUri is null and is handled below.
                if (cursor.moveToFirst()) {
                    photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                }
                else {
                    photoUri = null;
                }
            }
            catch (Throwable thrown) {
                // An exception inside the try is rethrown after closeFinally closes the cursor.
                // The same pattern runs in hasContact.
                try {
                    throw thrown;
                }
                finally {
                    CloseableKt.closeFinally(closeable, thrown);
                }
            }
            CloseableKt.closeFinally(closeable, null);
            // A contact without a photo gives a null column. That null is replaced with the
            // empty-URI string so callers never receive null.
            if (photoUri == null) {
                photoUri = Uri.EMPTY.toString();
                Intrinsics.checkNotNullExpressionValue(photoUri, "EMPTY.toString()");
            }
        }
        else {
            photoUri = Uri.EMPTY.toString();
            Intrinsics.checkNotNullExpressionValue(photoUri, "EMPTY.toString()");
        }
        // Every looked-up number is stored, including misses. Nothing is ever removed, so the map
        // grows by one entry for each distinct number for the life of the activity.
        photoCache.put(phoneNumber, photoUri);
        return photoUri;
    }

    /**
     * Returns the display name of the contact matching phoneNumber. It must be non-null because
     * length() is called on it directly, and with no match the result is an empty string.
     */
    public final String getDisplayName(final String phoneNumber) {
        final ContentResolver contentResolver = this.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver()");
        // A null phoneNumber throws a NullPointerException at length(), because it is dereferenced
        // before any check. Only an empty string takes this early return.
        if (phoneNumber.length() == 0) {
            final String emptyUri = Uri.EMPTY.toString();
            Intrinsics.checkNotNullExpressionValue(emptyUri, "EMPTY.toString()");
            return emptyUri;
        }
        final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final String[] projection = { "display_name", "_id" };
        String displayName = "";
        final Cursor cursor = contentResolver.query(uri, projection, (String)null, (String[])null, (String)null);
        // checkNotNull throws if the provider returns no cursor at all. An empty cursor simply
        // leaves displayName as "".
        Intrinsics.checkNotNull(cursor);
        // All matching rows are walked and each one overwrites displayName, so when a number
        // matches several contacts, the last row's name is returned. A null display_name in any
        // row fails the not-null check.
        while (cursor.moveToNext()) {
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
            Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.\u2026honeLookup.DISPLAY_NAME))");
            displayName = name;
        }
        cursor.close();
        return displayName;
    }

    /**
     * This accessor throws instead of returning null when called before onCreate has bound the tab
     * layout. The return null line is never reached.
     */
    public final TabLayout getTabLayout() {
        final TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            return tabLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        return null;
    }

    /*
     * Checks if the given phone number exists in the contact list.
     *
     * @param phoneNumber The phone number to be checked.
     * @return True if the phone number exists, false otherwise.
     *
     */
    public final boolean hasContact(String phoneNumber) {
        // An empty or null number counts as not being a contact, and no query is made.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        final Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final String[] projection = { "_id" };
        String selection = null;
        final Cursor cursor = this.getContentResolver().query(lookupUri, projection, selection, (String[])null, (String)null);
        if (cursor != null) {
            final Closeable closeable = cursor;
            boolean hasRows;
            try {
                // Any row at all counts as a match, since only the row count is checked and no
                // columns are read.
                hasRows = cursor.getCount() > 0;
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(closeable, thrown);
                }
            }
            CloseableKt.closeFinally(closeable, null);
            return hasRows;
        } else {
            return false;
        }

    }

    /*
     * Close the activity.
     */

    @Override
    public final void onBackPressed() {
        // super.onBackPressed finishes this activity by default. finishAffinity also finishes the
        // activities below it in the task that share its affinity.
        super.onBackPressed();
        this.finishAffinity();
        // The three static finishOnBack flags belong to the caller-ID classes. If any one is true,
        // finish is called again after finishAffinity.
        if (CallerIdExit.finishOnBack || CallerIdRequest.finishOnBack || CallerIdState.finishOnBack) {
            this.finish();
        }
    }
}
