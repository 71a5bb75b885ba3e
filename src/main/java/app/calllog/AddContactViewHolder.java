/*
 * Holds a row view's ll_add_contact layout, looked up once in the constructor so binding code can
 * reach it without repeated findViewById calls.
 */
package app.calllog;

import android.view.View;
import android.widget.LinearLayout;

import com.group.contactlist.calldialer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AddContactViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout addContactLayout;

    public AddContactViewHolder(View itemView) {
        super(itemView);
        this.addContactLayout = itemView.findViewById(R.id.ll_add_contact);
    }
}
