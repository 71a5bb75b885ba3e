package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one favourite row. checkIcon, profileImage and thumbnail are toggled together
 * to show selection.
 */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public final TextView numberView;

    public final CircleImageView profileImage;

    /**
     * A visible check icon is what ContactActionClickListener treats as selected.
     */
    public final ImageView checkIcon;

    public final RelativeLayout backgroundLayout;

    public final ImageView thumbnail;

    public FavoriteViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_fav_name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_fav_number);
        this.numberView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_profile);
        this.profileImage = (CircleImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.iv_checked);
        this.checkIcon = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.rl_profile_background);
        this.backgroundLayout = (RelativeLayout) findViewById5;
        View findViewById6 = view.findViewById(R.id.ll_fav_background);
        LinearLayout favBackground = (LinearLayout) findViewById6;
        View findViewById7 = view.findViewById(R.id.iv_fav_thumbnail);
        this.thumbnail = (ImageView) findViewById7;
    }
}
