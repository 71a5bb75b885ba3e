package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one call history row. mainLayout is the row body that gets highlighted, and
 * callLayout is the action bar shown only for the selected row. The video, message, history and
 * add-contact layouts are the bar's buttons.
 */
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
        this.itemView = itemView;
        View findViewById = itemView.findViewById(R.id.tvHistoryName);
        this.nameText = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.tvGoingType);
        this.typeText = (TextView) findViewById2;

        View findViewById3 = itemView.findViewById(R.id.tvCallDuration);
        this.durationText = (TextView) findViewById3;

        View findViewById4 = itemView.findViewById(R.id.ivProfileImage);
        this.profileImage = (CircleImageView) findViewById4;

        View findViewById5 = itemView.findViewById(R.id.rlImageBgColor);
        this.colorBackground = (RelativeLayout) findViewById5;

        RelativeLayout firstLayout = (RelativeLayout) itemView.findViewById(R.id.rl_layout1);
        View findViewById6 = itemView.findViewById(R.id.rl_layout2);
        // rl_layout2 is the action bar that HistoryAdapter and HistoryActionListener show and
        // hide.
        this.callLayout = (RelativeLayout) findViewById6;

        View findViewById7 = itemView.findViewById(R.id.ll_video_call);
        this.videoCallLayout = (LinearLayout) findViewById7;

        View findViewById8 = itemView.findViewById(R.id.ll_msg);
        this.messageLayout = (LinearLayout) findViewById8;

        View findViewById9 = itemView.findViewById(R.id.ll_history);
        this.historyLayout = (LinearLayout) findViewById9;

        View findViewById10 = itemView.findViewById(R.id.ll_add_contact);
        this.addContactLayout = (LinearLayout) findViewById10;

        View findViewById11 = itemView.findViewById(R.id.ivGoingIcon);
        this.goingIcon = (ImageView) findViewById11;

        // callIcon gets its own listener in HistoryAdapter, apart from the row click that toggles
        // selection.
        View findViewById12 = itemView.findViewById(R.id.ivCall);
        this.callIcon = (ImageView) findViewById12;

        View findViewById13 = itemView.findViewById(R.id.rlMainLayout);
        // The selected row gets the history_bg background here, and other rows get none.
        this.mainLayout = (RelativeLayout) findViewById13;
    }
}
