/*
 * Long-press handler that opens the favorites action mode with the fragment's longClickHandler,
 * but only when no mode is already open. It always returns true, so the press counts as consumed.
 */
package app.contacts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final FavoritesFragment fragment;

    public FavoriteLongClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {

        FavoritesFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (FavoritesFragment.actionMode == null) {
            FavoritesFragment.actionMode = fragment.requireActivity().startActionMode(fragment.longClickHandler);
        }
        return true;
    }
}
