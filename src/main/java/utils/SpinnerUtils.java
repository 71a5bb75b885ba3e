/*
 * Returns the selected item's toString(). The spinner must have a selection when this is called.
 */
package utils;

import android.widget.Spinner;

/** Reads the label a spinner shows, which AdHelper maps to a contact data type. */
public final class SpinnerUtils {

    private SpinnerUtils() {
    }

    public static String getSelectedText(Spinner spinner) {
        return spinner.getSelectedItem().toString();
    }
}
