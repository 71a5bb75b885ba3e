/*
 * Wraps the private SharedPreferences file "APP_PREF". Each instance creates one Editor and shares
 * it. Edits made through the same instance therefore pile up until some caller applies or commits
 * them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.group.contactlist.calldialer.R;

/**
 * The app's settings file. Callers read sharedPreferences and write through editor, then apply or
 * commit themselves.
 */
public final class AppPreferences {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    /** The stored language code ("eng", "de", ...), or null when none was chosen. */
    public String getLanguage() {
        return sharedPreferences.getString("is_language", null);
    }

    /** The account the contacts list is filtered by; all contacts when none was chosen. */
    public String getSelectedFilter() {
        // The default is read from resources on every call, so it follows the current language.
        return sharedPreferences.getString("selected_account", context.getString(R.string.all_contacts));
    }

    public void setSwitchState(boolean state) {
        // Unlike the shared-editor pattern, this write applies itself. apply stores
        // asynchronously, and the in-memory value updates at once.
        editor.putBoolean("is_switch", state).apply();
    }
}
