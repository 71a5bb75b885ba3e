package com.group.contactlist.calldialer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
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

import l5.e_2;
import l5.f_2;
import l5.p_2;

import app.ads2.DialogOkListener;
import app.ads2.InitializationListener;

import s5.b3_2;
import s5.l2_2;
import s5.m2_2;
import s5.n2_2;
import s5.r_2;

import app.media.ii;
import app.media.ij;
import app.media.oe;
import app.media.yo;

import w5.b_2;

import w8.g_2;

import ya.AppPreferences;

import app.core.r0_2;

/**
 * Process-wide setup and the app-open ad trigger. It registers itself for activity callbacks to
 * know which activity was resumed last, and for process lifecycle events to react when the app
 * comes back to the foreground.
 */
public final class MyApplication extends Application
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Holds the activity resumed last. It is set in onActivityResumed and cleared only when that
     * same activity is destroyed. Being static, it lives as long as the process.
     */
    public static Activity currentActivity = null;
    public static boolean appOpenAdEnabled = true;
    /**
     * Read in onMoveToForeground so that no second ad is requested while one is showing. Nothing
     * in this class sets it.
     */
    public static boolean appOpenAdShowing = false;

    public AppPreferences settings;

    @Override
    public final void onCreate() {
        super.onCreate();
        g_2.e(this);
        AppMetricaConfig appmetrica_config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        Intrinsics.checkNotNullExpressionValue(appmetrica_config, "newConfigBuilder(\"YOUR_APPMETRICA_API_KEY\").build()");
        AppMetrica.activate(this, appmetrica_config);

        settings = new AppPreferences(this);
        // A null or empty stored language leaves the system default locale untouched.
        String w_lang = new AppPreferences(this).getLanguage();
        if (w_lang != null && w_lang.length() != 0) {
            Locale.setDefault(new Locale(w_lang));
        }

        AppPreferences appPreferences = settings;
        Intrinsics.checkNotNull(appPreferences);
        // A missing key counts as true, so a fresh install starts in MODE_NIGHT_NO (1). False
        // selects MODE_NIGHT_YES (2).
        if (appPreferences.preferences.getBoolean("is_switch", true)) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else {
            AppCompatDelegate.setDefaultNightMode(2);
        }

        // From API 28, WebView refuses to share one data directory between processes of the same
        // app, so every process other than the main one gets its own suffix. This must run before
        // any WebView is created in that process.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!Intrinsics.areEqual(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Ads SDK start-up: only the first caller runs the initialization, later ones are queued or notified
        InitializationListener initializationListener = new InitializationListener();
        n2_2 mobileAdsManager = n2_2.e();
        boolean startInitialization = false;
        synchronized (mobileAdsManager.a) {
            if (mobileAdsManager.c) {
                mobileAdsManager.b.add(initializationListener);
            } else if (mobileAdsManager.d) {
                mobileAdsManager.d();
            } else {
                mobileAdsManager.c = true;
                mobileAdsManager.b.add(initializationListener);
                startInitialization = true;
            }
        }

        // Start-up runs outside lock a and under lock e. Only the caller that set c in the block
        // above gets here.
        if (startInitialization) {
            Context context = this;
            synchronized (mobileAdsManager.e) {
                try {
                    mobileAdsManager.c(context);
                    mobileAdsManager.f.G3(new m2_2(mobileAdsManager));
                    mobileAdsManager.f.K2(new yo());

                    p_2 requestConfig = mobileAdsManager.g;
                    // The request configuration is sent only when at least one of its two fields
                    // differs from -1.
                    if (requestConfig.a != -1 || requestConfig.b != -1) {
                        try {
                            mobileAdsManager.f.h1(new b3_2(requestConfig));
                        } catch (RemoteException e) {
                            r0_2.Z("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e2) {
                    r0_2.e0("MobileAdsSettingManager initialization failed", e2);
                }

                ii.a(context);
                // Thread choice: b_2.a when ij.a and ii.ya are both true, otherwise b_2.b when
                // ij.b and ii.ya are both true, otherwise synchronously on the calling thread.
                if (!((Boolean) ij.a.l()) || !((Boolean) r_2.d.c.a(ii.ya))) {
                    if (!((Boolean) ij.b.l()) || !((Boolean) r_2.d.c.a(ii.ya))) {
                        r0_2.R("Initializing on calling thread");
                        mobileAdsManager.b(context);
                    } else {
                        b_2.b.execute(new l2_2(mobileAdsManager, context, 1));
                    }
                } else {
                    r0_2.R("Initializing on bg thread");
                    b_2.a.execute(new l2_2(mobileAdsManager, context, 0));
                }
            }
        }

        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // An empty VmPolicy builder replaces any earlier VM policy with one that detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    /**
     * The process-wide ON_START fires when the first activity starts after the app was in the
     * background, before that activity resumes. At that point currentActivity still holds the
     * activity resumed last, which is null on a cold start, so no ad is requested then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        // These screens never get an app-open ad: splash, intro, second page,
        // Activity_Permission_DefaultScreen, the pop-up and NewCallActivity.
        boolean z = activity instanceof SplashActivity ? true : activity instanceof IntroScreenActivity ? true : activity instanceof SecondpageActivity ? true : activity instanceof Activity_Permission_DefaultScreen ? true : activity instanceof Con_PopUpActivity ? true : activity instanceof NewCallActivity;
        if (z || !appOpenAdEnabled || appOpenAdShowing) {
            return;
        }
        e_2 builder = new e_2();
        f_2 request = new f_2(builder);
        oe.a(this, getString(R.string.appopen_id), request, new DialogOkListener());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The identity check keeps the reference when some other activity, not the tracked one, is
        // destroyed.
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
