/*
 * Checks the screens reached from the main screen's overflow menu: settings, its dialogs,
 * language, about and customize. Each test begins in setUp with a fresh app that holds every
 * permission. Helpers build the main screen and wait for its posted work, open settings through
 * the popup menu, insert a contact through the contacts provider, and lay out the contacts list to
 * find a row. Tests either change a setting and check the screen that shows it, or write
 * preferences first and check that each screen opens on them.
 */
package com.group.contactlist.calldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.Activity.AboutActivity;
import com.group.contactlist.calldialer.Activity.CustomizeActivity;
import com.group.contactlist.calldialer.Activity.LanguageActivity;
import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import prefs.AppPreferences;

/** Settings, language, about and customize, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Every test builds its screens after these two calls, so none has to pass through the
        // permission screens.
        AppHost.start();
        AppHost.grantAll();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the main screen's posted work, so callers see it after its first load.
        AppHost.idle(2);
        return main;
    }

    private static SettingsActivity openSettings(MainActivity main) {
        // The three-dot view shows a popup menu. Its click listener is then called directly with
        // the settings item, the same call a tap on that row would make.
        main.findViewById(R.id.iv_vert_dots).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_settings));
        // The generic result is cast to SettingsActivity at the return, so a different screen
        // opening here fails with a ClassCastException.
        return AppHost.follow(main);
    }

    /**
     * Sends four inserts in one batch: a raw contact with no account, then name, phone and email
     * data rows. withValueBackReference(raw_contact_id, 0) fills each row with the id produced by
     * the first insert, so all three rows belong to the one contact. data1 holds the value. For
     * Phone, data2 2 is TYPE_MOBILE; for Email, data2 1 is TYPE_HOME.
     */
    private static void addContact(String name, String number, String email) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_name", null).withValue("account_type", null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue("data1", name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue("data1", number).withValue("data2", 2).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue("data1", email).withValue("data2", 1).build());
        // applyBatch throws if an insert fails, and the exception fails the test instead of
        // leaving it with no contact.
        AppHost.app().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** The first contact row of the contacts tab. */
    private static View firstContactRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcvMainContacts);
        // A RecyclerView creates its rows only when it is measured and laid out. The list is
        // forced to an exact 480 by 800 box so its visible rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows holding a tv_name view count, so any other kind of row in the list is
            // skipped. An empty list reaches the AssertionError below.
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no contact row");
    }

    @Test
    public void fontSizeAndThumbnailsChangeContactRows() throws Exception {
        // The contact is inserted before the main screen is built, so the main screen's first load
        // already includes it.
        addContact("Anna Berg", "5550100", "anna@example.com");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle(2);
        MainActivity main = controller.get();
        SettingsActivity settings = openSettings(main);
        // Moves main to the background as the settings screen covers it, so that restart and
        // resume below run its return-to-foreground path with the new settings.
        controller.pause().stop();
        // Each click toggles its checkbox once. The asserts at the end expect thumbnails and
        // numbers hidden, so both boxes start checked.
        settings.findViewById(R.id.cb_show_contact_thumbnails).performClick();
        settings.findViewById(R.id.cb_show_phone_numbers).performClick();
        settings.findViewById(R.id.ll_font_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButtonLarge).performClick();
        dialog.findViewById(R.id.tv_font_size_ok).performClick();
        // The OK button of the font-size dialog also finishes the settings screen.
        assertTrue(settings.isFinishing());
        controller.restart().resume();
        AppHost.idle(2);
        View row = firstContactRow(main);
        TextView name = row.findViewById(R.id.tv_name);
        assertEquals("Anna Berg", name.getText().toString());
        // Large means 18 sp, converted to pixels with the screen's metrics; at a scale of 1 that
        // gives 18 px. The 0.01 tolerance absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, main.getResources().getDisplayMetrics()), name.getTextSize(), 0.01f);
        assertEquals(View.GONE, row.findViewById(R.id.rl_image_bg_color).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_number).getVisibility());
    }

    @Test
    public void hiddenEmailFieldIsHiddenOnDetails() throws Exception {
        addContact("Anna Berg", "5550100", "anna@example.com");
        MainActivity main = main();
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.ll_manage_shown_contact_fields).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cb_email).performClick();
        // Clearing the email box and confirming closes the dialog. The details screen opened next
        // hides the email row but keeps the mobile number.
        dialog.findViewById(R.id.tv_contact_field_ok).performClick();
        assertFalse(dialog.isShowing());
        firstContactRow(main).performClick();
        Activity details = AppHost.follow(main);
        assertEquals(View.GONE, details.findViewById(R.id.ll_email).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_mobile_number).getVisibility());
    }

    @Test
    public void customizeOpensFromSettingsAndBackCloses() {
        SettingsActivity settings = openSettings(main());
        settings.findViewById(R.id.ll_customize_color).performClick();
        Activity customize = AppHost.follow(settings);
        assertTrue(customize instanceof CustomizeActivity);
        ViewGroup toolbar = customize.findViewById(R.id.language_toolbar);
        // The toolbar's back arrow is found by type rather than id: every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(customize.isFinishing());
    }

    @Test
    public void shareAndPrivacyOpenTheirAppsAndRateWithoutStoreShowsToast() {
        SettingsActivity settings = openSettings(main());
        settings.findViewById(R.id.ll_share_app).performClick();
        Intent share = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        Intent privacy = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());
        // From here on, Robolectric throws ActivityNotFoundException for a started intent that no
        // activity resolves. It is turned on only for the rate click, so the share and privacy
        // starts above are recorded whatever could handle them. The rate intent finds no market
        // app, and the screen answers with the toast and stays open.
        Shadows.shadowOf(AppHost.app()).checkActivities(true);
        settings.findViewById(R.id.ll_rate_us).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void screensAndDialogsOpenOnTheStoredChoices() {
        // Preferences are written and committed before the main screen is built, so every screen
        // opened after reads them. Each value maps to an assert below: fontSize 20 selects Extra
        // Large; is_switch false checks Dark; show_email false clears the email box while the
        // address box keeps its checked default; show_thumbnail false clears the thumbnail box;
        // is_language it selects Italian.
        new AppPreferences(AppHost.app()).editor.putFloat("fontSize", 20f).putBoolean("is_switch", false)
                .putBoolean("show_email", false).putBoolean("show_thumbnail", false).putString("is_language", "it").commit();
        SettingsActivity settings = openSettings(main());
        assertFalse(settings.getCb_show_contact_thumbnails().isChecked());
        settings.findViewById(R.id.ll_font_size).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonExtraLarge)).isChecked());
        settings.findViewById(R.id.ll_change_theme).performClick();
        Dialog theme = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) theme.findViewById(R.id.rb_dark)).isChecked());
        assertFalse(((RadioButton) theme.findViewById(R.id.rb_light)).isChecked());
        settings.findViewById(R.id.ll_manage_shown_contact_fields).performClick();
        Dialog fields = ShadowDialog.getLatestDialog();
        assertFalse(((CheckBox) fields.findViewById(R.id.cb_email)).isChecked());
        assertTrue(((CheckBox) fields.findViewById(R.id.cb_address)).isChecked());
        settings.findViewById(R.id.ll_language).performClick();
        LanguageActivity language = AppHost.follow(settings);
        assertTrue(language.getRbItalian().isChecked());
        assertFalse(language.getRbEnglish().isChecked());
    }

    @Test
    public void themeDarkSetsNightModeAndSurvivesRestart() {
        SettingsActivity settings = openSettings(main());
        settings.findViewById(R.id.ll_change_theme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_dark).performClick();
        dialog.findViewById(R.id.dia_ok).performClick();
        // Choosing Dark sets the process-wide night mode at once.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
        // The night mode is reset to NO, then the application's onCreate runs again as it would at
        // a new start. Getting YES back shows that the choice was stored and is read again at
        // startup.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppHost.app().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutShowsVersionAndOpensThePolicy() {
        SettingsActivity settings = openSettings(main());
        settings.findViewById(R.id.ll_about_app).performClick();
        AboutActivity about = AppHost.follow(settings);
        // The version text is compared as the whole literal string.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        about.findViewById(R.id.tv_policy_link).performClick();
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void germanRestartsOnMain() {
        SettingsActivity settings = openSettings(main());
        settings.findViewById(R.id.ll_language).performClick();
        LanguageActivity language = AppHost.follow(settings);
        // The loading view is checked before any choice is made.
        assertEquals(View.GONE, language.findViewById(R.id.loading_native_medium).getVisibility());
        language.findViewById(R.id.rb_german).performClick();
        language.findViewById(R.id.language_save).performClick();
        // Saving the language finishes the language screen and opens a new main screen. Its
        // resource configuration has German as the first locale.
        assertTrue(language.isFinishing());
        MainActivity main = AppHost.follow(language);
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
