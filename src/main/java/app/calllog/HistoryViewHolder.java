/*
 * Caches every view of a call history row from item_history. HistoryAdapter uses these views to
 * bind text, icons and colors and to attach click listeners without repeated lookups, and
 * HistoryActionListener uses them to collapse the row after an action. callLayout is the action
 * bar shown only for the selected row, and mainLayout carries the highlight background.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout addContactLayout;
    public final RelativeLayout callLayout;
    public final ImageView callIcon;
    public final RelativeLayout colorBackground;
    public final TextView durationText;
    public final ImageView goingIcon;
    public final LinearLayout historyLayout;
    public final View itemView;
    public final RelativeLayout mainLayout;
    public final TextView nameText;
    public final LinearLayout messageLayout;
    public final CircleImageView profileImage;
    public final TextView typeText;
    public final LinearLayout videoCallLayout;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // The row view is also kept in this class's own itemView field, which hides the inherited
        // ViewHolder field of the same name but holds the same view.
        this.itemView = itemView;
        this.nameText = itemView.findViewById(R.id.tvHistoryName);

        this.typeText = itemView.findViewById(R.id.tvGoingType);

        this.durationText = itemView.findViewById(R.id.tvCallDuration);

        this.profileImage = itemView.findViewById(R.id.ivProfileImage);

        this.colorBackground = itemView.findViewById(R.id.rlImageBgColor);

        RelativeLayout firstLayout = itemView.findViewById(R.id.rl_layout1);
        // rl_layout2 becomes callLayout, the bar whose visibility follows the adapter's selection.
        this.callLayout = itemView.findViewById(R.id.rl_layout2);

        this.videoCallLayout = itemView.findViewById(R.id.ll_video_call);

        this.messageLayout = itemView.findViewById(R.id.ll_msg);

        this.historyLayout = itemView.findViewById(R.id.ll_history);

        this.addContactLayout = itemView.findViewById(R.id.ll_add_contact);

        this.goingIcon = itemView.findViewById(R.id.ivGoingIcon);

        this.callIcon = itemView.findViewById(R.id.ivCall);

        this.mainLayout = itemView.findViewById(R.id.rlMainLayout);
    }
}
