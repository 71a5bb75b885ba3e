package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one call detail entry: direction text and icon, call time, and a duration that
 * CallLogAdapter hides when it is zero.
 */
public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final ImageView goingImage;
    public final TextView goingText;
    public final TextView timeText;
    public final TextView durationText;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvGoing);
        this.goingText = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.tvCallTime);
        this.timeText = (TextView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.tvDuration);
        this.durationText = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.ivGoingImage);
        this.goingImage = (ImageView) findViewById4;
    }
}
