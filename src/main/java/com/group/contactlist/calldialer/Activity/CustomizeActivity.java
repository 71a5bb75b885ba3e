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

/**
 * Customization screen that wires up the option taps. The saved colors are read back from the
 * "MyPrefs" preferences each time the screen resumes.
 */
public final class CustomizeActivity extends BaseLocaleActivity {

    public static final int defaultValue = 0;

    public LinearLayout llTheme;
    public TextView tvPrimaryColor;
    public TextView tvBackgroundColor;
    public TextView tvTextColor;
    public TextView tvAppIconColor;

    public Toolbar languageToolbar;

    public CustomizeActivity() {
        super(R.layout.activity_customize);
    }

    @Override
    public final void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        View findViewById = findViewById(R.id.tv_app_icon_color);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_app_icon_color)");
        this.tvAppIconColor = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_text_color);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_text_color)");
        this.tvTextColor = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_background_color);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_background_color)");
        this.tvBackgroundColor = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_primary_color);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_primary_color)");
        this.tvPrimaryColor = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.ll_txt_color);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.ll_txt_color)");
        LinearLayout w_llTxtColor = (LinearLayout) findViewById5;
        View findViewById6 = findViewById(R.id.ll_background_color);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.ll_background_color)");
        LinearLayout ll_background_color = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(R.id.ll_primary_color);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.ll_primary_color)");
        LinearLayout ll_primary_color = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.ll_app_icon_color);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ll_app_icon_color)");
        LinearLayout ll_app_icon_color = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.language_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.language_toolbar)");
        this.languageToolbar = (Toolbar) findViewById9;
        View findViewById10 = findViewById(R.id.ll_theme);
        Intrinsics.checkNotNullExpressionValue(findViewById10,"findViewById(R.id.ll_theme)");
        this.llTheme = (LinearLayout) findViewById10;
        View findViewById11 = findViewById(R.id.cctxt_theme);
        Intrinsics.checkNotNullExpressionValue(findViewById11,"findViewById(R.id.cctxt_theme)");
        TextView w_cctxtTheme = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.cctxt_theme_type);
        Intrinsics.checkNotNullExpressionValue(findViewById12,"findViewById(R.id.cctxt_theme_type)");
        TextView w_cctxtThemeType = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.customize_save);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.customize_save)");
        ((TextView) findViewById13).setOnClickListener(new ConstantClickListener(2));
        Toolbar toolbar = this.languageToolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ClickDispatcher(7, this));
            LinearLayout linearLayout = this.llTheme;
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new ConstantClickListener(3));
                TextView textView = this.tvAppIconColor;
                if (textView != null) {
                    textView.setOnClickListener(new ConstantClickListener(4));
                    TextView textView2 = this.tvTextColor;
                    if (textView2 != null) {
                        textView2.setOnClickListener(new ConstantClickListener(5));
                        TextView textView3 = this.tvBackgroundColor;
                        if (textView3 != null) {
                            textView3.setOnClickListener(new ConstantClickListener(6));
                            TextView textView4 = this.tvPrimaryColor;
                            if (textView4 != null) {
                                textView4.setOnClickListener(new ConstantClickListener(7));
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
     * Applies the setter to the view itself first, then depth first to every descendant. Views
     * that are not groups end the recursion, so the depth equals the depth of the view tree.
     */
    public static void applyTextColorRecursively(View view, TextColorSetter textColorSetter) {
        textColorSetter.invoke(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = viewGroup.getChildAt(index);
                Intrinsics.checkNotNullExpressionValue(childAt, "view.getChildAt(i)");
                applyTextColorRecursively(childAt, textColorSetter);
            }
        }
    }

    /**
     * Colors are re-read on every resume, so values saved on another screen show when the user
     * comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // With no saved color the default is -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
        int primaryColor = getSharedPreferences("MyPrefs", 0).getInt("selected_color", -1);
        ColorDrawable colorDrawable = new ColorDrawable(primaryColor);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        // With no saved value, the setter receives the colour R.color.text_color.
        int textColor = getSharedPreferences("MyPrefs", 0).getInt("selected_text_color", getResources().getColor(R.color.text_color));
        // Starting from the window's root view covers every view on this screen, including the
        // toolbar.
        View rootView = getWindow().getDecorView().getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        applyTextColorRecursively(rootView, new TextColorSetter(textColor));
    }
}
