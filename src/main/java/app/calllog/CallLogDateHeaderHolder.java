/*
 * Looks up the date header's text view once per holder, so binding can set it without another
 * lookup.
 */
package app.calllog;

import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Date header holder for CallLogAdapter, using tvDateHeader from item_date_header.
 */
public final class CallLogDateHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView dateHeader;

    public CallLogDateHeaderHolder(View itemView) {
        super(itemView);
        dateHeader = itemView.findViewById(R.id.tvDateHeader);
    }
}
