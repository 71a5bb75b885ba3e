/*
 * Abstract base ViewHolder that only passes the item view to RecyclerView.
 */
package app.calllog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
