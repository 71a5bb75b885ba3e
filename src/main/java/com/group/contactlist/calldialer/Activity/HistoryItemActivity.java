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

import config.AppConfig;

import id.b_2;

import j9.i0_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import m3.n_2;

import interstitial.InterstitialAdLoader;

import app.core.v4_2;

public final class HistoryItemActivity extends BaseLocaleActivity {

    public static final int INITIAL_VALUE = 0;

    public RecyclerView historyRecyclerView;
    public TextView tvHistory;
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
        b_2 actionBar = u();
        if (actionBar != null) {
            actionBar.s();
        }

        // Initialize views
        View recyclerView = findViewById(R.id.rcvHistoryItem);
        i0_2.e(recyclerView, "findViewById(R.id.rcvHistoryItem)");
        historyRecyclerView = (RecyclerView) recyclerView;

        View tvHistoryView = findViewById(R.id.tl_number);
        i0_2.e(tvHistoryView, "findViewById(R.id.tl_number)");
        historyNumberLabel = (TextView) tvHistoryView;

        View historyNumberView = findViewById(R.id.tl_name);
        i0_2.e(historyNumberView, "findViewById(R.id.tl_name)");
        tvHistory = (TextView) historyNumberView;

        View toolbarView = findViewById(R.id.tl_bar);
        i0_2.e(toolbarView, "findViewById(R.id.tl_bar)");
        toolbar = (Toolbar) toolbarView;

        View profileView = findViewById(R.id.ivHistoryProfile);
        i0_2.e(profileView, "findViewById(R.id.ivHistoryProfile)");
        profileImageView = (ImageView) profileView;

        View thumbnailView = findViewById(R.id.ivThumbnail);
        i0_2.e(thumbnailView, "findViewById(R.id.ivThumbnail)");
        ImageView thumbnailImageView = (ImageView) thumbnailView;

        View rlImageProfileColorView = findViewById(R.id.rlImageProfileColor);
        i0_2.e(rlImageProfileColorView, "findViewById(R.id.rlImageProfileColor)");
        rlImageProfileColor = (RelativeLayout) rlImageProfileColorView;

        View videoCallView = findViewById(R.id.ivVideoCall);
        i0_2.e(videoCallView, "findViewById(R.id.ivVideoCall)");
        videoCallImageView = (ImageView) videoCallView;

        View voiceButton = findViewById(R.id.ivVoiceCall);
        i0_2.e(voiceButton, "findViewById(R.id.ivVoiceCall)");
        voiceCallImageView = (ImageView) voiceButton;

        View messageView = findViewById(R.id.ivMessage);
        i0_2.e(messageView, "findViewById(R.id.ivMessage)");
        messageImageView = (ImageView) messageView;

        View detailsView = findViewById(R.id.ivDetails);
        i0_2.e(detailsView, "findViewById(R.id.ivDetails)");
        detailsImageView = (ImageView) detailsView;

        View saveView = findViewById(R.id.ivSave);
        i0_2.e(saveView, "findViewById(R.id.ivSave)");
        saveImageView = (ImageView) saveView;

        View nativeAdFrameView = findViewById(R.id.frame_native);
        i0_2.e(nativeAdFrameView, "findViewById(R.id.frame_native)");
        nativeAdFrame = (FrameLayout) nativeAdFrameView;

        View shimmerView = findViewById(R.id.loading_native_medium);
        i0_2.e(shimmerView, "findViewById(R.id.loading_native_medium)");
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) shimmerView;

        FrameLayout nativeAdFrame = this.nativeAdFrame;
        if (nativeAdFrame == null) {
            i0_2.H("frame_native");
            throw null;
        }

        AdHelper.loadNativeAd(this, nativeAdFrame, shimmerFrameLayout);

        // These extras come from the launching intent. "name" and "profile" may be absent, and
        // "colorIndex" defaults to 0.
        contactName = getIntent().getStringExtra("name");
        phoneNumber = getIntent().getStringExtra("number");
        getIntent().getStringExtra("type");
        getIntent().getStringExtra("date");

        profileUrl = getIntent().getStringExtra("profile");
        colorIndex = getIntent().getIntExtra("colorIndex", 0);
        getIntent().getIntExtra("duration", 0);


        toolbar.setNavigationOnClickListener(new HistoryItemClickListener(this, 0));

        String name = contactName;

        // If name is missing, show only the phone number
        if (name == null || name.length() <= 0) {
            tvHistory.setText(phoneNumber);
            historyNumberLabel.setVisibility(8);
        } else {
            historyNumberLabel.setText(phoneNumber);
            tvHistory.setText(contactName);
        }

        // Show the profile image when one is available
        String profile = profileUrl;
        // 0 and 8 are View.VISIBLE and View.GONE. The image view stays hidden unless a non-empty
        // "profile" extra was passed.
        if (profile == null || profile.length() == 0) {
            profileImageView.setVisibility(8);
        } else {
            n_2 request = com.bumptech.glide.a_2.b(this).c(this).m(profileUrl);
            request.C(profileImageView);
            profileImageView.setVisibility(0);
        }

        callDetails = getIntent().getParcelableArrayListExtra("callDetails");

        String number = phoneNumber;
        i0_2.c(number);

// Step 1: Build contacts lookup URI
        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)
        );

        // Only _ID is requested because the lookup is used just for its row count. The number goes
        // through Uri.encode because it forms one path segment of the filter URI.
        String[] projection = {ContactsContract.PhoneLookup._ID};

// Step 2: Track if phone number exists in contacts
        boolean existsOnContacts = false;
        // A null cursor leaves existsOnContacts false, so the save button is shown rather than
        // details.
        Cursor cursor = HistoryItemActivity.this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            Closeable closeable = cursor;
            try {
                // One matching row is enough to treat the number as a saved contact.
                if (cursor.getCount() > 0) {
                    existsOnContacts = true;
                }
            } catch (Throwable th) {
                // The cursor reaches v4_2.e on both paths: with the thrown error here, and with
                // null after a normal read.
                try {
                    throw th;
                } finally {
                    v4_2.e(closeable, th);
                }
            }
            v4_2.e(closeable, null);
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

        RelativeLayout relativeLayout = rlImageProfileColor;
        Integer num = colorIndex;
        i0_2.c(num);
        // colorIndex is used directly as a color value. With the default 0 the tint is 0x00000000,
        // fully transparent.
        relativeLayout.setBackgroundTintList(ColorStateList.valueOf(num.intValue()));

        ArrayList details = callDetails;
        List items = details;
        // A missing "callDetails" extra gives the adapter vb.n_2.a instead of null.
        if (details == null) {
            items = vb.n_2.a;
        }
        historyAdapter = new CallLogAdapter(HistoryItemActivity.this, items);

        RecyclerView historyList = historyRecyclerView;
        if (historyList == null) {
            i0_2.H("rcvHistoryItem");
            throw null;
        }
        historyList.setLayoutManager(new LinearLayoutManager(1));
        historyList.setAdapter(historyAdapter);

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
        int mode = AppConfig.mode;
        // The counter is a static in SplashActivity, so it keeps counting across visits to this
        // screen. The ad shows when the incremented count is odd, e.g. 1, 3, 5. Parity survives
        // int overflow: past Integer.MAX_VALUE the value wraps to -2147483648, which is even, and
        // odd negatives then give a remainder of -1, still not 0.
        int count = ++SplashActivity.adCounter;
        if (count % 2 != 0) {
            InterstitialAdLoader interstitialAdLoader = SplashActivity.adLoader;
            if (interstitialAdLoader != null) {
                interstitialAdLoader.showAd(this);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        i0_2.f(permissions, "permissions");
        i0_2.f(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int headerType = HistoryAdapter.TYPE_HEADER;
        if (requestCode == 100) {
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    // The call goes to the "number" extra held in phoneNumber.
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    return;
                }
            }
            Toast.makeText(this, "Call permission is required to make a direct call", 0).show();
        }
    }
}
