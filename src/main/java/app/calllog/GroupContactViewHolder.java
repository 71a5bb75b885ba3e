/*
 * Holds the views of one row in the group-member list, inflated from group_contact_list by
 * SelectedContactAdapter. Each of the six views is looked up by id, checked with Intrinsics, and
 * cast. A missing id or a mismatched view type makes construction throw.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.CustomClass.CustomTextview;
import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupContactViewHolder extends RecyclerView.ViewHolder {
    public final CustomTextview contactName;
    /**
     * SelectedContactAdapter hides this on every bind. It shows it again only when the contact's
     * id is in ContactSelectionActivity.selectedContacts.
     */
    public final ImageView checkedIcon;
    /**
     * This is set to the first phone number from queryContactInfo, which is empty text when there
     * is no number.
     */
    public final TextView number;
    /**
     * This is tinted with colorIndex only when a matching entry is found in
     * AllContactsFragment.allContacts.
     */
    public final RelativeLayout profileBackground;
    public final CircleImageView profileImage;
    /**
     * This is an ImageView here, while FilterViewHolder types its thumbnail as a TextView.
     */
    public final ImageView thumbnail;

    public GroupContactViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.group_contact_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.group_contact_name)");
        this.contactName = (CustomTextview) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_group_number);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_group_number)");
        this.number = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_group_profile);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_group_profile)");
        this.profileImage = (CircleImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.iv_group_thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_group_thumbnail)");
        this.thumbnail = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.iv_checked);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.iv_checked)");
        this.checkedIcon = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.rl_profile_background);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.rl_profile_background)");
        this.profileBackground = (RelativeLayout) findViewById6;
    }
}
