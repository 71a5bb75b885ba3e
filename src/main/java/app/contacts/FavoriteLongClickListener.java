package app.contacts;

import android.view.View;

import j9.i0_2;

/**
 * A long press on the favorites list opens the action mode using the fragment's longClickHandler.
 */
public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final FavoritesFragment fragment;

    public FavoriteLongClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isLongPressEnabled = FavoritesFragment.isLongPressEnabled;

        FavoritesFragment fragment = this.fragment;

        i0_2.f(fragment, "this$0");

        // An already open mode is kept, and the press is still consumed by returning true.
        if (FavoritesFragment.actionMode == null) {
            FavoritesFragment.actionMode = fragment.M().startActionMode(fragment.longClickHandler);
        }
        return true;
    }
}
