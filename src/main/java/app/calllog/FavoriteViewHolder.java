/*
 * Holds the views of one favourites row. ContactActionClickListener and ImageLoadTarget swap
 * visibility among profileImage, thumbnail and checkIcon, and the click listener reads the check
 * icon's visibility as the row's selected state.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public final TextView numberView;

    public final CircleImageView profileImage;

    public final ImageView checkIcon;

    public final RelativeLayout backgroundLayout;

    /**
     * Fallback image shown when the photo fails to load, and hidden while the row is checked.
     */
    public final ImageView thumbnail;

    public FavoriteViewHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.tv_fav_name);
        this.numberView = view.findViewById(R.id.tv_fav_number);
        this.profileImage = view.findViewById(R.id.iv_profile);
        this.checkIcon = view.findViewById(R.id.iv_checked);
        this.backgroundLayout = view.findViewById(R.id.rl_profile_background);
        LinearLayout favBackground = view.findViewById(R.id.ll_fav_background);
        this.thumbnail = view.findViewById(R.id.iv_fav_thumbnail);
    }
}
