/*
 * Wraps the base context in a configuration that carries the language stored in AppPreferences.
 * Then onCreate inflates the layout passed to the constructor, attaches an insets listener to
 * R.id.main, hides the navigation bar and creates the preferences object. Only after that does it
 * call the subclass's setupViews(), so subclasses can read preferences there. The stored text
 * color is applied last, so views added in setupViews are covered. onResume repaints the window
 * and action bar background from "MyPrefs" each time the screen comes back.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.group.contactlist.calldialer.R;

import java.util.Locale;

import com.group.contactlist.calldialer.Activity.CustomizeActivity;

import insets.WindowInsetsListener;
import prefs.AppPreferences;

// Base screen that applies the saved language, hides the navigation bar and
// applies the saved background and text colors. Subclasses set up their views
// in setupViews().
public abstract class BaseLocaleActivity extends AppCompatActivity {

    /**
     * Layout inflated in onCreate; this layout must contain a view with id R.id.main, which
     * receives the insets listener.
     */
    public final int layoutResId;

    public AppPreferences preferences;

    @Override
    public final void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the preferences field is not set yet and a
        // fresh AppPreferences is built on newBase. When getLanguage returns null, the context
        // passes through unchanged and the device locale stays in effect.
        String language = new AppPreferences(newBase).getLanguage();
        final Locale locale;
        if (language != null) {
            locale = new Locale(language);
            // Also changes the process-wide default locale, which affects formatting everywhere in
            // the app, not only this screen's resources.
            Locale.setDefault(locale);
            Configuration configuration = newBase.getResources().getConfiguration();
            // Works on a copy so the Configuration object held by the incoming resources is not
            // changed.
            Configuration newConfig = new Configuration(configuration);
            newConfig.setLocale(locale);
            Context wrappedContext = newBase.createConfigurationContext(newConfig);
            super.attachBaseContext(wrappedContext);
            return;
        }
        super.attachBaseContext(newBase);
    }

    public BaseLocaleActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public abstract void setupViews();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(layoutResId);
        View mainView = findViewById(R.id.main);
        WindowInsetsListener insetsListener = new WindowInsetsListener(3);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        View decorView = getWindow().getDecorView();
        // From API 30 the WindowInsetsController hides the navigation bar, and the bars reappear
        // briefly on a swipe.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Before API 30 the legacy flags are used, and the value 48 is
            // Configuration.UI_MODE_NIGHT_MASK. Outside night mode, 12290 = 8192 (light status
            // bar) | 4096 (immersive sticky) | 2 (hide navigation). When the masked value is 32
            // (night), the current 8192 bit is kept as it is and only 2 and 4096 are added.
            int uiMode = getResources().getConfiguration().uiMode & 48;
            int systemUiVisibility;
            if (uiMode != 1 && uiMode != 32) {
                decorView = getWindow().getDecorView();
                systemUiVisibility = 12290;
            } else {
                systemUiVisibility = decorView.getSystemUiVisibility() & 8192 | 2 | 4096;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        setPreferences(new AppPreferences(this));
        setupViews();
        View rootView = getWindow().getDecorView().getRootView();
        // Falls back to R.color.text_color when no "selected_text_color" is stored.
        CustomizeActivity.applyTextColorRecursively(rootView, new TextColorSetter(getSharedPreferences("MyPrefs", 0).getInt("selected_text_color", getResources().getColor(R.color.text_color))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a color changed on another screen shows up on return. The
        // default -1 is the int 0xFFFFFFFF, which is opaque white.
        ColorDrawable colorDrawable = new ColorDrawable(getSharedPreferences("MyPrefs", 0).getInt("selected_color", -1));
        getWindow().getDecorView().setBackgroundColor(colorDrawable.getColor());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.setBackgroundDrawable(colorDrawable);
    }

    public void setPreferences(AppPreferences appPreferences) {
        preferences = appPreferences;
    }
}
