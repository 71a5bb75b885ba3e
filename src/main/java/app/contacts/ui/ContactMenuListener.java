/*
 * Handles the contact screen's menu items, with the action fixed by the mode given at
 * construction. Mode 0 opens the edit screen filled from the displayed fields. Mode 1 asks the
 * system to open the contact in another app. Mode 2 writes the shown fields into a vCard file and
 * shares it, and any other mode shows a delete-confirmation dialog. Every branch reads its data
 * from the ContactViewActivity's views and getters at click time, so it edits or exports exactly
 * what that screen shows, and each branch returns true to mark the click as consumed.
 */
package app.contacts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.R;
import kotlin.jvm.internal.Intrinsics;
import app.ui.listeners.ClickDispatcher;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileWriter;

/**
 * One instance serves one menu item, and this class covers four actions through the mode value, so
 * a new action needs a new mode and a new branch below.
 */
public final class ContactMenuListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Screen whose views supply every value the branches read; it also starts the activities and
     * shows the dialogs that result.
     */
    public final ContactViewActivity contactActivity;

    /**
     * Contact id kept as a string; modes 1, 2 and the delete branch parse it with Long.parseLong,
     * which throws NumberFormatException on a non-numeric value, and modes 2 and delete treat -1
     * as no contact.
     */
    public final String contactListId;
    /**
     * Selects the branch: 0 edits, 1 opens with another app, 2 shares, and any other value
     * deletes.
     */
    public final int mode;

    /**
     * The two-argument form always builds the edit action (mode 0).
     */
    public ContactMenuListener(ContactViewActivity activity, String contactListId) {
        this.mode = 0;
        this.contactActivity = activity;
        this.contactListId = contactListId;
    }

    /**
     * Takes the id before the activity, the reverse of the other constructor, plus an explicit
     * mode.
     */
    public ContactMenuListener(String contactListId, ContactViewActivity activity, int mode) {
        this.mode = mode;
        this.contactListId = contactListId;
        this.contactActivity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0: {
                ContactViewActivity contactViewActivity = this.contactActivity;
                // Null checks on the captured activity, id and clicked item; a null fails here
                // with an exception before any intent is built.
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // Each field's current text goes into an extra whose key starts with edit, so the
                // edit screen can fill itself in; the values are the CharSequences as displayed.
                Intent intent = new Intent(this.contactActivity, EditContactActivity.class);
                intent.putExtra("editId", this.contactListId);
                intent.putExtra("editName", this.contactActivity.getContactListName());
                intent.putExtra("editFirst", this.contactActivity.getFirstNameText().getText());
                intent.putExtra("editMiddle", this.contactActivity.getMiddleNameText().getText());
                intent.putExtra("editLast", this.contactActivity.getLastNameText().getText());
                intent.putExtra("editNumber", this.contactActivity.getNumberText().getText());
                intent.putExtra("editEmail", this.contactActivity.getEmailText().getText());
                intent.putExtra("editAddress", this.contactActivity.getAddressText().getText());
                // The company and position views come from fields that may be unset; a null one
                // throws an uninitialized-property exception, and then the edit screen is never
                // started even though earlier extras were already added.
                TextView companyText = this.contactActivity.companyText;
                if (companyText != null) {
                    intent.putExtra("editCompany", companyText.getText());
                    intent.putExtra("editBirthdate", this.contactActivity.getBirthdateText().getText());
                    TextView positionText = this.contactActivity.positionText;
                    if (positionText != null) {
                        intent.putExtra("editPosition", positionText.getText());
                        intent.putExtra("editWebsite", this.contactActivity.getWebsiteText().getText());
                        intent.putExtra("editProfileImage", this.contactActivity.getContactProfileUri());
                        // The edit screen's result comes back to the activity under request code
                        // 1001.
                        this.contactActivity.startActivityForResult(intent, 1001);
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tv_cont_position");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_company");
                throw null;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // Builds the contact's content URI by appending the parsed numeric id to the
                // contacts URI; for example, id "42" puts /42 at the end of it.
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(this.contactListId));
                Intrinsics.checkNotNullExpressionValue(contactUri, "withAppendedId(ContactsC\u2026s.CONTENT_URI, contactId)");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(contactUri);
                // A chooser lets the user pick which app views the contact instead of going to a
                // default one.
                contactViewActivity.startActivity(Intent.createChooser(intent, "Open Contact With"));
                return true;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // An id of -1 skips the export and shows an invalid-contact toast.
                if (Long.parseLong(this.contactListId) != -1) {
                    StringBuilder vcard = new StringBuilder();
                    // trimIndent drops the blank first and last lines and the shared indent, so a
                    // display name of Ann yields BEGIN:VCARD, VERSION:3.0 and FN:Ann on three
                    // lines with no trailing newline; the next append supplies the line break.
                    vcard.append(StringsKt.trimIndent("\n    BEGIN:VCARD\n    VERSION:3.0\n    FN:" + this.contactActivity.getContactListName() + "\n    "));
                    // N holds first, middle and last name separated by semicolons, followed by two
                    // empty parts; with first Ann, empty middle and last Lee the line reads
                    // N:Ann;;Lee;;.
                    vcard.append("\nN:");
                    vcard.append(this.contactActivity.getFirstNameText().getText());
                    vcard.append(';');
                    vcard.append(this.contactActivity.getMiddleNameText().getText());
                    vcard.append(';');
                    vcard.append(this.contactActivity.getLastNameText().getText());
                    vcard.append(";;\nORG:");
                    // A null company or note view throws while the text is being built, so in that
                    // case nothing is written or shared.
                    TextView companyText = this.contactActivity.companyText;
                    if (companyText != null) {
                        vcard.append(companyText.getText());
                        vcard.append("\nTEL:");
                        // Null texts become empty strings, so each property line is present even
                        // when its field is blank.
                        vcard.append(this.contactActivity.getNumberText().getText() != null ? this.contactActivity.getNumberText().getText().toString() : "");
                        vcard.append("\nEMAIL:");
                        vcard.append(this.contactActivity.getEmailText().getText() != null ? this.contactActivity.getEmailText().getText().toString() : "");
                        vcard.append("\nADR:");
                        vcard.append(this.contactActivity.getAddressText().getText() != null ? this.contactActivity.getAddressText().getText().toString() : "");
                        vcard.append("\nBDAY:");
                        vcard.append(this.contactActivity.getBirthdateText().getText() != null ? this.contactActivity.getBirthdateText().getText().toString() : "");
                        vcard.append("\nURL:");
                        vcard.append(this.contactActivity.getWebsiteText().getText() != null ? this.contactActivity.getWebsiteText().getText().toString() : "");
                        vcard.append('\n');
                        this.contactActivity.getContactProfileUri();
                        // The PHOTO line is added only when the profile URI is non-empty;
                        // trimIndent strips its leading newline and indent, and a newline is
                        // appended so NOTE starts on its own line.
                        vcard.append(!(this.contactActivity.getContactProfileUri().length() == 0) ? StringsKt.trimIndent("\n     PHOTO;VALUE=URI;TYPE=JPEG:".concat(this.contactActivity.getContactProfileUri())) + "\n" : "");
                        vcard.append("NOTE:");
                        TextView noteText = this.contactActivity.noteText;
                        if (noteText != null) {
                            vcard.append(noteText.getText());
                            vcard.append("\nEND:VCARD");
                            String vcardText = vcard.toString();
                            try {
                                // Writes into the app's own Documents folder on external storage
                                // and creates it if it is missing; if the folder is null, the name
                                // alone forms the path.
                                File documentsDir = this.contactActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                                if (!(documentsDir == null || documentsDir.exists())) {
                                    documentsDir.mkdirs();
                                }
                                // The file name is the contact's display name plus ".vcf", so
                                // exporting two contacts with the same name overwrites the same
                                // file.
                                // A "/" in the name becomes "_", so the file stays in the folder.
                                File file = new File(documentsDir, this.contactActivity.getContactListName().replace('/', '_').concat(".vcf"));
                                // The writer is closed on both paths; when the write fails, the
                                // original exception is rethrown after closing and reaches the
                                // catch below.
                                FileWriter fileWriter = new FileWriter(file);
                                try {
                                    fileWriter.write(vcardText);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(fileWriter, th);
                                    throw th;
                                }
                                CloseableKt.closeFinally(fileWriter, null);
                                // This authority must match the FileProvider declared for the app.
                                // Otherwise getUriForFile throws and the catch below reports it.
                                Uri fileUri = FileProvider.getUriForFile(this.contactActivity, "com.group.contactlist.calldialer.provider", file);
                                // Sends the file's content URI as a stream and grants read
                                // permission on it (flag 1), so the receiving app can open the
                                // file through the provider.
                                Intent shareIntent = new Intent("android.intent.action.SEND");
                                shareIntent.setType("text/x-vcard");
                                shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                                shareIntent.addFlags(1);
                                this.contactActivity.startActivity(Intent.createChooser(shareIntent, "Share Contact"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this.contactActivity, "Could not share the contact", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_note");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_cont_company");
                        throw null;
                    }
                } else {
                    Toast.makeText(this.contactActivity, "Invalid contact", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // The same -1 guard as the share branch, here rejecting the delete before any
                // dialog is built.
                if (Long.parseLong(this.contactListId) != -1) {
                    // Inflates the confirmation layout with no parent; the dialog supplies the
                    // container once the view is set on it.
                    View dialogView = this.contactActivity.getLayoutInflater().inflate(R.layout.dialog_delete, null);
                    TextView noButton = (TextView) dialogView.findViewById(R.id.btn_no);
                    TextView yesButton = (TextView) dialogView.findViewById(R.id.btn_yes);
                    Dialog dialog = new AlertDialog.Builder(this.contactActivity).setView(dialogView).create();
                    // Both buttons receive the dialog; the yes button's ContactsClickDispatcher
                    // also receives the activity and the contact id.
                    noButton.setOnClickListener(new ClickDispatcher(6, dialog));
                    yesButton.setOnClickListener(new ContactsClickDispatcher(dialog, this.contactActivity, this.contactListId, 0));
                    dialog.show();
                } else {
                    Toast.makeText(this.contactActivity, "Invalid contact ID", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }
}
