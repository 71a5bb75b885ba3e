package app.calllog;

import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import w1.b1_2;

/**
 * Holder for a date section row, whose dateHeader comes from R.id.tvDateHeader in the inflated
 * layout.
 */
public final class DateHeaderHolder extends b1_2 {
    public final TextView dateHeader;
    public final View itemView;

    public DateHeaderHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        View findViewById = itemView.findViewById(R.id.tvDateHeader);
        dateHeader = (TextView) findViewById;
    }
}
