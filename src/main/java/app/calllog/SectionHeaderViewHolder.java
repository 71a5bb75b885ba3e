/*
 * Holds the text view of a section header row, found by the tv_alpha_section id.
 */
package app.calllog;

import android.view.View;
import android.widget.TextView;

import com.group.contactlist.calldialer.R;

public final class SectionHeaderViewHolder extends BaseViewHolder {

    public final TextView sectionLabel;

    public SectionHeaderViewHolder(View view) {
        super(view);
        this.sectionLabel = view.findViewById(R.id.tv_alpha_section);
    }
}
