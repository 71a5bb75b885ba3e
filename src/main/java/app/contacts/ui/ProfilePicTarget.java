/*
 * Receives a bitmap loaded by Glide and puts it into the contact screen's profile picture view.
 * Both mode values take the same path, so mode has no effect on the result. Clearing the load does
 * nothing, so the view keeps whatever bitmap it last got.
 */
package app.contacts.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.group.contactlist.calldialer.Activity.ContactViewActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePicTarget extends CustomTarget<Bitmap> {

    /**
     * Kept only for the switches below, whose branches are the same.
     */
    public final int mode;

    public final ContactViewActivity contactActivity;


    public ProfilePicTarget(ContactViewActivity contactActivity, int mode) {
        this.mode = mode;
        this.contactActivity = contactActivity;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        switch (this.mode) {
            case 0:
                showBitmap(resource);
                return;
            default:
                showBitmap(resource);
                return;
        }
    }

    /**
     * Throws if the activity's profile picture view has not been assigned yet, so the load should
     * only start after that view exists.
     */
    public final void showBitmap(Bitmap resource) {
        switch (this.mode) {
            case 0:
                ContactViewActivity contactViewActivity = this.contactActivity;
                ImageView imageView = contactViewActivity.profilePicView;
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_profile_pic");
                    throw null;
                }
            default:
                ContactViewActivity contactViewActivity2 = this.contactActivity;
                ImageView imageView2 = contactViewActivity2.profilePicView;
                if (imageView2 != null) {
                    imageView2.setImageBitmap(resource);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_profile_pic");
                    throw null;
                }
        }
    }
}
