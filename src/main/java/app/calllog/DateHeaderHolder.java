/*
 * Caches the tvDateHeader text view of a date header row. HistoryAdapter creates this holder for
 * its header view type and fills the view with the entry's dateCategory.
 */
package app.calllog;

import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DateHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView dateHeader;
    public final View itemView;

    public DateHeaderHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        dateHeader = itemView.findViewById(R.id.tvDateHeader);
    }
}
