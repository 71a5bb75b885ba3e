/*
 * Holds the views of one filter row. It looks each one up by id, checks it with Intrinsics, and
 * casts it. If the inflated layout lacks any of the five ids, Intrinsics throws during
 * construction. If a view has the wrong type, the cast throws a ClassCastException.
 */
package app.calllog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final TextView filterName;
    public final RelativeLayout imageBackground;
    public final TextView thumbnail;
    public final CircleImageView profileImage;

    public FilterViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_filterName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_filterName)");
        this.filterName = (TextView) findViewById;
        // tvThumbnail must be a TextView (or a subclass) in the layout, or the cast fails.
        View findViewById2 = view.findViewById(R.id.tvThumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvThumbnail)");
        this.thumbnail = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.civ_profileImage);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.civ_profileImage)");
        this.profileImage = (CircleImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.rlImageBgColor);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.rlImageBgColor)");
        this.imageBackground = (RelativeLayout) findViewById4;
        // The layout must still contain rlSelectedLayout, because this lookup is checked like the
        // others and construction throws when it is absent.
        View findViewById5 = view.findViewById(R.id.rlSelectedLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.rlSelectedLayout)");
        RelativeLayout selectedLayout = (RelativeLayout) findViewById5;
    }
}
