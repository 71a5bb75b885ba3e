package app.calllog;

import android.view.View;

import java.util.ArrayList;

import com.group.contactlist.calldialer.Activity.GroupActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts group selection mode on a long press. Later long presses while the mode is active change
 * nothing.
 */
public final class GroupLongClickListener implements View.OnLongClickListener {
    public final GroupContactAdapter2 adapter;
    public final int position;

    public GroupLongClickListener(GroupContactAdapter2 groupContactAdapter2, int i) {
        this.adapter = groupContactAdapter2;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        GroupContactAdapter2 groupContactAdapter2 = this.adapter;
        Intrinsics.checkNotNullParameter(groupContactAdapter2, "this$0");
        ArrayList selectedGroups = GroupActivity.selectedGroups;
        if (!GroupActivity.isSelectionActive) {
            GroupActivity.isSelectionActive = true;
            // The pressed group becomes the first selected item. The action mode starts only while
            // isGroupLoaded is false.
            selectedGroups.add(groupContactAdapter2.items.get(this.position));
            GroupActivity groupActivity = (GroupActivity) groupContactAdapter2.clickListener;
            if (!groupActivity.isGroupLoaded) {
                GroupActivity.actionMode = groupActivity.startActionMode(groupActivity.actionModeCallback);
                groupActivity.updateSelectionTitle();
            }
            groupContactAdapter2.notifyDataSetChanged();
        }
        // Returning true consumes the press, so no click fires after it.
        return true;
    }
}
