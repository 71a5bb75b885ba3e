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

/**
 * Click handler for the add-contact screen's buttons. Mode 0 picks a photo, 1 adds a
 * related-person row, 2 goes back and 3 chooses the storage account. Modes 4 to 7 add number,
 * email, date and address rows, and any other value adds a website row.
 */
public final class AddContactClickListener implements View.OnClickListener {
    // selects which button of the add-contact screen this listener serves
    public final int mode;
    public final AddContactActivity activity;

    public AddContactClickListener(AddContactActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        AddContactActivity addContactActivity = activity;
        switch (i) {
            case 0:
                boolean z = AddContactActivity.contactSaved;
                Intent intent = new Intent("android.intent.action.PICK",
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 1002 is the request code the picked image's result comes back with, so the
                // result handling must check for the same value.
                addContactActivity.startActivityForResult(intent, 1002);
                break;
            case 1:
                boolean z2 = AddContactActivity.contactSaved;
                LayoutInflater inflater = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout = addContactActivity.relatedPersonContainer;
                // Inflating against the container with attachToRoot false gives the row the
                // container's layout params without attaching it. The row is added explicitly
                // below, and attaching here too would make addView throw because the view would
                // already have a parent.
                View view2 = inflater.inflate(R.layout.related_person_container_layout, linearLayout, false);
                View findViewById = view2.findViewById(R.id.ed_container_related_person);
                EditText edRelatedPerson = (EditText) findViewById;
                View findViewById2 = view2.findViewById(R.id.add_related_person_spinner);
                Spinner relatedPersonSpinner = (Spinner) findViewById2;
                ArrayAdapter adapter = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.related_person_spinner_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                relatedPersonSpinner.setAdapter(adapter);
                // Every added row's spinner reports its selections to the same activity listener.
                relatedPersonSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup viewGroup = addContactActivity.relatedPersonContainer;
                // Each click appends another row, and nothing limits how many rows can be added.
                viewGroup.addView(view2);
                // Focus is requested only after addView, once the field is part of the view
                // hierarchy.
                edRelatedPerson.requestFocus();
                break;
            case 2:
                boolean z3 = AddContactActivity.contactSaved;
                addContactActivity.onBackPressed();
                break;
            case 3:
                boolean z4 = AddContactActivity.contactSaved;
                // 0 is PackageManager.PERMISSION_GRANTED.
                boolean hasPermissions = ContextCompat.checkSelfPermission(addContactActivity, "android.permission.WRITE_CONTACTS") == 0;
                if (hasPermissions) {
                    // getAccounts may return an empty array, in which case the dialog offers only
                    // phone storage.
                    Account[] accounts = AccountManager.get(addContactActivity).getAccounts();
                    ArrayList arrayList = new ArrayList();
                    // Dialog position 0 is always the phone storage entry, and device accounts
                    // follow in the order getAccounts returned them. AccountPickerListener relies
                    // on this by reading accounts[position - 1].
                    arrayList.add("Phone Storage");
                    ArrayList<String> accountNames = new ArrayList<>(accounts.length);
                    for (Account acc : accounts) {
                        String name = acc.name;
                        accountNames.add(name);
                    }
                    arrayList.addAll(accountNames);
                    new AlertDialog.Builder(addContactActivity).setTitle(addContactActivity.getResources().getString(R.string.select_account)).setAdapter(
                            new ArrayAdapter(addContactActivity, android.R.layout.simple_list_item_1,
                                    arrayList.toArray(new String[0])),
                            new AccountPickerListener(addContactActivity, accounts, 0)).show();
                    break;
                } else {
                    // Asks for it; AddContactActivity saves the contact once it is granted.
                    ActivityCompat.requestPermissions(addContactActivity, new String[]{"android.permission.WRITE_CONTACTS"}, 1001);
                    break;
                }
            case 4:
                boolean z5 = AddContactActivity.contactSaved;
                LayoutInflater inflater2 = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout2 = addContactActivity.numberContainer;
                View view3 = inflater2.inflate(R.layout.number_container_layout, linearLayout2, false);
                View findViewById3 = view3.findViewById(R.id.ed_container_number);
                EditText edNumber = (EditText) findViewById3;
                View findViewById4 = view3.findViewById(R.id.add_number_spinner);
                Spinner numberSpinner = (Spinner) findViewById4;
                ArrayAdapter adapter2 = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.number_spinner_array, android.R.layout.simple_spinner_item);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                numberSpinner.setAdapter(adapter2);
                numberSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup viewGroup2 = addContactActivity.numberContainer;
                viewGroup2.addView(view3);
                edNumber.requestFocus();
                break;
            case 5:
                boolean z6 = AddContactActivity.contactSaved;
                LayoutInflater inflater3 = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout3 = addContactActivity.emailContainer;
                View view4 = inflater3.inflate(R.layout.email_container_layout, linearLayout3, false);
                View findViewById5 = view4.findViewById(R.id.ed_container_email);
                EditText edEmail = (EditText) findViewById5;
                View findViewById6 = view4.findViewById(R.id.add_email_spinner);
                Spinner emailSpinner = (Spinner) findViewById6;
                ArrayAdapter adapter3 = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.email_spinner_array, android.R.layout.simple_spinner_item);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                emailSpinner.setAdapter(adapter3);
                emailSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup viewGroup3 = addContactActivity.emailContainer;
                viewGroup3.addView(view4);
                edEmail.requestFocus();
                break;
            case 6:
                boolean z7 = AddContactActivity.contactSaved;
                LayoutInflater inflater4 = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout4 = addContactActivity.dateContainer;
                View view5 = inflater4.inflate(R.layout.date_container_layout, linearLayout4, false);
                View findViewById7 = view5.findViewById(R.id.tv_container_date);
                TextView tvDate = (TextView) findViewById7;
                // The date row has a text view instead of an edit field. Taps on it go to
                // ActionClickListener in mode 1, which receives this row's view.
                tvDate.setOnClickListener(new ActionClickListener(addContactActivity, 1, tvDate));
                View findViewById8 = view5.findViewById(R.id.add_date_spinner);
                Spinner dateSpinner = (Spinner) findViewById8;
                ArrayAdapter adapter4 = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.date_spinner_array, android.R.layout.simple_spinner_item);
                adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dateSpinner.setAdapter(adapter4);
                dateSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup viewGroup4 = addContactActivity.dateContainer;
                viewGroup4.addView(view5);
                tvDate.requestFocus();
                break;
            case 7:
                boolean z8 = AddContactActivity.contactSaved;
                LayoutInflater inflater5 = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout5 = addContactActivity.addressContainer;
                View view6 = inflater5.inflate(R.layout.address_container_layout, linearLayout5, false);
                View findViewById9 = view6.findViewById(R.id.ed_container_address);
                EditText edAddress = (EditText) findViewById9;
                View findViewById10 = view6.findViewById(R.id.add_address_spinner);
                Spinner addressSpinner = (Spinner) findViewById10;
                ArrayAdapter adapter5 = ArrayAdapter.createFromResource(addContactActivity,
                        R.array.address_spinner_array, android.R.layout.simple_spinner_item);
                adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                addressSpinner.setAdapter(adapter5);
                addressSpinner.setOnItemSelectedListener(addContactActivity);
                ViewGroup viewGroup5 = addContactActivity.addressContainer;
                viewGroup5.addView(view6);
                edAddress.requestFocus();
                break;
            // The website row has no spinner, so it has no type to choose and registers no
            // selection listener.
            default:
                boolean z9 = AddContactActivity.contactSaved;
                LayoutInflater inflater6 = LayoutInflater.from(addContactActivity);
                LinearLayout linearLayout6 = addContactActivity.websiteContainer;
                View view7 = inflater6.inflate(R.layout.website_container_layout, linearLayout6, false);
                View findViewById11 = view7.findViewById(R.id.ed_container_website);
                EditText edWebsite = (EditText) findViewById11;
                ViewGroup viewGroup6 = addContactActivity.websiteContainer;
                viewGroup6.addView(view7);
                edWebsite.requestFocus();
                break;
        }
    }
}
