/*
 * Creates a new device contact from an editing screen: setupViews binds every input, spinner,
 * container and add button from the layout and wires their listeners, and saveContact later reads
 * them all back. saveContact trims each value, drops empty ones, and merges the fixed fields with
 * the extra rows inside the number, email, address, website, related-person and date containers
 * into one list per kind. It then writes everything to the Contacts provider in a single batch.
 * onActivityResult takes a picked image, sends it to the uCrop screen with a square, 800-pixel
 * limit, and keeps the resulting Uri in profileImageUri, which saveContact compresses into the
 * photo row. The view fields are shared state that saveContact and onActivityResult read, so
 * setupViews must have run before either of them.
 */
package com.group.contactlist.calldialer.Activity;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdHelper;

import app.contacts.ui.ActionClickListener;
import app.contacts.ui.AddContactClickListener;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.DatePickerListener;

import app.model.MultiValueModel;

import com.group.contactlist.calldialer.R;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import kotlin.text.StringsKt;

import com.yalantis.ucrop.UCrop;

import utils.SpinnerUtils;

/**
 * As the shared OnItemSelectedListener, this activity receives selection events from all five
 * top-level type spinners. The layout id passed to the base constructor is the screen that
 * setupViews binds against.
 */
public final class AddContactActivity extends BaseLocaleActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Null until onActivityResult stores a picked or cropped image Uri. saveContact adds a photo
     * row only when this is non-null and the image decodes without error.
     */
    public Uri profileImageUri;
    public Toolbar toolbar;
    public EditText firstNameField;
    public EditText middleNameField;
    public EditText lastNameField;
    public EditText phoneNumberField;
    public EditText addressField;
    public EditText emailField;
    public EditText companyField;
    public EditText positionField;
    public EditText websiteField;
    public EditText relatedPersonField;
    public EditText noteField;
    public TextView saveButton;
    public CircleImageView profileImage;
    public RelativeLayout backgroundColorLayout;
    public Spinner numberSpinner;
    public Spinner emailSpinner;
    public Spinner addressSpinner;
    public Spinner relatedPersonSpinner;
    public Spinner dateSpinner;
    public TextView birthdateView;
    public TextView contactSourceView;
    public LinearLayout numberContainer;
    public LinearLayout emailContainer;
    public LinearLayout dateContainer;
    public LinearLayout addressContainer;
    public LinearLayout websiteContainer;
    public LinearLayout relatedPersonContainer;
    public ImageView addNumberButton;
    public ImageView addEmailButton;
    public ImageView addDateButton;
    public ImageView addAddressButton;
    public ImageView addWebsiteButton;
    public ImageView addRelatedPersonButton;
    /**
     * Holds the current date and time in the default time zone from the moment the activity object
     * is built; nothing in this class changes it.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Static, so it outlives this activity instance. saveContact sets it to true only after a
     * batch that returned at least one result, and nothing in this class sets it back to false.
     */
    public static boolean contactSaved;

    /**
     * The layout resource goes to BaseLocaleActivity; the views it contains are looked up by this
     * class only in setupViews.
     */
    public AddContactActivity() {
        super(R.layout.activity_add_contact);
    }

    /**
     * Binds each view field by id, then attaches listeners and adapters. The binding has to come
     * first because every listener step below reads the fields it just set. An incoming extra
     * named historyNumber pre-fills the phone field, so a caller can open the screen with a number
     * already typed in.
     */
    @Override
    public final void setupViews() {
        View relatedPersonButtonView;
        // The screen uses its own Toolbar from the layout, so any ActionBar supplied by the theme
        // is hidden; when there is none, nothing happens.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View toolbarView = findViewById(R.id.tl_bar);
        // Each findViewById result is checked by the Kotlin runtime, which throws a
        // NullPointerException naming the quoted expression when the id is absent from the layout.
        // A renamed or missing id therefore fails here, at bind time, rather than at its first
        // use.
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.tl_bar)");
        this.toolbar = (Toolbar) toolbarView;
        View firstNameView = findViewById(R.id.ed_firstname);
        Intrinsics.checkNotNullExpressionValue(firstNameView, "findViewById(R.id.ed_firstname)");
        this.firstNameField = (EditText) firstNameView;
        View middleNameView = findViewById(R.id.ed_middlename);
        Intrinsics.checkNotNullExpressionValue(middleNameView, "findViewById(R.id.ed_middlename)");
        this.middleNameField = (EditText) middleNameView;
        View lastNameView = findViewById(R.id.ed_lastname);
        Intrinsics.checkNotNullExpressionValue(lastNameView, "findViewById(R.id.ed_lastname)");
        this.lastNameField = (EditText) lastNameView;
        View phoneNumberView = findViewById(R.id.ed_number);
        Intrinsics.checkNotNullExpressionValue(phoneNumberView, "findViewById(R.id.ed_number)");
        this.phoneNumberField = (EditText) phoneNumberView;
        View addressView = findViewById(R.id.ed_address);

        Intrinsics.checkNotNullExpressionValue(addressView, "findViewById(R.id.ed_address)");
        this.addressField = (EditText) addressView;
        View emailView = findViewById(R.id.ed_email);
        Intrinsics.checkNotNullExpressionValue(emailView, "findViewById(R.id.ed_email)");
        this.emailField = (EditText) emailView;
        View companyView = findViewById(R.id.ed_company);
        Intrinsics.checkNotNullExpressionValue(companyView, "findViewById(R.id.ed_company)");
        this.companyField = (EditText) companyView;
        View positionView = findViewById(R.id.ed_position);
        Intrinsics.checkNotNullExpressionValue(positionView, "findViewById(R.id.ed_position)");
        this.positionField = (EditText) positionView;
        View websiteView = findViewById(R.id.ed_website);
        Intrinsics.checkNotNullExpressionValue(websiteView, "findViewById(R.id.ed_website)");
        this.websiteField = (EditText) websiteView;
        View relatedPersonView = findViewById(R.id.ed_related_person);
        Intrinsics.checkNotNullExpressionValue(relatedPersonView, "findViewById(R.id.ed_related_person)");
        this.relatedPersonField = (EditText) relatedPersonView;
        View noteView = findViewById(R.id.ed_note);
        Intrinsics.checkNotNullExpressionValue(noteView, "findViewById(R.id.ed_note)");
        this.noteField = (EditText) noteView;
        View saveView = findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(saveView, "findViewById(R.id.tv_save)");
        this.saveButton = (TextView) saveView;
        View numberSpinnerView = findViewById(R.id.number_spinner);
        Intrinsics.checkNotNullExpressionValue(numberSpinnerView, "findViewById(R.id.number_spinner)");
        this.numberSpinner = (Spinner) numberSpinnerView;
        View emailSpinnerView = findViewById(R.id.email_spinner);
        Intrinsics.checkNotNullExpressionValue(emailSpinnerView, "findViewById(R.id.email_spinner)");
        this.emailSpinner = (Spinner) emailSpinnerView;
        View addressSpinnerView = findViewById(R.id.address_spinner);
        Intrinsics.checkNotNullExpressionValue(addressSpinnerView, "findViewById(R.id.address_spinner)");
        this.addressSpinner = (Spinner) addressSpinnerView;
        View relatedPersonSpinnerView = findViewById(R.id.related_person_spinner);
        Intrinsics.checkNotNullExpressionValue(relatedPersonSpinnerView, "findViewById(R.id.related_person_spinner)");
        this.relatedPersonSpinner = (Spinner) relatedPersonSpinnerView;
        View dateSpinnerView = findViewById(R.id.date_spinner);
        Intrinsics.checkNotNullExpressionValue(dateSpinnerView, "findViewById(R.id.date_spinner)");
        this.dateSpinner = (Spinner) dateSpinnerView;
        View birthdateTextView = findViewById(R.id.tv_birthdate);
        Intrinsics.checkNotNullExpressionValue(birthdateTextView, "findViewById(R.id.tv_birthdate)");
        this.birthdateView = (TextView) birthdateTextView;
        View contactSourceTextView = findViewById(R.id.tv_contact_source);
        Intrinsics.checkNotNullExpressionValue(contactSourceTextView, "findViewById(R.id.tv_contact_source)");
        this.contactSourceView = (TextView) contactSourceTextView;
        View profileImageView = findViewById(R.id.add_profile_pic);
        Intrinsics.checkNotNullExpressionValue(profileImageView, "findViewById(R.id.add_profile_pic)");
        this.profileImage = (CircleImageView) profileImageView;
        View backgroundColorView = findViewById(R.id.rl_image_bg_color);
        Intrinsics.checkNotNullExpressionValue(backgroundColorView, "findViewById(R.id.rl_image_bg_color)");
        this.backgroundColorLayout = (RelativeLayout) backgroundColorView;
        View numberContainerView = findViewById(R.id.numberContainer);
        Intrinsics.checkNotNullExpressionValue(numberContainerView, "findViewById(R.id.numberContainer)");
        this.numberContainer = (LinearLayout) numberContainerView;
        View emailContainerView = findViewById(R.id.emailContainer);
        Intrinsics.checkNotNullExpressionValue(emailContainerView, "findViewById(R.id.emailContainer)");
        this.emailContainer = (LinearLayout) emailContainerView;
        View dateContainerView = findViewById(R.id.dateContainer);
        Intrinsics.checkNotNullExpressionValue(dateContainerView, "findViewById(R.id.dateContainer)");
        this.dateContainer = (LinearLayout) dateContainerView;
        View addressContainerView = findViewById(R.id.addressContainer);
        Intrinsics.checkNotNullExpressionValue(addressContainerView, "findViewById(R.id.addressContainer)");
        this.addressContainer = (LinearLayout) addressContainerView;
        View websiteContainerView = findViewById(R.id.websiteContainer);
        Intrinsics.checkNotNullExpressionValue(websiteContainerView, "findViewById(R.id.websiteContainer)");
        this.websiteContainer = (LinearLayout) websiteContainerView;
        View relatedPersonContainerView = findViewById(R.id.relatedPersonContainer);
        Intrinsics.checkNotNullExpressionValue(relatedPersonContainerView, "findViewById(R.id.relatedPersonContainer)");
        this.relatedPersonContainer = (LinearLayout) relatedPersonContainerView;
        View addNumberView = findViewById(R.id.iv_add_number_layout);
        Intrinsics.checkNotNullExpressionValue(addNumberView, "findViewById(R.id.iv_add_number_layout)");
        this.addNumberButton = (ImageView) addNumberView;
        View addEmailView = findViewById(R.id.iv_add_email_layout);
        Intrinsics.checkNotNullExpressionValue(addEmailView, "findViewById(R.id.iv_add_email_layout)");
        this.addEmailButton = (ImageView) addEmailView;
        View addDateView = findViewById(R.id.iv_add_date_layout);
        Intrinsics.checkNotNullExpressionValue(addDateView, "findViewById(R.id.iv_add_date_layout)");
        this.addDateButton = (ImageView) addDateView;
        View addAddressView = findViewById(R.id.iv_add_address_layout);
        Intrinsics.checkNotNullExpressionValue(addAddressView, "findViewById(R.id.iv_add_address_layout)");
        this.addAddressButton = (ImageView) addAddressView;
        View addWebsiteView = findViewById(R.id.iv_add_website_layout);
        Intrinsics.checkNotNullExpressionValue(addWebsiteView, "findViewById(R.id.iv_add_website_layout)");
        this.addWebsiteButton = (ImageView) addWebsiteView;
        View addRelatedPersonView = findViewById(R.id.iv_add_related_person_layout);
        Intrinsics.checkNotNullExpressionValue(addRelatedPersonView, "findViewById(R.id.iv_add_related_person_layout)");
        this.addRelatedPersonButton = (ImageView) addRelatedPersonView;
        // The extra is read only when the Intent has some extras. If other extras are present but
        // historyNumber is not, null is passed straight to setText.
        if (getIntent().getExtras() != null) {
            String historyNumber = getIntent().getStringExtra("historyNumber");
            EditText phoneNumberField = this.phoneNumberField;
            // This guard pattern repeats for every field read in the class.
            // throwUninitializedPropertyAccessException always throws, naming the field, so the
            // null assignment after it is never reached; any field used here must have been bound
            // above.
            if (phoneNumberField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ed_number");
                phoneNumberField = null;
            }
            phoneNumberField.setText(historyNumber);
        }
        RelativeLayout backgroundColorLayout = this.backgroundColorLayout;
        if (backgroundColorLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_image_bg_color");
            backgroundColorLayout = null;
        }
        // Each AddContactClickListener gets this activity plus an index. The nine views wired in
        // this method use nine different indices, 0 through 8, and the index is what tells one
        // click target from another.
        backgroundColorLayout.setOnClickListener(new AddContactClickListener(this, 0));
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tl_bar");
            toolbar = null;
        }
        // The toolbar's navigation icon, not the toolbar itself, gets index 2.
        toolbar.setNavigationOnClickListener(new AddContactClickListener(this, 2));
        TextView saveButton = this.saveButton;
        if (saveButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_save");
            saveButton = null;
        }
        // The save text view gets index 3. saveContact takes an Account, and the one caller in
        // this class, onRequestPermissionsResult, passes null.
        saveButton.setOnClickListener(new AddContactClickListener(this, 3));
        // Each type spinner gets a fresh adapter built from its own string-array resource, using
        // the platform's simple item and dropdown layouts. saveContact later reads the selected
        // label straight from these same spinners.
        ArrayAdapter numberAdapter = ArrayAdapter.createFromResource(this, R.array.number_spinner_array, android.R.layout.simple_spinner_item);
        numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner numberSpinner = this.numberSpinner;
        if (numberSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            numberSpinner = null;
        }
        numberSpinner.setAdapter(numberAdapter);
        // The listener is attached after the adapter, so this activity's onItemSelected receives
        // the events from the populated spinner.
        Spinner numberSpinnerAgain = this.numberSpinner;
        if (numberSpinnerAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            numberSpinnerAgain = null;
        }
        numberSpinnerAgain.setOnItemSelectedListener(this);
        ArrayAdapter emailAdapter = ArrayAdapter.createFromResource(this, R.array.email_spinner_array, android.R.layout.simple_spinner_item);
        emailAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner emailSpinner = this.emailSpinner;
        if (emailSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            emailSpinner = null;
        }
        emailSpinner.setAdapter(emailAdapter);
        Spinner emailSpinnerAgain = this.emailSpinner;
        if (emailSpinnerAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            emailSpinnerAgain = null;
        }
        emailSpinnerAgain.setOnItemSelectedListener(this);
        ArrayAdapter addressAdapter = ArrayAdapter.createFromResource(this, R.array.address_spinner_array, android.R.layout.simple_spinner_item);
        addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner addressSpinner = this.addressSpinner;
        if (addressSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            addressSpinner = null;
        }
        addressSpinner.setAdapter(addressAdapter);
        Spinner addressSpinnerAgain = this.addressSpinner;
        if (addressSpinnerAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            addressSpinnerAgain = null;
        }
        addressSpinnerAgain.setOnItemSelectedListener(this);
        ArrayAdapter relatedPersonAdapter = ArrayAdapter.createFromResource(this, R.array.related_person_spinner_array, android.R.layout.simple_spinner_item);
        relatedPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner relatedPersonSpinner = this.relatedPersonSpinner;
        if (relatedPersonSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            relatedPersonSpinner = null;
        }
        relatedPersonSpinner.setAdapter(relatedPersonAdapter);
        Spinner relatedPersonSpinnerAgain = this.relatedPersonSpinner;
        if (relatedPersonSpinnerAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            relatedPersonSpinnerAgain = null;
        }
        relatedPersonSpinnerAgain.setOnItemSelectedListener(this);
        ArrayAdapter dateAdapter = ArrayAdapter.createFromResource(this, R.array.date_spinner_array, android.R.layout.simple_spinner_item);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner dateSpinner = this.dateSpinner;
        if (dateSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            dateSpinner = null;
        }
        dateSpinner.setAdapter(dateAdapter);
        Spinner dateSpinnerAgain = this.dateSpinner;
        if (dateSpinnerAgain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            dateSpinnerAgain = null;
        }
        dateSpinnerAgain.setOnItemSelectedListener(this);
        // One DatePickerListener instance is built for the birthdate view and handed to
        // ActionClickListener with index 0. saveContact ignores the birthdate text while it still
        // equals the select_birthdate string.
        DatePickerListener datePickerListener = new DatePickerListener(this, 0);
        TextView birthdateView = this.birthdateView;
        if (birthdateView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_birthdate");
            birthdateView = null;
        }
        birthdateView.setOnClickListener(new ActionClickListener(this, 0, datePickerListener));
        ImageView addNumberButton = this.addNumberButton;
        if (addNumberButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_number_layout");
            addNumberButton = null;
        }
        // The six add buttons use indices 4, 5, 6, 7, 8 and 1. saveContact reads whatever rows end
        // up inside the matching containers.
        addNumberButton.setOnClickListener(new AddContactClickListener(this, 4));
        ImageView addEmailButton = this.addEmailButton;
        if (addEmailButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_email_layout");
            addEmailButton = null;
        }
        addEmailButton.setOnClickListener(new AddContactClickListener(this, 5));
        ImageView addDateButton = this.addDateButton;
        if (addDateButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_date_layout");
            addDateButton = null;
        }
        addDateButton.setOnClickListener(new AddContactClickListener(this, 6));
        ImageView addAddressButton = this.addAddressButton;
        if (addAddressButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_address_layout");
            addAddressButton = null;
        }
        addAddressButton.setOnClickListener(new AddContactClickListener(this, 7));
        ImageView addWebsiteButton = this.addWebsiteButton;
        if (addWebsiteButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_website_layout");
            addWebsiteButton = null;
        }
        addWebsiteButton.setOnClickListener(new AddContactClickListener(this, 8));
        // Same guard as the others, written with a second local, so the listener is set on
        // relatedPersonButtonView.
        ImageView addRelatedPersonButton = this.addRelatedPersonButton;
        if (addRelatedPersonButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_related_person_layout");
            relatedPersonButtonView = null;
        } else {
            relatedPersonButtonView = addRelatedPersonButton;
        }
        relatedPersonButtonView.setOnClickListener(new AddContactClickListener(this, 1));
    }

    /**
     * Collects all fields and builds one ContentProviderOperation list: raw contact inserts first,
     * then data rows pointing back at one of them. Success shows a toast, sets contactSaved and
     * finishes. Failure keeps the screen open.
     */
    public final void saveContact(Account account) {
        // All reads start here. Values are trimmed with Kotlin's StringsKt.trim, which removes
        // leading and trailing whitespace, so a field holding only spaces counts as empty below.
        // For example, "  Ann " becomes "Ann".
        EditText firstNameField = this.firstNameField;
        if (firstNameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_firstname");
            firstNameField = null;
        }
        String firstName = StringsKt.trim(firstNameField.getText().toString()).toString();
        EditText middleNameField = this.middleNameField;
        if (middleNameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_middlename");
            middleNameField = null;
        }
        String middleName = StringsKt.trim(middleNameField.getText().toString()).toString();
        EditText lastNameField = this.lastNameField;
        if (lastNameField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_lastname");
            lastNameField = null;
        }
        String lastName = StringsKt.trim(lastNameField.getText().toString()).toString();
        EditText companyField = this.companyField;
        if (companyField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_company");
            companyField = null;
        }
        String company = StringsKt.trim(companyField.getText().toString()).toString();
        EditText positionField = this.positionField;
        if (positionField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_position");
            positionField = null;
        }
        String position = StringsKt.trim(positionField.getText().toString()).toString();
        EditText noteField = this.noteField;
        if (noteField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_note");
            noteField = null;
        }
        String note = StringsKt.trim(noteField.getText().toString()).toString();
        Spinner numberSpinner = this.numberSpinner;
        if (numberSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            numberSpinner = null;
        }
        // SpinnerUtils.getSelectedText returns the label shown in a spinner. Each top-level label
        // applies only to its matching top-level field; container rows read their own spinners.
        String numberType = SpinnerUtils.getSelectedText(numberSpinner);
        Spinner emailSpinner = this.emailSpinner;
        if (emailSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            emailSpinner = null;
        }
        String emailType = SpinnerUtils.getSelectedText(emailSpinner);
        Spinner addressSpinner = this.addressSpinner;
        if (addressSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            addressSpinner = null;
        }
        String addressType = SpinnerUtils.getSelectedText(addressSpinner);
        Spinner relatedPersonSpinner = this.relatedPersonSpinner;
        if (relatedPersonSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            relatedPersonSpinner = null;
        }
        String relationType = SpinnerUtils.getSelectedText(relatedPersonSpinner);
        Spinner dateSpinner = this.dateSpinner;
        if (dateSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            dateSpinner = null;
        }
        // The date spinner's label types only the top birthdate; each container date row uses its
        // own add_date_spinner.
        String dateType = SpinnerUtils.getSelectedText(dateSpinner);
        // One list per multi-valued kind. MultiValueModel pairs a value with an integer type,
        // while websites keep only strings because their type is derived from list position later.
        ArrayList<MultiValueModel> phones = new ArrayList();
        ArrayList<MultiValueModel> emails = new ArrayList();
        ArrayList<MultiValueModel> addresses = new ArrayList();
        ArrayList<String> websites = new ArrayList();
        ArrayList<MultiValueModel> relations = new ArrayList();
        ArrayList<MultiValueModel> dates = new ArrayList();
        EditText phoneNumberField = this.phoneNumberField;
        if (phoneNumberField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_number");
            phoneNumberField = null;
        }
        String phoneNumber = StringsKt.trim(phoneNumberField.getText().toString()).toString();
        // The top phone field is added first, so it becomes the first phone row in the batch.
        // AdHelper.getPhoneType turns the selected label into the integer that ends up in data2.
        if (phoneNumber.length() > 0) {
            phones.add(new MultiValueModel(phoneNumber, AdHelper.getPhoneType(this, numberType)));
        }
        LinearLayout numberContainer = this.numberContainer;
        if (numberContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberContainer");
            numberContainer = null;
        }
        // The child count is taken once, before the loop, and rows are read in display order after
        // the top field.
        int numberRowCount = numberContainer.getChildCount();
        for (int i = 0; i < numberRowCount; i++) {
            LinearLayout container = this.numberContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberContainer");
                container = null;
            }
            View row = container.getChildAt(i);
            // Only ViewGroup children are read, and each such row is expected to hold views with
            // the row ids used below. A row whose trimmed text is empty is skipped; for example, a
            // row holding "  " adds nothing.
            if (row instanceof ViewGroup) {
                EditText rowField = row.findViewById(R.id.ed_container_number);
                String rowType = SpinnerUtils.getSelectedText(row.findViewById(R.id.add_number_spinner));
                String rowValue = StringsKt.trim(rowField.getText().toString()).toString();
                if (rowValue.length() > 0) {
                    phones.add(new MultiValueModel(rowValue, AdHelper.getPhoneType(this, rowType)));
                }
            }
        }
        // Emails follow the same shape as phones: the top field first, then each row of
        // emailContainer, both mapped through AdHelper.getEmailType.
        EditText emailField = this.emailField;
        if (emailField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_email");
            emailField = null;
        }
        String email = StringsKt.trim(emailField.getText().toString()).toString();
        if (email.length() > 0) {
            emails.add(new MultiValueModel(email, AdHelper.getEmailType(this, emailType)));
        }
        LinearLayout emailContainer = this.emailContainer;
        if (emailContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emailContainer");
            emailContainer = null;
        }
        int emailRowCount = emailContainer.getChildCount();
        for (int i = 0; i < emailRowCount; i++) {
            LinearLayout container = this.emailContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emailContainer");
                container = null;
            }
            View row = container.getChildAt(i);
            if (row instanceof ViewGroup) {
                EditText rowField = row.findViewById(R.id.ed_container_email);
                Spinner rowSpinner = row.findViewById(R.id.add_email_spinner);
                String rowValue = StringsKt.trim(rowField.getText().toString()).toString();
                String rowType = SpinnerUtils.getSelectedText(rowSpinner);
                if (rowValue.length() > 0) {
                    emails.add(new MultiValueModel(rowValue, AdHelper.getEmailType(this, rowType)));
                }
            }
        }
        // Addresses follow the same shape using AdHelper.getAddressType. The whole text goes into
        // a single data1 value and is not split into street, city or postcode.
        EditText addressField = this.addressField;
        if (addressField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_address");
            addressField = null;
        }
        String address = StringsKt.trim(addressField.getText().toString()).toString();
        if (address.length() > 0) {
            addresses.add(new MultiValueModel(address, AdHelper.getAddressType(this, addressType)));
        }
        LinearLayout addressContainer = this.addressContainer;
        if (addressContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressContainer");
            addressContainer = null;
        }
        int addressRowCount = addressContainer.getChildCount();
        for (int i = 0; i < addressRowCount; i++) {
            LinearLayout container = this.addressContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addressContainer");
                container = null;
            }
            View row = container.getChildAt(i);
            if (row instanceof ViewGroup) {
                EditText rowField = row.findViewById(R.id.ed_container_address);
                Spinner rowSpinner = row.findViewById(R.id.add_address_spinner);
                String rowValue = StringsKt.trim(rowField.getText().toString()).toString();
                String rowType = SpinnerUtils.getSelectedText(rowSpinner);
                if (rowValue.length() > 0) {
                    addresses.add(new MultiValueModel(rowValue, AdHelper.getAddressType(this, rowType)));
                }
            }
        }
        // Websites have no spinner, so only the trimmed text is collected.
        EditText websiteField = this.websiteField;
        if (websiteField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_website");
            websiteField = null;
        }
        String website = StringsKt.trim(websiteField.getText().toString()).toString();
        if (website.length() > 0) {
            websites.add(website);
        }
        LinearLayout websiteContainer = this.websiteContainer;
        if (websiteContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("websiteContainer");
            websiteContainer = null;
        }
        int websiteRowCount = websiteContainer.getChildCount();
        for (int i = 0; i < websiteRowCount; i++) {
            LinearLayout container = this.websiteContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("websiteContainer");
                container = null;
            }
            View row = container.getChildAt(i);
            if (row instanceof ViewGroup) {
                // The row's EditText is cast inline, and its trimmed text is kept when non-empty.
                String rowValue = StringsKt.trim(((EditText) row.findViewById(R.id.ed_container_website)).getText().toString()).toString();
                if (rowValue.length() > 0) {
                    websites.add(rowValue);
                }
            }
        }
        // Relations use AdHelper.getRelationType, applied to the top spinner label and to each
        // row's own spinner.
        EditText relatedPersonField = this.relatedPersonField;
        if (relatedPersonField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_related_person");
            relatedPersonField = null;
        }
        String relatedPerson = StringsKt.trim(relatedPersonField.getText().toString()).toString();
        if (relatedPerson.length() > 0) {
            relations.add(new MultiValueModel(relatedPerson, AdHelper.getRelationType(this, relationType)));
        }
        LinearLayout relatedPersonContainer = this.relatedPersonContainer;
        if (relatedPersonContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relatedPersonContainer");
            relatedPersonContainer = null;
        }
        int relatedPersonRowCount = relatedPersonContainer.getChildCount();
        for (int i = 0; i < relatedPersonRowCount; i++) {
            LinearLayout container = this.relatedPersonContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("relatedPersonContainer");
                container = null;
            }
            View row = container.getChildAt(i);

            if (row instanceof ViewGroup) {
                EditText rowField = row.findViewById(R.id.ed_container_related_person);
                Spinner rowSpinner = row.findViewById(R.id.add_related_person_spinner);
                String rowValue = StringsKt.trim(rowField.getText().toString()).toString();
                String rowType = SpinnerUtils.getSelectedText(rowSpinner);
                if (rowValue.length() > 0) {
                    relations.add(new MultiValueModel(rowValue, AdHelper.getRelationType(this, rowType)));
                }
            }
        }
        TextView birthdateView = this.birthdateView;
        if (birthdateView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_birthdate");
            birthdateView = null;
        }
        // The birthdate view shows the select_birthdate string until a date is chosen, so that
        // exact text is excluded along with empty text. Any other text is stored as-is, with the
        // type taken from the date spinner.
        String birthdate = StringsKt.trim(birthdateView.getText().toString()).toString();
        if (birthdate.length() > 0 && !Intrinsics.areEqual(birthdate, getResources().getString(R.string.select_birthdate))) {
            dates.add(new MultiValueModel(birthdate, AdHelper.getEventType(this, dateType)));
        }
        LinearLayout dateContainer = this.dateContainer;
        if (dateContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateContainer");
            dateContainer = null;
        }
        // Container date rows are read from their TextView and kept whenever the trimmed text is
        // non-empty.
        int dateRowCount = dateContainer.getChildCount();
        for (int i = 0; i < dateRowCount; i++) {
            LinearLayout container = this.dateContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateContainer");
                container = null;
            }
            View row = container.getChildAt(i);
            if (row instanceof ViewGroup) {
                TextView rowDateText = row.findViewById(R.id.tv_container_date);
                Spinner rowSpinner = row.findViewById(R.id.add_date_spinner);
                String rowValue = StringsKt.trim(rowDateText.getText().toString()).toString();
                String rowType = SpinnerUtils.getSelectedText(rowSpinner);
                if (rowValue.length() > 0) {
                    dates.add(new MultiValueModel(rowValue, AdHelper.getEventType(this, rowType)));
                }
            }
        }

        // Order matters here: back references point at indices in this list, so the raw contact
        // insert has to be added before any data row.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // For the phone storage account, and with no account at all, the raw contact has no
        // account type or name, and it is the only one, at index 0.
        if (account == null || Intrinsics.areEqual(account.name, getResources().getString(R.string.phone_storage))) {
            ContentProviderOperation.Builder rawContactInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            operations.add(rawContactInsert.withValue("account_type", null).withValue("account_name", null).build());
        }
        // index of the raw contact insert that all data rows refer back to
        int rawContactIndex = 0;
        // With any other non-null account, this insert lands at index 0 and rawContactIndex stays
        // 0. Either way, rawContactIndex is the index of this insert.
        if (account != null && operations.isEmpty()) {
            // operations.isEmpty() is true here only when the branch above added nothing, which
            // keeps a second raw contact from being inserted. The account's own type and name are
            // copied into the raw contact.
            ContentProviderOperation.Builder accountRawContactInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            operations.add(accountRawContactInsert.withValue("account_type", account.type).withValue("account_name", account.name).build());
        }
        // The name row is always added, even when first, middle and last name are all empty.
        // data2, data5 and data3 receive the first, middle and last name respectively.
        ContentProviderOperation.Builder nameInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        operations.add(nameInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", firstName).withValue("data5", middleName).withValue("data3", lastName).build());
        // Each data row uses withValueBackReference, so its raw_contact_id is filled from the id
        // returned by operation rawContactIndex when the batch runs. Example with no account, two
        // phones, no address and one email: index 0 is the raw contact, 1 the name, 2 and 3 the
        // phones, 4 the email, and 5 the company row.
        int phoneCount = phones.size();
        int phoneIndex = 0;
        while (phoneIndex < phoneCount) {
            ContentProviderOperation.Builder phoneInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // The phone value goes into data1 and its integer type into data2. The same
            // data1/data2 pairing is used below for addresses, emails, events and relations.
            operations.add(phoneInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phones.get(phoneIndex).value).withValue("data2", Integer.valueOf(phones.get(phoneIndex).type)).build());
            phoneIndex++;
        }
        // Addresses are added before emails. The batch order is therefore name, phones, addresses,
        // emails, company, title, note, events, websites, relations and photo. Reordering shifts
        // indices but not the back references, which all point at rawContactIndex.
        int addressCount = addresses.size();
        for (int i = 0; i < addressCount; i++) {
            ContentProviderOperation.Builder addressInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(addressInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data1", addresses.get(i).value).withValue("data2", Integer.valueOf(addresses.get(i).type)).build());
        }
        int emailCount = emails.size();
        for (int i = 0; i < emailCount; i++) {
            ContentProviderOperation.Builder emailInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(emailInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", emails.get(i).value).withValue("data2", Integer.valueOf(emails.get(i).type)).build());
        }
        // This organization row, with company in data1, is added unconditionally, so it is present
        // even when the company field is empty.
        ContentProviderOperation.Builder companyInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        operations.add(companyInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", company).build());
        // The position goes into a separate organization row with only data4 set, and only when it
        // is non-empty.
        if (position.length() > 0) {
            ContentProviderOperation.Builder titleInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(titleInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data4", position).build());
        }
        // A note row is written only for non-empty text.
        if (note.length() > 0) {
            ContentProviderOperation.Builder noteInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(noteInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note).build());
        }
        int dateCount = dates.size();
        for (int i = 0; i < dateCount; i++) {
            ContentProviderOperation.Builder eventInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // Event rows store the date text exactly as the views display it, in data1.
            operations.add(eventInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", dates.get(i).value).withValue("data2", Integer.valueOf(dates.get(i).type)).build());
        }
        // first website is stored as home, second as work, the rest as other
        int websiteIndex = 0;
        // Example with three websites: the first gets type 4, the second 5 and the third 7. Any
        // later ones also get 7, because 7 is the starting value and only indices 0 and 1 replace
        // it.
        for (String url : websites) {
            int nextWebsiteIndex = websiteIndex + 1;
            int websiteType = 7;
            if (websiteIndex != 0) {
                if (websiteIndex == 1) {
                    websiteType = 5;
                }
            } else {
                websiteType = 4;
            }
            ContentProviderOperation.Builder websiteInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // Each website row uses data1 for the URL and data2 for the position-based type.
            operations.add(websiteInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", url).withValue("data2", Integer.valueOf(websiteType)).build());
            websiteIndex = nextWebsiteIndex;
        }
        int relationCount = relations.size();
        for (int i = 0; i < relationCount; i++) {
            ContentProviderOperation.Builder relationInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(relationInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/relation").withValue("data1", relations.get(i).value).withValue("data2", Integer.valueOf(relations.get(i).type)).build());
        }
        // photoBytes stays null when no image was chosen or when loading fails; in that case no
        // photo row is added.
        byte[] photoBytes = null;
        if (this.profileImageUri != null) {
            try {
                Bitmap bitmap;
                String bitmapCall;
                // Below API level 28 the older MediaStore.Images.Media.getBitmap call is used;
                // from 28 on, ImageDecoder is used, which was added at that level.
                if (Build.VERSION.SDK_INT < 28) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.profileImageUri);
                    bitmapCall = "getBitmap(contentResolver, uri)";
                } else {
                    // createSource wraps the content Uri, and decodeBitmap opens and decodes it
                    // through the content resolver.
                    ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), this.profileImageUri);
                    Intrinsics.checkNotNullExpressionValue(source, "createSource(contentResolver, uri)");
                    bitmap = ImageDecoder.decodeBitmap(source);
                    bitmapCall = "decodeBitmap(source)";
                }
                Intrinsics.checkNotNullExpressionValue(bitmap, bitmapCall);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as JPEG at quality 50, whatever its source format. The
                // resulting bytes become data15 of the photo row.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                photoBytes = byteArrayOutputStream.toByteArray();
            } catch (Exception unused) {
                photoBytes = null;
            }
        }
        // When present, the photo row is the last operation, added after the relations.
        if (photoBytes != null) {
            ContentProviderOperation.Builder photoInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            operations.add(photoInsert.withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", photoBytes).build());
        }
        try {
            // All operations go to the contacts authority in one applyBatch call, and each back
            // reference resolves against the result of the raw contact insert.
            ContentProviderResult[] results = getContentResolver().applyBatch("com.android.contacts", operations);
            Intrinsics.checkNotNullExpressionValue(results, "contentResolver.applyBat\u2026sContract.AUTHORITY, ops)");
            // A non-empty result array counts as success: a toast is shown, contactSaved is set
            // and the activity finishes. An empty array only shows a failure toast.
            if (!(results.length == 0)) {
                Toast.makeText(this, "Contact added successfully", Toast.LENGTH_SHORT).show();
                contactSaved = true;
                finish();
            } else {
                Toast.makeText(this, "Failed to add contact", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles two result stages in turn. Request 1002 carries a picked image, which is turned into
     * a crop request; request 69 carries the cropped output. The Uri from whichever stage
     * succeeded is stored in profileImageUri, so between a pick and the crop's return it holds the
     * uncropped image.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            Uri uri;
            // All three conditions must hold. Otherwise control falls to the crop branch, where
            // only request 69 with RESULT_OK and non-null data is handled.
            if (requestCode == 1002 && resultCode == RESULT_OK && intent != null) {
                // getData carries the picked content Uri. A null Uri ends the method before
                // profileImageUri changes.
                uri = intent.getData();
                if (uri == null) {
                    return;
                }
                // The picked Uri is queried with no projection, only to read its display name for
                // the temporary file's prefix. With no cursor, or no first row, the prefix stays
                // temp_image.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                String fileName = "temp_image";
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    // The cursor is closed on both paths that obtained one.
                    cursor.close();
                    fileName = displayName;
                    // The display name, including any extension, becomes the file prefix. For a
                    // name like photo.png, the temp file is named photo.png, then random digits,
                    // then .jpg.
                    Intrinsics.checkNotNullExpressionValue(fileName, "{\n            val displa\u2026       fileName\n        }");
                } else if (cursor != null) {
                    cursor.close();
                }
                // File.createTempFile needs a prefix of at least three characters, so a shorter
                // name falls back to "temp_image". It throws IOException on failure, which
                // reaches the catch at the end of this method.
                File tempFile = File.createTempFile(fileName.length() < 3 ? "temp_image" : fileName, ".jpg", getCacheDir());
                Intrinsics.checkNotNullExpressionValue(tempFile, "createTempFile(filenamePrefix, \".jpg\", cacheDir)");
                // UCrop.of takes the source Uri and the destination file Uri, so the crop writes
                // into the temporary .jpg in the cache directory.
                UCrop cropRequest = UCrop.of(uri, Uri.fromFile(tempFile));
                Bundle cropOptions = new Bundle();
                // These extras ask for a 1:1 aspect ratio and a result no larger than 800 by 800
                // pixels.
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeX", 800);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeY", 800);
                // getIntent builds the intent carrying the source and destination. setClass then
                // targets UCropActivity explicitly, and the option extras are merged in before
                // launch.
                Intent cropIntent = cropRequest.getIntent(this);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(cropOptions);
                // 69 is the request code that the crop branch below waits for; changing one
                // requires changing the other.
                startActivityForResult(cropIntent, 69);
            } else {
                // Any other combination returns without touching profileImageUri. The one
                // exception is result code 96, which first shows the error stored under the ucrop
                // Error extra.
                if (requestCode != 69 || resultCode != RESULT_OK || intent == null) {
                    if (resultCode == 96) {
                        // With result code 96 and a null intent, checkNotNull throws here, and the
                        // catch at the end of the method rethrows that exception.
                        Intrinsics.checkNotNull(intent);
                        Throwable error = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
                        // When the Error extra is missing, the message ends after "Crop failed: ".
                        Toast.makeText(this, "Crop failed: " + (error != null ? error.getMessage() : ""), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The cropped file's Uri is read from the OutputUri extra; if it is absent,
                // nothing changes.
                uri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (uri == null) {
                    return;
                }
                CircleImageView profileImage = this.profileImage;
                if (profileImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("add_profile_pic");
                    profileImage = null;
                }
                // The profile image shows the cropped file at once, and the same Uri is kept for
                // saveContact.
                profileImage.setImageURI(uri);
            }
            // Both successful branches reach this line; the early returns skip it.
            this.profileImageUri = uri;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The chosen item is looked up but not kept. saveContact reads each spinner's current label
     * itself, so selection events change no state.
     */
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == null) {
            return;
        }
        adapterView.getItemAtPosition(position);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1001 with at least one grant result is handled; anything else is ignored.
        if ((!(grantResults.length == 0)) && requestCode == 1001) {
            // Only the first result is checked. A value of 0 calls saveContact(null), which stores
            // the contact under a raw contact with null account type and name; any other value
            // shows the denial toast.
            if (grantResults[0] == 0) {
                saveContact(null);
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Required by the listener interface. A cleared selection needs no handling, because
     * saveContact reads the spinner labels only when saving.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as it
        // is. Callers write throw sneakyThrow(...) so that no return is needed after the call,
        // since this method never returns normally.
        throw (T) thrown;
    }
}
