/*
 * Sets up the about screen: it hides the action bar, binds the version and policy text views, and
 * gives the toolbar back arrow and the policy link separate AboutClickListener instances with
 * codes 0 and 1. It then underlines the policy text and shows the version label followed by the
 * installed versionName. The constructor only passes the layout to BaseLocaleActivity, and all of
 * the view work happens in setupViews.
 */
package com.group.contactlist.calldialer.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.R;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.ui.AboutClickListener;
import app.contacts.ui.BaseLocaleActivity;

public final class AboutActivity extends BaseLocaleActivity {

    public TextView tvAppVersion;
    public TextView tvPolicyLink;

    public AboutActivity() {
        super(R.layout.activity_about);
    }

    @Override
    public final void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View appVersionView = findViewById(R.id.tv_app_version);
        Intrinsics.checkNotNullExpressionValue(appVersionView, "findViewById(R.id.tv_app_version)");
        this.tvAppVersion = (TextView) appVersionView;
        View policyLinkView = findViewById(R.id.tv_policy_link);
        Intrinsics.checkNotNullExpressionValue(policyLinkView, "findViewById(R.id.tv_policy_link)");
        this.tvPolicyLink = (TextView) policyLinkView;
        View toolbarView = findViewById(R.id.about_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.about_toolbar)");
        ((Toolbar) toolbarView).setNavigationOnClickListener(new AboutClickListener(this, 0));
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.privacy_policy));
        // The underline spans the whole string, from index 0 to its length, with flags 0.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView policyLink = this.tvPolicyLink;
        // Each field is checked before use. A null field ends in an uninitialized-property
        // exception, so a step is never skipped.
        if (policyLink != null) {
            policyLink.setText(spannableString);
            TextView policyLinkAgain = this.tvPolicyLink;
            if (policyLinkAgain != null) {
                policyLinkAgain.setOnClickListener(new AboutClickListener(this, 1));
                try {
                    // Flags 0 asks only for basic package info. If the app's own package is not
                    // found, the error is wrapped in a RuntimeException, so setup fails instead of
                    // showing no version.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    String versionLabel = getString(R.string.version);
                    // For example, a label "Version" and versionName "1.2" give "Version 1.2". A
                    // null versionName gives "Version null".
                    String versionText = versionLabel + " " + versionName;
                    TextView appVersion = this.tvAppVersion;
                    if (appVersion != null) {
                        appVersion.setText(versionText);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_app_version");
                        throw null;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("tv_policy_link");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tv_policy_link");
        throw null;
    }
}

