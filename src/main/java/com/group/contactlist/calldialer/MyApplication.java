/*
 * Performs process-wide start-up and decides when to load an app-open ad. onCreate activates
 * AppMetrica, applies the saved language as the default locale, picks night mode from "is_switch",
 * gives secondary processes their own WebView data directory, starts the Mobile Ads SDK and
 * registers this object for activity and process lifecycle events. The activity callbacks keep
 * currentActivity pointing at the last resumed activity. When the process comes to the foreground,
 * onMoveToForeground uses that activity and the two static flags to decide whether to request an
 * app-open ad.
 */
package com.group.contactlist.calldialer;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.group.contactlist.calldialer.Activity.Con_PopUpActivity;
import com.group.contactlist.calldialer.Activity.IntroScreenActivity;
import com.group.contactlist.calldialer.Activity.SecondpageActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.CallDialog.Activity_Permission_DefaultScreen;
import com.group.contactlist.calldialer.CallDialog.NewCallActivity;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads2.AppOpenAdCallback;
import app.ads2.InitializationListener;

import prefs.AppPreferences;

public final class MyApplication extends Application
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Holds the last resumed activity. It is null before the first resume and after that activity
     * is destroyed.
     */
    public static Activity currentActivity = null;
    /**
     * This class only reads both flags, in onMoveToForeground, before each ad request.
     */
    public static boolean appOpenAdEnabled = true;
    public static boolean appOpenAdShowing = false;

    public AppPreferences settings;

    @Override
    public final void onCreate() {
        super.onCreate();
        AppMetricaConfig appMetricaConfig = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        Intrinsics.checkNotNullExpressionValue(appMetricaConfig, "newConfigBuilder(\"YOUR_APPMETRICA_API_KEY\").build()");
        AppMetrica.activate(this, appMetricaConfig);

        settings = new AppPreferences(this);
        // A null or empty saved language leaves the system default locale in place.
        String language = new AppPreferences(this).getLanguage();
        if (language != null && language.length() != 0) {
            Locale.setDefault(new Locale(language));
        }

        AppPreferences appPreferences = settings;
        Intrinsics.checkNotNull(appPreferences);
        // With no saved value, "is_switch" defaults to true, which means light mode. Only an
        // explicit false selects night mode.
        if (appPreferences.sharedPreferences.getBoolean("is_switch", true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            // Since API 28, WebView data directories cannot be shared between processes, so any
            // process other than the main one gets its process name as a suffix.
            if (!Intrinsics.areEqual(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Ads SDK start-up
        MobileAds.initialize(this, new InitializationListener());

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The builder enables no checks, so any earlier VM policy is replaced with an empty one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * The process lifecycle fires ON_START when the app as a whole comes to the foreground, not
     * for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        // Six screen types are excluded: splash, intro, second page, permission, pop-up and new
        // call.
        boolean excludedScreen = activity instanceof SplashActivity ? true : activity instanceof IntroScreenActivity ? true : activity instanceof SecondpageActivity ? true : activity instanceof Activity_Permission_DefaultScreen ? true : activity instanceof Con_PopUpActivity ? true : activity instanceof NewCallActivity;
        if (excludedScreen || !appOpenAdEnabled || appOpenAdShowing) {
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        // This only requests the ad. AppOpenAdCallback receives the load result.
        AppOpenAd.load(this, getString(R.string.appopen_id), request, new AppOpenAdCallback());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The reference is cleared only when the destroyed activity is the one being tracked, so
        // destroying a background activity keeps the current one.
        if (Intrinsics.areEqual(currentActivity, activity)) {
            currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
