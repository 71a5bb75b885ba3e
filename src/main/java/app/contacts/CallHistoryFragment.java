/*
 * On each resume, builds a lookup from phone number to contact name on the main thread and queues
 * it, as TaskRunnable 14, on the fragment's single-thread executor. historyList and the adapter
 * are made once per view; the getters expose the list and the recycler outside the fragment. The
 * static fields hold call-selection state shared by every instance.
 */
package app.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.HistoryAdapter;
import app.model.HistoryModel;
import app.task.TaskRunnable;

import com.group.contactlist.calldialer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.text.Regex;

import store.ContactStore;

/**
 * The call-history tab. The call log is read on executor (TaskRunnable 14), and the rows come back
 * through handler (TaskRunnable 15 and 16).
 */
public final class CallHistoryFragment extends Fragment {

    /**
     * Created once when the class loads and shared by every instance.
     */
    public static final ContactStore store = new ContactStore(26, 0);
    public static final ArrayList selectedCalls = new ArrayList();
    public static boolean isSelecting;
    public static ActionMode actionMode;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so loads queued by repeated resumes run one after another, never at the
     * same time.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    private final ArrayList<HistoryModel> historyList = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public View noHistoryLayout;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.rcvHistory);
        noHistoryLayout = view.findViewById(R.id.ll_no_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new HistoryAdapter(requireContext(), historyList);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** The call log is read again on every return to this tab, as calls may have ended since. */
    @Override
    public void onResume() {
        super.onResume();
        // 0 is PackageManager.PERMISSION_GRANTED. Without call-log access, the empty-state view
        // shows and no load is queued.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CALL_LOG") != 0) {
            noHistoryLayout.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> nameMap = new HashMap<>();
        // Without contacts access, the map stays empty and the load still runs.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") == 0) {
            // Only the number and display name are requested, so column 0 is the number and column
            // 1 is the name.
            Cursor cursor = requireContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null) {
                // Keeps digits and '+': "+1 (555) 010-2000" becomes "+15550102000", so formatting
                // differences do not split one number into several keys.
                Regex nonDigits = new Regex("[^\\d+]");
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (number != null) {
                        // A number stored on several contacts keeps the name of the last row read.
                        nameMap.put(nonDigits.replace(number, ""), cursor.getString(1));
                    }
                }
                cursor.close();
            }
        }
        // The map is complete before the task is queued, and this method does not touch it
        // afterwards.
        executor.execute(new TaskRunnable(this, 14, nameMap));
    }

    public ArrayList<HistoryModel> getHistoryList() {
        return historyList;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
