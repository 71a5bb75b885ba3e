/*
 * Caches the four views of a call log row, which are the type icon, the type text, the time and
 * the duration. CallLogAdapter inflates this row layout for non-header entries and fills these
 * views on every bind.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final ImageView goingImage;
    public final TextView goingText;
    public final TextView timeText;
    public final TextView durationText;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        this.goingText = itemView.findViewById(R.id.tvGoing);

        this.timeText = itemView.findViewById(R.id.tvCallTime);

        this.durationText = itemView.findViewById(R.id.tvDuration);

        this.goingImage = itemView.findViewById(R.id.ivGoingImage);
    }
}
