/*
 * Checkbox that builds an AppPreferences from its context when constructed and exposes it through
 * a getter and a setter that rejects null.
 */
package com.group.contactlist.calldialer.CustomClass;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatCheckBox;

import prefs.AppPreferences;

public final class CustomCheckBox extends AppCompatCheckBox {

    public AppPreferences sharedPref;

    public final AppPreferences getSharedPref() {
        return this.sharedPref;
    }

    public final void setSharedPref(AppPreferences sharedPref) {
        Intrinsics.checkNotNullParameter(sharedPref, "<set-?>");
        this.sharedPref = sharedPref;
    }

    /**
     * This context-plus-attributes form is the constructor that layout inflation calls, so the
     * widget can be declared in XML.
     */
    public CustomCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sharedPref = new AppPreferences(context);
    }
}
