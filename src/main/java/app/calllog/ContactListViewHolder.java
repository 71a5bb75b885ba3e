/*
 * Finds the contact row's seven views once, when the holder is created, and keeps them in final
 * fields, so each bind only reads fields. Each view goes through the same lookup-then-cast step.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one contact list row and keeps the adapter that created it. Casting a missing
 * view's null succeeds, so a wrong id leaves the field null instead of failing here.
 */
public final class ContactListViewHolder extends BaseViewHolder {

    /**
     * The adapter passed in at creation, fixed for the holder's life.
     */
    public final ContactListAdapter adapter;

    public final TextView nameView;

    public final TextView numberView;

    public final LinearLayout contactLayout;

    public final CircleImageView profileImage;

    /**
     * Its visibility is the row's selected state during multi-select.
     */
    public final ImageView selectedCheckbox;

    public final ImageView thumbnail;

    public final RelativeLayout colorBackground;

    public ContactListViewHolder(ContactListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // A view found under the id but of a different class makes the cast throw
        // ClassCastException right here.
        View findViewById = view.findViewById(R.id.tv_name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_number);
        this.numberView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ll_contact);
        this.contactLayout = (LinearLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.profileImageView);
        // CircleImageView draws its image clipped to a circle.
        this.profileImage = (CircleImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.selected_checkbox);
        this.selectedCheckbox = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.iv_thumbnail);
        this.thumbnail = (ImageView) findViewById6;
        View findViewById7 = view.findViewById(R.id.rl_image_bg_color);
        this.colorBackground = (RelativeLayout) findViewById7;
    }

}
