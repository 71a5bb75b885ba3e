/*
 * Shows the call history for one number. setupViews reads the name, number, profile URL, colour
 * and a parcelable callDetails list from the launching intent, fills in the header and loads a
 * native ad. It queries ContactsContract.PhoneLookup to decide whether to show the details icon or
 * the save icon, and lists the call details through CallLogAdapter. The toolbar and the five
 * action icons each get their own HistoryItemClickListener with a distinct integer. onBackPressed
 * counts back presses in the static SplashActivity.historyBackCount and shows the shared
 * interstitial on odd counts. onRequestPermissionsResult dials phoneNumber once request code 100
 * is granted.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.calllog.CallLogAdapter;
import app.calllog.HistoryAdapter;
import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.HistoryItemClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.group.contactlist.calldialer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import kotlin.collections.CollectionsKt;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;


import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.io.CloseableKt;

public final class HistoryItemActivity extends BaseLocaleActivity {

    public RecyclerView historyRecyclerView;
    public TextView nameText;
    public TextView historyNumberLabel;
    public Toolbar toolbar;
    public ImageView profileImageView;
    public ImageView videoCallImageView;
    public ImageView voiceCallImageView;
    public CallLogAdapter historyAdapter;
    public RelativeLayout rlImageProfileColor;

    public String contactName;
    public String phoneNumber;
    public FrameLayout nativeAdFrame;
    public String profileUrl;
    public ArrayList callDetails;
    public ImageView messageImageView, detailsImageView, saveImageView;
    public Integer colorIndex;

    @Override
    public final void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialize views
        View recyclerView = findViewById(R.id.rcvHistoryItem);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "findViewById(R.id.rcvHistoryItem)");
        historyRecyclerView = (RecyclerView) recyclerView;

        View numberLabelView = findViewById(R.id.tl_number);
        Intrinsics.checkNotNullExpressionValue(numberLabelView, "findViewById(R.id.tl_number)");
        historyNumberLabel = (TextView) numberLabelView;

        View nameView = findViewById(R.id.tl_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.tl_name)");
        nameText = (TextView) nameView;

        View toolbarView = findViewById(R.id.tl_bar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.tl_bar)");
        toolbar = (Toolbar) toolbarView;

        View profileView = findViewById(R.id.ivHistoryProfile);
        Intrinsics.checkNotNullExpressionValue(profileView, "findViewById(R.id.ivHistoryProfile)");
        profileImageView = (ImageView) profileView;

        View thumbnailView = findViewById(R.id.ivThumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(R.id.ivThumbnail)");
        ImageView thumbnailImageView = (ImageView) thumbnailView;

        View profileColorView = findViewById(R.id.rlImageProfileColor);
        Intrinsics.checkNotNullExpressionValue(profileColorView, "findViewById(R.id.rlImageProfileColor)");
        rlImageProfileColor = (RelativeLayout) profileColorView;

        View videoCallView = findViewById(R.id.ivVideoCall);
        Intrinsics.checkNotNullExpressionValue(videoCallView, "findViewById(R.id.ivVideoCall)");
        videoCallImageView = (ImageView) videoCallView;

        View voiceCallView = findViewById(R.id.ivVoiceCall);
        Intrinsics.checkNotNullExpressionValue(voiceCallView, "findViewById(R.id.ivVoiceCall)");
        voiceCallImageView = (ImageView) voiceCallView;

        View messageView = findViewById(R.id.ivMessage);
        Intrinsics.checkNotNullExpressionValue(messageView, "findViewById(R.id.ivMessage)");
        messageImageView = (ImageView) messageView;

        View detailsView = findViewById(R.id.ivDetails);
        Intrinsics.checkNotNullExpressionValue(detailsView, "findViewById(R.id.ivDetails)");
        detailsImageView = (ImageView) detailsView;

        View saveView = findViewById(R.id.ivSave);
        Intrinsics.checkNotNullExpressionValue(saveView, "findViewById(R.id.ivSave)");
        saveImageView = (ImageView) saveView;

        View nativeAdFrameView = findViewById(R.id.frame_native);
        Intrinsics.checkNotNullExpressionValue(nativeAdFrameView, "findViewById(R.id.frame_native)");
        nativeAdFrame = (FrameLayout) nativeAdFrameView;

        View shimmerView = findViewById(R.id.loading_native_medium);
        Intrinsics.checkNotNullExpressionValue(shimmerView, "findViewById(R.id.loading_native_medium)");
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) shimmerView;

        FrameLayout nativeAdFrame = this.nativeAdFrame;
        if (nativeAdFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frame_native");
            throw null;
        }

        AdHelper.loadNativeAd(this, nativeAdFrame, shimmerFrameLayout);

        contactName = getIntent().getStringExtra("name");
        // The "number" extra is required: if it is missing, checkNotNull further down throws
        // before the contact lookup runs.
        phoneNumber = getIntent().getStringExtra("number");
        getIntent().getStringExtra("type");
        getIntent().getStringExtra("date");

        profileUrl = getIntent().getStringExtra("profile");
        // The value goes straight into ColorStateList.valueOf as a colour. If the extra is absent,
        // the default 0 is a fully transparent ARGB tint.
        colorIndex = getIntent().getIntExtra("colorIndex", 0);
        getIntent().getIntExtra("duration", 0);


        toolbar.setNavigationOnClickListener(new HistoryItemClickListener(this, 0));

        String name = contactName;

        // If name is missing, show only the phone number
        if (name == null || name.length() <= 0) {
            nameText.setText(phoneNumber);
            // 8 is View.GONE: with no name, the number is shown in the name field and the separate
            // number label is hidden.
            historyNumberLabel.setVisibility(8);
        } else {
            historyNumberLabel.setText(phoneNumber);
            nameText.setText(contactName);
        }

        // Show the profile image when one is available
        String profile = profileUrl;
        if (profile == null || profile.length() == 0) {
            profileImageView.setVisibility(8);
        } else {
            // Glide loads the URL asynchronously into the view; the view is made visible (0) right
            // away, before the image arrives.
            RequestBuilder<Drawable> request = Glide.with(this).load(profileUrl);
            request.into(profileImageView);
            profileImageView.setVisibility(0);
        }

        // This is null when the extra is absent; the adapter setup below replaces null with an
        // empty list.
        callDetails = getIntent().getParcelableArrayListExtra("callDetails");

        String number = phoneNumber;
        Intrinsics.checkNotNull(number);

// Step 1: Build contacts lookup URI
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
        );

        String[] projection = {ContactsContract.PhoneLookup._ID};

// Step 2: Track if phone number exists in contacts
        boolean existsOnContacts = false;
        // A PhoneLookup filter URI returns one row per matching contact, so any count above 0
        // means the number is saved. A null cursor leaves existsOnContacts false, so the save icon
        // is shown.
        Cursor cursor = HistoryItemActivity.this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            Closeable closeable = cursor;
            try {
                if (cursor.getCount() > 0) {
                    existsOnContacts = true;
                }
            } catch (Throwable thrown) {
                // The cursor reaches closeFinally on both paths: with the thrown error here, and with
                // null after a normal read.
                try {
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(closeable, thrown);
                }
            }
            CloseableKt.closeFinally(closeable, null);
        }


// Step 3: Show/hide ivDetails and ivSave based on existence
        if (existsOnContacts) {
            // Number exists in contacts
            detailsImageView.setVisibility(View.VISIBLE);  // Show ivDetails
            saveImageView.setVisibility(View.GONE);        // Hide ivSave
        } else {
            // Number does NOT exist in contacts
            saveImageView.setVisibility(View.VISIBLE);     // Show ivSave
            detailsImageView.setVisibility(View.GONE);     // Hide ivDetails
        }

        RelativeLayout profileColorLayout = rlImageProfileColor;
        Integer color = colorIndex;
        // getIntExtra always returns an int, so colorIndex is boxed from a real value and this
        // check passes.
        Intrinsics.checkNotNull(color);
        profileColorLayout.setBackgroundTintList(ColorStateList.valueOf(color.intValue()));

        ArrayList details = callDetails;
        List items = details;
        // A missing "callDetails" extra gives the adapter an empty list instead of null.
        if (details == null) {
            items = CollectionsKt.emptyList();
        }
        historyAdapter = new CallLogAdapter(HistoryItemActivity.this, items);

        RecyclerView historyList = historyRecyclerView;
        if (historyList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvHistoryItem");
            throw null;
        }
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        // The icons get listener indices 1 to 5; index 0 was used for the toolbar navigation
        // above.
        videoCallImageView.setOnClickListener(new HistoryItemClickListener(this, 1));
        voiceCallImageView.setOnClickListener(new HistoryItemClickListener(this, 2));
        messageImageView.setOnClickListener(new HistoryItemClickListener(this, 3));
        detailsImageView.setOnClickListener(new HistoryItemClickListener(this, 4));
        saveImageView.setOnClickListener(new HistoryItemClickListener(this, 5));
    }

    public HistoryItemActivity() {
        super(R.layout.activity_history_item);
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        // The static counter is pre-incremented, so the ad shows on odd results. For example, a
        // step from 4 to 5 shows it and a step from 5 to 6 does not, so every second back press
        // shows it. super.onBackPressed runs first, so the ad is shown as this activity is
        // finishing.
        int count = ++SplashActivity.historyBackCount;
        if (count % 2 != 0) {
            InterstitialAd interstitialAd = SplashActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; any other code goes only to the superclass.
        if (requestCode == 100) {
            // An empty result array, as from a cancelled request, or a first result that is not
            // granted both fall through to the toast.
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    Intent intent = new Intent("android.intent.action.CALL");
                    // It dials the number from the "number" intent extra stored by setupViews.
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    return;
                }
            }
            Toast.makeText(this, "Call permission is required to make a direct call", Toast.LENGTH_SHORT).show();
        }
    }
}
