/*
 * Switches a window to drawing behind the system bars and colours both bars with scrims from their
 * styles. Only the status bar's look depends on statusBarIsDark, which picks both its scrim and
 * its icon appearance.
 */
package app.task;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class EdgeToEdgeApi23 implements EdgeToEdgeImpl {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        // With decor fitting turned off, content lays out under the bars, so the views have to
        // handle the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        // The navigation bar always takes the dark scrim; navigationBarIsDark is not read.
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
        // A light status bar appearance means dark icons. It is set exactly when the status bar is
        // not dark, which matches the lightScrim chosen above.
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(!statusBarIsDark);
    }
}
