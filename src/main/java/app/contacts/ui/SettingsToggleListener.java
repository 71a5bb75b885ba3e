/*
 * Saves each switch on the settings screen as a boolean in shared preferences, with the switch
 * picked by the toggleIndex given at construction. Indexes 0 to 8 map in order to
 * show_mobile_number, show_address, show_email, show_company, show_position, show_birthdate,
 * show_website, show_note and show_related_person. Every other index writes show_device_email.
 * Each change is written through the editor held by the activity's AppPreferences. When that
 * preferences object is null, the change is dropped without any error.
 */
package app.contacts.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.group.contactlist.calldialer.Activity.SettingsActivity;

import prefs.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the preference key; values outside 0 to 8, negatives included, all fall to
     * show_device_email.
     */
    public final int toggleIndex;

    public final SettingsActivity settingsActivity;

    public SettingsToggleListener(SettingsActivity settingsActivity, int toggleIndex) {
        this.toggleIndex = toggleIndex;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read once before the switch, so each branch works on the same activity reference.
        SettingsActivity settingsActivity = this.settingsActivity;
        switch (this.toggleIndex) {
            case 0: {
                // Throws if the activity passed to the constructor was null, before any preference
                // is touched.
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Null until the activity sets it, so toggling a switch earlier leaves the stored
                // value unchanged.
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    // The editor comes from a field on AppPreferences and is used as it is, not
                    // fetched again for each change.
                    SharedPreferences.Editor editor = preferences.editor;
                    // Stores the new checked state, so turning a switch off writes false rather
                    // than removing the key.
                    editor.putBoolean("show_mobile_number", isChecked);
                    // apply updates the in-memory values at once and writes to disk in the
                    // background without returning a result, so the click handler does not wait on
                    // storage.
                    editor.apply();
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_address", isChecked);
                    editor.apply();
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_email", isChecked);
                    editor.apply();
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_company", isChecked);
                    editor.apply();
                }
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_position", isChecked);
                    editor.apply();
                }
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_birthdate", isChecked);
                    editor.apply();
                }
                break;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_website", isChecked);
                    editor.apply();
                }
                break;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_note", isChecked);
                    editor.apply();
                }
                break;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_related_person", isChecked);
                    editor.apply();
                }
                break;
            }
            // Besides index 9, this branch also catches any unexpected index, so a wrong index
            // saves to show_device_email instead of failing.
            default: {
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                AppPreferences preferences = settingsActivity.preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putBoolean("show_device_email", isChecked);
                    editor.apply();
                }
                break;
            }
        }
    }
}
