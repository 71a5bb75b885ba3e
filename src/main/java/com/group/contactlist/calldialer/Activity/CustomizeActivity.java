/*
 * Sets up the customization screen and applies the saved colours. setupViews binds the views and
 * attaches ConstantClickListener instances with codes 2 to 7 to the save button, the theme row and
 * the four colour entries, plus a ClickDispatcher with code 7 on the toolbar's back arrow.
 * onResume runs each time the screen comes back. It reads the primary and text colours from the
 * "MyPrefs" preferences, paints the action bar with the primary colour and passes every view in
 * the window through a TextColorSetter.
 */
package com.group.contactlist.calldialer.Activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.group.contactlist.calldialer.R;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.ui.BaseLocaleActivity;
import app.contacts.ui.ConstantClickListener;
import app.contacts.ui.TextColorSetter;

import app.ui.listeners.ClickDispatcher;

public final class CustomizeActivity extends BaseLocaleActivity {

    public LinearLayout llTheme;
    public TextView tvPrimaryColor;
    public TextView tvBackgroundColor;
    public TextView tvTextColor;
    public TextView tvAppIconColor;

    public Toolbar customizeToolbar;

    public CustomizeActivity() {
        super(R.layout.activity_customize);
    }

    @Override
    public final void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View appIconColorView = findViewById(R.id.tv_app_icon_color);
        Intrinsics.checkNotNullExpressionValue(appIconColorView, "findViewById(R.id.tv_app_icon_color)");
        this.tvAppIconColor = (TextView) appIconColorView;
        View textColorView = findViewById(R.id.tv_text_color);
        Intrinsics.checkNotNullExpressionValue(textColorView, "findViewById(R.id.tv_text_color)");
        this.tvTextColor = (TextView) textColorView;
        View backgroundColorView = findViewById(R.id.tv_background_color);
        Intrinsics.checkNotNullExpressionValue(backgroundColorView, "findViewById(R.id.tv_background_color)");
        this.tvBackgroundColor = (TextView) backgroundColorView;
        View primaryColorView = findViewById(R.id.tv_primary_color);
        Intrinsics.checkNotNullExpressionValue(primaryColorView, "findViewById(R.id.tv_primary_color)");
        this.tvPrimaryColor = (TextView) primaryColorView;
        View textColorRowView = findViewById(R.id.ll_txt_color);
        Intrinsics.checkNotNullExpressionValue(textColorRowView, "findViewById(R.id.ll_txt_color)");
        LinearLayout textColorRow = (LinearLayout) textColorRowView;
        View backgroundColorRowView = findViewById(R.id.ll_background_color);
        Intrinsics.checkNotNullExpressionValue(backgroundColorRowView, "findViewById(R.id.ll_background_color)");
        LinearLayout backgroundColorRow = (LinearLayout) backgroundColorRowView;
        View primaryColorRowView = findViewById(R.id.ll_primary_color);
        Intrinsics.checkNotNullExpressionValue(primaryColorRowView, "findViewById(R.id.ll_primary_color)");
        LinearLayout primaryColorRow = (LinearLayout) primaryColorRowView;
        View appIconColorRowView = findViewById(R.id.ll_app_icon_color);
        Intrinsics.checkNotNullExpressionValue(appIconColorRowView, "findViewById(R.id.ll_app_icon_color)");
        LinearLayout appIconColorRow = (LinearLayout) appIconColorRowView;
        View toolbarView = findViewById(R.id.language_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.language_toolbar)");
        this.customizeToolbar = (Toolbar) toolbarView;
        View themeView = findViewById(R.id.ll_theme);
        Intrinsics.checkNotNullExpressionValue(themeView,"findViewById(R.id.ll_theme)");
        this.llTheme = (LinearLayout) themeView;
        View themeTextView = findViewById(R.id.cctxt_theme);
        Intrinsics.checkNotNullExpressionValue(themeTextView,"findViewById(R.id.cctxt_theme)");
        TextView themeText = (TextView) themeTextView;
        View themeTypeTextView = findViewById(R.id.cctxt_theme_type);
        Intrinsics.checkNotNullExpressionValue(themeTypeTextView,"findViewById(R.id.cctxt_theme_type)");
        TextView themeTypeText = (TextView) themeTypeTextView;
        View saveView = findViewById(R.id.customize_save);
        Intrinsics.checkNotNullExpressionValue(saveView, "findViewById(R.id.customize_save)");
        ((TextView) saveView).setOnClickListener(new ConstantClickListener(2));
        // Listeners are attached one after another. The first field found null throws an
        // uninitialized-property exception named after that view, and the listeners after it are
        // never set.
        Toolbar toolbar = this.customizeToolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));
            LinearLayout themeLayout = this.llTheme;
            if (themeLayout != null) {
                themeLayout.setOnClickListener(new ConstantClickListener(3));
                TextView appIconColorText = this.tvAppIconColor;
                if (appIconColorText != null) {
                    appIconColorText.setOnClickListener(new ConstantClickListener(4));
                    TextView textColorText = this.tvTextColor;
                    if (textColorText != null) {
                        textColorText.setOnClickListener(new ConstantClickListener(5));
                        TextView backgroundColorText = this.tvBackgroundColor;
                        if (backgroundColorText != null) {
                            backgroundColorText.setOnClickListener(new ConstantClickListener(6));
                            TextView primaryColorText = this.tvPrimaryColor;
                            if (primaryColorText != null) {
                                primaryColorText.setOnClickListener(new ConstantClickListener(7));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_primary_color");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tv_background_color");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tv_text_color");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tv_app_icon_color");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ll_theme");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("language_toolbar");
        throw null;
    }

    /**
     * The walk is depth first: the setter receives each view before its children, and recursion
     * depth equals the depth of the view tree. Every view is passed to the setter, not only
     * TextViews.
     */
    public static void applyTextColorRecursively(View view, TextColorSetter textColorSetter) {
        textColorSetter.invoke(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = viewGroup.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(child, "view.getChildAt(i)");
                applyTextColorRecursively(child, textColorSetter);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With no saved colour, the default -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        int primaryColor = getSharedPreferences("MyPrefs", 0).getInt("selected_color", -1);
        ColorDrawable colorDrawable = new ColorDrawable(primaryColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        // With no saved value, the setter receives the colour R.color.text_color.
        int textColor = getSharedPreferences("MyPrefs", 0).getInt("selected_text_color", getResources().getColor(R.color.text_color));
        // Starting from the decor view's root means every view in the window gets the text colour.
        View rootView = getWindow().getDecorView().getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        applyTextColorRecursively(rootView, new TextColorSetter(textColor));
    }
}
