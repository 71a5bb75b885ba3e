/*
 * Holds a text view and an index for a click handler whose branches read the view's text and its
 * length without using either.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.TextView;


public final class TextLengthClickListener implements View.OnClickListener {

    public final TextView field;
    /**
     * Any value other than 0 takes the default branch, which does the same as case 0.
     */
    public final int index;

    public TextLengthClickListener(TextView textView, int index) {

        this.index = index;
        this.field = textView;
    }

    @Override
    public void onClick(View view) {
        // Both cases only read the text; the click has no further effect.
        switch (this.index) {
            case 0: {
                // The text is read at click time, and a null text skips the length call.
                CharSequence text = this.field.getText();
                if (text != null) {
                    text.length();
                }
                return;
            }
            default: {
                CharSequence text = this.field.getText();
                if (text != null) {
                    text.length();
                }
                return;
            }
        }
    }
}
