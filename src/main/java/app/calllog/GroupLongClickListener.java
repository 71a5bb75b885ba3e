/*
 * Turns a long press on a group item into the start of multi-selection. It adds that item to the
 * static GroupActivity.selectedGroups list and redraws the adapter. It also opens the activity's
 * action mode if the group is not yet loaded.
 */
package app.calllog;

import android.view.View;

import java.util.ArrayList;

import com.group.contactlist.calldialer.Activity.GroupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GroupLongClickListener implements View.OnLongClickListener {
    public final GroupGridAdapter adapter;
    public final int position;

    public GroupLongClickListener(GroupGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        GroupGridAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ArrayList selectedGroups = GroupActivity.selectedGroups;
        // Only the first long press starts selection. Once it is active, a long press changes
        // nothing but is still consumed.
        if (!GroupActivity.isSelectionActive) {
            GroupActivity.isSelectionActive = true;
            // The position is the one captured when the row was bound.
            selectedGroups.add(adapter.items.get(this.position));
            // The cast assumes the adapter's listener is a GroupActivity; any other listener
            // throws ClassCastException.
            GroupActivity groupActivity = (GroupActivity) adapter.clickListener;
            if (!groupActivity.isGroupLoaded) {
                GroupActivity.actionMode = groupActivity.startActionMode(groupActivity.actionModeCallback);
                groupActivity.updateSelectionTitle();
            }
            adapter.notifyDataSetChanged();
        }
        // Returning true consumes the event, so no ordinary click fires after the long press.
        return true;
    }
}
