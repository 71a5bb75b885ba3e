/*
 * Looks up its four child views once, when the row is created, so binding a reused row only sets
 * their contents. Each id must exist in the row layout, or that field is null.
 */
package schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.R;

/** One reminder row. */
public final class ReminderViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView timeView;
    public final TextView dateView;
    public final View removeView;

    public ReminderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_reminder_title);
        timeView = itemView.findViewById(R.id.tv_reminder_time);
        dateView = itemView.findViewById(R.id.tv_reminder_date);
        removeView = itemView.findViewById(R.id.iv_remove_reminder);
    }
}
