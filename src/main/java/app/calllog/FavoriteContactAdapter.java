package app.calllog;

import kotlin.io.CloseableKt;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.contacts.FavoritesFragment;
import app.model.ContactModel;
import prefs.AppPreferences;

import com.group.contactlist.calldialer.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;


/**
 * Adapter for the favorites list. The bind step e only works after f has run at least once,
 * because f is where sharedPref gets its value.
 */
public final class FavoriteContactAdapter extends RecyclerView.Adapter {
    public AppPreferences sharedPref;
    public final Context context;
    public List<ContactModel> fav_contacts;
    public final ArrayList<ContactModel> contacts;
    public final FavoritesCallbacks clickListener;

    public FavoriteContactAdapter(Context context2, List<ContactModel> fav_contacts2, ArrayList<ContactModel> contacts2, FavoritesCallbacks clickListener2) {
        Intrinsics.checkNotNullParameter(fav_contacts2, "fav_contacts");
        Intrinsics.checkNotNullParameter(contacts2, "contacts");
        Intrinsics.checkNotNullParameter(clickListener2, "clickListener");
        this.context = context2;
        this.fav_contacts = fav_contacts2;
        this.contacts = contacts2;
        this.clickListener = clickListener2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply but the row is not added to it yet.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_fav_layout, recyclerView, false);
        // A new AppPreferences is created for every inflated row. If e runs before any f call,
        // sharedPref is still null.
        this.sharedPref = new AppPreferences(this.context);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new FavoriteViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.fav_contacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolderBase;
        ContactModel contactModel = this.fav_contacts.get(i);
        AppPreferences appPreferences = this.sharedPref;
        if (appPreferences != null) {
            // Both display flags default to true when the preference has never been written.
            if (appPreferences.sharedPreferences.getBoolean("show_thumbnail", true)) {
                favoriteViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                favoriteViewHolder.backgroundLayout.setVisibility(View.GONE);
            }
            AppPreferences appPreferences2 = this.sharedPref;
            if (appPreferences2 != null) {
                if (appPreferences2.sharedPreferences.getBoolean("show_phone_number", true)) {
                    favoriteViewHolder.numberView.setVisibility(View.VISIBLE);
                } else {
                    favoriteViewHolder.numberView.setVisibility(View.GONE);
                }
                // colorIndex is used directly as the ARGB colour for the thumbnail tint.
                favoriteViewHolder.backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(contactModel.colorIndex));
                ContactModel contactModel2 = fav_contacts.get(i);
                String id = contactModel.id;
                String[] selectionArgs = new String[]{id};
                Intrinsics.checkNotNullParameter(id, "contactId");
                Context context = this.context;
                // Only the first phone row is used, from column data1. number stays null when the
                // query returns null or finds no rows.
                Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", selectionArgs, null);
                String number;
                if (query != null) {
                    Closeable obj = (Closeable) query;
                    try {
                        Cursor cursor = (Cursor) obj;
                        number = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("data1")) : null;
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The cursor is passed to z6.v4_2.e on the throwing path as well as on
                            // the normal path at 98. Any new exit inside the try must keep that
                            // call.
                            CloseableKt.closeFinally(obj, th);
                        }
                    }
                    CloseableKt.closeFinally(obj, null);
                } else {
                    number = null;
                }
                // photoUri is null when the query fails, the contact row is missing, or photo_uri
                // is empty for that contact.
                Cursor query2 = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{id}, null);
                Uri photoUri;
                if (query2 != null) {
                    Closeable obj2 = (Closeable) query2;
                    try {
                        Cursor cursor2 = (Cursor) obj2;
                        if (cursor2.moveToFirst()) {
                            String string = cursor2.getString(cursor2.getColumnIndex("photo_uri"));
                            if (string != null) {
                                photoUri = Uri.parse(string);
                            } else {
                                photoUri = null;
                            }
                        } else {
                            photoUri = null;
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(obj2, th);
                        }
                    }
                    CloseableKt.closeFinally(obj2, null);
                } else {
                    photoUri = null;
                }
                String fullName = contactModel.fullName;
                favoriteViewHolder.nameView.setText(fullName);
                favoriteViewHolder.numberView.setText(number);
                // The favourite is loaded without its number; the one shown is what share and SMS send.
                contactModel.phoneNumber = number;
                View view = favoriteViewHolder.profileImage;
                // These sizes are read at bind time. Before the first layout pass they are 0.
                int width = view.getWidth();
                int height = view.getHeight();
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(photoUri).apply(new RequestOptions().override(width, height).dontAnimate());
                request.into(new ImageLoadTarget(favoriteViewHolder, 0));
                // Membership in selectedFavorites is tested with ContactModel equality. A checked
                // row shows only the check icon.
                if (FavoritesFragment.selectedFavorites.contains(contactModel)) {
                    favoriteViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    favoriteViewHolder.profileImage.setVisibility(View.GONE);
                    favoriteViewHolder.thumbnail.setVisibility(View.GONE);
                } else {
                    favoriteViewHolder.checkIcon.setVisibility(View.GONE);
                    favoriteViewHolder.profileImage.setVisibility(View.VISIBLE);
                    favoriteViewHolder.thumbnail.setVisibility(View.VISIBLE);
                }
                // The position i is captured when the row is bound. If the list changes without a
                // rebind, the listener points at a stale index.
                favoriteViewHolder.itemView.setOnClickListener(new ContactActionClickListener(favoriteViewHolder, contactModel2, this, i, contactModel, photoUri));
                favoriteViewHolder.itemView.setOnLongClickListener(new ContactActionLongClickListener(contactModel2, this, i, 0));
                return;
            }
            // This path ends in throw null, so a missing sharedPref always aborts the bind.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        throw null;
    }

    /**
     * Empties the shared static selection, resets isSelected on every favorite, and then calls d()
     * so every row rebinds without its check icon.
     */
    public final void clearSelection() {
        boolean longPressEnabled = FavoritesFragment.isLongPressEnabled;
        FavoritesFragment.selectedFavorites.clear();
        for (ContactModel isSelected : fav_contacts) {
            isSelected.isSelected = false;
        }
        notifyDataSetChanged();
    }
}
