/*
 * Drives the language screen. A tap on one of the eight language options checks that radio button,
 * unchecks the other seven and records a language code on the activity. The confirm tap saves the
 * last recorded code to preferences and restarts into the main screen. Until that tap the code
 * lives only in the activity's languageCode field, so leaving the screen without confirming saves
 * nothing.
 */
package app.contacts.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.group.contactlist.calldialer.Activity.LanguageActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;

import prefs.AppPreferences;

public final class LanguageClickListener implements View.OnClickListener {
    // 0..7 select a language, any other value saves the choice and opens the main screen
    public final int mode;
    public final LanguageActivity activity;

    /**
     * The activity is shared by every branch: the option cases write its radio buttons and
     * languageCode, and the confirm case reads languageCode and its preferences.
     */
    public LanguageClickListener(LanguageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        LanguageActivity languageActivity = activity;
        switch (i) {
            case 0:
                // The buttons are kept exclusive by hand, with every case setting all eight
                // explicitly. Adding a language therefore needs a new case and an extra unchecked
                // line in each existing case.
                languageActivity.getRbEnglish().setChecked(true);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                // English is stored as "eng" while the other languages use two-letter codes, and
                // whatever reads the saved preference receives these exact strings.
                languageActivity.languageCode = "eng";
                break;
            // Each language case has the same shape as the English one and differs only in which
            // button is checked and which code is recorded.
            case 1:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(true);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "de";
                break;
            case 2:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(true);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "hi";
                break;

            case 3:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(true);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "ru";
                break;

            case 4:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(true);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "es";
                break;

            case 5:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(true);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "fr";
                break;

            case 6:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(true);
                languageActivity.getRbItalian().setChecked(false);
                languageActivity.languageCode = "ar";
                break;

            case 7:
                languageActivity.getRbEnglish().setChecked(false);
                languageActivity.getRbGerman().setChecked(false);
                languageActivity.getRbHindi().setChecked(false);
                languageActivity.getRbRussian().setChecked(false);
                languageActivity.getRbSpanish().setChecked(false);
                languageActivity.getRbFrench().setChecked(false);
                languageActivity.getRbArabic().setChecked(false);
                languageActivity.getRbItalian().setChecked(true);
                languageActivity.languageCode = "it";
                break;

            // Any mode outside 0 to 7 takes this save-and-continue path, not just one value.
            default:
                // Without a preferences object the choice is not saved, but the screen still moves
                // on to the main activity.
                AppPreferences appPreferences = languageActivity.prefs;
                if (appPreferences != null) {
                    // If no option was tapped, this is whatever value languageCode already held on
                    // the activity.
                    String code = languageActivity.languageCode;
                    SharedPreferences.Editor editor = appPreferences.editor;
                    // The code is saved under the key "is_language". apply updates the in-memory
                    // preferences at once and writes to disk in the background, so the next screen
                    // can read the new value immediately.
                    editor.putString("is_language", code);
                    editor.apply();
                }
                Intent intent = new Intent(languageActivity, MainActivity.class);
                // setFlags replaces any flags already on the intent with this combined value
                // rather than adding to them.
                intent.setFlags(268468224);
                languageActivity.startActivity(intent);
                // The language screen finishes right after starting the main screen, so this call
                // does not leave it behind the new activity.
                languageActivity.finish();
                break;
        }
    }
}
