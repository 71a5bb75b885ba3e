/*
 * Writes the calendar's picked day into the fragment's reminderDate each time the selection
 * changes, so the string always matches the last pick.
 */
package app.callerid;

import android.widget.CalendarView;

import java.util.Locale;

/** Keeps the reminder dialog's day, "yyyy-MM-dd", in step with its calendar. */
public final class DateChangeListener implements CalendarView.OnDateChangeListener {

    public final RemindersTabFragment fragment;

    public DateChangeListener(RemindersTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months start at 0, hence month + 1: month 0 and day 5 give "-01-05".
        // Locale.US keeps ASCII digits on any device language.
        fragment.reminderDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
