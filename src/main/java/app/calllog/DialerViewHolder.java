/*
 * Holds the views of one dialer row, looked up once by id so that ContactAdapter can bind name,
 * number, photo, call icon and tint background without repeated findViewById calls.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.group.contactlist.calldialer.CustomClass.CustomTextview;
import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialerViewHolder extends RecyclerView.ViewHolder {

    public final CustomTextview nameView;

    public final TextView numberView;

    public final CircleImageView profileImage;

    /**
     * ContactAdapter attaches the call ActionClickListener to this view.
     */
    public final ImageView callButton;

    /**
     * Its background tint is set from the contact's colour value in ContactAdapter.
     */
    public final RelativeLayout backgroundLayout;


    public DialerViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.tv_dialer_name);
        this.numberView = itemView.findViewById(R.id.tv_dialer_number);
        this.profileImage = itemView.findViewById(R.id.civ_dialer_profile);
        this.callButton = itemView.findViewById(R.id.img_call);
        this.backgroundLayout = itemView.findViewById(R.id.rl_image_bg_color);
    }
}
