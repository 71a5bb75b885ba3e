/*
 * Takes the date picked in a DatePickerDialog, writes the year, month and day into the host
 * activity's calendar, and shows that date in dateView as dd/MM/yyyy. Mode 0 casts host to
 * AddContactActivity, and any other mode casts it to EditContactActivity, so a host of the wrong
 * type throws ClassCastException.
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

// Writes the date picked in the dialog into the contact's date field.
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final int mode;
    public final BaseLocaleActivity host;
    public final TextView dateView;

    public DateSetListener(BaseLocaleActivity host, TextView dateView, int mode) {
        this.mode = mode;
        this.host = host;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0: {
                AddContactActivity activity = (AddContactActivity) host;
                TextView tvContainerDate = dateView;
                if (AddContactActivity.contactSaved) {
                }
                Calendar calendar = activity.calendar;
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month
                // is zero-based like Calendar's, so month 0 with day 5 is shown as "05/01/…". The
                // other fields of the calendar, such as the time, keep their earlier values.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, day);
                // Locale.US keeps the digits in ASCII, whatever language BaseLocaleActivity
                // applied.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                tvContainerDate.setText(simpleDateFormat.format(calendar.getTime()));
                tvContainerDate.setText(simpleDateFormat.format(calendar.getTime()));
                return;
            }
            default: {
                EditContactActivity activity = (EditContactActivity) host;
                TextView edContainerDate = dateView;
                if (EditContactActivity.isContactUpdated) {
                }
                // Same steps as the add branch, but on the edit screen's calendar.
                Calendar calendar = activity.calendar;
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, day);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                edContainerDate.setText(simpleDateFormat.format(calendar.getTime()));
                edContainerDate.setText(simpleDateFormat.format(calendar.getTime()));
                return;
            }
        }
    }
}
