package app.calllog;

import android.view.View;

/**
 * Row click toggles which history row is expanded. At most one row is open, and -1 means none.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public SelectionClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HistoryAdapter adapter = this.adapter;
        int previous = adapter.selectedPosition;
        // Tapping the open row again closes it
        adapter.selectedPosition = (previous == position) ? -1 : position;
        // Both the previous and new selection are redrawn, and either may be -1 when no row
        // was or is open.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
    }
}
