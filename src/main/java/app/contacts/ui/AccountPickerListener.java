/*
 * Takes the choice from the account-picker dialog and saves the contact into that account on
 * either the add screen or the edit screen. The dialog list has the phone-storage entry first,
 * then one row per element of this same accounts array, so a dialog position is always one more
 * than its array index. Each branch dismisses the dialog and shows the shared interstitial ad, if
 * one is loaded, before saving.
 */
package app.contacts.ui;

import android.accounts.Account;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.Activity.SplashActivity;
import com.group.contactlist.calldialer.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import kotlin.text.StringsKt;

public final class AccountPickerListener implements DialogInterface.OnClickListener {
    // 0 serves the add-contact screen, any other value the edit-contact screen
    public final int mode;
    public final BaseLocaleActivity host;
    public final Account[] accounts;

    /**
     * With mode 0, host must be an AddContactActivity, and with any other mode an
     * EditContactActivity, because onClick casts host to that type and would throw
     * ClassCastException otherwise.
     */
    public AccountPickerListener(BaseLocaleActivity host, Account[] accounts, int mode) {
        this.mode = mode;
        this.host = host;
        this.accounts = accounts;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        int pickerMode = mode;
        Account[] accounts = this.accounts;
        BaseLocaleActivity baseLocaleActivity = host;
        switch (pickerMode) {
            case 0:
                AddContactActivity addContactActivity = (AddContactActivity) baseLocaleActivity;
                dialogInterface.dismiss();
                // The ad is a static shared across screens, and a null value means none is loaded,
                // so the save goes ahead without it.
                InterstitialAd addScreenAd = SplashActivity.interstitialAd;
                if (addScreenAd != null) {
                    addScreenAd.show(addContactActivity);
                }
                // position 0 is the local phone storage entry, the rest map to the device accounts
                if (position == 0) {
                    // The add screen stores local contacts under an Account built from the
                    // phone-storage label with type "local.phone". It then shows that label as the
                    // chosen source.
                    addContactActivity
                            .saveContact(new Account(addContactActivity.getString(R.string.phone_storage), "local.phone"));
                    TextView textView = addContactActivity.contactSourceView;
                    textView.setText(addContactActivity.getString(R.string.phone_storage));
                } else {
                    // Position p maps to accounts[p - 1], so position 1 is the first device
                    // account.
                    Account account = accounts[position - 1];
                    addContactActivity.saveContact(account);
                    TextView textView2 = addContactActivity.contactSourceView;
                    textView2.setText(account.name);
                }
                break;
            default:
                EditContactActivity editContactActivity = (EditContactActivity) baseLocaleActivity;
                dialogInterface.dismiss();
                // Both static flags are set before the account is checked, so they stay true even
                // when the invalid-account toast below stops the save.
                EditContactActivity.isContactUpdated = true;
                EditContactActivity.isCropPending = true;
                InterstitialAd editScreenAd = SplashActivity.interstitialAd;
                if (editScreenAd != null) {
                    editScreenAd.show(editContactActivity);
                }
                if (position == 0) {
                    // Unlike the add screen, the edit screen receives null for phone storage
                    // rather than a local Account.
                    editContactActivity.saveContact(null);
                    break;
                } else {
                    Account account2 = accounts[position - 1];
                    // An account whose name equals "null" in any letter case gets a toast, and
                    // nothing is saved.
                    if (StringsKt.equals(account2.name, "null", true)) {
                        Toast.makeText(editContactActivity, "Invalid account selected", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        editContactActivity.saveContact(account2);
                        break;
                    }
                }

        }
    }
}
