/*
 * Shows one contact from the Android contacts provider and wires the actions around it. setupViews
 * binds every view into the public fields, reads the contact id, name and picture address from the
 * intent, and may show an interstitial ad. It then calls loadContactDetails, which queries the
 * provider by that id, fills the fixed rows and inflates extra rows for repeated values. onResume
 * reloads an edited picture when EditContactActivity's static flags ask for it, and refreshes the
 * favorite star icon from the stored starred value. The views and intent values must be in place
 * before loadContactDetails, isStarred or updateFavoriteIcon run, because their getters throw
 * while a field is still null.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ads.AdHelper;

import callbacks.ContactLoadAction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.group.contactlist.calldialer.R;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Set;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContracts;
import android.graphics.Bitmap;


import prefs.AppPreferences;

import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.ConstantClickListener;
import app.contacts.ui.ContactActionListener;
import app.contacts.ui.ContactViewClickListener;
import app.contacts.ui.ContactMenuListener;
import app.contacts.ui.ProfilePicTarget;
import app.contacts.ui.StarredToggleListener;
import app.contacts.ui.TextLengthClickListener;

/**
 * Every field starts null and is filled by setupViews. The getters below throw instead of
 * returning null, so a read before setup fails at once rather than later inside a view call.
 */
public final class ContactViewActivity extends BaseLocaleActivity {
    /**
     * The picture view. onResume uses its current width and height to size a reloaded picture.
     */
    public ImageView profilePicView;
    /**
     * Text views for the first value of each kind of detail. Second and later values go into
     * inflated rows inside the containers, not into these views.
     */
    public TextView firstNameText, middleNameText, lastNameText, numberText,
            numberTypeText, emailText, emailTypeText, addressText, addressTypeText, companyText, birthdateText,
            dateTypeText, noteText, relatedPersonText, relationTypeText, websiteText, positionText, deviceEmailText;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Rows whose visibility loadContactDetails sets. Throughout this class 0 is View.VISIBLE and 8
     * is View.GONE. callLayout, messageLayout and emailAddressLayout are only given click
     * listeners.
     */
    public LinearLayout callLayout, messageLayout, emailAddressLayout, mobileNumberLayout, emailLayout, addressLayout, companyLayout,
            birthdateLayout, websiteLayout, noteLayout, relatedPersonLayout, groupSourceLayout, deviceEmailLayout, positionLayout;
    public Toolbar contactToolbar;
    public TextView groupNameText;
    /**
     * The frame passed to AdHelper.loadNativeAd together with the loading layout found in
     * setupViews.
     */
    public FrameLayout nativeAdFrame;
    /**
     * Divider views. Each one is shown or hidden together with its matching row, using the same
     * preference value.
     */
    public View mobileNumberView, emailView, addressView, companyView, positionView, birthdateView, websiteView, noteView, relatedPersonView;

    /**
     * Hold the inflated rows for second and later values. loadContactDetails empties them before
     * each fill.
     */
    public LinearLayout numberContainer,
            emailContainer,
            addressContainer,
            websiteContainer,
            relatedPersonContainer,
            dateContainer;
    /**
     * Contact id as text, taken from the intent in setupViews. isStarred and loadContactDetails
     * pass it to Long.parseLong, so it must be a whole number.
     */
    public String contactListId;
    /**
     * Starts as the name from the intent. loadContactDetails replaces it with a name built from
     * the provider's name rows, and the result becomes the toolbar title.
     */
    public String contactListName;
    /**
     * Picture address from the intent, which setupViews loads once through Glide.
     */
    public String contactProfileUri;

    /**
     * Returns the id, or throws kotlin's UninitializedPropertyAccessException naming the property
     * when setupViews has not stored it yet. The getters that follow work the same way, and most
     * put the view's layout id name in the message.
     */
    public final String getContactListId() {
        String id = this.contactListId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactListId");
        }

        return id;
    }


    /**
     * Reads back whichever name was stored last, from the intent or from the name rows.
     */
    public final String getContactListName() {
        String name = this.contactListName;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactListName");
        }

        return name;
    }

    /**
     * Used once, in setupViews, as the address Glide loads into the picture view.
     */
    public final String getContactProfileUri() {
        String uri = this.contactProfileUri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactProfileUri");
        }

        return uri;
    }

    /**
     * The toolbar whose menu holds the favorite, edit, open-with, share and delete items.
     */
    public final Toolbar getContactToolbar() {
        Toolbar toolbar = this.contactToolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contact_toolbar");
        }

        return toolbar;
    }

    /**
     * Divider under the first phone number row, shown or hidden with getMobileNumberLayout.
     */
    public final View getMobileNumberView() {
        View view = mobileNumberView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mobile_number_view");
        }
        return view;
    }

    /**
     * checkNotNullParameter throws for a null argument, so once set, a divider field never goes
     * back to null through these setters.
     */
    public final void setMobileNumberView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        mobileNumberView = view;
    }

    /**
     * Divider under the first email row.
     */
    public final View getEmailView() {
        View view = emailView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email_view");
        }
        return view;
    }

    public final void setEmailView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        emailView = view;
    }

    /**
     * Divider under the first address row.
     */
    public final View getAddressView() {
        View view = addressView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("address_view");
        }
        return view;
    }

    public final void setAddressView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        addressView = view;
    }

    /**
     * The company and position dividers have setters but no getters. loadContactDetails reads
     * those fields directly and checks them for null itself.
     */
    public final void setCompanyView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        companyView = view;
    }

    public final void setPositionView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        positionView = view;
    }
    /**
     * Divider under the first date row, which shows any contact event, not only birthdays.
     */
    public final View getBirthdateView() {
        View view = birthdateView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthdate_view");
        }
        return view;
    }
    public final void setBirthdateView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        birthdateView = view;
    }
    public final void setWebsiteView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        websiteView = view;
    }
    public final void setNoteView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        noteView = view;
    }

    /**
     * Divider under the first related person row.
     */
    public final View getRelatedPersonView() {
        View view = relatedPersonView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("related_person_view");
        }
        return view;
    }
    public final void setRelatedPersonView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        relatedPersonView = view;
    }

    /**
     * Row holding the first phone number. It gets two click listeners in setupViews, and its
     * visibility follows the show_mobile_number preference.
     */
    public final LinearLayout getMobileNumberLayout() {
        LinearLayout layout = this.mobileNumberLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_mobile_number");
        }

        return layout;
    }
    /**
     * Row holding the first email. Its click listener is set twice in setupViews, and the later
     * one replaces the first.
     */
    public final LinearLayout getEmailLayout() {
        LinearLayout layout = this.emailLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_email");
        }

        return layout;
    }
    /**
     * Row holding the first postal address.
     */
    public final LinearLayout getAddressLayout() {
        LinearLayout layout = this.addressLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_address");
        }

        return layout;
    }

    /**
     * Row holding the first website.
     */
    public final LinearLayout getWebsiteLayout() {
        LinearLayout layout = this.websiteLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_website");
        }

        return layout;
    }

    /**
     * The three name text views are also read back to build the full name, so all three must be
     * bound before loadContactDetails runs.
     */
    public final TextView getFirstNameText() {
        TextView text = this.firstNameText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_first");
        }

        return text;
    }

    public final TextView getMiddleNameText() {
        TextView text = this.middleNameText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_middle");
        }

        return text;
    }

    public final TextView getLastNameText() {
        TextView text = this.lastNameText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_last");
        }

        return text;
    }

    /**
     * Text view for the first distinct phone number only. Later numbers get inflated rows.
     */
    public final TextView getNumberText() {
        TextView text = this.numberText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_number");
        }

        return text;
    }

    public final TextView getEmailText() {
        TextView text = this.emailText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_email");
        }

        return text;
    }

    public final TextView getAddressText() {
        TextView text = this.addressText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_address");
        }

        return text;
    }

    /**
     * Shows the first contact event of any type, with its type label set separately in
     * dateTypeText.
     */
    public final TextView getBirthdateText() {
        TextView text = this.birthdateText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_birthdate");
        }

        return text;
    }

    public final TextView getWebsiteText() {
        TextView text = this.websiteText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_cont_website");
        }

        return text;
    }

    /**
     * Fetches only the starred column through the contact's Contacts URI. It returns true only
     * when the first row holds 1, and false when the cursor is null or has no rows.
     */
    public final boolean isStarred(String contactId) {
        // Long.parseLong throws NumberFormatException when the id is not a whole number. The
        // exception is not caught here.
        Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactId));
        Intrinsics.checkNotNullExpressionValue(contactUri, "withAppendedId(ContactsC…_URI, contactId.toLong())");
        String[] projection = new String[]{"starred"};
        Cursor cursor = this.getContentResolver().query(contactUri, projection, (String)null, (String[])null, (String)null);
        if (cursor != null) {
            // closeFinally closes the cursor on every path, including the early return inside the
            // try. When a throwable is already pending, any failure from closing is added to it
            // rather than replacing it.
            Closeable closeable = (Closeable)cursor;
            Throwable cause = null;

            try {
                Cursor it = (Cursor)closeable;
                if (it.moveToFirst()) {
                    // Any stored value other than 1, such as 0, counts as not starred.
                    boolean starred = it.getInt(it.getColumnIndex("starred")) == 1;
                    return starred;
                }
            } catch (Throwable e) {
                cause = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(closeable, cause);
            }
        }

        return false;
    }

    /**
     * Rebuilds the whole detail screen from the provider. Nine data cursors are opened up front,
     * then the group, names, phones, emails, addresses, websites, relations, events, company,
     * position, note and account are processed in that order. For phones, emails, addresses,
     * websites, relations and events, the first distinct non-empty value fills the fixed row and
     * later ones get inflated rows. Company, position and note show only their first value. Each
     * row's final visibility also follows a show_ preference that defaults to true.
     */
    public final void loadContactDetails() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A reload after an edit draws the extra rows afresh rather than adding them again.
        this.numberContainer.removeAllViews();
        this.emailContainer.removeAllViews();
        this.addressContainer.removeAllViews();
        this.websiteContainer.removeAllViews();
        this.relatedPersonContainer.removeAllViews();
        this.dateContainer.removeAllViews();
        // Each set records the values already shown for one kind, so an exact duplicate, for
        // example the same number from two linked raw contacts, appears once. Matching is by exact
        // string, so "555 1234" and "5551234" both show.
        Set<String> existingNumbers = new HashSet<>();
        Set<String> existingEmails = new HashSet<>();
        Set<String> existingAddresses = new HashSet<>();
        Set<String> existingWebsites = new HashSet<>();
        Set<String> existingRelatedPersons = new HashSet<>();
        Set<String> existingDates = new HashSet<>();
        Set<String> existingCompanies = new HashSet<>();

        Set<String> existingPositions = new HashSet<>();
        Set<String> existingNotes = new HashSet<>();

        Set<String> existingFirstNames = new HashSet<>();
        Set<String> existingMiddleNames = new HashSet<>();
        Set<String> existingLastNames = new HashSet<>();


        // Structured name rows, where data2, data5 and data3 hold the given, middle and family
        // name.
        Cursor nameCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null, "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/name"},
                null);
        // Phone, Email and StructuredPostal have content URIs that return only rows of their own
        // kind, so these three queries filter by contact id alone.
        Cursor phoneCursor = this.getContentResolver().query(Phone.CONTENT_URI,
                null, "contact_id = ?",
                new String[]{this.getContactListId()}, null);
        Cursor emailCursor = this.getContentResolver().query(Email.CONTENT_URI,
                null, "contact_id = ?",
                new String[]{this.getContactListId()}, null);
        Cursor addressCursor = this.getContentResolver().query(StructuredPostal.CONTENT_URI,
                null, "contact_id = ?",
                new String[]{this.getContactListId()}, null);
        // The remaining kinds all read Data.CONTENT_URI and are told apart by the mimetype
        // argument.
        Cursor websiteCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/website"}, null);
        Cursor relationCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/relation"}, null);
        Cursor eventCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/contact_event"}, null);
        Cursor companyCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/organization"}, null);
        Cursor noteCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/note"}, null);

        // Repeats the organization query so that each pass has its own cursor. The company pass
        // reads data1 from the first cursor and the position pass reads data4 from this one.
        Cursor positionCursor = this.getContentResolver().query(Data.CONTENT_URI,
                null,
                "contact_id = ? AND mimetype = ?",
                new String[]{this.getContactListId(), "vnd.android.cursor.item/organization"}, null);
        // Group lookup. In a group membership row, data1 holds the group's row id, which is then
        // appended to Groups.CONTENT_URI to fetch the group title.
        long contactId = Long.parseLong(this.getContactListId());
        Uri groupMembershipUri = Data.CONTENT_URI;
        ContentResolver contentResolver = this.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        String[] membershipProjection = new String[]{"data1"};
        Cursor membershipCursor = contentResolver.query(groupMembershipUri, membershipProjection,
                "contact_id = ? AND mimetype = ?",
                new String[]{String.valueOf(contactId), "vnd.android.cursor.item/group_membership"}, null);
        String groupName;
        if (membershipCursor != null) {
            Closeable membershipCloseable = (Closeable)membershipCursor;
            Throwable membershipCause = null;

            try {
                Cursor membership = (Cursor)membershipCloseable;
                // Only the first membership row is used, so a contact in several groups shows just
                // the one the provider returns first.
                if (membership.moveToFirst()) {
                    long groupId = membership.getLong(membership.getColumnIndex("data1"));
                    Uri groupUri = ContentUris.withAppendedId(Groups.CONTENT_URI, groupId);
                    String[] groupProjection = new String[]{"title"};
                    // A second nested cursor, closed by its own closeFinally before the outer
                    // membership cursor is closed.
                    Cursor groupCursor = contentResolver.query(groupUri, groupProjection, null, null, null);
                    if (groupCursor != null) {
                        Closeable groupCloseable = (Closeable)groupCursor;
                        Throwable groupCause = null;

                        try {
                            Cursor it = (Cursor)groupCloseable;
                            if (it.moveToFirst()) {
                                groupName = it.getString(it.getColumnIndex("title"));
                            } else {
                                groupName = null;
                            }
                        } catch (Throwable e) {
                            groupCause = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(groupCloseable, groupCause);
                        }
                    } else {
                        groupName = null;
                    }
                } else {
                    groupName = null;
                }
            } catch (Throwable e) {
                membershipCause = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(membershipCloseable, membershipCause);
            }
        } else {
            groupName = null;
        }

        // A missing row or a null title at any step ends up here as null and becomes the fallback
        // text. The check that follows turns that text into an empty, hidden group row.
        if (groupName == null) {
            groupName = "Group not found";
        }

        if (groupName.equals("Group not found")) {
            TextView groupText = this.groupNameText;
            if (groupText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_group_name");
            }

            groupText.setText("");
            LinearLayout groupLayout = this.groupSourceLayout;
            if (groupLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_group_source");
            }

            // GONE hides the group row and also removes it from the layout, so it takes no space.
            groupLayout.setVisibility(8);
        } else {
            TextView groupText = this.groupNameText;
            if (groupText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_group_name");
            }

            groupText.setText(groupName);
            LinearLayout groupLayout = this.groupSourceLayout;
            if (groupLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_group_source");
            }

            groupLayout.setVisibility(0);
        }

        // When the contact has no name row, the loop never runs. The name from the intent then
        // stays in contactListName and is used as the toolbar title.
        if (nameCursor != null) {
            while(nameCursor.moveToNext()) {
                // getString returns null for an empty column, and the null checks below handle
                // that.
                String firstName = nameCursor.getString(nameCursor.getColumnIndex("data2"));
                String middleName = nameCursor.getString(nameCursor.getColumnIndex("data5"));
                String lastName = nameCursor.getString(nameCursor.getColumnIndex("data3"));
                // A part already displayed is skipped. A null or empty part clears its text view
                // only while no value has been shown for that part, so a linked raw contact that
                // lacks a part keeps the one another row gave.
                if (!existingFirstNames.contains(firstName)) {
                    if (firstName != null && firstName.length() > 0) {
                        this.getFirstNameText().setText(firstName);
                        existingFirstNames.add(firstName);
                    } else if (existingFirstNames.isEmpty()) {
                        this.getFirstNameText().setText("");
                    }
                }

                if (!existingMiddleNames.contains(middleName)) {
                    if (middleName != null && middleName.length() > 0) {
                        this.getMiddleNameText().setText(middleName);
                        existingMiddleNames.add(middleName);
                    } else if (existingMiddleNames.isEmpty()) {
                        this.getMiddleNameText().setText("");
                    }
                }

                if (!existingLastNames.contains(lastName)) {
                    if (lastName != null && lastName.length() > 0) {
                        this.getLastNameText().setText(lastName);
                        existingLastNames.add(lastName);
                    } else if (existingLastNames.isEmpty()) {
                        this.getLastNameText().setText("");
                    }
                }

                // The three text views are joined with single spaces, so "Ann", "" and "Lee" give
                // "Ann Lee". This value replaces the name that came from the intent. When there are
                // several name rows, the value built after the last one is kept.
                String fullName = ("" + this.getFirstNameText().getText() + " " + this.getMiddleNameText().getText() + " " + this.getLastNameText().getText()).trim().replace("  ", " ");
                Intrinsics.checkNotNullParameter(fullName, "<set-?>");
                this.contactListName = fullName;
            }

            nameCursor.close();
        }

        if (phoneCursor != null) {
            while(phoneCursor.moveToNext()) {
                // data1 is the number and data2 is the numeric type.
                String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                int type = phoneCursor.getInt(phoneCursor.getColumnIndex("data2"));
                // Passing an empty custom label means a custom type shows the platform's stock
                // type text rather than the contact's own label.
                String typeLabel = Phone.getTypeLabel(this.getResources(), type,
                                "").toString();
                // HashSet permits null, so a null number can be looked up here without error.
                if (!existingNumbers.contains(number)) {
                    if (number != null && number.length() > 0) {
                        // The set is empty only before the first number is shown, so this branch
                        // fills the fixed row once per load.
                        if (existingNumbers.isEmpty()) {
                            this.getNumberText().setText(number);
                            TextView numberType = this.numberTypeText;
                            if (numberType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_number_type");
                            }

                            numberType.setText(typeLabel);
                            // The row is first made visible, then overwritten by the
                            // show_mobile_number preference, which is true when the key is unset.
                            this.getMobileNumberLayout().setVisibility(0);
                            this.getMobileNumberView().setVisibility(0);
                            // The base class field preferences must be non-null by now.
                            // checkNotNull throws if it is not.
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_mobile_number", true) ? 0 : 8;
                            this.getMobileNumberLayout().setVisibility(visibility);
                            this.getMobileNumberView().setVisibility(visibility);
                        } else {
                            LinearLayout container = this.numberContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_number_container");
                            }

                            // The container is passed as parent so the row gets the right layout
                            // params, but with attachToRoot false. The row is attached by addView
                            // below.
                            View numberItem = inflater.inflate(R.layout.view_multi_phone_number, container, false);
                            Intrinsics.checkNotNullExpressionValue(numberItem, "inflater.inflate(\n      …                        )");

                            View mobileNumberRow = numberItem.findViewById(R.id.ll_multi_mobile_number);
                            TextView extraNumberText = numberItem.findViewById(R.id.tv_multi_cont_number);
                            TextView extraNumberTypeText = numberItem.findViewById(R.id.tv_multi_cont_number_type);

                            extraNumberText.setText(number);
                            extraNumberTypeText.setText(typeLabel);
                            // The inner row is made visible, then set again from the same
                            // preference the fixed row uses, so all numbers share one switch.
                            mobileNumberRow.setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            if (appPreferences.sharedPreferences.getBoolean("show_mobile_number", true)) {
                                mobileNumberRow.setVisibility(0);
                            } else {
                                mobileNumberRow.setVisibility(8);
                            }

                            // For phones the listener goes on the number text. The email, related
                            // person and website passes attach theirs differently.
                            extraNumberText.setOnClickListener(new ContactActionListener(extraNumberText, this, 0));
                            container = this.numberContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_number_container");
                            }

                            container.addView(numberItem);
                        }

                        // Only non-empty values are added, so the sets never hold null or an empty
                        // string.
                        existingNumbers.add(number);
                        // continue skips the clearing code below, which is reached only for a null
                        // or empty value not yet in the set.
                        continue;
                    }

                    this.getNumberText().setText("");
                    this.getMobileNumberLayout().setVisibility(8);
                    this.getMobileNumberView().setVisibility(8);
                }
            }

            phoneCursor.close();
        }

        if (emailCursor != null) {
            while(emailCursor.moveToNext()) {
                // data1 is the email address and data2 its type. Custom types get the stock text,
                // as with phones.
                String email = emailCursor.getString(emailCursor.getColumnIndex("data1"));
                int type = emailCursor.getInt(emailCursor.getColumnIndex("data2"));
                String typeLabel = Email.getTypeLabel(this.getResources(), type,
                        "").toString();
                if (!existingEmails.contains(email)) {
                    if (email != null && email.length() > 0) {
                        // The first distinct email fills the fixed row. Later ones are inflated
                        // from view_multi_email.
                        if (existingEmails.isEmpty()) {
                            this.getEmailText().setText(email);
                            TextView emailType = this.emailTypeText;
                            if (emailType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_email_type");
                            }

                            emailType.setText(typeLabel);
                            this.getEmailLayout().setVisibility(0);
                            this.getEmailView().setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // Computed once and applied to both the row and its divider, so the
                            // two always agree.
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_email", true) ? 0 : 8;
                            this.getEmailLayout().setVisibility(visibility);
                            this.getEmailView().setVisibility(visibility);
                        } else {
                            LinearLayout container = this.emailContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_email_container");
                            }

                            View emailItem = inflater.inflate(R.layout.view_multi_email, container, false);
                            Intrinsics.checkNotNullExpressionValue(emailItem, "inflater.inflate(\n      …                        )");
                            TextView extraEmailText = emailItem.findViewById(R.id.tv_multi_cont_email);
                            View emailRow = emailItem.findViewById(R.id.ll_multi_cont_view_email);

                            TextView extraEmailTypeText = emailItem.findViewById(R.id.tv_multi_cont_email_type);
                            extraEmailText.setText(email);
                            extraEmailTypeText.setText(typeLabel);
                            emailRow.setVisibility(0);

                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // Extra email rows follow the same show_email preference as the first
                            // one.
                            emailRow.setVisibility(appPreferences.sharedPreferences.getBoolean("show_email", true) ? 0 : 8);

                            // Here the listener goes on the whole inflated row, not on the text,
                            // and it receives the email text view.
                            emailRow.setOnClickListener(new ContactActionListener(extraEmailText, this, 1));
                            container = this.emailContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_email_container");
                            }

                            container.addView(emailItem);
                        }

                        existingEmails.add(email);
                        continue;
                    }

                    this.getEmailText().setText("");
                    this.getEmailLayout().setVisibility(8);
                    this.getEmailView().setVisibility(8);
                }
            }

            emailCursor.close();
        }

        if (addressCursor != null) {
            while(addressCursor.moveToNext()) {
                // data1 of a postal row is the formatted address as one string, and data2 is its
                // type.
                String address = addressCursor.getString(addressCursor.getColumnIndex("data1"));
                int type = addressCursor.getInt(addressCursor.getColumnIndex("data2"));
                String typeLabel = StructuredPostal.getTypeLabel(this.getResources(), type,
                                "").toString();
                if (!existingAddresses.contains(address)) {
                    if (address != null && address.length() > 0) {
                        // The first distinct address fills the fixed row. Later ones are inflated
                        // from view_multi_address.
                        if (existingAddresses.isEmpty()) {
                            this.getAddressText().setText(address);
                            TextView addressType = this.addressTypeText;
                            if (addressType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_address_type");
                            }

                            addressType.setText(typeLabel);
                            this.getAddressLayout().setVisibility(0);
                            this.getAddressView().setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // One preference value drives both the address row and its divider.
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_address", true) ? 0 : 8;
                            this.getAddressLayout().setVisibility(visibility);
                            this.getAddressView().setVisibility(visibility);
                        } else {
                            LinearLayout container = this.addressContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_address_container");
                            }

                            View addressItem = inflater.inflate(R.layout.view_multi_address, container, false);
                            Intrinsics.checkNotNullExpressionValue(addressItem, "inflater.inflate(\n      …                        )");
                            View addressRow = addressItem.findViewById(R.id.ll_multi_cont_view_address);

                            TextView extraAddressText = addressItem.findViewById(R.id.tv_multi_cont_address);
                            TextView extraAddressTypeText = addressItem.findViewById(R.id.tv_multi_cont_address_type);
                            extraAddressText.setText(address);
                            extraAddressTypeText.setText(typeLabel);
                            addressRow.setVisibility(0);

                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            if (appPreferences.sharedPreferences.getBoolean("show_address", true)) {
                                addressRow.setVisibility(0);
                            } else {
                                addressRow.setVisibility(8);
                            }

                            // The listener is set on the address text with mode 0. The website
                            // pass uses the same class with mode 1.
                            extraAddressText.setOnClickListener(new TextLengthClickListener(extraAddressText, 0));
                            container = this.addressContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_address_container");
                            }

                            container.addView(addressItem);
                        }

                        existingAddresses.add(address);
                        continue;
                    }

                    this.getAddressText().setText("");
                    this.getAddressLayout().setVisibility(8);
                    this.getAddressView().setVisibility(8);
                }
            }

            addressCursor.close();
        }

        if (websiteCursor != null) {
            while(websiteCursor.moveToNext()) {
                // data1 of a website row is the URL text. No type label is read or shown for
                // websites.
                String website = websiteCursor.getString(websiteCursor.getColumnIndex("data1"));
                if (!existingWebsites.contains(website)) {
                    if (website != null && website.length() > 0) {
                        // The first distinct website fills the fixed row and its divider. Later
                        // ones are inflated from view_multi_website.
                        if (existingWebsites.isEmpty()) {
                            this.getWebsiteText().setText(website);
                            this.getWebsiteLayout().setVisibility(0);
                            View websiteDivider = this.websiteView;
                            if (websiteDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("website_view");
                            }

                            websiteDivider.setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // Both the row and the divider follow show_website. The divider field
                            // is read again in each branch before use.
                            if (appPreferences.sharedPreferences.getBoolean("show_website", true)) {
                                this.getWebsiteLayout().setVisibility(0);
                                websiteDivider = this.websiteView;
                                if (websiteDivider == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("website_view");
                                }

                                websiteDivider.setVisibility(0);
                            } else {
                                this.getWebsiteLayout().setVisibility(8);
                                websiteDivider = this.websiteView;
                                if (websiteDivider == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("website_view");
                                }

                                websiteDivider.setVisibility(8);
                            }
                        } else {
                            LinearLayout container = this.websiteContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_website_container");
                            }

                            View websiteItem = inflater.inflate(R.layout.view_multi_website, container, false);
                            Intrinsics.checkNotNullExpressionValue(websiteItem, "inflater.inflate(\n      …                        )");
                            View websiteRow = websiteItem.findViewById(R.id.ll_cont_view_website);

                            TextView extraWebsiteText = websiteItem.findViewById(R.id.tv_multi_cont_website);
                            extraWebsiteText.setText(website);
                            websiteRow.setVisibility(0);

                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // Extra website rows use the same show_website switch as the first.
                            websiteRow.setVisibility(appPreferences.sharedPreferences.getBoolean("show_website", true) ? 0 : 8);

                            // Mode 1 of the same listener class used for extra addresses, attached
                            // to the URL text.
                            extraWebsiteText.setOnClickListener(new TextLengthClickListener(extraWebsiteText, 1));
                            container = this.websiteContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_website_container");
                            }

                            container.addView(websiteItem);
                        }

                        existingWebsites.add(website);
                        continue;
                    }

                    this.getWebsiteText().setText("");
                    this.getWebsiteLayout().setVisibility(8);
                    View websiteDivider = this.websiteView;
                    if (websiteDivider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("website_view");
                    }

                    websiteDivider.setVisibility(8);
                }
            }

            websiteCursor.close();
        }

        if (relationCursor != null) {
            while(relationCursor.moveToNext()) {
                // data1 is the related person's name and data2 the relation type, labelled through
                // Relation.getTypeLabel.
                String relatedPerson = relationCursor.getString(relationCursor.getColumnIndex("data1"));
                int type = relationCursor.getInt(relationCursor.getColumnIndex("data2"));
                String typeLabel = Relation.getTypeLabel(this.getResources(), type,
                        "").toString();
                if (!existingRelatedPersons.contains(relatedPerson)) {
                    if (relatedPerson != null && relatedPerson.length() > 0) {
                        // The first distinct related person fills the fixed row. Later ones are
                        // inflated from view_multi_related_person.
                        if (existingRelatedPersons.isEmpty()) {
                            TextView personText = this.relatedPersonText;
                            if (personText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_related_person");
                            }

                            personText.setText(relatedPerson);
                            TextView relationType = this.relationTypeText;
                            if (relationType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_relation_type");
                            }

                            relationType.setText(typeLabel);
                            LinearLayout personLayout = this.relatedPersonLayout;
                            if (personLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_related_person");
                            }

                            // The row and divider are hidden first. The preference below then
                            // decides their final visibility, so the row shows only when
                            // show_related_person is true.
                            personLayout.setVisibility(8);
                            this.getRelatedPersonView().setVisibility(8);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_related_person", true) ? 0 : 8;
                            personLayout = this.relatedPersonLayout;
                            if (personLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_related_person");
                            }

                            personLayout.setVisibility(visibility);
                            this.getRelatedPersonView().setVisibility(visibility);
                        } else {
                            LinearLayout container = this.relatedPersonContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_related_person_container");
                            }

                            View relatedPersonItem = inflater.inflate(R.layout.view_multi_related_person, container, false);
                            Intrinsics.checkNotNullExpressionValue(relatedPersonItem, "inflater.inflate(\n      …                        )");
                            View relatedPersonRow = relatedPersonItem.findViewById(R.id.ll_cont_view_related_person);

                            TextView extraRelatedPersonText = relatedPersonItem.findViewById(R.id.tv_multi_cont_related_person);
                            TextView extraRelationTypeText = relatedPersonItem.findViewById(R.id.tv_multi_cont_relation_type);
                            extraRelatedPersonText.setText(relatedPerson);
                            extraRelationTypeText.setText(typeLabel);
                            // Extra rows also start hidden, and the preference check right after
                            // makes them visible when allowed.
                            relatedPersonRow.setVisibility(8);

                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            if (appPreferences.sharedPreferences.getBoolean("show_related_person", true)) {
                                relatedPersonRow.setVisibility(0);
                            } else {
                                relatedPersonRow.setVisibility(8);
                            }

                            // The listener goes on the row and receives only a constant, not the
                            // related person's text.
                            relatedPersonRow.setOnClickListener(new ConstantClickListener(0));
                            container = this.relatedPersonContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_related_person_container");
                            }

                            container.addView(relatedPersonItem);
                        }

                        existingRelatedPersons.add(relatedPerson);
                        continue;
                    }

                    TextView personText = this.relatedPersonText;
                    if (personText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_related_person");
                    }

                    personText.setText("");
                    LinearLayout personLayout = this.relatedPersonLayout;
                    if (personLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_related_person");
                    }

                    personLayout.setVisibility(8);
                    this.getRelatedPersonView().setVisibility(8);
                }
            }

            relationCursor.close();
        }

        if (eventCursor != null) {
            while(eventCursor.moveToNext()) {
                // data1 is the event date exactly as stored. It is shown without any parsing or
                // formatting.
                String date = eventCursor.getString(eventCursor.getColumnIndex("data1"));
                // The event type, such as anniversary or birthday, supplies the label beside the
                // date. So the birthdate row can show any event type that comes first.
                int type = eventCursor.getInt(eventCursor.getColumnIndex("data2"));
                String typeLabel = Event.getTypeLabel(this.getResources(), type,
                        "").toString();
                if (!existingDates.contains(date)) {
                    // The extra comparison with "" is already covered by the length check before
                    // it.
                    if (date != null && date.length() > 0 && !Intrinsics.areEqual(date, "")) {
                        // The first distinct date fills the birthdate row. Later ones are inflated
                        // from view_multi_date.
                        if (existingDates.isEmpty()) {
                            this.getBirthdateText().setText(date);
                            TextView dateType = this.dateTypeText;
                            if (dateType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_date_type");
                            }

                            dateType.setText(typeLabel);
                            LinearLayout dateLayout = this.birthdateLayout;
                            if (dateLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_birthdate");
                            }

                            dateLayout.setVisibility(0);
                            this.getBirthdateView().setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_birthdate", true) ? 0 : 8;
                            dateLayout = this.birthdateLayout;
                            if (dateLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_birthdate");
                            }

                            dateLayout.setVisibility(visibility);
                            this.getBirthdateView().setVisibility(visibility);
                        } else {
                            LinearLayout container = this.dateContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_date_container");
                            }

                            View dateItem = inflater.inflate(R.layout.view_multi_date, container, false);
                            Intrinsics.checkNotNullExpressionValue(dateItem, "inflater.inflate(\n      …                        )");
                            TextView extraDateText = dateItem.findViewById(R.id.tv_multi_cont_date);
                            TextView extraDateTypeText = dateItem.findViewById(R.id.tv_multi_cont_date_type);
                            extraDateText.setText(date);
                            extraDateTypeText.setText(typeLabel);
                            // Mode 1 of the constant listener class, attached to the date text.
                            extraDateText.setOnClickListener(new ConstantClickListener(1));
                            // Visibility is set on the whole inflated item here, not on an inner
                            // row, and preferences is used without the checkNotNull the other
                            // passes do.
                            dateItem.setVisibility(preferences.sharedPreferences.getBoolean("show_birthdate", true) ? 0 : 8);
                            container = this.dateContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view_date_container");
                            }

                            container.addView(dateItem);
                        }

                        existingDates.add(date);
                        continue;
                    }

                    this.getBirthdateText().setText("");
                    LinearLayout dateLayout = this.birthdateLayout;
                    if (dateLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_birthdate");
                    }

                    dateLayout.setVisibility(8);
                    this.getBirthdateView().setVisibility(8);
                }
            }

            eventCursor.close();
        }

        if (companyCursor != null) {
            while(companyCursor.moveToNext()) {
                // In organization rows, data1 is the company name. A row that has only a title
                // leaves this null, which clears and hides the company row unless one is shown.
                String companyName = companyCursor.getString(companyCursor.getColumnIndex("data1"));

                // The second condition lets a null or empty name through only while nothing is
                // shown. Once a company is displayed, later empty rows skip the whole block.
                // Example: rows null, "Oak", null. The first null clears and hides the row, "Oak"
                // is shown, and the last null is skipped.
                if (!existingCompanies.contains(companyName) && (companyName != null && companyName.length() > 0 || existingCompanies.isEmpty())) {
                    if (companyName != null && companyName.length() > 0) {
                        // Only the first company is shown
                        if (existingCompanies.isEmpty()) {
                            TextView company = this.companyText;
                            if (company == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_company");
                            }

                            company.setText(companyName);
                            LinearLayout companyRow = this.companyLayout;
                            if (companyRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_company");
                            }

                            companyRow.setVisibility(0);
                            View companyDivider = this.companyView;
                            if (companyDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("company_view");
                            }

                            companyDivider.setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // The show_company preference, true when unset, sets the final
                            // visibility of both the row and its divider.
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_company", true) ? 0 : 8;
                            companyRow = this.companyLayout;
                            if (companyRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_company");
                            }

                            companyRow.setVisibility(visibility);
                            companyDivider = this.companyView;
                            if (companyDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("company_view");
                            }

                            companyDivider.setVisibility(visibility);
                        }

                        // Later distinct companies are recorded here without being displayed.
                        existingCompanies.add(companyName);
                        continue;
                    }

                    TextView company = this.companyText;
                    if (company == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_cont_company");
                    }

                    company.setText("");
                    LinearLayout companyRow = this.companyLayout;
                    if (companyRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_company");
                    }

                    companyRow.setVisibility(8);
                    View companyDivider = this.companyView;
                    if (companyDivider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("company_view");
                    }

                    companyDivider.setVisibility(8);
                }
            }

            // The cursor is closed right after its loop. The position pass below uses its own
            // cursor over the same organization rows.
            companyCursor.close();
        }

        if (positionCursor != null) {
            while (positionCursor.moveToNext()) {
                // In organization rows, data4 is the job title. A row that has only a company
                // leaves this null, which clears and hides the position row unless one is shown.
                String positionTitle = positionCursor.getString(positionCursor.getColumnIndex("data4"));

                // Same guard as the company pass. Example: rows "Editor", null. "Editor" is shown,
                // and the null row is skipped because the set is no longer empty.
                if (!existingPositions.contains(positionTitle) && (positionTitle != null && positionTitle.length() > 0 || existingPositions.isEmpty())) {
                    if (positionTitle != null && positionTitle.length() > 0) {
                        // Only the first position is shown
                        if (existingPositions.isEmpty()) {
                            TextView position = this.positionText;
                            if (position == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_position");
                            }

                            position.setText(positionTitle);
                            LinearLayout positionRow = this.positionLayout;
                            if (positionRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_position");
                            }

                            positionRow.setVisibility(0);
                            View positionDivider = this.positionView;
                            if (positionDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("position_view");
                            }

                            positionDivider.setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // The show_position preference, true when unset, sets the final
                            // visibility of the row and its divider.
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_position", true) ? 0 : 8;
                            positionRow = this.positionLayout;
                            if (positionRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_position");
                            }

                            positionRow.setVisibility(visibility);
                            positionDivider = this.positionView;
                            if (positionDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("position_view");
                            }

                            positionDivider.setVisibility(visibility);
                        }

                        // Later distinct titles are recorded here without being displayed.
                        existingPositions.add(positionTitle);
                        continue;
                    }

                    TextView position = this.positionText;
                    if (position == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_cont_position");
                    }

                    position.setText("");
                    LinearLayout positionRow = this.positionLayout;
                    if (positionRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_position");
                    }

                    positionRow.setVisibility(8);
                    View positionDivider = this.positionView;
                    if (positionDivider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("position_view");
                    }

                    positionDivider.setVisibility(8);
                }
            }

            positionCursor.close();
        }

        if (noteCursor != null) {
            while(noteCursor.moveToNext()) {
                // data1 of a note row is the note text. Only one note is displayed, whatever the
                // number of rows.
                String note = noteCursor.getString(noteCursor.getColumnIndex("data1"));
                if (!existingNotes.contains(note)) {
                    if (note != null && note.length() > 0) {
                        // Only the first note is shown
                        if (existingNotes.isEmpty()) {
                            TextView noteTextView = this.noteText;
                            if (noteTextView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_cont_note");
                            }

                            noteTextView.setText(note);
                            LinearLayout noteRow = this.noteLayout;
                            if (noteRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_note");
                            }

                            noteRow.setVisibility(0);
                            View noteDivider = this.noteView;
                            if (noteDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("note_view");
                            }

                            noteDivider.setVisibility(0);
                            AppPreferences appPreferences = preferences;
                            Intrinsics.checkNotNull(appPreferences);
                            // The show_note preference sets the final visibility of both the note
                            // row and its divider.
                            int visibility = appPreferences.sharedPreferences.getBoolean("show_note", true) ? 0 : 8;
                            noteRow = this.noteLayout;
                            if (noteRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ll_note");
                            }

                            noteRow.setVisibility(visibility);
                            noteDivider = this.noteView;
                            if (noteDivider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("note_view");
                            }

                            noteDivider.setVisibility(visibility);
                        }

                        // Later distinct notes are recorded without being displayed.
                        existingNotes.add(note);
                        continue;
                    }

                    TextView noteTextView = this.noteText;
                    if (noteTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_cont_note");
                    }

                    noteTextView.setText("");
                    LinearLayout noteRow = this.noteLayout;
                    if (noteRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ll_note");
                    }

                    noteRow.setVisibility(8);
                    View noteDivider = this.noteView;
                    if (noteDivider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("note_view");
                    }

                    noteDivider.setVisibility(8);
                }
            }

            noteCursor.close();
        }

        // Looks up the account of the contact's raw contacts. Only the first raw contact row is
        // used, so a contact linked across accounts shows one account name.
        String[] accountArgs = new String[]{this.getContactListId()};
        String[] accountProjection = new String[]{"account_name"};
        Cursor accountCursor = this.getContentResolver().query(
                RawContacts.CONTENT_URI,
                accountProjection,
                "contact_id = ?",
                accountArgs,
                (String) null);
        String accountName;
        if (accountCursor != null) {
            Closeable accountCloseable = (Closeable)accountCursor;
            Throwable accountCause = null;

            try {
                Cursor it = (Cursor)accountCloseable;
                if (it.moveToFirst()) {
                    int columnIndex = it.getColumnIndex("account_name");
                    // getColumnIndex returns -1 when the column is absent. That yields an empty
                    // name, which hides the account row below.
                    if (columnIndex != -1) {
                        String name = it.getString(columnIndex);
                        // A null account name becomes empty. The digit loop then never runs and
                        // allDigits stays true, so it is also shown as Device.
                        if (name == null) {
                            name = "";
                        }

                        // Scans each character with Character.isDigit. "12345" becomes Device,
                        // while "work123" fails at 'w' and is kept as it is.
                        boolean allDigits = true;
                        for (int index = 0; index < name.length(); ++index) {
                            if (!Character.isDigit(name.charAt(index))) {
                                allDigits = false;
                                break;
                            }
                        }

                        // An account name made only of digits is shown as the device itself
                        accountName = allDigits ? "Device" : name;
                    } else {
                        accountName = "";
                    }
                } else {
                    accountName = "";
                }
            } catch (Throwable e) {
                accountCause = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(accountCloseable, accountCause);
            }
        } else {
            accountName = "";
        }

        // A non-empty name is shown, then shown or hidden by show_device_email, which is true when
        // unset. An empty name clears and hides the row.
        if (accountName.length() > 0) {
            TextView accountText = this.deviceEmailText;
            if (accountText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_device_email");
            }

            accountText.setText(accountName);
            LinearLayout accountLayout = this.deviceEmailLayout;
            if (accountLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_device_email");
            }

            accountLayout.setVisibility(0);
            AppPreferences appPreferences = preferences;
            Intrinsics.checkNotNull(appPreferences);
            accountLayout = this.deviceEmailLayout;
            if (accountLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_device_email");
            }

            if (appPreferences.sharedPreferences.getBoolean("show_device_email", true)) {
                accountLayout.setVisibility(0);
            } else {
                accountLayout.setVisibility(8);
            }
        } else {
            TextView accountText = this.deviceEmailText;
            if (accountText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_device_email");
            }

            accountText.setText("");
            LinearLayout accountLayout = this.deviceEmailLayout;
            if (accountLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_device_email");
            }

            accountLayout.setVisibility(8);
        }

        // Sets the toolbar title after every load, using the name left in contactListName by the
        // name loop or by the intent.
        CollapsingToolbarLayout toolbarLayout = this.collapsingToolbarLayout;
        if (toolbarLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collapsing_toolbar_layout");
        }

        this.getContactListName();
        // An empty name falls back to the no_name string. Example: all three name parts empty
        // gives "  ", which trims to "", so no_name is shown.
        toolbarLayout.setTitle(this.getContactListName().length() == 0 ? toolbarLayout.getResources().getString(R.string.no_name) : this.getContactListName());
        // Title colors and text styles are set again on every load, for both the collapsed and the
        // expanded state.
        toolbarLayout.setCollapsedTitleTextColor(toolbarLayout.getResources().getColor(R.color.text_color));
        toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    }

    /**
     * Queries the provider through isStarred on every call, so the icon shows the stored value at
     * that moment. It relies on the toolbar menu containing menu_favorite.
     */
    public final void updateFavoriteIcon() {
        MenuItem favoriteItem;
        if (this.isStarred(this.getContactListId())) {
            favoriteItem = this.getContactToolbar().getMenu().findItem(R.id.menu_favorite);
            favoriteItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_fill_favorite));
        } else {
            favoriteItem = this.getContactToolbar().getMenu().findItem(R.id.menu_favorite);
            favoriteItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_star));
        }

    }

    /**
     * Refreshes the star icon on every resume. After an edit, flagged by EditContactActivity's
     * static isContactUpdated, it also reloads the pending picture.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (EditContactActivity.isContactUpdated) {
            View picView = this.profilePicView;
            if (picView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_profile_pic");
            }

            // The view's current width and height are given to Glide's override, so the bitmap is
            // decoded at the size on screen. dontAnimate turns off the transition.
            int width = picView.getWidth();
            picView = this.profilePicView;
            if (picView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_profile_pic");
            }

            int height = picView.getHeight();
            RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap().load(EditContactActivity.pendingImageUri)
                    .apply(new RequestOptions().override(width, height).dontAnimate());
            // Mode 1 of ProfilePicTarget. The first load in setupViews uses mode 0.
            imageRequest.into(new ProfilePicTarget(this, 1));
            // Clearing the static flag stops the pending picture from loading again on later
            // resumes.
            EditContactActivity.isContactUpdated = false;
            EditContactActivity.isCropPending = true;
        }

        this.updateFavoriteIcon();
    }

    /**
     * One-time setup. It shows the action bar, may show an interstitial, binds every view, reads
     * the intent extras, loads the details and picture, and wires the menu and click listeners.
     * Binding and the extras must come before loadContactDetails, which uses both.
     */
    @Override
    public final void setupViews() {
        ActionBar actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.show();
        // SplashActivity.contactViewCount is static and pre-incremented, so it counts openings
        // across instances. Counts 1, 4, 7 and 10 show the ad, and 2, 3, 5 and 6 do not.
        int viewCount = ++SplashActivity.contactViewCount;
        InterstitialAd interstitialAd;
        // The interstitial is shown on the first visit and then on every third one
        if (viewCount == 1) {
            interstitialAd = SplashActivity.interstitialAd;
            // The shared interstitial may still be null, for example when it has not loaded, and
            // then nothing is shown.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        } else if (viewCount > 1 && (viewCount - 1) % 3 == 0) {
            interstitialAd = SplashActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }

        View view = this.findViewById(R.id.iv_email);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_email)");
        ImageView emailIcon = (ImageView)view;
        view = this.findViewById(R.id.iv_call);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_call)");
        ImageView callIcon = (ImageView)view;
        view = this.findViewById(R.id.iv_message);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_message)");
        ImageView messageIcon = (ImageView)view;

        // checkNotNullExpressionValue throws a NullPointerException when the layout lacks one of
        // these ids, so a missing view fails here during setup.
        view = this.findViewById(R.id.iv_profile_pic);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_profile_pic)");
        this.profilePicView = (ImageView)view;
        view = this.findViewById(R.id.tv_cont_first);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_first)");
        this.firstNameText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_middle);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_middle)");
        this.middleNameText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_last);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_last)");
        this.lastNameText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_number);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_number)");
        this.numberText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_number_type);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_number_type)");
        this.numberTypeText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_email);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_email)");
        this.emailText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_email_type);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_email_type)");
        this.emailTypeText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_address);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_address)");
        this.addressText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_address_type);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_address_type)");
        this.addressTypeText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_company);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_company)");
        this.companyText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_birthdate);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_birthdate)");
        this.birthdateText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_date_type);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_date_type)");
        this.dateTypeText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_position);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_position)");
        this.positionText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_website);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_website)");
        this.websiteText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_note);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_note)");
        this.noteText = (TextView)view;
        view = this.findViewById(R.id.tv_device_email);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_device_email)");
        this.deviceEmailText = (TextView)view;
        view = this.findViewById(R.id.tv_related_person);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_related_person)");
        this.relatedPersonText = (TextView)view;
        view = this.findViewById(R.id.tv_cont_relation_type);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_cont_relation_type)");
        this.relationTypeText = (TextView)view;
        view = this.findViewById(R.id.contact_toolbar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.contact_toolbar)");
        this.contactToolbar = (Toolbar)view;
        view = this.findViewById(R.id.ll_mobile_number);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_mobile_number)");
        this.mobileNumberLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_email);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_email)");
        this.emailLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_address);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_address)");
        this.addressLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_company);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_company)");
        this.companyLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_position);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_position)");
        this.positionLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_birthdate);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_birthdate)");
        this.birthdateLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_website);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_website)");
        this.websiteLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_note);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_note)");
        this.noteLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_related_person);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_related_person)");
        this.relatedPersonLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_device_email);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_device_email)");
        this.deviceEmailLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_group_source);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_group_source)");
        this.groupSourceLayout = (LinearLayout)view;
        // Dividers are stored through their setters, which reject null a second time.
        view = this.findViewById(R.id.mobile_number_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.mobile_number_view)");
        this.setMobileNumberView(view);
        view = this.findViewById(R.id.email_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.email_view)");
        this.setEmailView(view);
        view = this.findViewById(R.id.address_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.address_view)");
        this.setAddressView(view);
        view = this.findViewById(R.id.company_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.company_view)");
        this.setCompanyView(view);
        view = this.findViewById(R.id.position_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.position_view)");
        this.setPositionView(view);
        view = this.findViewById(R.id.birthdate_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.birthdate_view)");
        this.setBirthdateView(view);
        view = this.findViewById(R.id.website_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.website_view)");
        this.setWebsiteView(view);
        view = this.findViewById(R.id.note_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.note_view)");
        this.setNoteView(view);
        view = this.findViewById(R.id.related_person_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.related_person_view)");
        this.setRelatedPersonView(view);
        view = this.findViewById(R.id.collapsing_toolbar_layout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.collapsing_toolbar_layout)");
        this.collapsingToolbarLayout = (CollapsingToolbarLayout)view;
        view = this.findViewById(R.id.ll_call);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_call)");
        this.callLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_message);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_message)");
        this.messageLayout = (LinearLayout)view;
        view = this.findViewById(R.id.ll_email_address);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ll_email_address)");
        this.emailAddressLayout = (LinearLayout)view;
        // Containers for the inflated extra rows, emptied and refilled by each loadContactDetails
        // call.
        view = this.findViewById(R.id.view_number_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_number_container)");
        this.numberContainer = (LinearLayout)view;
        view = this.findViewById(R.id.view_email_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_email_container)");
        this.emailContainer = (LinearLayout)view;
        view = this.findViewById(R.id.view_address_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_address_container)");
        this.addressContainer = (LinearLayout)view;
        view = this.findViewById(R.id.view_website_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_website_container)");
        this.websiteContainer = (LinearLayout)view;
        view = this.findViewById(R.id.view_related_person_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_related_person_container)");
        this.relatedPersonContainer = (LinearLayout)view;
        view = this.findViewById(R.id.view_date_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.view_date_container)");
        this.dateContainer = (LinearLayout)view;
        view = this.findViewById(R.id.tv_group_name);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_group_name)");
        this.groupNameText = (TextView)view;

        view = this.findViewById(R.id.frame_native);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frame_native)");
        this.nativeAdFrame = (FrameLayout)view;

        view = this.findViewById(R.id.loading_native_medium);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.loading_native_medium)");
        // The loading layout is passed to AdHelper together with the ad frame.
        ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) view;
        FrameLayout adFrame = this.nativeAdFrame;
        if (adFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frame_native");
        }

        AdHelper.loadNativeAd(this, adFrame, loadingLayout);
        Intent intent = this.getIntent();
        intent.getStringExtra("contactList");

        // The id, name and picture address are stored before loadContactDetails and the menu
        // wiring, which read them through the getters.
        String extra = String.valueOf(this.getIntent().getStringExtra("contactListId"));
        Intrinsics.checkNotNullParameter(extra, "<set-?>");
        this.contactListId = extra;
        extra = String.valueOf(this.getIntent().getStringExtra("contactListName"));
        Intrinsics.checkNotNullParameter(extra, "<set-?>");
        this.contactListName = extra;
        extra = String.valueOf(this.getIntent().getStringExtra("contactProfileUri"));
        Intrinsics.checkNotNullParameter(extra, "<set-?>");
        this.contactProfileUri = extra;
        // AndroidX requires registration before the activity is started, and a later call throws.
        // So this registration has to stay in the setup path.
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        this.registerForActivityResult(resultContract, new ContactLoadAction(16, this));
        // Click listeners for the number and email rows, set before the details load. The email
        // one is replaced at the end of this method.
        this.getMobileNumberLayout().setOnClickListener(new ContactViewClickListener(this, 0));
        this.getEmailLayout().setOnClickListener(new ContactViewClickListener(this, 1));
        // Fills the screen and replaces contactListName with the provider's name before the title
        // is used.
        this.loadContactDetails();
        // The first picture load uses mode 0 of ProfilePicTarget. onResume uses mode 1 after an
        // edit.
        RequestBuilder<Bitmap> profileRequest = Glide.with(this).asBitmap().load(this.getContactProfileUri());
        profileRequest.into(new ProfilePicTarget(this, 0));
        String contactId = this.getContactListId();
        // Items are looked up in the toolbar's own menu. findItem returns null for an id that is
        // absent, and the calls below would then throw.
        Menu menu = this.getContactToolbar().getMenu();
        menu.findItem(R.id.menu_favorite).setOnMenuItemClickListener(new StarredToggleListener(this));
        // The edit item uses a different constructor. The open-with, share and delete items pass
        // the id first and then modes 1 to 3.
        menu.findItem(R.id.menu_edit).setOnMenuItemClickListener(new ContactMenuListener(this, contactId));
        menu.findItem(R.id.menu_open_with).setOnMenuItemClickListener(new ContactMenuListener(contactId, this, 1));
        menu.findItem(R.id.menu_share).setOnMenuItemClickListener(new ContactMenuListener(contactId, this, 2));
        menu.findItem(R.id.menu_delete).setOnMenuItemClickListener(new ContactMenuListener(contactId, this, 3));
        this.getContactToolbar().setNavigationOnClickListener(new ContactViewClickListener(this, 8));
        // Sets the star icon to the stored starred value once the menu is wired.
        this.updateFavoriteIcon();
        LinearLayout actionLayout = this.emailAddressLayout;
        if (actionLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_email_address");
        }

        // Modes 2, 3 and 4 go to the email-address, call and message rows, whose layouts are bound
        // above.
        actionLayout.setOnClickListener(new ContactViewClickListener(this, 2));
        actionLayout = this.callLayout;
        if (actionLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_call");
        }

        actionLayout.setOnClickListener(new ContactViewClickListener(this, 3));
        actionLayout = this.messageLayout;
        if (actionLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_message");
        }

        actionLayout.setOnClickListener(new ContactViewClickListener(this, 4));
        // A view keeps one click listener, so this mode 5 listener replaces the mode 1 listener
        // set on the same email row earlier.
        this.getEmailLayout().setOnClickListener(new ContactViewClickListener(this, 5));
        this.getAddressLayout().setOnClickListener(new ContactViewClickListener(this, 6));
        this.getWebsiteLayout().setOnClickListener(new ContactViewClickListener(this, 7));
    }

    /**
     * Hands the contact view layout id to BaseLocaleActivity.
     */
    public ContactViewActivity() {
        super(R.layout.activity_contact_view);
    }

    /**
     * After the base call, only request code 1001 triggers a full reload. Results for any other
     * code change nothing here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            this.loadContactDetails();
        }

    }

    /**
     * Runs the base back handling first, then refreshes the star icon.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.updateFavoriteIcon();
    }

    /**
     * Inflates contact_view_menu into the options menu. Returning true lets the menu be shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.contact_view_menu, menu);
        return true;
    }
}
