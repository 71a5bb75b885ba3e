/*
 * Serves the buttons of the add-contact screen, with the mode fixed at construction choosing the
 * action: pick a photo, go back, choose a save account, or append an input row for a related
 * person, number, email, date, address or website. The row cases follow one pattern: inflate a row
 * layout, wire its spinner to the activity, add the row to the matching container and focus its
 * field, so repeated taps keep appending rows. The save case builds the account list that
 * AccountPickerListener later indexes, so both must keep phone storage at position 0.
 */
package app.contacts.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public final class AddContactClickListener implements View.OnClickListener {
    // selects which button of the add-contact screen this listener serves
    public final int mode;
    public final AddContactActivity activity;

    /**
     * Mode values: 0 photo, 1 related person row, 2 back, 3 save, 4 number, 5 email, 6 date, 7
     * address, and anything else the website row.
     */
    public AddContactClickListener(AddContactActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int selectedMode = mode;
        AddContactActivity addContactActivity = activity;
        switch (selectedMode) {
            case 0:
                // Opens a picker for images in external media, and the chosen image comes back to
                // the activity's onActivityResult with request code 1002.
                Intent intent = new Intent("android.intent.action.PICK",
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                addContactActivity.startActivityForResult(intent, 1002);
                break;
            case 1:
                LayoutInflater relatedPersonInflater = LayoutInflater.from(addContactActivity);
                LinearLayout relatedPersonParent = addContactActivity.relatedPersonContainer;
                // The parent is passed only so the row gets layout params that fit the container.
                // attachToRoot is false because addView below attaches the row, and adding a view
                // that already has a parent throws IllegalStateException.
                View relatedPersonRow = relatedPersonInflater.inflate(R.layout.related_person_container_layout, relatedPersonParent, false);
                EditText edRelatedPerson = relatedPersonRow.findViewById(R.id.ed_container_related_person);
                Spinner relatedPersonSpinner = relatedPersonRow.findViewById(R.id.add_related_person_spinner);
                ArrayAdapter relatedPersonAdapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.related_person_spinner_array, android.R.layout.simple_spinner_item);
                relatedPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                relatedPersonSpinner.setAdapter(relatedPersonAdapter);
                // The activity itself is the selection listener, so selections from the spinners
                // of every row type reach the same activity callback.
                relatedPersonSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup relatedPersonContainer = addContactActivity.relatedPersonContainer;
                relatedPersonContainer.addView(relatedPersonRow);
                // Focus moves to the new row's field so the user can type into it straight away.
                edRelatedPerson.requestFocus();
                break;
            case 2:
                // Going back runs the activity's own back handling, including any override it
                // defines, rather than simply finishing.
                addContactActivity.onBackPressed();
                break;
            case 3:
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the app already holds
                // contact-write access.
                boolean hasPermissions = ContextCompat.checkSelfPermission(addContactActivity, "android.permission.WRITE_CONTACTS") == 0;
                if (hasPermissions) {
                    // Accounts are listed in the order AccountManager returns them, and with no
                    // accounts the dialog shows only the phone-storage entry.
                    Account[] accounts = AccountManager.get(addContactActivity).getAccounts();
                    ArrayList entries = new ArrayList();
                    // Phone storage goes first so that dialog position p maps to accounts[p - 1]
                    // in AccountPickerListener. With accounts a and b the entries are [Phone
                    // Storage, a, b], and tapping position 2 saves into b.
                    entries.add("Phone Storage");
                    ArrayList<String> accountNames = new ArrayList<>(accounts.length);
                    for (Account account : accounts) {
                        String name = account.name;
                        accountNames.add(name);
                    }
                    entries.addAll(accountNames);
                    // The same accounts array goes to the picker, so its indexes match the entries
                    // shown, and mode 0 tells the picker it serves the add screen.
                    new AlertDialog.Builder(addContactActivity).setTitle(addContactActivity.getResources().getString(R.string.select_account)).setAdapter(
                            new ArrayAdapter(addContactActivity, android.R.layout.simple_list_item_1,
                                    entries.toArray(new String[0])),
                            new AccountPickerListener(addContactActivity, accounts, 0)).show();
                    break;
                } else {
                    // Asks for it; AddContactActivity saves the contact once it is granted.
                    ActivityCompat.requestPermissions(addContactActivity, new String[]{"android.permission.WRITE_CONTACTS"}, 1001);
                    break;
                }
            case 4:
                LayoutInflater numberInflater = LayoutInflater.from(addContactActivity);
                // Same row pattern as the related-person case, using the number layout, spinner
                // entries and container.
                LinearLayout numberParent = addContactActivity.numberContainer;
                View numberRow = numberInflater.inflate(R.layout.number_container_layout, numberParent, false);
                EditText edNumber = numberRow.findViewById(R.id.ed_container_number);
                Spinner numberSpinner = numberRow.findViewById(R.id.add_number_spinner);
                ArrayAdapter numberAdapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.number_spinner_array, android.R.layout.simple_spinner_item);
                numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                numberSpinner.setAdapter(numberAdapter);
                numberSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup numberContainer = addContactActivity.numberContainer;
                numberContainer.addView(numberRow);
                edNumber.requestFocus();
                break;
            case 5:
                LayoutInflater emailInflater = LayoutInflater.from(addContactActivity);
                LinearLayout emailParent = addContactActivity.emailContainer;
                View emailRow = emailInflater.inflate(R.layout.email_container_layout, emailParent, false);
                EditText edEmail = emailRow.findViewById(R.id.ed_container_email);
                Spinner emailSpinner = emailRow.findViewById(R.id.add_email_spinner);
                ArrayAdapter emailAdapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.email_spinner_array, android.R.layout.simple_spinner_item);
                emailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                emailSpinner.setAdapter(emailAdapter);
                emailSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup emailContainer = addContactActivity.emailContainer;
                emailContainer.addView(emailRow);
                edEmail.requestFocus();
                break;
            case 6:
                LayoutInflater dateInflater = LayoutInflater.from(addContactActivity);
                LinearLayout dateParent = addContactActivity.dateContainer;
                View dateRow = dateInflater.inflate(R.layout.date_container_layout, dateParent, false);
                TextView tvDate = dateRow.findViewById(R.id.tv_container_date);
                // The date row uses a text view handled by ActionClickListener in mode 1 instead
                // of an edit field, and that text view is also the one that takes focus below.
                tvDate.setOnClickListener(new ActionClickListener(addContactActivity, 1, tvDate));
                Spinner dateSpinner = dateRow.findViewById(R.id.add_date_spinner);
                ArrayAdapter dateAdapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.date_spinner_array, android.R.layout.simple_spinner_item);
                dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dateSpinner.setAdapter(dateAdapter);
                dateSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup dateContainer = addContactActivity.dateContainer;
                dateContainer.addView(dateRow);
                tvDate.requestFocus();
                break;
            case 7:
                LayoutInflater addressInflater = LayoutInflater.from(addContactActivity);
                LinearLayout addressParent = addContactActivity.addressContainer;
                View addressRow = addressInflater.inflate(R.layout.address_container_layout, addressParent, false);
                EditText edAddress = addressRow.findViewById(R.id.ed_container_address);
                Spinner addressSpinner = addressRow.findViewById(R.id.add_address_spinner);
                ArrayAdapter addressAdapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.address_spinner_array, android.R.layout.simple_spinner_item);
                addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                addressSpinner.setAdapter(addressAdapter);
                addressSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup addressContainer = addContactActivity.addressContainer;
                addressContainer.addView(addressRow);
                edAddress.requestFocus();
                break;
            default:
                // The default case also catches any mode above 7. The website row has no spinner,
                // so nothing here is wired to the activity's selection callback.
                LayoutInflater websiteInflater = LayoutInflater.from(addContactActivity);
                LinearLayout websiteParent = addContactActivity.websiteContainer;
                View websiteRow = websiteInflater.inflate(R.layout.website_container_layout, websiteParent, false);
                EditText edWebsite = websiteRow.findViewById(R.id.ed_container_website);
                ViewGroup websiteContainer = addContactActivity.websiteContainer;
                websiteContainer.addView(websiteRow);
                edWebsite.requestFocus();
                break;
        }
    }
}
