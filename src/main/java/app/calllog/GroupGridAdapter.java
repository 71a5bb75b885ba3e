/*
 * Binds each GroupModel in items into an item_group tile. On every bind, it works out whether a
 * tile shows its check mark by matching ids against GroupActivity's static selectedGroups. Each
 * bind also attaches fresh click and long-click listeners that carry that position.
 */
package app.calllog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GroupModel;

import com.group.contactlist.calldialer.Activity.GroupActivity;
import com.group.contactlist.calldialer.R;

import java.util.ArrayList;

/** The groups grid: each group's initial on its colour, its title, and a check mark when selected. */
public final class GroupGridAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    public final Context context;
    public final ArrayList<GroupModel> items;
    public final GroupGridListener clickListener;

    public GroupGridAdapter(Context context, ArrayList<GroupModel> items, GroupGridListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupModel group = items.get(position);
        holder.groupName.setText(group.title);
        // The icon shows the title's first character, upper-cased with the default locale:
        // "family" gives "F". A null or empty title gives an empty icon.
        holder.groupIcon.setText(group.title == null || group.title.isEmpty() ? "" : group.title.substring(0, 1).toUpperCase());
        // colorIndex is used directly as the ARGB colour value for the tint.
        holder.background.setBackgroundTintList(ColorStateList.valueOf(group.colorIndex));
        boolean selected = false;
        for (Object item : GroupActivity.selectedGroups) {
            // |= keeps scanning after a match, so each bind costs one id comparison per selected
            // group. A selected group with a null id throws NullPointerException here.
            selected |= ((GroupModel) item).id.equals(group.id);
        }
        holder.checkedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener captures position at bind time, so a row that moves without a rebind keeps
        // its old position.
        holder.itemView.setOnClickListener(new FilterGroupClickListener(holder, this, position));
        holder.itemView.setOnLongClickListener(new GroupLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
