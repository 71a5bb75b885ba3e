/*
 * Handles taps on two kinds of rows. For an account row (kind 0), it saves the tapped account as
 * the "selected_account" preference, tells the adapter's listener, and moves the highlight from
 * the old row to the new one. For a group tile, it toggles the group in GroupActivity's static
 * selection while selection mode is on; otherwise it opens ContactSelectionActivity for that
 * group. All group state is read from GroupActivity's static fields at tap time.
 */
package app.calllog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.model.GroupModel;
import prefs.AppPreferences;

import com.group.contactlist.calldialer.Activity.ContactSelectionActivity;
import com.group.contactlist.calldialer.Activity.GroupActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * One listener class serves two row types. kind decides how owner and extra are cast, so each
 * constructor has to store the pair its branch expects.
 */
public final class FilterGroupClickListener implements View.OnClickListener {
    /**
     * 0 selects the account branch of onClick. Every other value, in practice the 1 set by the
     * group constructor, runs the group branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * The adapter position at bind time, used to index the groups list and compared with
     * selectedPosition.
     */
    public final int position;
    public final Object extra;

    /**
     * Account-row constructor: owner is the FilterAdapter and extra is the account name.
     */
    public FilterGroupClickListener(FilterAdapter filterAdapter, int position, String accountName) {
        this.kind = 0;
        this.owner = filterAdapter;
        this.position = position;
        this.extra = accountName;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                FilterAdapter filterAdapter = (FilterAdapter) owner;
                String accountName = (String) extra;
                // Each check throws NullPointerException, naming the parameter, when its value is
                // null; the names are only message text.
                Intrinsics.checkNotNullParameter(filterAdapter, "this$0");
                Intrinsics.checkNotNullParameter(accountName, "$accountName");
                // Tapping the row that is already selected does nothing: no write, no callback, no
                // refresh.
                if (filterAdapter.selectedPosition != position) {
                    AppPreferences appPreferences = filterAdapter.prefs;
                    // Called only to fail here with NullPointerException if prefs is null.
                    appPreferences.getClass();
                    SharedPreferences.Editor editor = appPreferences.editor;
                    editor.putString("selected_account", accountName);
                    // apply() queues the write without blocking, so the new account may not be on
                    // disk yet when the listener reacts.
                    editor.apply();
                    // The listener runs before selectedPosition changes, so it still sees the
                    // previous selection.
                    filterAdapter.listener.onAccountSelected(accountName);
                    int previousPosition = filterAdapter.selectedPosition;
                    // selectedPosition must be updated before the second notify call so that both the
                    // old row and the new row are refreshed.
                    filterAdapter.selectedPosition = position;
                    // Example: with row 2 selected and a tap on row 5, row 2 is rebound as
                    // unselected, then row 5 as selected.
                    filterAdapter.notifyItemChanged(previousPosition);
                    filterAdapter.notifyItemChanged(filterAdapter.selectedPosition);
                    return;
                }
                return;
            default:
                GroupViewHolder groupViewHolder = (GroupViewHolder) owner;
                GroupGridAdapter groupAdapter = (GroupGridAdapter) extra;
                Intrinsics.checkNotNullParameter(groupViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(groupAdapter, "this$0");
                // A static list shared with GroupActivity; GroupGridAdapter reads it on every bind
                // to draw check marks.
                ArrayList selectedGroups = GroupActivity.selectedGroups;
                Context context = groupAdapter.context;
                ArrayList groups = groupAdapter.items;
                // In selection mode a tap toggles the group. Outside selection mode it opens the
                // group's contacts.
                if (GroupActivity.isSelectionActive) {
                    ImageView checkedIcon = groupViewHolder.checkedIcon;
                    // The check mark's visibility stands in for the selected state, so a tile
                    // drawn out of step with selectedGroups is toggled according to what it shows.
                    if (checkedIcon.getVisibility() == View.VISIBLE) {
                        checkedIcon.setVisibility(View.GONE);
                        int size = selectedGroups.size();
                        int i = 0;
                        while (true) {
                            // Groups are matched by id, not by object. The count toast only
                            // appears when the loop finds no selected group with this id.
                            if (i >= size) {
                                Toast.makeText(context, String.valueOf(GroupActivity.selectedGroups.size()), Toast.LENGTH_SHORT).show();
                                break;
                            } else if (((GroupModel) groups.get(position)).id.equals(((GroupModel) GroupActivity.selectedGroups.get(i)).id)) {
                                GroupActivity.selectedGroups.remove(i);
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        checkedIcon.setVisibility(View.VISIBLE);
                        // The model object itself is stored; a later removal matches it by id, not
                        // by reference.
                        selectedGroups.add((GroupModel) groups.get(position));
                    }
                    // clickListener must be a GroupActivity, or this cast throws
                    // ClassCastException.
                    GroupActivity groupActivity = (GroupActivity) groupAdapter.clickListener;

                    // The selection title is refreshed only while isGroupLoaded is false.
                    if (!groupActivity.isGroupLoaded) {
                        groupActivity.updateSelectionTitle();
                        return;
                    }
                    return;
                }
                // Passes both the title and the id, under group_name and group_id.
                Intent intent = new Intent(context, ContactSelectionActivity.class);
                intent.putExtra("group_name", ((GroupModel) groups.get(position)).title);
                intent.putExtra("group_id", ((GroupModel) groups.get(position)).id);
                // Started from the adapter's context, the same context the toast uses.
                context.startActivity(intent);
                return;
        }
    }

    /**
     * Group-tile constructor: owner holds the tile's holder and extra holds the grid adapter, the
     * pair the default branch casts back.
     */
    public FilterGroupClickListener(GroupViewHolder groupViewHolder, GroupGridAdapter groupAdapter, int position) {
        this.kind = 1;
        this.owner = groupViewHolder;
        this.extra = groupAdapter;
        this.position = position;
    }
}
