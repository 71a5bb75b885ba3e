/*
 * Rewrites the adapter's whole checked map on every change, then redraws all rows.
 */
package selection;

import android.widget.CompoundButton;

import app.calllog.GroupContactAdapter;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;

/** The add-members dialog's select-all box (kind 1): checks or clears every row. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ContactSelectionActivity activity;
    public final int kind;

    public CheckedChangeListener(ContactSelectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        GroupContactAdapter adapter = activity.groupAdapter;
        // The box can change before the adapter exists, and then there is nothing to update.
        if (adapter == null) {
            return;
        }
        adapter.checkedStates.clear();
        // Checking marks indices 0 to size-1, for example keys 0, 1 and 2 for three rows.
        // Unchecking leaves the map empty, which reads as nothing selected.
        for (int i = 0; checked && i < adapter.groupContacts.size(); i++) {
            adapter.checkedStates.put(i, true);
        }
        adapter.notifyDataSetChanged();
    }
}
