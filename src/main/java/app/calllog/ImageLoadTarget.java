/*
 * Glide target that puts a loaded contact photo into a favourites row (kind 0) or a group contact
 * row (any other kind). On success the bitmap is set into profileImage and the thumbnail is
 * hidden. On failure profileImage is hidden and the thumbnail is shown. Both callbacks cast the
 * stored holder according to kind.
 */
package app.calllog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadTarget extends CustomTarget<Bitmap> {

    // 0: FavoriteViewHolder, otherwise GroupContactViewHolder
    public final int kind;

    /**
     * Cast to the row type that matches kind when a result arrives.
     */
    public final RecyclerView.ViewHolder holder;

    public ImageLoadTarget(RecyclerView.ViewHolder holder, int kind) {
        super();
        this.kind = kind;
        this.holder = holder;

    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        int kind = this.kind;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (kind) {
            case 0:
                FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;
                favoriteViewHolder.profileImage.setVisibility(View.GONE);
                favoriteViewHolder.thumbnail.setVisibility(View.VISIBLE);
                return;
            default:
                GroupContactViewHolder groupContactViewHolder = (GroupContactViewHolder) viewHolder;
                groupContactViewHolder.profileImage.setVisibility(View.GONE);
                groupContactViewHolder.thumbnail.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Both kinds share showBitmap, which does its own switch on kind.
        switch (this.kind) {
            case 0:
                showBitmap(bitmap);
                return;
            default:
                showBitmap(bitmap);
                return;
        }
    }

    public final void showBitmap(Bitmap bitmap) {

        int kind = this.kind;

        RecyclerView.ViewHolder viewHolder = this.holder;

        switch (kind) {
            case 0:
                FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;

                favoriteViewHolder.profileImage.setVisibility(View.VISIBLE);
                favoriteViewHolder.thumbnail.setVisibility(View.GONE);
                favoriteViewHolder.profileImage.setImageBitmap(bitmap);

                return;
            default:
                GroupContactViewHolder groupContactViewHolder = (GroupContactViewHolder) viewHolder;

                groupContactViewHolder.profileImage.setVisibility(View.VISIBLE);
                groupContactViewHolder.thumbnail.setVisibility(View.GONE);
                groupContactViewHolder.profileImage.setImageBitmap(bitmap);

        }


    }

    /**
     * Leaves the row's views untouched when the request is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
