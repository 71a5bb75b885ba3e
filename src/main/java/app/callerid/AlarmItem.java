/*
 * Immutable value object: the three strings are fixed at construction and AlarmAdapter shows them
 * as they are.
 */
package app.callerid;

/** One reminder set from the after-call screen: its title, time ("hh:mm a") and date. */
public final class AlarmItem {

    public final String title;
    public final String time;
    public final String date;

    public AlarmItem(String title, String time, String date) {
        this.title = title;
        this.time = time;
        this.date = date;
    }
}
