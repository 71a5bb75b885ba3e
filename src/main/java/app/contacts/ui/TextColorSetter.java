/*
 * Kotlin one-argument function that sets a fixed colour on a TextView or CustomColorTextView,
 * leaves any other view unchanged, and returns Unit.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.CustomClass.CustomColorTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextColorSetter extends Lambda implements Function1 {
    public final int color;

    public TextColorSetter(int color) {
        super(1);
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a View throws ClassCastException here, before the null check
        // runs.
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // Views that are not TextViews fall through to the CustomColorTextView check.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            textView.setTextColor(this.color);
        } else if (view instanceof CustomColorTextView) {
            ((CustomColorTextView) view).setTextColor(this.color);
        }
        return Unit.INSTANCE;
    }
}
