package app.task;

import android.view.View;
import android.view.Window;

import m0.k2_2;

public final class EdgeToEdgeImplApi30 extends hd.q_2 {
    @Override
    public void p(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        hd.q_2.o(window, false);
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        // The navigation bar always takes the dark scrim; navigationBarIsDark is not read.
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
        new k2_2(window, view).a.L(!statusBarIsDark);
    }
}
