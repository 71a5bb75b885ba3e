/*
 * Sets the picked hour and minute on a Calendar holding the current date and time, then writes the
 * formatted time into the TextView.
 */
package schedule;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Writes the picked time into the reminder dialog as "hh:mm a", the form its save parses. */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TextView timeView;

    public TimeSetListener(TextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // hh is the 12-hour clock and a is the AM/PM marker, so in an English locale 14:05 becomes
        // "02:05 PM". The default locale decides the marker's text, and the date part is not
        // shown.
        timeView.setText(new SimpleDateFormat("hh:mm a").format(calendar.getTime()));
    }
}
