/*
 * Caches the checkbox, circular profile image and thumbnail text of a group contact row, each
 * found by id once when the holder is created. ContactCheckListener reads checkBox from it and
 * uses its adapter position.
 */
package app.calllog;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCheckBox checkBox;
    public final CircleImageView profileImage;
    public final TextView thumbText;

    public ContactViewHolder(View itemView) {
        super(itemView);
        this.checkBox = itemView.findViewById(R.id.mat_cb_group_contact);

        this.profileImage = itemView.findViewById(R.id.profileImage);

        this.thumbText = itemView.findViewById(R.id.tv_group_cont_thumb);
    }
}
