/*
 * Shows a pop-up screen with an OK button and hides the navigation bar. On API 30 and above this
 * goes through WindowInsetsController. On older versions it sets system UI visibility flags, and
 * the flags chosen depend on the uiMode bits masked with 48. The OK button's clicks go to a
 * ClickDispatcher with code 4.
 */
package com.group.contactlist.calldialer.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.ClickDispatcher;

public final class Con_PopUpActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_pop_up);

        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                // With this behaviour, a swipe brings the hidden bars back only for a short time.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            int nightMode = getResources().getConfiguration().uiMode & 48;
            int visibility;
            if (nightMode != 1 && nightMode != 32) {
                decorView = getWindow().getDecorView();
                // 12290 is 8192 | 4096 | 2. This branch replaces all current flags with that
                // value, while the other branch keeps the existing flags and only clears 8192.
                visibility = 12290;
            } else {
                // In night mode the light-status-bar bit (8192) is cleared from the current flags,
                // and hidden navigation (2) and immersive sticky (4096) are added.
                visibility = decorView.getSystemUiVisibility() & ~8192 | 2 | 4096;
            }
            decorView.setSystemUiVisibility(visibility);
        }

        ((LinearLayout) findViewById(R.id.btn_ok)).setOnClickListener(new ClickDispatcher(4, this));
    }
}
