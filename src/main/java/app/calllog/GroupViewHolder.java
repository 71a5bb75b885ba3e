/*
 * Holds the views of one group row: name, background, check mark and icon text. Each view is
 * looked up by id, checked with Intrinsics and cast. If the layout lacks ll_background, iv_checked
 * or any of the other ids, construction throws.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout background;
    public final ImageView checkedIcon;
    public final TextView groupIcon;
    public final TextView groupName;

    public GroupViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_group_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_group_name)");
        this.groupName = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.rl_background);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.rl_background)");
        this.background = (RelativeLayout) findViewById2;
        // ll_background is kept only in a local, yet the layout must still contain it or the null
        // check throws.
        View findViewById3 = view.findViewById(R.id.ll_background);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.ll_background)");
        LinearLayout linearLayout = (LinearLayout) findViewById3;
        // FilterGroupClickListener toggles checkedIcon's visibility and treats it as the group's
        // selected state.
        View findViewById4 = view.findViewById(R.id.iv_checked);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_checked)");
        this.checkedIcon = (ImageView) findViewById4;
        // The view with this id must be a TextView (or subclass) in the layout, or the cast
        // throws.
        View findViewById5 = view.findViewById(R.id.iv_group_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.iv_group_icon)");
        this.groupIcon = (TextView) findViewById5;
    }
}
