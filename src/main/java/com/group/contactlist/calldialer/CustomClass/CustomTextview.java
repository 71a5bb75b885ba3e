/*
 * Text view that, when inflated with attributes, replaces its text size with the fontSize value
 * stored in AppPreferences, so one saved setting sizes each such view created afterwards.
 */
package com.group.contactlist.calldialer.CustomClass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppPreferences;

public final class CustomTextview extends AppCompatTextView {

    public AppPreferences sharedPref;

    public CustomTextview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sharedPref = new AppPreferences(context);
        // With a null AttributeSet, the text size from the theme or style is kept. The saved size
        // defaults to 16 when fontSize was never stored, and setTextSize reads it as sp.
        if (attributeSet != null) {
            this.setTextSize(this.sharedPref.sharedPreferences.getFloat("fontSize", 16.0F));
        }
    }

    public final AppPreferences getSharedPref() {
        return this.sharedPref;
    }

    public final void setSharedPref(AppPreferences sharedPref) {
        Intrinsics.checkNotNullParameter(sharedPref, "<set-?>");
        this.sharedPref = sharedPref;
    }

}
