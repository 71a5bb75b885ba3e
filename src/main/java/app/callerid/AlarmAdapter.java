package app.callerid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ui.ActionClickListener;

import com.group.contactlist.calldialer.R;

import schedule.TimeViewHolder;

/** Lists the reminders tab's reminders; a row's remove button takes it off the list. */
public final class AlarmAdapter extends RecyclerView.Adapter<TimeViewHolder> {

    public final RemindersTabFragment fragment;

    public AlarmAdapter(RemindersTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        AlarmItem item = fragment.alarmList.get(position);
        holder.titleView.setText(item.title);
        holder.timeView.setText(item.time);
        holder.dateView.setText(item.date);
        holder.removeView.setOnClickListener(new ActionClickListener(holder, 8, this));
    }

    @Override
    public int getItemCount() {
        return fragment.alarmList.size();
    }
}
