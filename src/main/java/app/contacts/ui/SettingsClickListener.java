/*
 * Routes clicks on the settings screen to behaviour chosen by the action code fixed at
 * construction. Toggle actions read a checkbox on SettingsActivity and write the matching boolean
 * through the activity's AppPreferences editor, applying it at once, and turning merge on also
 * starts a MergeContactsTask over the content resolver. Dialog actions inflate a layout, load the
 * current setting from shared preferences into its controls, and attach listeners that receive the
 * dialog and sometimes the activity. The remaining actions start share, browser, store, about and
 * language intents. The activity's preferences must be set before any toggle action runs, or the
 * not-null check throws.
 */
package app.contacts.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.AboutActivity;
import com.group.contactlist.calldialer.Activity.LanguageActivity;
import com.group.contactlist.calldialer.Activity.SettingsActivity;
import com.group.contactlist.calldialer.CustomClass.CustomCheckBox;
import com.group.contactlist.calldialer.R;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import contacts.MergeContactsTask;
import prefs.AppPreferences;

/**
 * One listener per control; codes 1 and 2, 3 and 4, and 5 and 6 run identical code, so either code
 * of a pair gives the same result.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 back, 1–2 merge duplicates, 3–4 thumbnails, 5–6 phone numbers, 7 surname
     * first, 8 theme dialog, 9 share app, 10 privacy page, 11 store page, 12 about, 13 language,
     * 14 font size, and anything else the contact-fields dialog.
     */
    public final int action;

    /**
     * Screen that owns the checkboxes, the preferences and the dialog view fields that the
     * branches read and write.
     */
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts false and turns true only when the relevant box is checked; the phone-number and
        // surname branches store it as the preference value.
        boolean enabled = false;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Hands off to the activity's back handling.
                this.activity.onBackPressed();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // The checkbox has already changed state when the click arrives, so checked means
                // the user has just turned merging on.
                if (this.activity.getCb_merge_duplicate_contacts().isChecked()) {
                    AppPreferences appPreferences = this.activity.preferences;
                    // A null preferences object throws here, before anything is stored.
                    Intrinsics.checkNotNull(appPreferences);
                    SharedPreferences.Editor editor = appPreferences.editor;
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads see the new value immediately.
                    editor.putBoolean("is_merge_contacts", true);
                    editor.apply();
                    ContentResolver contentResolver = this.activity.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                    // A merge run starts on every click that leaves the box checked; unchecking
                    // only stores false and starts nothing.
                    new MergeContactsTask(contentResolver).execute(new Void[0]);
                } else {
                    AppPreferences appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    SharedPreferences.Editor editor = appPreferences.editor;
                    editor.putBoolean("is_merge_contacts", false);
                    editor.apply();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (this.activity.getCb_merge_duplicate_contacts().isChecked()) {
                    AppPreferences appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    SharedPreferences.Editor editor = appPreferences.editor;
                    editor.putBoolean("is_merge_contacts", true);
                    editor.apply();
                    ContentResolver contentResolver = this.activity.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                    new MergeContactsTask(contentResolver).execute(new Void[0]);
                } else {
                    AppPreferences appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    SharedPreferences.Editor editor = appPreferences.editor;
                    editor.putBoolean("is_merge_contacts", false);
                    editor.apply();
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AppPreferences appPreferences = this.activity.preferences;
                Intrinsics.checkNotNull(appPreferences);
                // The thumbnail flag mirrors the checkbox directly: checked stores true and
                // unchecked stores false.
                boolean isChecked = this.activity.getCb_show_contact_thumbnails().isChecked();
                SharedPreferences.Editor editor = appPreferences.editor;
                editor.putBoolean("show_thumbnail", isChecked);
                editor.apply();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AppPreferences appPreferences = this.activity.preferences;
                Intrinsics.checkNotNull(appPreferences);
                boolean isChecked = this.activity.getCb_show_contact_thumbnails().isChecked();
                SharedPreferences.Editor editor = appPreferences.editor;
                editor.putBoolean("show_thumbnail", isChecked);
                editor.apply();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AppPreferences appPreferences;
                // Mirrors the phone-number checkbox into show_phone_number through the enabled
                // flag.
                if (this.activity.getCb_show_phone_numbers().isChecked()) {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    enabled = true;
                } else {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                }
                SharedPreferences.Editor editor = appPreferences.editor;
                editor.putBoolean("show_phone_number", enabled);
                editor.apply();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                AppPreferences appPreferences;
                if (this.activity.getCb_show_phone_numbers().isChecked()) {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    enabled = true;
                } else {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                }
                SharedPreferences.Editor editor = appPreferences.editor;
                editor.putBoolean("show_phone_number", enabled);
                editor.apply();
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A null surname checkbox throws an uninitialized-property exception before any
                // preference is written.
                CompoundButton button = this.activity.cb_start_name_with_surname;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cb_start_name_with_surname");
                    throw null;
                }
                AppPreferences appPreferences;
                if (button.isChecked()) {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                    enabled = true;
                } else {
                    appPreferences = this.activity.preferences;
                    Intrinsics.checkNotNull(appPreferences);
                }
                SharedPreferences.Editor editor = appPreferences.editor;
                // Stores whether names begin with the surname; a checked box gives true.
                editor.putBoolean("show_start_with_surname", enabled);
                editor.apply();
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Builds the theme dialog and stores its two radio buttons and two action views in
                // the activity's fields, so any code holding the activity can reach them.
                View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_theme, null);
                View rbLightView = dialogView.findViewById(R.id.rb_light);
                Intrinsics.checkNotNullExpressionValue(rbLightView, "dialogView.findViewById(R.id.rb_light)");
                this.activity.rbLight = (RadioButton) rbLightView;
                View rbDarkView = dialogView.findViewById(R.id.rb_dark);
                Intrinsics.checkNotNullExpressionValue(rbDarkView, "dialogView.findViewById(R.id.rb_dark)");
                this.activity.rbDark = (RadioButton) rbDarkView;
                View okView = dialogView.findViewById(R.id.dia_ok);
                Intrinsics.checkNotNullExpressionValue(okView, "dialogView.findViewById(R.id.dia_ok)");
                this.activity.diaOk = (TextView) okView;
                View cancelView = dialogView.findViewById(R.id.dia_cancel);
                Intrinsics.checkNotNullExpressionValue(cancelView, "dialogView.findViewById(R.id.dia_cancel)");
                this.activity.diaCancel = (TextView) cancelView;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                dialogBuilder.setView(dialogView);
                // show creates and displays the dialog at once, so the radio states below are set
                // on a dialog that is already visible.
                AlertDialog dialog = dialogBuilder.show();
                AppPreferences appPreferences = this.activity.preferences;
                Intrinsics.checkNotNull(appPreferences);
                CompoundButton uncheckedButton;
                // is_switch defaults to true when absent, so with no stored value light is checked
                // and dark cleared; a stored false checks dark and clears light.
                if (appPreferences.sharedPreferences.getBoolean("is_switch", true)) {
                    CompoundButton rbLight = this.activity.rbLight;
                    if (rbLight == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rb_light");
                        throw null;
                    }
                    rbLight.setChecked(true);
                    uncheckedButton = this.activity.rbDark;
                    if (uncheckedButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rb_dark");
                        throw null;
                    }
                } else {
                    CompoundButton rbDark = this.activity.rbDark;
                    if (rbDark == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rb_dark");
                        throw null;
                    }
                    rbDark.setChecked(true);
                    uncheckedButton = this.activity.rbLight;
                    if (uncheckedButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rb_light");
                        throw null;
                    }
                }
                // Clearing the other button explicitly leaves exactly one option checked,
                // whichever branch ran.
                uncheckedButton.setChecked(false);
                View diaCancel = this.activity.diaCancel;
                if (diaCancel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dia_cancel");
                    throw null;
                }
                // Cancel gets a DismissDialogClickListener with code 6 and OK gets an
                // ActionClickListener with code 5; both receive the dialog, and OK also receives
                // the activity.
                diaCancel.setOnClickListener(new DismissDialogClickListener(dialog, 6));
                View diaOk = this.activity.diaOk;
                if (diaOk == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dia_ok");
                    throw null;
                }
                diaOk.setOnClickListener(new ActionClickListener(this.activity, 5, dialog));
                dialog.show();
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Plain-text share sheet with a fixed subject and message; the chooser lets the
                // user pick the target app each time.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Share App");
                intent.putExtra("android.intent.extra.TEXT", "Check out this amazing app!");
                this.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Opens the fixed privacy-policy address with a VIEW intent and leaves the choice
                // of browser to the system.
                Uri uri = Uri.parse("https://privacy.example/contact-privacy-policy.html");
                this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SettingsActivity settingsActivity = this.activity;
                // Appends the app's package name to the store's details query; if no app handles
                // the market scheme, ActivityNotFoundException is caught and shown as a long toast
                // instead of a crash.
                Uri marketUri = Uri.parse("market://details?id=" + this.activity.getApplication().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                try {
                    settingsActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(settingsActivity, "Unable to find market app", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SettingsActivity settingsActivity = this.activity;
                // Opens the about screen on top of settings.
                settingsActivity.startActivity(new Intent(settingsActivity, AboutActivity.class));
                return;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SettingsActivity settingsActivity = this.activity;
                // Opens the language picker on top of settings.
                settingsActivity.startActivity(new Intent(settingsActivity, LanguageActivity.class));
                return;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Wires OK to a DialogClickListener given the radio group, layout, activity,
                // dialog and code 1, and Cancel to a dismiss listener with code 7, before showing
                // the dialog.
                View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_font_size, null);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                TextView okButton = (TextView) dialogView.findViewById(R.id.tv_font_size_ok);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.tv_font_size_cancel);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                okButton.setOnClickListener(new DialogClickListener(radioGroup, dialogView, this.activity, dialog, 1));
                cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 7));
                dialog.show();
                AppPreferences appPreferences = this.activity.preferences;
                // Reads the stored size, using 16 when the key is absent or the preferences are
                // null.
                float fontSize = appPreferences != null ? appPreferences.sharedPreferences.getFloat("fontSize", 16.0F) : 16.0F;
                // Pre-select the radio button matching the stored font size
                int checkedId;
                // Exact float matches map 14, 16, 18 and 20 to small, medium, large and extra
                // large; any other value, such as 17, falls back to small, while null preferences
                // give 16 and so medium.
                if (fontSize == 14.0F) {
                    checkedId = R.id.radioButtonSmall;
                } else if (fontSize == 16.0F) {
                    checkedId = R.id.radioButtonMedium;
                } else if (fontSize == 18.0F) {
                    checkedId = R.id.radioButtonLarge;
                } else if (fontSize == 20.0F) {
                    checkedId = R.id.radioButtonExtraLarge;
                } else {
                    checkedId = R.id.radioButtonSmall;
                }
                // The check runs after show, so the matching button is selected on a dialog that
                // is already visible.
                radioGroup.check(checkedId);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Builds the contact-fields dialog with one custom checkbox for each optional
                // field.
                View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_contact_fields, null);
                TextView okButton = (TextView) dialogView.findViewById(R.id.tv_contact_field_ok);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.tv_contact_field_cancel);
                CustomCheckBox cbMobileNumber = (CustomCheckBox) dialogView.findViewById(R.id.cb_mobile_number);
                CustomCheckBox cbAddress = (CustomCheckBox) dialogView.findViewById(R.id.cb_address);
                CustomCheckBox cbEmail = (CustomCheckBox) dialogView.findViewById(R.id.cb_email);
                CustomCheckBox cbCompany = (CustomCheckBox) dialogView.findViewById(R.id.cb_company);
                CustomCheckBox cbPosition = (CustomCheckBox) dialogView.findViewById(R.id.cb_position);
                CustomCheckBox cbBirthdate = (CustomCheckBox) dialogView.findViewById(R.id.cb_birthdate);
                CustomCheckBox cbWebsite = (CustomCheckBox) dialogView.findViewById(R.id.cb_website);
                CustomCheckBox cbNote = (CustomCheckBox) dialogView.findViewById(R.id.cb_label);
                CustomCheckBox cbRelatedPerson = (CustomCheckBox) dialogView.findViewById(R.id.cb_related_person);
                CustomCheckBox cbDeviceEmail = (CustomCheckBox) dialogView.findViewById(R.id.cb_device_email);
                // Each box loads its show_ flag and treats a missing key or null preferences as
                // true, so every field is shown by default.
                AppPreferences appPreferences = this.activity.preferences;
                cbMobileNumber.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_mobile_number", true) : true);
                cbAddress.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_address", true) : true);
                cbEmail.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_email", true) : true);
                cbCompany.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_company", true) : true);
                cbPosition.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_position", true) : true);
                cbBirthdate.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_birthdate", true) : true);
                cbWebsite.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_website", true) : true);
                cbNote.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_note", true) : true);
                cbRelatedPerson.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_related_person", true) : true);
                cbDeviceEmail.setChecked(appPreferences != null ? appPreferences.sharedPreferences.getBoolean("show_device_email", true) : true);
                // Listeners are attached only after the initial setChecked calls, so loading the
                // stored state does not fire them; later changes go to a SettingsToggleListener
                // with an index from 0 to 9, in the order the boxes were looked up.
                cbMobileNumber.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 0));
                cbAddress.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 1));
                cbEmail.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 2));
                cbCompany.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 3));
                cbPosition.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 4));
                cbBirthdate.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 5));
                cbWebsite.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 6));
                cbNote.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 7));
                cbRelatedPerson.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 8));
                cbDeviceEmail.setOnCheckedChangeListener(new SettingsToggleListener(this.activity, 9));
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                // OK and Cancel each get a DismissDialogClickListener with its own code; checkbox
                // changes reach their toggle listeners as they happen.
                okButton.setOnClickListener(new DismissDialogClickListener(dialog, 4));
                cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 5));
                dialog.show();
                return;
            }
        }
    }
}
