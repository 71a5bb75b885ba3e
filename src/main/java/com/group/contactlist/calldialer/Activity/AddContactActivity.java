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
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.AdHelper;

import app.contacts.ui.ActionClickListener;
import app.contacts.ui.AddContactClickListener;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.DatePickerListener;

import app.model.MultiValueModel;

import data.ContactsLoader;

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
 * Screen for creating a new contact. The fixed fields hold the first phone, email, address,
 * website, related person and date. Rows added at runtime to the matching containers hold further
 * values, and saveContact writes everything in a single provider batch.
 */
public final class AddContactActivity extends BaseLocaleActivity implements AdapterView.OnItemSelectedListener {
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
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Static, so the flag outlives this activity instance. It is set only after a batch returns a
     * non-empty result.
     */
    public static boolean contactSaved;

    /**
     * The base class receives the layout id and inflates it. Views are looked up in setupViews,
     * not here.
     */
    public AddContactActivity() {
        super((int) R.layout.activity_add_contact);
    }

    /**
     * Binds every view, fills the spinners and attaches click listeners. Fields must be assigned
     * before any listener can fire, because saveContact reads them all.
     */
    @Override
    public final void setupViews() {
        View findViewById;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View findViewById2 = findViewById(R.id.tl_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tl_bar)");
        this.toolbar = (Toolbar) findViewById2;
        View findViewById3 = findViewById(R.id.ed_firstname);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.ed_firstname)");
        this.firstNameField = (EditText) findViewById3;
        View findViewById4 = findViewById(R.id.ed_middlename);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.ed_middlename)");
        this.middleNameField = (EditText) findViewById4;
        View findViewById5 = findViewById(R.id.ed_lastname);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.ed_lastname)");
        this.lastNameField = (EditText) findViewById5;
        View findViewById6 = findViewById(R.id.ed_number);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.ed_number)");
        this.phoneNumberField = (EditText) findViewById6;
        View findViewById7 = findViewById(R.id.ed_address);

        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.ed_address)");
        this.addressField = (EditText) findViewById7;
        View findViewById8 = findViewById(R.id.ed_email);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ed_email)");
        this.emailField = (EditText) findViewById8;
        View findViewById9 = findViewById(R.id.ed_company);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.ed_company)");
        this.companyField = (EditText) findViewById9;
        View findViewById10 = findViewById(R.id.ed_position);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.ed_position)");
        this.positionField = (EditText) findViewById10;
        View findViewById11 = findViewById(R.id.ed_website);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.ed_website)");
        this.websiteField = (EditText) findViewById11;
        View findViewById12 = findViewById(R.id.ed_related_person);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.ed_related_person)");
        this.relatedPersonField = (EditText) findViewById12;
        View findViewById13 = findViewById(R.id.ed_note);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.ed_note)");
        this.noteField = (EditText) findViewById13;
        View findViewById14 = findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.tv_save)");
        this.saveButton = (TextView) findViewById14;
        View findViewById15 = findViewById(R.id.number_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.number_spinner)");
        this.numberSpinner = (Spinner) findViewById15;
        View findViewById16 = findViewById(R.id.email_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(R.id.email_spinner)");
        this.emailSpinner = (Spinner) findViewById16;
        View findViewById17 = findViewById(R.id.address_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(R.id.address_spinner)");
        this.addressSpinner = (Spinner) findViewById17;
        View findViewById18 = findViewById(R.id.related_person_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(R.id.related_person_spinner)");
        this.relatedPersonSpinner = (Spinner) findViewById18;
        View findViewById19 = findViewById(R.id.date_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(R.id.date_spinner)");
        this.dateSpinner = (Spinner) findViewById19;
        View findViewById20 = findViewById(R.id.tv_birthdate);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(R.id.tv_birthdate)");
        this.birthdateView = (TextView) findViewById20;
        View findViewById21 = findViewById(R.id.tv_contact_source);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(R.id.tv_contact_source)");
        this.contactSourceView = (TextView) findViewById21;
        View findViewById22 = findViewById(R.id.add_profile_pic);
        Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(R.id.add_profile_pic)");
        this.profileImage = (CircleImageView) findViewById22;
        View findViewById23 = findViewById(R.id.rl_image_bg_color);
        Intrinsics.checkNotNullExpressionValue(findViewById23, "findViewById(R.id.rl_image_bg_color)");
        this.backgroundColorLayout = (RelativeLayout) findViewById23;
        View findViewById24 = findViewById(R.id.numberContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById24, "findViewById(R.id.numberContainer)");
        this.numberContainer = (LinearLayout) findViewById24;
        View findViewById25 = findViewById(R.id.emailContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById25, "findViewById(R.id.emailContainer)");
        this.emailContainer = (LinearLayout) findViewById25;
        View findViewById26 = findViewById(R.id.dateContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById26, "findViewById(R.id.dateContainer)");
        this.dateContainer = (LinearLayout) findViewById26;
        View findViewById27 = findViewById(R.id.addressContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById27, "findViewById(R.id.addressContainer)");
        this.addressContainer = (LinearLayout) findViewById27;
        View findViewById28 = findViewById(R.id.websiteContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById28, "findViewById(R.id.websiteContainer)");
        this.websiteContainer = (LinearLayout) findViewById28;
        View findViewById29 = findViewById(R.id.relatedPersonContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById29, "findViewById(R.id.relatedPersonContainer)");
        this.relatedPersonContainer = (LinearLayout) findViewById29;
        View findViewById30 = findViewById(R.id.iv_add_number_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById30, "findViewById(R.id.iv_add_number_layout)");
        this.addNumberButton = (ImageView) findViewById30;
        View findViewById31 = findViewById(R.id.iv_add_email_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById31, "findViewById(R.id.iv_add_email_layout)");
        this.addEmailButton = (ImageView) findViewById31;
        View findViewById32 = findViewById(R.id.iv_add_date_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById32, "findViewById(R.id.iv_add_date_layout)");
        this.addDateButton = (ImageView) findViewById32;
        View findViewById33 = findViewById(R.id.iv_add_address_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById33, "findViewById(R.id.iv_add_address_layout)");
        this.addAddressButton = (ImageView) findViewById33;
        View findViewById34 = findViewById(R.id.iv_add_website_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById34, "findViewById(R.id.iv_add_website_layout)");
        this.addWebsiteButton = (ImageView) findViewById34;
        View findViewById35 = findViewById(R.id.iv_add_related_person_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById35, "findViewById(R.id.iv_add_related_person_layout)");
        this.addRelatedPersonButton = (ImageView) findViewById35;
        // The number is prefilled only when the intent carries extras. A missing "historyNumber"
        // key gives null, which leaves the field empty.
        if (getIntent().getExtras() != null) {
            String stringExtra = getIntent().getStringExtra("historyNumber");
            EditText editText = this.phoneNumberField;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ed_number");
                editText = null;
            }
            editText.setText(stringExtra);
        }
        RelativeLayout relativeLayout = this.backgroundColorLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rl_image_bg_color");
            relativeLayout = null;
        }
        relativeLayout.setOnClickListener(new AddContactClickListener(this, 0));
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tl_bar");
            toolbar = null;
        }
        toolbar.setNavigationOnClickListener(new AddContactClickListener(this, 2));
        TextView textView = this.saveButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_save");
            textView = null;
        }
        textView.setOnClickListener(new AddContactClickListener(this, 3));
        // Each spinner gets its labels from its own string array. saveContact maps the selected
        // label to a contact type, so labels must match what the AdHelper lookups expect.
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(this, R.array.number_spinner_array, 17367048);
        createFromResource.setDropDownViewResource(17367049);
        Spinner spinner = this.numberSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            spinner = null;
        }
        spinner.setAdapter((SpinnerAdapter) createFromResource);
        Spinner spinner2 = this.numberSpinner;
        if (spinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            spinner2 = null;
        }
        spinner2.setOnItemSelectedListener(this);
        ArrayAdapter createFromResource2 = ArrayAdapter.createFromResource(this, R.array.email_spinner_array, 17367048);
        createFromResource2.setDropDownViewResource(17367049);
        Spinner spinner3 = this.emailSpinner;
        if (spinner3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            spinner3 = null;
        }
        spinner3.setAdapter((SpinnerAdapter) createFromResource2);
        Spinner spinner4 = this.emailSpinner;
        if (spinner4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            spinner4 = null;
        }
        spinner4.setOnItemSelectedListener(this);
        ArrayAdapter createFromResource3 = ArrayAdapter.createFromResource(this, R.array.address_spinner_array, 17367048);
        createFromResource3.setDropDownViewResource(17367049);
        Spinner spinner5 = this.addressSpinner;
        if (spinner5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            spinner5 = null;
        }
        spinner5.setAdapter((SpinnerAdapter) createFromResource3);
        Spinner spinner6 = this.addressSpinner;
        if (spinner6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            spinner6 = null;
        }
        spinner6.setOnItemSelectedListener(this);
        ArrayAdapter createFromResource4 = ArrayAdapter.createFromResource(this, R.array.related_person_spinner_array, 17367048);
        createFromResource4.setDropDownViewResource(17367049);
        Spinner spinner7 = this.relatedPersonSpinner;
        if (spinner7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            spinner7 = null;
        }
        spinner7.setAdapter((SpinnerAdapter) createFromResource4);
        Spinner spinner8 = this.relatedPersonSpinner;
        if (spinner8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            spinner8 = null;
        }
        spinner8.setOnItemSelectedListener(this);
        ArrayAdapter createFromResource5 = ArrayAdapter.createFromResource(this, R.array.date_spinner_array, 17367048);
        createFromResource5.setDropDownViewResource(17367049);
        Spinner spinner9 = this.dateSpinner;
        if (spinner9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            spinner9 = null;
        }
        spinner9.setAdapter((SpinnerAdapter) createFromResource5);
        Spinner spinner10 = this.dateSpinner;
        if (spinner10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            spinner10 = null;
        }
        spinner10.setOnItemSelectedListener(this);
        DatePickerListener datePickerListener = new DatePickerListener(this, 0);
        TextView textView2 = this.birthdateView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_birthdate");
            textView2 = null;
        }
        textView2.setOnClickListener(new ActionClickListener(this, 0, datePickerListener));
        ImageView imageView = this.addNumberButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_number_layout");
            imageView = null;
        }
        imageView.setOnClickListener(new AddContactClickListener(this, 4));
        ImageView imageView2 = this.addEmailButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_email_layout");
            imageView2 = null;
        }
        imageView2.setOnClickListener(new AddContactClickListener(this, 5));
        ImageView imageView3 = this.addDateButton;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_date_layout");
            imageView3 = null;
        }
        imageView3.setOnClickListener(new AddContactClickListener(this, 6));
        ImageView imageView4 = this.addAddressButton;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_address_layout");
            imageView4 = null;
        }
        imageView4.setOnClickListener(new AddContactClickListener(this, 7));
        ImageView imageView5 = this.addWebsiteButton;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_website_layout");
            imageView5 = null;
        }
        imageView5.setOnClickListener(new AddContactClickListener(this, 8));
        ImageView imageView6 = this.addRelatedPersonButton;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_add_related_person_layout");
            findViewById = null;
        } else {
            findViewById = imageView6;
        }
        findViewById.setOnClickListener(new AddContactClickListener(this, 1));
    }

    /**
     * Collects all fields and builds one ContentProviderOperation list: raw contact inserts first,
     * then data rows pointing back at one of them. Success shows a toast, sets contactSaved and
     * finishes. Failure keeps the screen open.
     */
    public final void saveContact(Account account) {
        EditText editText = this.firstNameField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_firstname");
            editText = null;
        }
        String obj = StringsKt.trim(editText.getText().toString()).toString();
        EditText editText3 = this.middleNameField;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_middlename");
            editText3 = null;
        }
        String obj2 = StringsKt.trim(editText3.getText().toString()).toString();
        EditText editText4 = this.lastNameField;
        if (editText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_lastname");
            editText4 = null;
        }
        String obj3 = StringsKt.trim(editText4.getText().toString()).toString();
        EditText editText5 = this.companyField;
        if (editText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_company");
            editText5 = null;
        }
        String obj4 = StringsKt.trim(editText5.getText().toString()).toString();
        EditText editText6 = this.positionField;
        if (editText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_position");
            editText6 = null;
        }
        String obj5 = StringsKt.trim(editText6.getText().toString()).toString();
        EditText editText7 = this.noteField;
        if (editText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_note");
            editText7 = null;
        }
        String obj6 = StringsKt.trim(editText7.getText().toString()).toString();
        // Type labels for the fixed fields are read once here. Each dynamically added row carries
        // its own spinner, which is read inside the loops below.
        Spinner spinner = this.numberSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("number_spinner");
            spinner = null;
        }
        String l10 = SpinnerUtils.getSelectedText(spinner);
        Spinner spinner2 = this.emailSpinner;
        if (spinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_spinner");
            spinner2 = null;
        }
        String l11 = SpinnerUtils.getSelectedText(spinner2);
        Spinner spinner3 = this.addressSpinner;
        if (spinner3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_spinner");
            spinner3 = null;
        }
        String l12 = SpinnerUtils.getSelectedText(spinner3);
        Spinner spinner4 = this.relatedPersonSpinner;
        if (spinner4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_spinner");
            spinner4 = null;
        }
        String l13 = SpinnerUtils.getSelectedText(spinner4);
        Spinner spinner5 = this.dateSpinner;
        if (spinner5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_spinner");
            spinner5 = null;
        }
        String l14 = SpinnerUtils.getSelectedText(spinner5);
        // In order, the lists hold phones, emails, addresses, websites (plain strings with no
        // type), related persons and dates. Insertion order is the order the rows are written
        // later.
        ArrayList<MultiValueModel> arrayList = new ArrayList();
        ArrayList<MultiValueModel> arrayList2 = new ArrayList();
        ArrayList<MultiValueModel> arrayList3 = new ArrayList();
        ArrayList<String> arrayList4 = new ArrayList();
        ArrayList<MultiValueModel> arrayList5 = new ArrayList();
        ArrayList<MultiValueModel> arrayList6 = new ArrayList();
        EditText editText8 = this.phoneNumberField;
        if (editText8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_number");
            editText8 = null;
        }
        String obj7 = StringsKt.trim(editText8.getText().toString()).toString();
        // Empty entries are skipped, so a blank fixed field adds no row. Later rows keep their
        // relative order.
        if (obj7.length() > 0) {
            arrayList.add(new MultiValueModel(obj7, AdHelper.getPhoneType(this, l10)));
        }
        LinearLayout linearLayout = this.numberContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberContainer");
            linearLayout = null;
        }
        // Children that are not ViewGroups are ignored. Each added row must be a ViewGroup holding
        // the expected EditText and Spinner ids.
        int childCount = linearLayout.getChildCount();
        for (int i10 = 0; i10 < childCount; i10++) {
            LinearLayout linearLayout2 = this.numberContainer;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberContainer");
                linearLayout2 = null;
            }
            View childAt = linearLayout2.getChildAt(i10);
            if (childAt instanceof ViewGroup) {
                EditText editText9 = (EditText) childAt.findViewById(R.id.ed_container_number);
                String l15 = SpinnerUtils.getSelectedText((Spinner) childAt.findViewById(R.id.add_number_spinner));
                String obj8 = StringsKt.trim(editText9.getText().toString()).toString();
                if (obj8.length() > 0) {
                    arrayList.add(new MultiValueModel(obj8, AdHelper.getPhoneType(this, l15)));
                }
            }
        }
        EditText editText10 = this.emailField;
        if (editText10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_email");
            editText10 = null;
        }
        String obj9 = StringsKt.trim(editText10.getText().toString()).toString();
        if (obj9.length() > 0) {
            arrayList2.add(new MultiValueModel(obj9, AdHelper.getEmailType(this, l11)));
        }
        LinearLayout linearLayout3 = this.emailContainer;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emailContainer");
            linearLayout3 = null;
        }
        int childCount2 = linearLayout3.getChildCount();
        for (int i11 = 0; i11 < childCount2; i11++) {
            LinearLayout linearLayout4 = this.emailContainer;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emailContainer");
                linearLayout4 = null;
            }
            View childAt2 = linearLayout4.getChildAt(i11);
            if (childAt2 instanceof ViewGroup) {
                EditText editText11 = (EditText) childAt2.findViewById(R.id.ed_container_email);
                Spinner spinner6 = (Spinner) childAt2.findViewById(R.id.add_email_spinner);
                String obj10 = StringsKt.trim(editText11.getText().toString()).toString();
                String l16 = SpinnerUtils.getSelectedText(spinner6);
                if (obj10.length() > 0) {
                    arrayList2.add(new MultiValueModel(obj10, AdHelper.getEmailType(this, l16)));
                }
            }
        }
        EditText editText12 = this.addressField;
        if (editText12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_address");
            editText12 = null;
        }
        String obj11 = StringsKt.trim(editText12.getText().toString()).toString();
        if (obj11.length() > 0) {
            arrayList3.add(new MultiValueModel(obj11, AdHelper.getAddressType(this, l12)));
        }
        LinearLayout linearLayout5 = this.addressContainer;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressContainer");
            linearLayout5 = null;
        }
        int childCount3 = linearLayout5.getChildCount();
        for (int i12 = 0; i12 < childCount3; i12++) {
            LinearLayout linearLayout6 = this.addressContainer;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addressContainer");
                linearLayout6 = null;
            }
            View childAt3 = linearLayout6.getChildAt(i12);
            if (childAt3 instanceof ViewGroup) {
                EditText editText13 = (EditText) childAt3.findViewById(R.id.ed_container_address);
                Spinner spinner7 = (Spinner) childAt3.findViewById(R.id.add_address_spinner);
                String obj12 = StringsKt.trim(editText13.getText().toString()).toString();
                String l17 = SpinnerUtils.getSelectedText(spinner7);
                if (obj12.length() > 0) {
                    arrayList3.add(new MultiValueModel(obj12, AdHelper.getAddressType(this, l17)));
                }
            }
        }
        EditText editText14 = this.websiteField;
        if (editText14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_website");
            editText14 = null;
        }
        String obj13 = StringsKt.trim(editText14.getText().toString()).toString();
        if (obj13.length() > 0) {
            arrayList4.add(obj13);
        }
        LinearLayout linearLayout7 = this.websiteContainer;
        if (linearLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("websiteContainer");
            linearLayout7 = null;
        }
        int childCount4 = linearLayout7.getChildCount();
        for (int i13 = 0; i13 < childCount4; i13++) {
            LinearLayout linearLayout8 = this.websiteContainer;
            if (linearLayout8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("websiteContainer");
                linearLayout8 = null;
            }
            View childAt4 = linearLayout8.getChildAt(i13);
            if (childAt4 instanceof ViewGroup) {
                String obj14 = StringsKt.trim(((EditText) childAt4.findViewById(R.id.ed_container_website)).getText().toString()).toString();
                if (obj14.length() > 0) {
                    arrayList4.add(obj14);
                }
            }
        }
        EditText editText15 = this.relatedPersonField;
        if (editText15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ed_related_person");
            editText15 = null;
        }
        String obj15 = StringsKt.trim(editText15.getText().toString()).toString();
        if (obj15.length() > 0) {
            arrayList5.add(new MultiValueModel(obj15, AdHelper.getRelationType(this, l13)));
        }
        LinearLayout linearLayout9 = this.relatedPersonContainer;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relatedPersonContainer");
            linearLayout9 = null;
        }
        int childCount5 = linearLayout9.getChildCount();
        for (int i14 = 0; i14 < childCount5; i14++) {
            LinearLayout linearLayout10 = this.relatedPersonContainer;
            if (linearLayout10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("relatedPersonContainer");
                linearLayout10 = null;
            }
            View childAt5 = linearLayout10.getChildAt(i14);

            if (childAt5 instanceof ViewGroup) {
                EditText editText16 = (EditText) childAt5.findViewById(R.id.ed_container_related_person);
                Spinner spinner8 = (Spinner) childAt5.findViewById(R.id.add_related_person_spinner);
                String obj16 = StringsKt.trim(editText16.getText().toString()).toString();
                String l18 = SpinnerUtils.getSelectedText(spinner8);
                if (obj16.length() > 0) {
                    arrayList5.add(new MultiValueModel(obj16, AdHelper.getRelationType(this, l18)));
                }
            }
        }
        TextView textView = this.birthdateView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_birthdate");
            textView = null;
        }
        String obj17 = StringsKt.trim(textView.getText().toString()).toString();
        // The placeholder text shown before a date is picked is treated like an empty field and
        // not stored.
        if (obj17.length() > 0 && !Intrinsics.areEqual(obj17, getResources().getString(R.string.select_birthdate))) {
            arrayList6.add(new MultiValueModel(obj17, AdHelper.getEventType(this, l14)));
        }
        LinearLayout linearLayout11 = this.dateContainer;
        if (linearLayout11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateContainer");
            linearLayout11 = null;
        }
        int childCount6 = linearLayout11.getChildCount();
        for (int i15 = 0; i15 < childCount6; i15++) {
            LinearLayout linearLayout12 = this.dateContainer;
            if (linearLayout12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateContainer");
                linearLayout12 = null;
            }
            View childAt6 = linearLayout12.getChildAt(i15);
            if (childAt6 instanceof ViewGroup) {
                TextView textView2 = (TextView) childAt6.findViewById(R.id.tv_container_date);
                Spinner spinner9 = (Spinner) childAt6.findViewById(R.id.add_date_spinner);
                String obj18 = StringsKt.trim(textView2.getText().toString()).toString();
                String l19 = SpinnerUtils.getSelectedText(spinner9);
                // Added date rows are checked only for being non-empty, not against the
                // placeholder text.
                if (obj18.length() > 0) {
                    arrayList6.add(new MultiValueModel(obj18, AdHelper.getEventType(this, l19)));
                }
            }
        }

        // Back references can only point at earlier results, so every raw contact insert must be
        // added before any data insert.
        ArrayList<ContentProviderOperation> arrayList7 = new ArrayList<>();
        // For the phone storage account, and with no account at all, the raw contact has no
        // account type or name, and it is the only one, at index 0.
        if (account == null || Intrinsics.areEqual(account.name, getResources().getString(R.string.phone_storage))) {
            ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            arrayList7.add(newInsert.withValue("account_type", null).withValue("account_name", null).build());
        }
        // index of the raw contact insert that all data rows refer back to
        int size = 0;
        // With any other non-null account, this insert lands at index 0 and size stays 0. Either
        // way, size is the index of this insert.
        if (account != null && arrayList7.isEmpty()) {
            ContentProviderOperation.Builder newInsert2 = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            arrayList7.add(newInsert2.withValue("account_type", account.type).withValue("account_name", account.name).build());
        }
        ContentProviderOperation.Builder newInsert3 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // The name row is always added, even when all three parts are empty. data2, data5 and
        // data3 are the given, middle and family name columns.
        arrayList7.add(newInsert3.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data2", obj).withValue("data5", obj2).withValue("data3", obj3).build());
        int size2 = arrayList.size();
        int i16 = 0;
        while (i16 < size2) {
            ContentProviderOperation.Builder newInsert4 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // data1 holds the number and data2 the type resolved from the spinner label. The same
            // layout is used for addresses, emails, events and relations below.
            arrayList7.add(newInsert4.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", arrayList.get(i16).value).withValue("data2", Integer.valueOf(arrayList.get(i16).type)).build());
            i16++;
        }
        ArrayList<ContentProviderOperation> arrayList8 = arrayList7;
        int size3 = arrayList3.size();
        for (int i17 = 0; i17 < size3; i17++) {
            ContentProviderOperation.Builder newInsert5 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert5.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data1", arrayList3.get(i17).value).withValue("data2", Integer.valueOf(arrayList3.get(i17).type)).build());
        }
        int size4 = arrayList2.size();
        for (int i18 = 0; i18 < size4; i18++) {
            ContentProviderOperation.Builder newInsert6 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert6.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", arrayList2.get(i18).value).withValue("data2", Integer.valueOf(arrayList2.get(i18).type)).build());
        }
        // The organization row is always added with the company text in data1, even when that text
        // is empty.
        ContentProviderOperation.Builder newInsert7 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        arrayList8.add(newInsert7.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", obj4).build());
        // The job title goes into a separate organization row, in data4, and only when it is
        // non-empty.
        if (obj5.length() > 0) {
            ContentProviderOperation.Builder newInsert8 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert8.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data4", obj5).build());
        }
        // A note row is written only for non-empty text.
        if (obj6.length() > 0) {
            ContentProviderOperation.Builder newInsert9 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert9.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", obj6).build());
        }
        int size5 = arrayList6.size();
        for (int i19 = 0; i19 < size5; i19++) {
            ContentProviderOperation.Builder newInsert10 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert10.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", arrayList6.get(i19).value).withValue("data2", Integer.valueOf(arrayList6.get(i19).type)).build());
        }
        // first website is stored as home, second as work, the rest as other
        int i20 = 0;
        // Worked example: three websites give types 4, 5 and 7. A fourth or later entry also gets
        // 7.
        for (String str : arrayList4) {
            int i21 = i20 + 1;
            int i22 = 7;
            if (i20 != 0) {
                if (i20 == 1) {
                    i22 = 5;
                }
            } else {
                i22 = 4;
            }
            ContentProviderOperation.Builder newInsert11 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert11.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", str).withValue("data2", Integer.valueOf(i22)).build());
            i20 = i21;
        }
        int size6 = arrayList5.size();
        for (int i23 = 0; i23 < size6; i23++) {
            ContentProviderOperation.Builder newInsert12 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            arrayList8.add(newInsert12.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/relation").withValue("data1", arrayList5.get(i23).value).withValue("data2", Integer.valueOf(arrayList5.get(i23).type)).build());
        }
        // A null byte array means no photo row. This covers both the case with no chosen image and
        // the case where decoding failed.
        byte[] bArr = null;
        if (this.profileImageUri != null) {
            try {
                Bitmap bitmap;
                String str2;
                // ImageDecoder exists only from API 28. Older devices fall back to
                // MediaStore.Images.Media.getBitmap.
                if (Build.VERSION.SDK_INT < 28) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.profileImageUri);
                    str2 = "getBitmap(contentResolver, uri)";
                } else {
                    ImageDecoder.Source createSource = ImageDecoder.createSource(getContentResolver(), this.profileImageUri);
                    Intrinsics.checkNotNullExpressionValue(createSource, "createSource(contentResolver, uri)");
                    bitmap = ImageDecoder.decodeBitmap(createSource);
                    str2 = "decodeBitmap(source)";
                }
                Intrinsics.checkNotNullExpressionValue(bitmap, str2);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 50 keeps the stored blob small. The crop step has already
                // limited the image to 800 by 800.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                bArr = byteArrayOutputStream.toByteArray();
            } catch (Exception unused) {
                bArr = null;
            }
        }
        if (bArr != null) {
            ContentProviderOperation.Builder newInsert13 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            // data15 holds the photo bytes.
            arrayList8.add(newInsert13.withValueBackReference("raw_contact_id", size).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", bArr).build());
        }
        // An exception here shows its message in a toast and leaves the activity open with all
        // input intact.
        try {
            ContentProviderResult[] applyBatch = getContentResolver().applyBatch("com.android.contacts", arrayList8);
            Intrinsics.checkNotNullExpressionValue(applyBatch, "contentResolver.applyBat\u2026sContract.AUTHORITY, ops)");
            // An empty result array counts as failure. Only a non-empty one marks the contact as
            // saved and closes the screen.
            if (!(applyBatch.length == 0)) {
                Toast.makeText(this, "Contact added successfully", Toast.LENGTH_SHORT).show();
                contactSaved = true;
                finish();
            } else {
                Toast.makeText(this, "Failed to add contact", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e10) {
            Toast.makeText(this, "Error: " + e10.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int i10, int i11, Intent intent) {
        try {
            super.onActivityResult(i10, i11, intent);
            Uri uri;
            // Pick result: a null data Uri ends handling, and profileImageUri is left unchanged.
            if (i10 == 1002 && i11 == -1 && intent != null) {
                uri = intent.getData();
                if (uri == null) {
                    return;
                }
                Cursor query = getContentResolver().query(uri, null, null, null, null);
                // Used as the temp file prefix when the provider returns no row. Otherwise the
                // picked file's display name is used.
                String str = "temp_image";
                if (query != null && query.moveToFirst()) {
                    String string = query.getString(query.getColumnIndex("_display_name"));
                    query.close();
                    str = string;
                    Intrinsics.checkNotNullExpressionValue(str, "{\n            val displa\u2026       fileName\n        }");
                } else if (query != null) {
                    query.close();
                }
                // File.createTempFile needs a prefix of at least three characters, so a shorter
                // name falls back to "temp_image". It throws IOException on failure, which
                // reaches the catch at the end of this method.
                File createTempFile = File.createTempFile(str.length() < 3 ? "temp_image" : str, ".jpg", getCacheDir());
                Intrinsics.checkNotNullExpressionValue(createTempFile, "createTempFile(filenamePrefix, \".jpg\", cacheDir)");
                UCrop cropRequest = UCrop.of(uri, Uri.fromFile(createTempFile));
                Bundle cropOptions = new Bundle();
                // A 1:1 aspect ratio with an 800 pixel cap on each side bounds the size of the
                // photo saved later.
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeX", 800);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeY", 800);
                Intent cropIntent = cropRequest.getIntent(this);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(cropOptions);
                // The crop result comes back to this method with request code 69.
                startActivityForResult(cropIntent, 69);
            } else {
                if (i10 != 69 || i11 != -1 || intent == null) {
                    // Result code 96 is paired with the crop library's error extra. Every
                    // non-success outcome returns without touching profileImageUri.
                    if (i11 == 96) {
                        Intrinsics.checkNotNull(intent);
                        Throwable error = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
                        Toast.makeText(this, "Crop failed: " + (error != null ? error.getMessage() : ""), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // A missing output Uri ends handling, and the preview stays as it was.
                uri = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (uri == null) {
                    return;
                }
                CircleImageView circleImageView = this.profileImage;
                if (circleImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("add_profile_pic");
                    circleImageView = null;
                }
                circleImageView.setImageURI(uri);
            }
            // The pick step stores the source image and a successful crop then replaces it. If the
            // crop is cancelled, the uncropped pick stays set for saving.
            this.profileImageUri = uri;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i10, long j10) {
        if (adapterView == null) {
            return;
        }
        adapterView.getItemAtPosition(i10);
    }

    @Override
    public final void onRequestPermissionsResult(int i10, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(i10, permissions, grantResults);
        // An empty results array, as with an interrupted request, is ignored, and nothing is
        // saved.
        if ((!(grantResults.length == 0)) && i10 == 1001) {
            if (grantResults[0] == 0) {
                // On grant the contact is saved with a null account.
                saveContact(null);
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
