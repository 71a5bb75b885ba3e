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
 * Handles the contact screen's menu items. Mode 0 edits, 1 opens the contact with another app, 2
 * shares it as a vCard, and any other value asks to delete.
 */
public final class ContactMenuListener implements MenuItem.OnMenuItemClickListener {
    public final ContactViewActivity contactActivity;

    public final String contactListId;
    public final int mode;

    /**
     * This constructor always selects mode 0, the edit action.
     */
    public ContactMenuListener(ContactViewActivity contactViewActivity, String str) {
        this.mode = 0;
        this.contactActivity = contactViewActivity;
        this.contactListId = str;
    }

    public ContactMenuListener(String str, ContactViewActivity contactViewActivity, int i2) {
        this.mode = i2;
        this.contactListId = str;
        this.contactActivity = contactViewActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0: {
                int flag = ContactViewActivity.initialFlag;
                ContactViewActivity contactViewActivity = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity, "this$0");
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // The extras are CharSequence values taken from the views as currently shown, not
                // reloaded from the contacts provider.
                Intent intent3 = new Intent(this.contactActivity, EditContactActivity.class);
                intent3.putExtra("editId", this.contactListId);
                intent3.putExtra("editName", this.contactActivity.getContactListName());
                intent3.putExtra("editFirst", this.contactActivity.getFirstNameText().getText());
                intent3.putExtra("editMiddle", this.contactActivity.getMiddleNameText().getText());
                intent3.putExtra("editLast", this.contactActivity.getLastNameText().getText());
                intent3.putExtra("editNumber", this.contactActivity.getNumberText().getText());
                intent3.putExtra("editEmail", this.contactActivity.getEmailText().getText());
                intent3.putExtra("editAddress", this.contactActivity.getAddressText().getText());
                TextView textView3 = this.contactActivity.companyText;
                // A null company or position view throws before the edit screen starts, and the
                // extras already added are dropped.
                if (textView3 != null) {
                    intent3.putExtra("editCompany", textView3.getText());
                    intent3.putExtra("editBirthdate", this.contactActivity.getBirthdateText().getText());
                    TextView textView4 = this.contactActivity.positionText;
                    if (textView4 != null) {
                        intent3.putExtra("editPosition", textView4.getText());
                        intent3.putExtra("editWebsite", this.contactActivity.getWebsiteText().getText());
                        intent3.putExtra("editProfileImage", this.contactActivity.getContactProfileUri());
                        // Request code 1001 identifies this edit when its result comes back to the
                        // activity.
                        this.contactActivity.startActivityForResult(intent3, 1001);
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tv_cont_position");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_company");
                throw null;
            }
            case 1: {
                int flag = ContactViewActivity.initialFlag;
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity2 = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity2, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // The id must parse as a long. A non-numeric value throws NumberFormatException
                // here.
                Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(this.contactListId));
                Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(ContactsC\u2026s.CONTENT_URI, contactId)");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(withAppendedId);
                contactViewActivity2.startActivity(Intent.createChooser(intent, "Open Contact With"));
                return true;
            }
            case 2: {
                int flag = ContactViewActivity.initialFlag;
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity3 = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity3, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // An id of -1 gets a toast instead of an export. A non-numeric id throws in
                // parseLong before reaching this check.
                if (Long.parseLong(this.contactListId) != -1) {
                    StringBuilder b2 = new StringBuilder();
                    // The vCard is built field by field. A null field text is written as an empty
                    // value; for example, a missing email yields the line "EMAIL:".
                    b2.append(StringsKt.trimIndent("\n    BEGIN:VCARD\n    VERSION:3.0\n    FN:" + this.contactActivity.getContactListName() + "\n    "));
                    b2.append("\nN:");
                    b2.append((Object) this.contactActivity.getFirstNameText().getText());
                    b2.append(';');
                    b2.append((Object) this.contactActivity.getMiddleNameText().getText());
                    b2.append(';');
                    b2.append((Object) this.contactActivity.getLastNameText().getText());
                    b2.append(";;\nORG:");
                    TextView textView = this.contactActivity.companyText;
                    if (textView != null) {
                        b2.append((Object) textView.getText());
                        b2.append("\nTEL:");
                        b2.append(this.contactActivity.getNumberText().getText() != null ? this.contactActivity.getNumberText().getText().toString() : "");
                        b2.append("\nEMAIL:");
                        b2.append(this.contactActivity.getEmailText().getText() != null ? this.contactActivity.getEmailText().getText().toString() : "");
                        b2.append("\nADR:");
                        b2.append(this.contactActivity.getAddressText().getText() != null ? this.contactActivity.getAddressText().getText().toString() : "");
                        b2.append("\nBDAY:");
                        b2.append(this.contactActivity.getBirthdateText().getText() != null ? this.contactActivity.getBirthdateText().getText().toString() : "");
                        b2.append("\nURL:");
                        b2.append(this.contactActivity.getWebsiteText().getText() != null ? this.contactActivity.getWebsiteText().getText().toString() : "");
                        b2.append('\n');
                        this.contactActivity.getContactProfileUri();
                        // The PHOTO line is added only when the profile URI is non-empty.
                        b2.append(!(this.contactActivity.getContactProfileUri().length() == 0) ? StringsKt.trimIndent("\n     PHOTO;VALUE=URI;TYPE=JPEG:".concat(this.contactActivity.getContactProfileUri())) + "\n" : "");
                        b2.append("NOTE:");
                        TextView textView2 = this.contactActivity.noteText;
                        if (textView2 != null) {
                            b2.append((Object) textView2.getText());
                            b2.append("\nEND:VCARD");
                            String sb = b2.toString();
                            try {
                                File externalFilesDir = this.contactActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                                if (!(externalFilesDir == null || externalFilesDir.exists())) {
                                    externalFilesDir.mkdirs();
                                }
                                // The file name is the contact's display name plus ".vcf", so
                                // exporting two contacts with the same name overwrites the same
                                // file.
                                // A "/" in the name becomes "_", so the file stays in the folder.
                                File file = new File(externalFilesDir, this.contactActivity.getContactListName().replace('/', '_').concat(".vcf"));
                                FileWriter fileWriter = new FileWriter(file);
                                try {
                                    fileWriter.write(sb);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(fileWriter, th);
                                    throw th;
                                }
                                CloseableKt.closeFinally(fileWriter, (Throwable) null);
                                // This authority must match the FileProvider declared for the app.
                                // Otherwise getUriForFile throws and the catch below reports it.
                                Uri d2 = FileProvider.getUriForFile(this.contactActivity, "com.group.contactlist.calldialer.provider", file);
                                Intent intent2 = new Intent("android.intent.action.SEND");
                                intent2.setType("text/x-vcard");
                                intent2.putExtra("android.intent.extra.STREAM", d2);
                                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the
                                // receiving app read the shared content URI.
                                intent2.addFlags(1);
                                this.contactActivity.startActivity(Intent.createChooser(intent2, "Share Contact"));
                            } catch (Exception e2) {
                                e2.printStackTrace();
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
                    Toast.makeText(this.contactActivity, "Invalid contact", 0).show();
                }
                return true;
            }
            default: {
                int flag = ContactViewActivity.initialFlag;
                Intrinsics.checkNotNullParameter(this.contactListId, "$contactListId");
                ContactViewActivity contactViewActivity5 = this.contactActivity;
                Intrinsics.checkNotNullParameter(contactViewActivity5, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // The same -1 check applies here. Nothing is deleted in this method; the id is
                // only handed to the Yes button's listener.
                if (Long.parseLong(this.contactListId) != -1) {
                    View inflate = this.contactActivity.getLayoutInflater().inflate(R.layout.dialog_delete, null);
                    TextView textView5 = (TextView) inflate.findViewById(R.id.btn_no);
                    TextView textView6 = (TextView) inflate.findViewById(R.id.btn_yes);
                    Dialog create = new AlertDialog.Builder(this.contactActivity).setView(inflate).create();
                    textView5.setOnClickListener(new ClickDispatcher(6, create));
                    textView6.setOnClickListener(new ContactsClickDispatcher(create, this.contactActivity, this.contactListId, 0));
                    create.show();
                } else {
                    Toast.makeText(this.contactActivity, "Invalid contact ID", 0).show();
                }
                return true;
            }
        }
    }
}
