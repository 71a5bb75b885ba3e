/*
 * Binds RemindersTabFragment's alarmList into reminder rows. The adapter holds no list of its own:
 * it reads the count and the rows from the fragment's list on every call. That list must therefore
 * change together with a notify call on this adapter.
 */
package app.callerid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ui.ActionClickListener;

import com.group.contactlist.calldialer.R;

import schedule.ReminderViewHolder;

/** Lists the reminders tab's reminders; a row's remove button takes it off the list. */
public final class AlarmAdapter extends RecyclerView.Adapter<ReminderViewHolder> {

    public final RemindersTabFragment fragment;

    public AlarmAdapter(RemindersTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, as
        // RecyclerView attaches it.
        return new ReminderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        // position indexes the live list, so a change to alarmList without a matching notify can
        // make this throw IndexOutOfBoundsException.
        AlarmItem item = fragment.alarmList.get(position);
        holder.titleView.setText(item.title);
        holder.timeView.setText(item.time);
        holder.dateView.setText(item.date);
        // A new listener is made on each bind, carrying this holder and adapter.
        holder.removeView.setOnClickListener(new ActionClickListener(holder, 8, this));
    }

    @Override
    public int getItemCount() {
        return fragment.alarmList.size();
    }
}
