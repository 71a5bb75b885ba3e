/*
 * Binds the favorites list to rows and fills in each row's phone number and photo from the
 * contacts provider. For each bound row it looks up the contact's first phone number and its photo
 * URI by contact id, and stores the number back on the ContactModel. It loads the photo with Glide
 * into an ImageLoadTarget. The row shows its check icon when the contact is in the static
 * FavoritesFragment.selectedFavorites list, which clearSelection empties. Clicks and long clicks
 * are handed to ContactActionClickListener and ContactActionLongClickListener, which get this
 * adapter and the bound position.
 */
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
 * Adapter for the favorites list. onBindViewHolder only works after onCreateViewHolder has run at
 * least once, because onCreateViewHolder is where sharedPref gets its value.
 */
public final class FavoriteContactAdapter extends RecyclerView.Adapter {
    /**
     * onBindViewHolder reads two display flags from this, and each flag is treated as true when it
     * has never been stored.
     */
    public AppPreferences sharedPref;
    public final Context context;
    /**
     * This field is not final and can be reassigned; getItemCount and onBindViewHolder read it
     * again on every call.
     */
    public List<ContactModel> favContacts;
    public final ArrayList<ContactModel> contacts;
    public final FavoritesCallbacks clickListener;

    /**
     * Intrinsics throws if any of the three checked arguments is null, but context is not checked.
     */
    public FavoriteContactAdapter(Context context, List<ContactModel> favContacts, ArrayList<ContactModel> contacts, FavoritesCallbacks clickListener) {
        Intrinsics.checkNotNullParameter(favContacts, "fav_contacts");
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.context = context;
        this.favContacts = favContacts;
        this.contacts = contacts;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_fav_layout, parent, false);
        // A new AppPreferences is created for every inflated row. If onBindViewHolder runs before
        // any onCreateViewHolder call, sharedPref is still null.
        this.sharedPref = new AppPreferences(this.context);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FavoriteViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.favContacts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FavoriteViewHolder.
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        ContactModel contact = this.favContacts.get(position);
        AppPreferences appPreferences = this.sharedPref;
        if (appPreferences != null) {
            if (appPreferences.sharedPreferences.getBoolean("show_thumbnail", true)) {
                holder.backgroundLayout.setVisibility(View.VISIBLE);
            } else {
                holder.backgroundLayout.setVisibility(View.GONE);
            }
            AppPreferences appPreferences2 = this.sharedPref;
            if (appPreferences2 != null) {
                if (appPreferences2.sharedPreferences.getBoolean("show_phone_number", true)) {
                    holder.numberView.setVisibility(View.VISIBLE);
                } else {
                    holder.numberView.setVisibility(View.GONE);
                }
                // colorIndex is used directly as a color int for the tint, not as an index into a
                // palette.
                holder.backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(contact.colorIndex));
                // This reads the same index a second time, so it is the same entry as contact
                // unless the list is changed in between.
                ContactModel rowContact = favContacts.get(position);
                String id = contact.id;
                String[] selectionArgs = new String[]{id};
                Intrinsics.checkNotNullParameter(id, "contactId");
                Context context = this.context;
                // The projection is null, so every column comes back, but only the first row is
                // used. A contact with several numbers shows whichever row the provider returns
                // first, and a contact with none gets null.
                Cursor phoneQuery = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", selectionArgs, null);
                String number;
                if (phoneQuery != null) {
                    Closeable phoneCloseable = (Closeable) phoneQuery;
                    try {
                        Cursor phoneCursor = (Cursor) phoneCloseable;
                        // data1 is the Phone.NUMBER column.
                        number = phoneCursor.moveToFirst() ? phoneCursor.getString(phoneCursor.getColumnIndex("data1")) : null;
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The cursor is passed to closeFinally on the throwing path as well as
                            // on the normal path below. Any new exit inside the try must keep that
                            // call.
                            CloseableKt.closeFinally(phoneCloseable, th);
                        }
                    }
                    CloseableKt.closeFinally(phoneCloseable, null);
                } else {
                    number = null;
                }
                // A missing contact row or a null photo_uri both leave photoUri null, and that
                // null is passed straight to Glide.
                Cursor photoQuery = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"photo_uri"}, "_id = ?", new String[]{id}, null);
                Uri photoUri;
                if (photoQuery != null) {
                    Closeable photoCloseable = (Closeable) photoQuery;
                    try {
                        Cursor photoCursor = (Cursor) photoCloseable;
                        if (photoCursor.moveToFirst()) {
                            String photoString = photoCursor.getString(photoCursor.getColumnIndex("photo_uri"));
                            if (photoString != null) {
                                photoUri = Uri.parse(photoString);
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
                            CloseableKt.closeFinally(photoCloseable, th);
                        }
                    }
                    CloseableKt.closeFinally(photoCloseable, null);
                } else {
                    photoUri = null;
                }
                String fullName = contact.fullName;
                holder.nameView.setText(fullName);
                holder.numberView.setText(number);
                // The favourite is loaded without its number; the one shown is what share and SMS send.
                contact.phoneNumber = number;
                View imageView = holder.profileImage;
                // These read the view's size as it is when the row is bound; a view that has not
                // been laid out yet reports 0.
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(photoUri).apply(new RequestOptions().override(width, height).dontAnimate());
                // SelectedContactAdapter passes 1 as the second argument, so 0 is what marks the
                // favorites variant.
                request.into(new ImageLoadTarget(holder, 0));
                // The check icon is decided by membership in the shared static list, compared with
                // equals, and not by contact.isSelected.
                if (FavoritesFragment.selectedFavorites.contains(contact)) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.profileImage.setVisibility(View.GONE);
                    holder.thumbnail.setVisibility(View.GONE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.profileImage.setVisibility(View.VISIBLE);
                    holder.thumbnail.setVisibility(View.VISIBLE);
                }
                // The position is captured when the row is bound. If the list changes without a
                // rebind, the listener points at a stale index.
                holder.itemView.setOnClickListener(new ContactActionClickListener(holder, rowContact, this, position, contact, photoUri));
                // The long-click listener receives rowContact and flag 0; SelectedContactAdapter
                // passes flag 1.
                holder.itemView.setOnLongClickListener(new ContactActionLongClickListener(rowContact, this, position, 0));
                return;
            }
            // This is reached only when sharedPref is null. The Kotlin helper throws, so the
            // following throw null never runs.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        throw null;
    }

    /**
     * Empties the shared static selection, resets isSelected on every favorite, and then calls
     * notifyDataSetChanged() so every row rebinds without its check icon.
     */
    public final void clearSelection() {
        FavoritesFragment.selectedFavorites.clear();
        // Only entries in favContacts have their flag reset.
        for (ContactModel favorite : favContacts) {
            favorite.isSelected = false;
        }
        notifyDataSetChanged();
    }
}
