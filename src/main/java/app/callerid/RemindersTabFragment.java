/*
 * Hosts the reminders list and the button that opens the reminder dialog. The fragment owns
 * alarmList and reminderDate. AlarmAdapter reads the list through this fragment, and
 * DateChangeListener writes reminderDate. alarmList belongs to the fragment, not the view, so it
 * is kept when the view is created again.
 */
package app.callerid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ClickDispatcher;

import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

/**
 * The after-call screen's reminders tab: the reminders set so far, and the button that opens the
 * reminder dialog (ClickDispatcher 14).
 */
public final class RemindersTabFragment extends Fragment {

    /** The day picked in the reminder dialog, "yyyy-MM-dd". */
    public String reminderDate;
    /**
     * The one list that both this fragment and AlarmAdapter read; the adapter never keeps a copy.
     */
    public final ArrayList<AlarmItem> alarmList = new ArrayList<>();
    public AlarmAdapter alarmAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminders, container, false);
        recyclerView = view.findViewById(R.id.rcv_reminders);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        alarmAdapter = new AlarmAdapter(this);
        recyclerView.setAdapter(alarmAdapter);
        view.findViewById(R.id.tv_add_reminder).setOnClickListener(new ClickDispatcher(14, this));
        // Called after the adapter is set, so the list starts hidden when it is empty.
        update();
        return view;
    }

    /** Shows the list only while it holds a reminder. */
    public void update() {
        // Only visibility changes here; new rows still need a notify call on the adapter.
        // recyclerView is set in onCreateView, so calling this earlier throws
        // NullPointerException.
        recyclerView.setVisibility(alarmList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
