/*
 * Receives the date chosen in a date dialog and writes it into the calendar and the date text of
 * either the add or the edit contact screen, chosen by mode.
 */
package app.contacts.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.group.contactlist.calldialer.Activity.AddContactActivity;
import com.group.contactlist.calldialer.Activity.EditContactActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    // 0 serves the add-contact screen, any other value the edit-contact screen
    public final int mode;
    public final BaseLocaleActivity host;

    /**
     * host must be an AddContactActivity when mode is 0 and an EditContactActivity otherwise,
     * since onDateSet casts it to that type.
     */
    public DatePickerListener(BaseLocaleActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int i = mode;
        BaseLocaleActivity baseLocaleActivity = host;
        switch (i) {
            case 0:
                AddContactActivity addContactActivity = (AddContactActivity) baseLocaleActivity;
                Calendar calendar = addContactActivity.calendar;
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month
                // is zero-based like Calendar's, so it is stored unchanged.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // The pattern's month is 1-based, so a picked month of 2 is printed as 03.
                // Locale.US keeps the output in Western digits whatever the device language is.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                TextView textView = addContactActivity.birthdateView;
                textView.setText(sdf.format(calendar.getTime()));
                break;
            default:
                EditContactActivity editContactActivity = (EditContactActivity) baseLocaleActivity;
                Calendar calendar2 = editContactActivity.calendar;
                calendar2.set(1, year);
                calendar2.set(2, month);
                calendar2.set(5, dayOfMonth);
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                editContactActivity.getDateField().setText(sdf2.format(calendar2.getTime()));
                editContactActivity.getDateField().setText(sdf2.format(calendar2.getTime()));
                break;
        }
    }
}
