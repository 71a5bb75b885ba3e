/*
 * Handles the taps on the contact edit screen with one listener class, choosing the action from
 * the type code fixed at construction. Codes 1 to 6 each append a fresh input row to one of the
 * activity's repeatable containers, most with a label spinner filled from a string array. Codes 8
 * to 12, 14 and 15 unlock a single field and focus it. The rest go back, pick a storage account or
 * choose a date, and any unmatched value launches an image picker whose result returns to the
 * activity.
 */
package app.contacts.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.group.contactlist.calldialer.Activity.EditContactActivity;
import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

public final class EditContactClickListener implements View.OnClickListener {

    // selects which click action of the edit screen this listener performs
    public final int type;
    /**
     * Screen whose containers, fields and calendar the actions read and change, and which hosts
     * every dialog and picker started here.
     */
    public final EditContactActivity activity;

    public EditContactClickListener(EditContactActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in return, so one action runs per click, and the clicked view itself is
        // never used.
        switch (this.type) {

            case 0: {
                this.activity.onBackPressed();
                return;
            }
            case 1: {
                // Inflating against the container with attachToRoot false gives the row that
                // container's layout params without adding it, and the explicit addView attaches
                // it, so each click adds one more number row.
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_number, this.activity.getNumberContainer(), false);
                AppCompatEditText field = row.findViewById(R.id.edit_multi_number);
                Spinner spinner = row.findViewById(R.id.add_edit_number_spinner);
                this.activity.getNumberContainer().addView(row);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.number_spinner_array, android.R.layout.simple_spinner_item);
                // The closed spinner uses simple_spinner_item and the open list uses the dropdown
                // layout, both showing the labels from the number array.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Focus moves to the new row's text field so typing can start at once.
                field.requestFocus();
                return;
            }
            case 2: {
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_email, this.activity.getEmailContainer(), false);
                AppCompatEditText field = row.findViewById(R.id.edit_multi_email);
                Spinner spinner = row.findViewById(R.id.add_edit_email_spinner);
                this.activity.getEmailContainer().addView(row);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.email_spinner_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                field.requestFocus();
                return;
            }
            case 3: {
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_address, this.activity.getAddressContainer(), false);
                AppCompatEditText field = row.findViewById(R.id.edit_multi_address);
                Spinner spinner = row.findViewById(R.id.add_edit_address_spinner);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.address_spinner_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Unlike the number and email rows, the adapter is set before the row joins the
                // container, and the spinner is already inside the row either way.
                this.activity.getAddressContainer().addView(row);
                field.requestFocus();
                return;
            }
            case 4: {
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_date, this.activity.getDateContainer(), false);
                TextView dateField = row.findViewById(R.id.edit_multi_date);
                Spinner spinner = row.findViewById(R.id.add_edit_date_spinner);
                this.activity.getDateContainer().addView(row);
                // The date field is a plain TextView, so its value comes from a tap handler, an
                // ActionClickListener with code 3 bound to this field.
                dateField.setOnClickListener(new ActionClickListener(this.activity, 3, dateField));
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.date_spinner_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                dateField.requestFocus();
                return;
            }
            case 5: {
                // Website rows carry only a text field and no label spinner.
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_website, this.activity.getWebsiteContainer(), false);
                AppCompatEditText field = row.findViewById(R.id.edit_multi_website);
                this.activity.getWebsiteContainer().addView(row);
                field.requestFocus();
                return;
            }
            case 6: {
                View row = LayoutInflater.from(this.activity).inflate(R.layout.edit_multi_related_person, this.activity.getRelatedPersonContainer(), false);
                AppCompatEditText field = row.findViewById(R.id.edit_multi_related_person);
                Spinner spinner = row.findViewById(R.id.add_edit_related_person_spinner);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.related_person_spinner_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                this.activity.getRelatedPersonContainer().addView(row);
                field.requestFocus();
                return;
            }
            case 7: {
                Account[] accounts = AccountManager.get(this.activity).getAccounts();
                ArrayList entries = new ArrayList();
                // The list shows the fixed phone-storage entry first, then each device account
                // name in array order, so a dialog position p above 0 matches accounts[p - 1];
                // with two accounts the list has three rows.
                entries.add("Phone Storage");
                ArrayList accountNames = new ArrayList(accounts.length);

                for (Account account : accounts) {
                    String name = account.name;
                    accountNames.add(name);
                }
                entries.addAll(accountNames);
                // AccountPickerListener gets the raw accounts array and code 1, and receives the
                // chosen list position, which is offset by one from the array index.
                new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.select_account)).setAdapter(new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, entries.toArray(new String[0])), new AccountPickerListener(this.activity, accounts, 1)).show();
                return;
            }
            case 8: {
                // The field is enabled before it is focused; the same enable-then-focus pair
                // repeats for codes 9 to 12, 14 and 15, each on its own field.
                this.activity.getFirstNameField().setEnabled(true);
                this.activity.getFirstNameField().requestFocus();
                return;
            }
            case 9: {
                this.activity.getNumberField().setEnabled(true);
                this.activity.getNumberField().requestFocus();
                return;
            }
            case 10: {
                this.activity.getAddressField().setEnabled(true);
                this.activity.getAddressField().requestFocus();
                return;
            }
            case 11: {
                this.activity.getEmailField().setEnabled(true);
                this.activity.getEmailField().requestFocus();
                return;
            }
            case 12: {
                this.activity.getCompanyField().setEnabled(true);
                this.activity.getCompanyField().requestFocus();
                return;
            }
            case 13: {
                // The dialog opens at the activity calendar's date, passed as year, month and day,
                // and DatePickerListener with code 1 receives the chosen date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, R.style.DialogTheme, new DatePickerListener(this.activity, 1), this.activity.calendar.get(1), this.activity.calendar.get(2), this.activity.calendar.get(5));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // Caps the picker at the current time, so no future date can be chosen.
                datePicker.setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            }
            case 14: {
                this.activity.getPositionField().setEnabled(true);
                this.activity.getPositionField().requestFocus();
                return;
            }
            case 15: {
                this.activity.getWebsiteField().setEnabled(true);
                this.activity.getWebsiteField().requestFocus();
                return;
            }

            default: {
                // Reached for any type not matched above, including negatives; it asks for one
                // image from external media, and the result returns to the activity under request
                // code 1002.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.activity.startActivityForResult(intent, 1002);
                return;
            }
        }
    }
}
