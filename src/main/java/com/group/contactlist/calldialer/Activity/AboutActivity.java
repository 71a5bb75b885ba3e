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

/**
 * Shows the app version and an underlined privacy policy link. The layout id is handed to the base
 * class.
 */
public final class AboutActivity extends BaseLocaleActivity {

    public static final int defaultValue = 0;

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
        View findViewById = findViewById(R.id.tv_app_version);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_app_version)");
        this.tvAppVersion = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_policy_link);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_policy_link)");
        this.tvPolicyLink = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.about_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.about_toolbar)");
        ((Toolbar) findViewById3).setNavigationOnClickListener(new AboutClickListener(this, 0));
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.privacy_policy));
        // The span runs from 0 to the full length, so the whole label is underlined.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView textView = this.tvPolicyLink;
        if (textView != null) {
            textView.setText(spannableString);
            TextView textView2 = this.tvPolicyLink;
            if (textView2 != null) {
                textView2.setOnClickListener(new AboutClickListener(this, 1));
                try {
                    // Queries this app's own package, which is installed while it runs. The
                    // checked exception is still rethrown as an unchecked one.
                    PackageInfo w_pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String w_version = w_pInfo.versionName;
                    String w_appversion = getString(R.string.version);
                    // The label and versionName are joined by one space. For example, "Version"
                    // and "2.1" give "Version 2.1".
                    String w_newversion = w_appversion + " " + w_version;
                    TextView textView3 = this.tvAppVersion;
                    if (textView3 != null) {
                        textView3.setText(w_newversion);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_app_version");
                        throw null;
                    }
                } catch (PackageManager.NameNotFoundException w_e) {
                    throw new RuntimeException(w_e);
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("tv_policy_link");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tv_policy_link");
        throw null;
    }
}
