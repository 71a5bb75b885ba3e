/*
 * Text view that builds an AppPreferences from its context when constructed and exposes it through
 * a getter and a setter that rejects null.
 */
package com.group.contactlist.calldialer.CustomClass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppPreferences;

public final class CustomColorTextView extends AppCompatTextView {


    public AppPreferences sharedPref;

    public final AppPreferences getSharedPref() {
        return this.sharedPref;
    }

    public final void setSharedPref(AppPreferences sharedPref) {
        Intrinsics.checkNotNullParameter(sharedPref, "<set-?>");
        this.sharedPref = sharedPref;
    }

    /**
     * This is the only constructor and it is the form XML inflation uses, so creating the view in
     * code requires passing an AttributeSet, which may be null.
     */
    public CustomColorTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sharedPref = new AppPreferences(context);
    }


}
